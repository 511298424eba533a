/*
 * Shows members in a RecyclerView: each non-null entry of the shared list becomes a row with an
 * avatar, a name and two consumption numbers, and a null entry renders as a loading footer. The
 * list belongs to the caller and is edited in place both by the caller and by the footer methods
 * here, with a notify call after each change. Footer insertion is posted to a Handler, so it lands
 * after the current call returns, while footer removal is immediate.
 */
package com.cyvilor.merchant.menu.member.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.LoadingFooterViewHolder;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.menu.member.bean.MemberListBean;
import com.cyvilor.merchant.util.ImageLoader;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MemberListBean.MemberItem> items;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private Context context;
    private boolean loading;
    /**
     * Created with no looper argument, so posted tasks run on the thread that built the adapter.
     */
    private Handler handler = new Handler();

    public MemberAdapter(Context context, List<MemberListBean.MemberItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // a null item stands for the loading footer
        return items.get(position) == null ? -3 : -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type -3 pairs with the null entries marked in getItemViewType; every other entry becomes
        // a member row.
        if (viewType == -3) {
            return new LoadingFooterViewHolder(inflater.inflate(R.layout.item_loading_footer, parent, false));
        } else {
            return new MemberViewHolder(inflater.inflate(R.layout.item_member, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, so a member row always receives a non-null item from
        // the list.
        if (holder instanceof MemberViewHolder) {
            ((MemberViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof LoadingFooterViewHolder) {
            ((LoadingFooterViewHolder) holder).setLoading(loading);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The flag is stored at once and read when the footer is bound, but the null footer entry is
     * appended later by the posted task, so callers see the list unchanged right after this
     * returns.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        handler.post(() -> {
            items.add(null);
            notifyItemInserted(items.size() - 1);
        });
    }

    /**
     * Removes whatever entry is last, assuming it is the footer; with 10 members plus a footer,
     * last is 10 and position 10 is removed and notified. On an empty list the index is -1 and
     * remove throws.
     */
    public void removeLoadingFooter() {
        int last = items.size() - 1;
        items.remove(last);
        notifyItemRemoved(last);
    }

    /**
     * Order: full refresh, drop the last entry, store the loading flag, then after 100 ms call
     * recyclerView.smoothScrollToPosition with the item count.
     */
    public void finishLoading(RecyclerView recyclerView) {
        notifyDataSetChanged();
        removeLoadingFooter();
        setLoading(false);
        handler.postDelayed(() -> {
            // The footer insert from setLoading is posted with no delay, so it normally runs
            // first, and items.size() here already counts that entry.
            recyclerView.smoothScrollToPosition(items.size());
        }, 100);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Inner, non-static holder so bind can reach the adapter's context and its current click
     * listener.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.average_consume_tv)
        TextView averageConsumeTv;
        @BindView(R.id.total_consume_tv)
        TextView totalConsumeTv;
        private View itemView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(MemberListBean.MemberItem item, int position) {
            // Loads the avatar as a circle through ImageLoader, with the default header drawable
            // as the placeholder.
            ImageLoader.displayCircleNoCache(context, item.headimgurl, R.drawable.ic_default_header, avatarIv);
            nameTv.setText(item.username);
            // aver is a double, so 12 prints as "12.0"; total is an int and prints without
            // decimals.
            averageConsumeTv.setText(String.valueOf(item.aver));
            totalConsumeTv.setText(String.valueOf(item.total));

            // The listener field is read at click time, so one set after binding still receives
            // clicks; the position is the one captured when the row was bound.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item.openid, position);
                }
            });
        }
    }
}
