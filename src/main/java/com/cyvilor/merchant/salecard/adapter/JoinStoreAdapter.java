/*
 * Lists stores with a checkbox each so the user can pick several. Name, wx_id, address and logo
 * come from stores, while the tick state comes from crossStoreData at the same index. Because
 * getItemCount uses stores but bind indexes crossStoreData, the second list must have at least as
 * many entries. A checkbox tap writes clickState into the matching CrossStoreData and passes the
 * whole list to the listener. setData swaps the state list without notifying, so callers follow it
 * with refresh.
 */
package com.cyvilor.merchant.salecard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.menu.bean.StoreListBean;
import com.cyvilor.merchant.salecard.bean.CrossStoreData;
import com.cyvilor.merchant.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class JoinStoreAdapter extends RecyclerView.Adapter<JoinStoreAdapter.JoinStoreViewHolder> {

    private final List<StoreListBean.StoreListData.StoreInfo> stores;
    /**
     * Runs in parallel with stores, matched by index. It is the list whose clickState values
     * change on tap and are handed to the listener.
     */
    private ArrayList<CrossStoreData> crossStoreData;
    private final Context context;
    private LayoutInflater inflater;

    public interface OnStoreCheckListener {
        void onSelectionChanged(ArrayList<CrossStoreData> stores, boolean isSelected);
    }
    /**
     * Called on every checkbox tap with the full state list. The isSelected argument is passed
     * true each time.
     */
    private final OnStoreCheckListener listener;

    public JoinStoreAdapter(Context context, List<StoreListBean.StoreListData.StoreInfo> stores, ArrayList<CrossStoreData> crossStoreData, OnStoreCheckListener listener) {
        this.stores = stores;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        this.crossStoreData = crossStoreData;

    }

    /**
     * Does not redraw anything by itself. Call refresh afterwards so rows pick up the new states.
     */
    public void setData(ArrayList<CrossStoreData> crossStoreData){
        this.crossStoreData = crossStoreData;
    }

    /**
     * Rebinds every row from the current stores and check states.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public JoinStoreAdapter.JoinStoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JoinStoreViewHolder(inflater.inflate(R.layout.item_join_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull JoinStoreViewHolder holder, int position) {
        holder.bind(stores.get(position), position);
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    class JoinStoreViewHolder extends RecyclerView.ViewHolder {

        public Map<Integer, Boolean> checkedStates = new HashMap<>();

        TextView typeText;

        TextView addressText;

        TextView nameText;

        CheckBox checkBox;

        ImageView imageView;

        public JoinStoreViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.item_checkbox);
            addressText = view.findViewById(R.id.address_tv);
            typeText = view.findViewById(R.id.type_tv);
            nameText = view.findViewById(R.id.store_name_tv);
            imageView = view.findViewById(R.id.store_image_iv);
        }

        public void bind(StoreListBean.StoreListData.StoreInfo storeInfo, int position) {
            Boolean clickState = crossStoreData.get(position).clickState;
            LogUtils.info("JoinStoreItemAdapter", "bindData: " + crossStoreData.size() + "   position  = " + position);
            // The checkbox uses a click listener rather than a checked-change listener. So this
            // setChecked on a recycled row does not fire it and does not write back into the data.
            checkBox.setChecked(clickState);
            // Each bind installs a fresh listener that captures this bind's position, replacing
            // the one left by the row's previous use.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled when onClick runs, so isChecked is the new
                    // state the user chose.
                    if (((CheckBox) v).isChecked()) {
                        crossStoreData.get(position).clickState = true;
                    } else {
                        crossStoreData.get(position).clickState = false;
                    }
                    listener.onSelectionChanged(crossStoreData, true);
                }
            });

            nameText.setText(storeInfo.shop_name);
            typeText.setText(storeInfo.wx_id);
            addressText.setText(storeInfo.address);

            // The image is center-cropped first, then its corners are rounded with radius 20 and
            // margin 0, so the rounding applies to the cropped frame.
            MultiTransformation<Bitmap> bitmapTransformation  = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(20, 0));
            // The logo path is appended to the application's upload URL. The default store
            // drawable shows as placeholder and thumbnail until the real image cross-fades in.
            GlideHelper.with(context)
                    .load(BaseApplication.getInstance().getUploadUrl() + storeInfo.logo_img)
                    .placeholder(R.drawable.ic_default_store)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(bitmapTransformation))
                    .thumbnail(Glide.with(context).load(R.drawable.ic_default_store))
                    .into(imageView);
        }
    }
}
