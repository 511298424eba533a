/*
 * Lists feedback photos from string paths in a RecyclerView, each row centre-cropped through
 * GlideHelper, with a camera icon as a thumbnail while the image loads. Taps on the delete icon
 * and on the whole row are reported through OnPhotoActionListener. The owner decides how to remove
 * or preview photos and then hands back the list via setPhotoList, which redraws every row.
 * ButterKnife fills the holder fields when each holder is created.
 */
package com.cyvilor.merchant.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.GlideHelper;

import java.util.ArrayList;

public class PhotoFeedBackAdapter extends RecyclerView.Adapter<PhotoFeedBackAdapter.PhotoViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private ArrayList<String> photos;
    private OnPhotoActionListener listener;

    public PhotoFeedBackAdapter(Context context, ArrayList<String> photos) {
        this.photos = photos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_feed_back_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        String path = photos.get(position);
        // A MultiTransformation wrapping a single CenterCrop crops the image to fill the view.
        MultiTransformation bitmapTransform = new MultiTransformation<>(new CenterCrop());

        GlideHelper
                .with(context)
                .load(path)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(bitmapTransform))
                .thumbnail(Glide.with(context).load(R.drawable.ic_camera))
                .into(holder.photoIv);

        holder.deletePhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the position is passed; removing the entry and calling setPhotoList is
                    // up to the listener.
                    listener.onDeleteClick(position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The whole current list is passed with the tapped index so a previewer can
                    // page through all the photos.
                    listener.onPreview(position, photos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }

    /**
     * Replaces the list reference and rebinds every row; a null list shows no rows.
     */
    public void setPhotoList(ArrayList<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public void setOnPhotoActionListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the two row actions; both fire only when a listener is set.
     */
    public interface OnPhotoActionListener {
        void onDeleteClick(int position);

        void onPreview(int position, ArrayList<String> photos);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo_iv)
        ImageView photoIv;
        @BindView(R.id.photo_rl)
        RelativeLayout photoRl;
        @BindView(R.id.delete_photo_iv)
        ImageView deletePhotoIv;

        /**
         * A field of the same name as RecyclerView.ViewHolder's itemView, holding the same root
         * view.
         */
        View itemView;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
