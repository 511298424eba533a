/*
 * Shows a list of help entries, each row's text taken from a BroadcastHelperBean's content. Rows
 * are built from one item layout whose views ButterKnife binds into the holder. Each bind attaches
 * a click handler to the row that hands the bean and its flag to the listener registered through
 * setListener. The list is held by reference, not copied.
 */
package com.cyvilor.merchant.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.setting.bean.BroadcastHelperBean;

import java.util.ArrayList;

/**
 * 新手帮助的适配器
 */
public class BroadcastHelperAdapter extends RecyclerView.Adapter<BroadcastHelperAdapter.BroadcastHelper> {

    private ArrayList<BroadcastHelperBean> items;
    private LayoutInflater inflater;

    private BroadcastItemListener listener;

    public BroadcastHelperAdapter(Context context, ArrayList<BroadcastHelperBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public BroadcastHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BroadcastHelper(inflater.inflate(R.layout.item_broadcast_helper, parent, false));
    }

    @Override
    public void onBindViewHolder(BroadcastHelper holder, int position) {
        final BroadcastHelperBean bean = items.get(position);
        // The bean and its flag are captured as finals, so the click handler made here reports the
        // values from this bind even after the holder is reused for another row.
        final int flag = bean.flag;

        holder.contentTv.setText(bean.content);

        holder.contentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks; with none set, clicks are ignored.
                if (listener != null) {
                    listener.onItemClick(bean, flag);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    class BroadcastHelper extends RecyclerView.ViewHolder {
        @BindView(R.id.item_content_tv)
        TextView contentTv;
        @BindView(R.id.item_content_ll)
        LinearLayout contentLl;

        public BroadcastHelper(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(BroadcastItemListener listener){
        this.listener = listener;
    }

    public interface BroadcastItemListener{
        void onItemClick(BroadcastHelperBean bean, int flag);
    }
}
