/*
 * Lists feedback categories as check boxes with an icon above each label, keeping at most one
 * shown as selected. Each row's data is a map holding an icon resource id and a tip text. A row
 * click reads the box state: when checked, the row's index is recorded, reported to the listener
 * and all rows are rebound; otherwise -1 is reported.
 */
package com.cyvilor.merchant.me.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;

import java.util.List;
import java.util.Map;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ViewHolder> {


    /**
     * Each map needs an Integer under "icon" and a String under "tip". A missing icon makes the
     * unboxing in onBindViewHolder throw a NullPointerException.
     */
    private final List<Map<String, Object>> items;
    private final Context context;
    private final LayoutInflater inflater;
    private int selectedPosition = -1;
    private OnItemCheckedListener listener;

    public FeedBackAdapter(Context context, List<Map<String, Object>> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_feed_back, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Map<String, Object> item = items.get(position);
        int drawableID = (Integer) item.get("icon");
        String text = (String) item.get("tip");

        Drawable drawable = context.getResources().getDrawable(drawableID);
        // 必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        if (selectedPosition != -1 && selectedPosition == position) {
            holder.feedbackCb.setChecked(true);
        } else {
            holder.feedbackCb.setChecked(false);
        }
        holder.feedbackCb.setText(text);
        // Passing the drawable as the top compound drawable places the icon above the text.
        holder.feedbackCb.setCompoundDrawables(null, drawable, null, null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the box reads checked when the click is handled, this row becomes the
                // selection and the rebuild unchecks the others. Otherwise -1 is reported while
                // selectedPosition keeps its old value.
                if (holder.feedbackCb.isChecked()) {
                    selectedPosition = position;
                    if (listener != null) {
                        listener.onItemChecked(selectedPosition);
                    }
                    notifyDataSetChanged();
                } else {
                    if (listener != null) {
                        listener.onItemChecked(-1);
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.feed_back_item_cb)
        CheckBox feedbackCb;

        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }


    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the selected row index, or -1 when a click leaves the row unchecked.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(int position);
    }
}
