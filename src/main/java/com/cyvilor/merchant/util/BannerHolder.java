/*
 * Drives a banner carousel: it sizes the host view to a third of the screen width, fills a
 * ViewPager with one image page per banner, and advances it on a timer. The holder and its adapter
 * share one list, so setBanners refills that list in place and notifies the adapter. With two or
 * more banners the adapter reports an effectively endless page count and maps each position back
 * with a modulo, so the pager can start far from index zero and scroll both ways. Auto-scroll is a
 * self-reposting runnable on the holder's handler that stopAutoScroll cancels.
 */
package com.cyvilor.merchant.util;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.common.OnItemClickListener;
import com.cyvilor.merchant.home.bean.BannerBean;
import com.cyvilor.merchant.view.CirclePagerIndicator;
import com.cyvilor.merchant.view.CustomDurationViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder {

    private CustomDurationViewPager viewPager;
    private ImageView defaultImage;
    private CirclePagerIndicator indicator;
    private BannerPagerAdapter adapter;
    private Handler handler = new Handler();
    /**
     * Same list instance the adapter reads; the shown code only clears and refills it and never
     * replaces it.
     */
    private List<BannerBean.BannerData> banners = new ArrayList<>();

    public BannerHolder(View view) {
        // Banner height is one third of the screen width, e.g. 1080 px wide gives a 360 px tall
        // view; the view must already carry layout params.
        int height = ScreenUtil.getScreenWidth()/3;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
        initViews(view);
    }

    private void initViews(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        indicator = view.findViewById(R.id.indicator);
        defaultImage = view.findViewById(R.id.default_iv);
        defaultImage.setVisibility(View.VISIBLE);
        // The list is still empty here, so the indicator is bound with zero pages until setBanners
        // rebinds it.
        indicator.setViewPager(viewPager, banners.size());
        adapter = new BannerPagerAdapter(view.getContext(), banners);
        viewPager.setAdapter(adapter);
    }

    public void setOnBannerClickListener(OnItemClickListener listener) {
        if (null != adapter) adapter.setClickListener(listener);
    }

    public void setBanners(List<BannerBean.BannerData> list, boolean autoScroll) {
        // A null or empty list leaves the existing pages untouched and only shows the placeholder
        // image again.
        if (list != null && !list.isEmpty()) {
            defaultImage.setVisibility(View.GONE);
            banners.clear();
            banners.addAll(list);
            adapter.notifyDataSetChanged();
            if (list.size() == 1) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
                indicator.setViewPager(viewPager, banners.size());
                // Start deep inside the virtual range at a multiple of the count so the first
                // banner shows and the user can also swipe backwards: with 3 banners the pager
                // opens at item 3000, and 3000 % 3 = 0.
                viewPager.setCurrentItem(banners.size() * 1000);
                if (autoScroll)
                    handler.postDelayed(autoScrollTask, 8000L);
            }
        } else {
            defaultImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves forward one page with animation every 8 seconds and reposts itself, so it keeps
     * running until removed from the handler.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (viewPager.getAdapter() != null || viewPager == null) {
                int current = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(current, true);
                handler.postDelayed(this, 8000L);
            }
        }
    };

    public void startAutoScroll() {
        // Removing first keeps a single repost chain alive instead of stacking several.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 8000L);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    public class BannerPagerAdapter extends PagerAdapter {

        private Context context;
        private List<BannerBean.BannerData> banners;
        private OnItemClickListener clickListener;

        public BannerPagerAdapter(Context context, List<BannerBean.BannerData> banners) {
            this.context = context;
            this.banners = banners;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Page positions run far past the list size, so the modulo maps them back, e.g.
            // position 3001 with 3 banners shows banner 1.
            final BannerBean.BannerData banner = banners.get(position % banners.size());

            // A non-empty src lacking an http or https scheme gets the http scheme prefixed; empty
            // values pass through unchanged.
            String url = TextUtils.isEmpty(banner.src)||banner.src.startsWith("http://")||banner.src.startsWith("https://")?banner.src:"http://" + banner.src;
            GlideHelper.with(context).load(url)
                    .placeholder(R.drawable.bg_default_banner)
                    .into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the real list index, not the virtual pager position.
                    if(clickListener != null)
                        clickListener.onItemClick(banner, position%banners.size());
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the ImageView itself, which is why isViewFromObject compares by
            // identity.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // No banners gives no pages, one banner gives exactly one page with no wraparound, and
            // two or more give Integer.MAX_VALUE virtual pages for endless scrolling.
            return banners == null || banners.isEmpty() ? 0 : banners.size() == 1 ? 1 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void setClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

}
