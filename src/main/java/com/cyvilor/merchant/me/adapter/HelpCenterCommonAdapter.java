/*
 * Shows help-center questions of the CommonBean kind as tappable titles, using the same row layout
 * as HelpCenterAdapter. The framework callbacks forward to createItemViewHolder and bindItem,
 * setData always replaces the whole list, and taps go to an optional OnItemClickListener with the
 * bean and position.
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

public class HelpCenterCommonAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders here.
        bindItem((HelpCenterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }


    private OnItemClickListener listener;
    private List<HelpCenterBean.HelpCenterData.CommonBean> items;

    public HelpCenterCommonAdapter(Context context, List<HelpCenterBean.HelpCenterData.CommonBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public HelpCenterViewHolder createItemViewHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.item_help_center, parent, false);
        return new HelpCenterViewHolder(view);
    }

    public void bindItem(HelpCenterViewHolder holder, int position) {
        HelpCenterBean.HelpCenterData.CommonBean item = this.items.get(position);
        holder.questionTv.setText(item.getTitle());
        // The listener is read at tap time, so it may be set after rows are bound; item and
        // position come from this bind.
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
     * Replaces the list, null included, which leaves zero rows; there is no append mode here.
     */
    public void setData(List<HelpCenterBean.HelpCenterData.CommonBean> items) {
        this.items = items;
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
