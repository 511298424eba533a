/*
 * Supplies a fixed set of home-screen shortcut items, each an icon and a label taken by position
 * from two parallel resource arrays. RecyclerView calls onCreateViewHolder and onBindViewHolder,
 * which forward to the public create and bind methods. Binding sets the icon and text and installs
 * a click handler that reports the position to the listener registered through
 * setOnItemClickListener, if there is one.
 */
package com.cyvilor.merchant.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;

public class ActionMenuAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private OnItemClickListener listener;

    /**
     * Index i here pairs with index i in textResIds, and both hold eight entries; the item count
     * comes from this array, so the text array must stay at least as long.
     */
    private int[] iconResIds = {
            R.drawable.ic_transaction_detail, R.drawable.ic_reconciliation,
            R.drawable.ic_revenue_statement, R.drawable.ic_management_consultant,
            R.drawable.ic_store, R.drawable.ic_cashier_point, R.drawable.ic_receive_money,
            R.drawable.icon_marketing_card_home
    };
    private int[] textResIds = {
            R.string.text_transaction_detail, R.string.text_reconciliation,
            R.string.text_revenue_statement, R.string.text_management_consultant,
            R.string.text_me_store, R.string.text_cashier_point, R.string.text_today_receive_money,
            R.string.text_coupon
    };

    public ActionMenuAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public ActionViewHolder createActionViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_action_menu, parent, false);
        return new ActionViewHolder(itemView);
    }

    public void bindActionViewHolder(ActionViewHolder holder, final int position) {
        // position must lie within both arrays; e.g. position 7 shows the last icon and the last
        // label.
        holder.iconIv.setImageResource(iconResIds[position]);
        holder.nameTv.setText(textResIds[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still receives
                // clicks; with none set, clicks do nothing.
                if (listener != null) listener.onItemClick(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an ActionViewHolder.
        bindActionViewHolder((ActionViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return iconResIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createActionViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    class ActionViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.name_tv)
        TextView nameTv;

        public ActionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
