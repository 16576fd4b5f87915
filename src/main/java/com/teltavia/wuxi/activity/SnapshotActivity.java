/*
 * Shows three fragment pages in a ViewPager driven by a segmented tab bar, with a back icon that
 * closes the screen. Tab taps move the pager and pager swipes move the tab, so both stay on the
 * same index. mTitles and mFragments are index-aligned, and the adapter reads both.
 */
package com.teltavia.wuxi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.fragement.SnapshotSquareFragment;
import com.teltavia.wuxi.fragement.ThumbUpRankingFragment;

import java.util.ArrayList;
import java.util.List;

public class SnapshotActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Titles by page position; the array needs as many entries as mFragments, because getPageTitle
     * indexes it with the pager position.
     */
    private String[] mTitles = {"随手拍广场", "点赞排行榜", "我的随手拍"};
    private SegmentTabLayout mTabLayout;
    private ViewPager vp_2;
    private List<Fragment> mFragments;
    private ImageView im_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapshot);
        mFragments = new ArrayList<>();
        mFragments.add(new SnapshotSquareFragment());
        mFragments.add(new ThumbUpRankingFragment());
        // The second and third pages are separate instances of ThumbUpRankingFragment.
        mFragments.add(new ThumbUpRankingFragment());
        mTabLayout = findViewById(R.id.tl_3);
        vp_2 = findViewById(R.id.vp_2);
        im_back = findViewById(R.id.im_back);
        im_back.setOnClickListener(this);
        // The adapter returns the fragments already built in mFragments instead of creating them
        // in getItem.
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp_2.setAdapter(mAdapter);
        mTabLayout.setTabData(mTitles);
        //两种设置切换监听回调方式，第一种
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager to the same index.
                vp_2.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //第二种
        vp_2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the tab highlight, keeping both in step.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //默认设置第0个
        vp_2.setCurrentItem(0);

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                // The back icon acts like the system back key.
                onBackPressed();
                break;
        }
    }
}
