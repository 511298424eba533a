/*
 * Pages through four onboarding screens, each a background image and a caption taken by page index
 * from parallel resource arrays. instantiateItem inflates a page, adds it to the container and
 * returns the page view itself as the key, which isViewFromObject and destroyItem rely on. Only
 * the last page shows the button, and its taps go to the listener set through
 * setOnExperienceClickListener.
 */
package com.cyvilor.merchant.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.GlideHelper;

public class NavigationPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private OnExperienceClickListener listener;

    private int[] imageResIds = {R.drawable.bg_navigation01, R.drawable.bg_navigation02, R.drawable.bg_navigation03, R.drawable.bg_navigation04};
    private int[] textResIds = {R.string.text_navigation01, R.string.text_navigation02, R.string.text_navigation03, R.string.text_navigation04};

    public NavigationPagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.item_navigation, container, false);
        ImageView bgIv = (ImageView) itemView.findViewById(R.id.bg_iv);
        TextView descTv = (TextView) itemView.findViewById(R.id.desc_tv);
        Button experienceBtn = (Button) itemView.findViewById(R.id.experience_btn);
        GlideHelper.with(context)
                .load(Integer.valueOf(imageResIds[position]))
                .into(bgIv);
        descTv.setText(context.getString(textResIds[position]));
        // With four pages, only position 3 makes the button visible; the other pages hide it with
        // GONE, so it takes up no space.
        if (position == getCount() - 1) {
            experienceBtn.setVisibility(View.VISIBLE);
        } else {
            experienceBtn.setVisibility(View.GONE);
        }
        // The handler is attached on every page, but a GONE button cannot be tapped, so in effect
        // only the last page reports clicks.
        experienceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onExperienceBtnClick(view);
            }
        });
        // inflate was called with attachToRoot false, so the page appears in the pager only
        // because of this addView.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on the key being the page view that instantiateItem returned.
        container.removeView((View) object);
    }

    public void setOnExperienceClickListener(OnExperienceClickListener l) {
        listener = l;
    }

    public interface OnExperienceClickListener {
        void onExperienceBtnClick(View view);
    }
}
