package com.teltavia.wuxi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 栏目页的 Fragment 适配器。直接使用调用方的列表，调用方增删、调整顺序后 notifyDataSetChanged
 * 即可：页面按 Fragment 实例标识，已有的 Fragment 换位置后被复用，不再在列表里的被移除。
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public NewsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
