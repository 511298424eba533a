package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.EmptyViewHolder;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.menu.bean.YPStoreListBean;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Store list with one blank header row at position 0, so store i sits at adapter position i + 1.
 */
public class YPStoreItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<YPStoreListBean.YPStoreListData> stores;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    public YPStoreItemAdapter(Context context, ArrayList<YPStoreListBean.YPStoreListData> stores) {
        this.context = context;
        this.stores = stores;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header (-1). All later positions are store rows (-2).
        return position == 0 ? -1 : -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only -1 and -2 are produced, so the trailing null branch is not reached.
        return viewType == -1
                ? new EmptyViewHolder(inflater.inflate(R.layout.item_blank_header, parent, false))
                : viewType == -2 ? new StoreViewHolder(inflater.inflate(R.layout.item_store, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof EmptyViewHolder)) {
            if (holder instanceof StoreViewHolder) {
                // Undoes the header offset: adapter position 3 reads stores.get(2).
                YPStoreListBean.YPStoreListData store = stores.get(position - 1);
                ((StoreViewHolder) holder).bind(store);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, not even the header. An empty list shows only the header.
        return stores == null ? 0 : stores.size() + 1; // 返回条目数和title的和
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.store_image_iv)
        ImageView storeIv;
        @BindView(R.id.store_name_tv)
        TextView storeNameTv;
        @BindView(R.id.type_tv)
        TextView typeTv;
        @BindView(R.id.address_tv)
        TextView addressTv;
        @BindView(R.id.audit_state_tv)
        TextView auditStateTv;

        View itemView;

        public StoreViewHolder(View itemView)
        {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final YPStoreListBean.YPStoreListData data) {
            storeNameTv.setText(data.shop_name);
            // Removes every space, not just those at the ends: "A B C" becomes "ABC".
            addressTv.setText(data.address.replace(" ",""));
            typeTv.setText(data.f_c_name);
//	1:审核通过 0：待审核 2:审核失败 7:未申请
            int status = Integer.parseInt(data.status);
            if (status == 0) {
                auditStateTv.setVisibility(View.VISIBLE);
                auditStateTv.setBackgroundResource(R.drawable.shape_auditing);
                auditStateTv.setText("待审核");
            } else if (status == 2) {
                auditStateTv.setVisibility(View.VISIBLE);
                auditStateTv.setBackgroundResource(R.drawable.shape_audit_fail);
                auditStateTv.setText("审核失败");
            } else if (status == 7) {
                auditStateTv.setVisibility(View.VISIBLE);
                auditStateTv.setBackgroundResource(R.drawable.shape_audit_fail);
                auditStateTv.setText("未申请");
            } else if (status == 1) {
                auditStateTv.setVisibility(View.VISIBLE);
                auditStateTv.setBackgroundResource(R.drawable.shape_auditing);
                auditStateTv.setText("审核通过");
            }else {
                auditStateTv.setVisibility(View.GONE);
            }
            // Applied in listed order, with rounding last (radius 20, margin 0).
            MultiTransformation transformation = new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    new RoundedCornersTransformation(20, 0));
            //圆角
            GlideHelper.with(context)
                    .load(data.logo_photo)
                    .placeholder(R.drawable.ic_default_store)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(transformation))
                    .thumbnail(Glide
                            .with(context)
                            .load(Integer.valueOf(R.drawable.ic_default_store)))
                    .into(storeIv);

            // Set again on every bind so a recycled row reports its current store. The second
            // argument is always 0.
            itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data, 0);
                }
            });
        }


    }
}
