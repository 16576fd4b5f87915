/*
 * Pages a fixed list of fragments, in list order; FragmentPagerAdapter calls getItem only for a
 * position whose fragment it has not yet created.
 */
package com.teltavia.wuxi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * “我的问政”页的 Fragment 适配器（我的问政 / 我的评论）。
 */
public class PoliticsViewPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public PoliticsViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
