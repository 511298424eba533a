/*
 * Lists manager categories by cate_name as a single-choice list and reuses the item_city row
 * layout. On bind, each entry's select flag picks its text color, and selectedPosition holds the
 * index chosen through this adapter. selectClass sets the new flag, tells the listener, then
 * unmarks the previous choice. Before any choice has been made, entry 0 is the one unmarked, so a
 * flag already set on the first entry is cleared by the first tap elsewhere.
 */
package com.cyvilor.merchant.login.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.login.bean.ManagerClassBean;

import java.util.List;

public class ManagerListAdapter extends RecyclerView.Adapter{

    private OnItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * Stays -1 until a tap selects an entry, and returns to -1 after clearSelection.
     */
    private int selectedPosition = -1;
    private List<ManagerClassBean.MangerClassData> classes;
    private int normalColor, selectedColor;


    public ManagerListAdapter(Context context, List<ManagerClassBean.MangerClassData> classes) {
        normalColor = ContextCompat.getColor(context, R.color.color_bank_item);
        selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        inflater = LayoutInflater.from(context);
        this.classes = classes;
    }

    public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(inflater.inflate(R.layout.item_city, parent, false));
    }

    public void bindCityViewHolder(CityViewHolder holder, int position) {
        ManagerClassBean.MangerClassData classData = classes.get(position);
        holder.cityNameTv.setText(classData.cate_name);
        if (classData.select) {
            holder.cityNameTv.setTextColor(selectedColor);
        } else {
            holder.cityNameTv.setTextColor(normalColor);
        }
        holder.cityNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps on the current choice are ignored.
                if (position != selectedPosition) {
                    selectClass(classData, position);
                }
            }
        });
    }

    /**
     * Example: with nothing chosen yet, a tap on 3 sets 3, calls the listener, clears entry 0 and
     * stores 3; a later tap on 1 then sets 1 and clears 3. If the first tap is on 0, nothing else
     * is cleared. The classes.get(0) branch runs only when position is above 0, so the list holds
     * at least two items there.
     */
    private void selectClass(ManagerClassBean.MangerClassData classData, int position) {
        classData.select = true;
        notifyItemChanged(position);
        if (listener != null) {
            listener.onItemClick(classData, position);
        }
        if (selectedPosition != -1) {
            classes.get(selectedPosition).select = false;
            notifyItemChanged(selectedPosition);
        }else if (position != 0) {
            classes.get(0).select = false;
            notifyItemChanged(0);
        }
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return classes == null ? 0 : classes.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityViewHolder((CityViewHolder)holder, position);
    }

    class CityViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.city_name_tv)
        TextView cityNameTv;

        public CityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only the index goes back to -1 and the flags stay as they were, so the next tap on any entry
     * other than 0 clears entry 0 again.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

}
