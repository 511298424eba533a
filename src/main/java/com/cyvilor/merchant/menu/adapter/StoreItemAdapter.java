/*
 * Shows a list of stores in a RecyclerView under a blank header row. The list is offset by one:
 * position 0 is the header and position n shows store n - 1. Each store row shows name, address, a
 * type text, an audit badge and a logo loaded through Glide. A click hands the store to the
 * listener set through setListener, which is read only at click time, so it may be set or changed
 * whenever.
 */
package com.cyvilor.merchant.menu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.EmptyViewHolder;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.menu.bean.StoreListBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StoreItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept for the Glide image requests made while binding rows.
     */
    private Context context;
    private List<StoreListBean.StoreListData.StoreInfo> stores;
    private OnItemClickListener listener;
    private LayoutInflater inflater;

    public StoreItemAdapter(Context context, List<StoreListBean.StoreListData.StoreInfo> stores) {
        this.context = context;
        this.stores = stores;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a store row.
        return position == 0 ? -1 : -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new EmptyViewHolder(inflater.inflate(R.layout.item_blank_header, parent, false));
        } else if (viewType == -2) {
            return new StoreViewHolder(inflater.inflate(R.layout.item_store, parent, false));
        }
        // Not reached for the two types that getItemViewType produces.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind.
        if (holder instanceof EmptyViewHolder) {
        } else if (holder instanceof StoreViewHolder) {
            // Subtracts one for the header. With 3 stores the count is 4, position 1 shows
            // stores.get(0) and position 3 shows stores.get(2).
            final StoreListBean.StoreListData.StoreInfo info = stores.get(position - 1);
            ((StoreViewHolder) holder).bind(info);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows and no header, while an empty list still gives 1 row holding
        // only the header.
        return stores == null ? 0 : stores.size() + 1;
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.store_image_iv)
        ImageView storeIv;
        @BindView(R.id.store_name_tv)
        TextView storeNameTv;
        @BindView(R.id.type_tv)
        TextView typeTv;
        @BindView(R.id.address_tv)
        TextView addressTv;
        @BindView(R.id.audit_state_tv)
        TextView auditStateTv;
        /**
         * Holds the same root view as RecyclerView.ViewHolder.itemView; it is set before binding
         * and used for the click listener.
         */
        View itemView;

        public StoreViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final StoreListBean.StoreListData.StoreInfo info) {
            // 显示数据
            storeNameTv.setText(info.shop_name);
            // All spaces are removed from the address, so "A B C" shows as "ABC".
            addressTv.setText(info.address.replace(" ", ""));
            typeTv.setText(info.wx_id);
            // Every branch sets visibility explicitly because rows are recycled. shop_status 0 and
            // 1 share the auditing background with different text, -1 uses the failure background,
            // and any other value hides the badge.
            int state = info.shop_status;
            if (state == 0) {
                auditStateTv.setVisibility(View.VISIBLE);
                auditStateTv.setBackgroundResource(R.drawable.shape_auditing);
                auditStateTv.setText("未认证");
            } else if (state == -1) {
                auditStateTv.setVisibility(View.VISIBLE);
                auditStateTv.setBackgroundResource(R.drawable.shape_audit_fail);
                auditStateTv.setText("审核失败");
            } else if (state == 1) {
                auditStateTv.setVisibility(View.VISIBLE);
                auditStateTv.setBackgroundResource(R.drawable.shape_auditing);
                auditStateTv.setText("审核中");
            } else {
                auditStateTv.setVisibility(View.GONE);
            }
            //设置图片圆角角度
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(20, 0);
            // Chains CenterCrop with rounded corners of radius 20 px and margin 0.
            com.bumptech.glide.load.MultiTransformation bitmapTransform = new com.bumptech.glide.load.MultiTransformation<>(
                    new com.bumptech.glide.load.resource.bitmap.CenterCrop(), roundedCornersTransformation);
            // The logo URL is the upload base URL with logo_img appended. The default store image
            // shows as placeholder and also loads as thumbnail, and the result cross-fades in
            // after the transformation above.
            GlideHelper.with(context)
                    .load(BaseApplication.getInstance().getUploadUrl() + info.logo_img)
                    .placeholder(R.drawable.ic_default_store)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(bitmapTransform))
                    .thumbnail(Glide.with(context).load(Integer.valueOf(R.drawable.ic_default_store)))
                    .into(storeIv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the store itself and a fixed 0, not the adapter position.
                        listener.onItemClick(info, 0);
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; with null, clicks do nothing.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
