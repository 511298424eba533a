/*
 * Feeds a ViewPager with zoomable image pages, one per string path in the list, each loaded
 * through GlideHelper with a cross-fade. Pages are plain ImageViewTouch views added straight to
 * the container, so the view itself is the key object the pager tracks, and destroyItem removes
 * it. setImages swaps the list, and because getItemPosition returns POSITION_NONE the pager
 * rebuilds every page.
 */
package com.cyvilor.merchant.me.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvilor.merchant.common.GlideHelper;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<String> images;

    public ImagePagerAdapter(Context context, List<String> images) {
        this.images = images;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        container.removeView((View) o);
    }

    // Forces the pager to recreate its pages whenever the data set changes
    @Override
    public int getItemPosition(Object o) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager asks only for positions below getCount, so images is non-null here.
        String path = images.get(position);

        ImageViewTouch imageView = new ImageViewTouch(context);

        GlideHelper
                .with(context)
                .load(path)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(imageView);

        // The view is added to the container before it is returned, so the key the pager tracks is
        // also the page it shows.
        container.addView(imageView);

        return imageView;
    }

    public void setImages(List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }
}
