/*
 * Lists staff points in a RecyclerView, showing each PointBean's code name in one text view. The
 * list is held by reference; setPoints swaps it and redraws all rows, and a null list shows
 * nothing. Rows have no click handling.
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
import com.cyvilor.merchant.me.bean.StaffPointBean;

import java.util.List;

public class StaffPointAdapter extends RecyclerView.Adapter<StaffPointAdapter.StaffPointViewHolder> {

    private final LayoutInflater inflater;
    private List<StaffPointBean.PointBean> points;

    public StaffPointAdapter(Context context, List<StaffPointBean.PointBean> points) {
        this.inflater = LayoutInflater.from(context);
        this.points = points;
    }

    @Override
    public StaffPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_staff_point, parent, false);
        return new StaffPointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StaffPointViewHolder holder, int position) {
        // The list is read at bind time, so edits made to the shared list appear once the rows are
        // rebound.
        holder.staffPointTv.setText(points.get(position).getCode_name());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return points == null ? 0 : points.size();
    }

    public void setPoints(List<StaffPointBean.PointBean> points) {
        this.points = points;
        notifyDataSetChanged();
    }

    class StaffPointViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.staff_point_tv)
        TextView staffPointTv;

        public StaffPointViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
