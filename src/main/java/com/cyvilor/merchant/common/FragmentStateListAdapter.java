/*
 * Feeds a ViewPager from a caller-supplied list of fragments, while FragmentStatePagerAdapter
 * saves and destroys the off-screen pages.
 */
package com.cyvilor.merchant.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; page i is fragments.get(i).
 */
public class FragmentStateListAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so a later change to the list needs notifyDataSetChanged on this adapter.
     */
    private final List<Fragment> fragments;

    public FragmentStateListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside the list throw; a null list reports count 0, so the pager never asks.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
