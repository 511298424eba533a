/*
 * Shows cities as a single-choice list in which a tap marks one entry and tints its text. When a
 * row is bound, the select flag kept on each CityData decides its color. selectedPosition
 * remembers which index this adapter last chose, so selectCity can unmark that entry, and the
 * listener hears of each new choice.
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
import com.cyvilor.merchant.login.bean.CityListBean.CityData;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter{

    private OnItemClickListener listener;
    private LayoutInflater inflater;
    /**
     * -1 means no city has been chosen through this adapter since it was created or since the last
     * clearSelection.
     */
    private int selectedPosition = -1;
    private List<CityData> cities;
    private int normalColor, selectedColor;


    public CityListAdapter(Context context, List<CityData> cities) {
        normalColor = ContextCompat.getColor(context, R.color.color_bank_item);
        selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(inflater.inflate(R.layout.item_city, parent, false));
    }

    /**
     * A tap on the row already chosen does nothing, so the listener fires only when the choice
     * changes.
     */
    public void bindCityViewHolder(CityViewHolder holder, int position) {
        CityData cityData = cities.get(position);
        holder.cityNameTv.setText(cityData.name);
        if (cityData.select) {
            holder.cityNameTv.setTextColor(selectedColor);
        } else {
            holder.cityNameTv.setTextColor(normalColor);
        }
        holder.cityNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != selectedPosition) {
                    selectCity(cityData, position);
                }
            }
        });
    }

    /**
     * Marks the new entry and calls the listener before unmarking the old one, so both flags are
     * still true during the callback. Example: with 2 chosen, a tap on 5 sets 5, notifies 5, calls
     * the listener, clears 2, notifies 2 and then stores 5.
     */
    private void selectCity(CityData cityData, int position) {
        cityData.select = true;
        notifyItemChanged(position);
        if (listener != null) {
            listener.onItemClick(cityData, position);
        }
        if (selectedPosition != -1) {
            cities.get(selectedPosition).select = false;
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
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
     * Resets only the index and redraws every row. The select flags in the list stay as they are,
     * so rows are still colored from them.
     */
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

}
