/*
 * Builds a two-page feedback screen. Each page is a FeedBackFragment created with 0 or 1, the
 * layout's ViewPager holds the pages, and the SlidingTabLayout is bound to the pager with the
 * titles in titleArr.
 */
package com.teltavia.usercomponent.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.base.FragmentViewPagerAdapter;
import com.teltavia.usercomponent.R;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {

    private RecyclerView mMainRc;
    private SlidingTabLayout mMainTab;
    private ViewPager mVp;
    /**
     * Tab titles are matched to pages by position, so their count and order must follow the
     * fragments added in initTabAndVP.
     */
    private String[] titleArr = {"我要留言", "反馈结果"};
    private FragmentViewPagerAdapter mVPAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_layout);
        initView();
    }

    private void initView() {
        mMainTab = (SlidingTabLayout) findViewById(R.id.mainTab);
        mMainRc = (RecyclerView) findViewById(R.id.mainRc);
        mVp = (ViewPager) findViewById(R.id.mainVp);
        initTabAndVP();
    }

    private void initTabAndVP() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(FeedBackFragment.newInstance(0));
        fragmentList.add(FeedBackFragment.newInstance(1));
        mVPAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        // The adapter is set before the tab layout is bound, because setViewPager reads the
        // pager's pages to build its tabs.
        mVp.setAdapter(mVPAdapter);
        mMainTab.setViewPager(mVp, titleArr);
    }
}
