/*
 * Lists help-center questions of the CommonAllBean kind in a RecyclerView, one tappable title per
 * row. onCreateViewHolder and onBindViewHolder only forward to createItemViewHolder and bindItem.
 * setData either replaces the list or appends a page, then refreshes all rows. Taps go to an
 * optional OnItemClickListener with the tapped bean and its position.
 */
package com.cyvilor.merchant.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.me.bean.HelpCenterBean;

import java.util.List;

public class HelpCenterAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder builds only HelpCenterViewHolder rows.
        bindItem((HelpCenterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }


    private OnItemClickListener listener;
    private List<HelpCenterBean.HelpCenterData.CommonAllBean> items;

    public HelpCenterAdapter(Context context, List<HelpCenterBean.HelpCenterData.CommonAllBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public HelpCenterAdapter.HelpCenterViewHolder createItemViewHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.item_help_center, parent, false);
        return new HelpCenterAdapter.HelpCenterViewHolder(view);
    }

    public void bindItem(HelpCenterAdapter.HelpCenterViewHolder holder, int position) {
        HelpCenterBean.HelpCenterData.CommonAllBean item = this.items.get(position);
        holder.questionTv.setText(item.getTitle());
        // Only the title text view is clickable, not the whole row. The listener field is read at
        // click time, so a listener set after binding still gets taps; item and position are the
        // values captured at this bind.
        holder.questionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * With isRefresh true the list is replaced, even by null, which makes the count 0. Otherwise a
     * null page is ignored and a non-null page is appended, which needs the current list to be
     * non-null and to support addAll.
     */
    public void setData(List<HelpCenterBean.HelpCenterData.CommonAllBean> items, boolean isRefresh) {
        if (isRefresh) {
            this.items = items;
        } else {
            if (items == null) {
                return;
            }
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class HelpCenterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_tv)
        TextView questionTv;

        View rootView;

        public HelpCenterViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;

            ButterKnife.bind(this, itemView);

        }
    }
}
