/*
 * Shows POI search results, each row with a title and a "province,district,business area" line.
 * PoiSearchHelper replaces the items through setItems after each search and then notifies. Taps go
 * to one static callback shared by all instances, which receives the current list and the tapped
 * row's position. A null list is stored as empty, so getItemCount returns 0 instead of failing.
 */
package com.cyvilor.merchant.salecard.appcomtext;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    private ArrayList<PoiItem> items;

    private final Context context;

    private final LayoutInflater inflater;

    /**
     * Static, so setCallback affects every LocationAdapter and only the last listener set receives
     * taps. It must be set before a row is tapped, because onClick calls it unchecked.
     */
    private static OnItemClickListener callback;


    public LocationAdapter(ArrayList<PoiItem> items, Context context) {
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify. The caller must call notifyDataSetChanged, as PoiSearchHelper does right
     * after.
     */
    public void setItems(ArrayList<PoiItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    @NonNull
    @Override
    public LocationAdapter.LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationViewHolder(inflater.inflate(R.layout.qure_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        holder.bind(items, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView titleText;

        private final TextView addressText;

        View view;

        /**
         * Position captured in bind and reused by onClick, so it reflects the row's last binding.
         */
        public int position;

        public LocationViewHolder(View view) {
            super(view);
            addressText = view.findViewById(R.id.qure_tx);
            titleText = view.findViewById(R.id.qure_botom);
            this.view = view;
        }

        public void bind(List<PoiItem> items, int position) {
            this.position = position;
            titleText.setText(items.get(position).getTitle());
            // For province "A", district "B" and area "C" the line reads "A,B,C". A null part
            // shows as "null" through string concatenation.
            addressText.setText(items.get(position).getProvinceName()
                    + ","
                    + items.get(position).getAdName()
                    + ","
                    + items.get(position).getBusinessArea());
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            callback.onItemClick(items, position);
        }
    }

    public static void setCallback(OnItemClickListener listener) {
        callback = listener;
    }
}
