/*
 * Shows a drop-down list of five shift labels from string resources and highlights the shift index
 * saved under key_member_shift. Tapping a label reports its text and index to the FilterCallback,
 * then dismisses the popup. Every dismissal, whether from a label or from a touch outside, also
 * calls onDismissed. The callback must be set through setListener after construction, because the
 * constructor only builds the view and the adapter.
 */
package com.cyvilor.merchant.menu.member;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.util.PrefsManager;

public class MemberFilterPopup extends PopupWindow implements OnItemClickListener<String> {

    /**
     * Used by the adapter for strings, colours and inflation.
     */
    private Context context;
    /**
     * Null until setListener is called; until then, clicks and dismissals report nothing.
     */
    private FilterCallback listener;

    public MemberFilterPopup(Activity activity) {
        context = activity;

        // 获取view
        View filterView = LayoutInflater.from(activity).inflate(R.layout.pop_member_filter, null);
        // 设置view
        setContentView(filterView);
        // 配置popup
        configurePopup();
        // 初始化recycler
        initRecycler(filterView);
    }

    private void configurePopup() {
        // 宽高自适应
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 动画
        setAnimationStyle(R.style.PopupAnimation);
        // 设置外部可触摸
        setOutsideTouchable(true);
        // 设置背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initRecycler(View filterView) {
        RecyclerView recycler = (RecyclerView) filterView.findViewById(R.id.recyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(filterView.getContext()));

        // 获取之前的班次
        int shift = PrefsManager.getInstance().getIntOrDefault("key_member_shift");
        FilterAdapter adapter = new FilterAdapter(context, this, shift);

        recycler.setAdapter(adapter);
    }

    @Override
    public void onItemClick(String item, int itemId) {
        // 回调
        if (listener != null) {
            listener.onItemSelected(item, itemId);
        }
        // The listener hears onItemSelected first, then onDismissed through the overridden
        // dismiss.
        this.dismiss();
    }

    @Override
    public void dismiss() {
        // Overridden so that dismissals caused by the framework, such as an outside touch, also
        // call onDismissed.
        super.dismiss();
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * 过滤回调
     */
    public interface FilterCallback {

        /**
         * 选中了某个班次
         *
         * @param item     班次
         * @param itemId   班次索引, 0-4: 5个班次
         */
        void onItemSelected(String item, int itemId);

        /**
         * popup消失
         */
        void onDismissed();
    }

    /**
     * Must be called before the popup is used, or selections are not reported.
     */
    public void setListener(FilterCallback listener) {
        this.listener = listener;
    }

    /**
     * Inner adapter listing the shift labels. It reports clicks to the popup, not to the activity.
     */
    class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

        private Context context;
        /**
         * Row that is drawn in the primary colour. A value outside 0 to 4 highlights no row.
         */
        private int selectedIndex;
        private LayoutInflater inflater;
        private OnItemClickListener<String> listener;

        /**
         * The order here defines the shift index passed to onItemSelected, from 0 to 4.
         */
        private int[] labels = {
                R.string.text_filter01,
                R.string.text_filter02,
                R.string.text_filter03,
                R.string.text_filter04,
                R.string.text_filter05
        };

        public FilterAdapter(Context context, OnItemClickListener<String> listener, int shift) {
            this.context = context;
            this.listener = listener;
            this.selectedIndex = shift;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public FilterViewHolder createItemView(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.item_member_filter, parent, false);

            return new FilterViewHolder(v);
        }

        public void bindItem(FilterViewHolder holder, int position) {
            // The label text is read once and captured by the click lambda below.
            String item = context.getString(labels[position]);
            holder.label.setText(item);
            // Only the row whose position equals the saved index gets the highlight colour; every
            // other row is reset, so recycled views do not keep it.
            if (selectedIndex == position) {
                holder.label.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                holder.label.setTextColor(ContextCompat.getColor(context, R.color.color_filter_text));
            }
            // click
            holder.label.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Fixed at the number of entries in labels, which is five.
            return labels.length;
        }

        class FilterViewHolder extends RecyclerView.ViewHolder {

            TextView label;

            public FilterViewHolder(View itemView) {
                super(itemView);

                // The root of item_member_filter must itself be a TextView, or this cast fails.
                label = (TextView) itemView;
            }
        }
    }

}
