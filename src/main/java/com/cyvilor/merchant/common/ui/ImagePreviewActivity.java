/*
 * initView reads the name list from the intent, turns each name into a URL, hands the list to an
 * ImagePagerAdapter and keeps the toolbar title in step with the selected page.
 */
package com.cyvilor.merchant.common.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.common.SimplePageChangeListener;
import com.cyvilor.merchant.me.adapter.ImagePagerAdapter;
import com.cyvilor.merchant.util.http.ApiConfig;

import java.util.ArrayList;

/**
 * Pages through server photos, zoomable, starting at extra "image_index". Extra
 * "preview_image_list" holds the photo names as the server gives them; they load from
 * ApiConfig.imageUrl like their thumbnails, while full URLs load as they are. The title shows
 * "position/count".
 */
public class ImagePreviewActivity extends BaseActivity {

    private Toolbar toolbar;
    private ViewPager viewPager;

    /**
     * Filled once in initView and shared with the pager adapter; its size is the count shown in
     * the title.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.preview_vp);
        setupToolbar(toolbar);
        ArrayList<String> images = getIntent().getStringArrayListExtra("preview_image_list");
        if (images != null) {
            for (String image : images) {
                imageUrls.add(image != null && image.startsWith("http") ? image : ApiConfig.imageUrl + image);
            }
        }
        // Set only after the list is filled, so the pager sees every page from the start.
        viewPager.setAdapter(new ImagePagerAdapter(this, imageUrls));
        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        // Index 0 is already the pager's default page. An out-of-range index is ignored, so the
        // pager stays on the first photo.
        if (index > 0 && index < imageUrls.size()) {
            viewPager.setCurrentItem(index);
        }
        // Needed when the first page is shown, because then no page change happens and
        // onPageSelected never fires.
        updateTitle(viewPager.getCurrentItem());
    }

    private void updateTitle(int position) {
        // Example: position 0 of 3 photos gives "1/3"; an empty list gives an empty title.
        final String title = imageUrls.isEmpty() ? "" : (position + 1) + "/" + imageUrls.size();
        // Posted so the title set by the toolbar setup does not overwrite it.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(title);
            }
        });
    }
}
