package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.common.LoadingFooterViewHolder;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.me.bean.WithdrawRecordBean;
import com.cyvilor.merchant.util.CommonUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Lists withdrawal records followed by a loading footer. A null entry in records stands for the
 * footer row.
 */
public class WithdrawRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WithdrawRecordBean.WithdrawRecordData> records;
    private LayoutInflater inflater;
    private boolean loadingMore;
    private OnItemClickListener itemClickListener;

    public WithdrawRecordAdapter(Context context, List<WithdrawRecordBean.WithdrawRecordData> records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the footer (-3). Every other entry is a record row (-2).
        return records.get(position) == null ? -3 : -2;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only -3 or -2, so the trailing null branch is not reached.
        return viewType == -3
                ? new LoadingFooterViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false))
                : viewType == -2 ? new RecordViewHolder(inflater.inflate(R.layout.item_withdraw_record, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a record row is the footer, which only shows the current
        // loadingMore flag.
        if (holder instanceof RecordViewHolder) {
                ((RecordViewHolder) holder).bind(records.get(position));
        } else {
            ((LoadingFooterViewHolder) holder).setLoading(loadingMore);
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Created while the adapter is constructed, so it posts to that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * The flag is set at once, but the null footer is appended on a later message. The list
     * therefore grows only after this call returns.
     */
    public void showLoadingFooter(boolean loading) {
        this.loadingMore = loading;
        handler.post(new Runnable() {
            @Override
            public void run() {
                records.add(null);
                notifyItemInserted(records.size() - 1);
            }
        });
    }

    /**
     * The last entry must be the footer and the list must not be empty. After removal the old last
     * index equals the new size: with 5 entries, index 4 is removed and 4 is notified.
     */
    public void removeLoadingFooter() {
        records.remove(records.size() - 1);
        notifyItemRemoved(records.size());
    }

    /**
     * Order matters: the old footer is dropped, then a fresh one with loading off is queued. The
     * 100 ms task runs after that queued append, so records.size() then counts the new footer.
     */
    public void finishLoadMore(final RecyclerView recyclerView) {
        notifyDataSetChanged();
        removeLoadingFooter();
        showLoadingFooter(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(records.size());
            }
        }, 100);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.record_type_Tv)
        TextView recordTypeTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.price_tv)
        TextView priceTv;
        @BindView(R.id.bank_icon)
        ImageView bank_card;
        @BindView(R.id.cash_state)
        TextView cash_state;
        View itemView;

        public RecordViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final WithdrawRecordBean.WithdrawRecordData data) {
            priceTv.setText(String.valueOf(data.price));
            // status must be numeric, or parseInt throws NumberFormatException. -1 is failure, 0
            // and 1 are in progress, and any other value counts as success. Each branch sets both
            // colors so a recycled row keeps none from an earlier record.
            int cash_num = Integer.parseInt(data.status);
            if (cash_num == -1) {
                cash_state.setText("提现失败");
                cash_state.setTextColor(ContextCompat.getColor(context, R.color.colorLightYellow_FF7751));
                priceTv.setTextColor(ContextCompat.getColor(context, R.color.colorLightYellow_FF7751));
            } else if ( cash_num == 0 || cash_num ==1) {
                cash_state.setText("提现中");
                cash_state.setTextColor(ContextCompat.getColor(context, R.color.colorLightYellow));
                priceTv.setTextColor(ContextCompat.getColor(context, R.color.colorLightYellow));
            } else {
                cash_state.setText("提现成功");
                cash_state.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                priceTv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
            // Shows only the last four characters of bank_card_id, e.g. "ABCD12345678" gives
            // "5678". An id shorter than four characters throws StringIndexOutOfBoundsException.
            recordTypeTv.setText(data.khh + "-" + data.bank_card_id.substring(data.bank_card_id.length() - 4));
            // createtime holds seconds, and times 1000 gives milliseconds, e.g. "60" becomes
            // 60000. A non-numeric value throws NumberFormatException.
            timeTv.setText(CommonUtils.formatTimestamp(Long.parseLong(data.createtime) * 1000, "yyyy-MM-dd HH:mm:ss"));
            // Transformations run in listed order, so rounding (radius 10, margin 0) is applied
            // last.
            MultiTransformation transformation = new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    new RoundedCornersTransformation(10, 0));
            GlideHelper.with(context)
                    .load(data.bank_jx)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .placeholder(R.drawable.ic_default_header)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .thumbnail(Glide
                            .with(context)
                            .load(Integer.valueOf(R.drawable.ic_default_header)))
                    .into(bank_card);

            // Set again on every bind so a recycled row reports its current record. The second
            // argument is always 0.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(data, 0);
                    }
                }
            });
        }


    }
}
