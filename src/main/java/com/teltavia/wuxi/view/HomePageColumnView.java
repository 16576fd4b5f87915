/*
 * Lays out a paged grid of column entries with a row of page-indicator dots beneath it. setData
 * splits the item list into pages of up to pageNumber items and builds one
 * NewsHomePagerHeadFragement per page. It puts them in a NewsFragmentPagerAdapter and sizes the
 * ViewPager to the item count. The page listener set up in initView recolours the dots so the
 * selected page's dot is red. setNoData and an empty list both hide the pager and clear the dots.
 */
package com.teltavia.wuxi.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.adapter.NewsFragmentPagerAdapter;
import com.teltavia.wuxi.fragement.NewsHomePagerHeadFragement;
import com.teltavia.wuxi.util.BaseTools;

import java.io.Serializable;
import java.util.ArrayList;

public class HomePageColumnView extends LinearLayout {
    ViewPager mViewPager;
    LinearLayout mPoints;
    PagerAdapter mPagerAdapter;
    ArrayList<HomePageColumnData> mList;
    Context mContext;
    /**
     * Maximum number of items on one page; setData uses it to decide how many pages to build and
     * where each page's slice starts.
     */
    int pageNumber = 8;

    public HomePageColumnView(Context context) {
        this(context, null);
    }

    public HomePageColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * The inflated layout is added as this view's only child, so mViewPager and mPoints come from
     * it. The pager stays hidden until setData finds at least one page.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_homepage_column_view, null);
        mViewPager = (ViewPager) view.findViewById(R.id.vp);
        mPoints = (LinearLayout) view.findViewById(R.id.llPoint);
        mViewPager.setVisibility(GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {
                int number = mPoints.getChildCount();
                if (number > 0) {
                    for (int j = 0; j < number; j++) {
                        if (j == i) {
                            ImageView view = (ImageView) mPoints.getChildAt(j);
                            view.setImageResource(R.drawable.icon_homepage_point_red);
                        } else {
                            ImageView view = (ImageView) mPoints.getChildAt(j);
                            view.setImageResource(R.drawable.icon_homepage_point_gray);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        addView(view);
    }

    /**
     * Pass the FragmentManager that should own the page fragments. Calling this again rebuilds the
     * adapter and the dots from scratch.
     */
    public void setData(FragmentManager fm, ArrayList<HomePageColumnData> data) {
        ArrayList<Fragment> list = new ArrayList<Fragment>();
        // A null list is treated like an empty one, which ends with the pager hidden.
        if (data == null) {
            data = new ArrayList<HomePageColumnData>();
        }
        mList = data;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();

        if (data != null && data.size() > 0) {
            // The height depends only on the total count. With 1 to 4 items the pager is 80dp
            // high, and with 5 or more it is 160dp, so 9 or more items spread over several pages
            // also get 160dp.
            if (data.size() > 4) {
                int height = 160;
                layoutParams.height = ConvertUtils.dp2px(height);
            } else {
                int height = 80;
                layoutParams.height = ConvertUtils.dp2px(height);
            }
        } else {
            layoutParams.height = BaseTools.getInstance().dip2px(mContext,0);
        }
        mViewPager.setLayoutParams(layoutParams);
        if (data.size() > 0) {
            int number = 0;
            // Rounds the page count up. 16 items give 2 full pages, while 17 give 16/8 + 1 = 3
            // pages.
            if (data.size() % pageNumber == 0) {
                number = data.size() / pageNumber;
            } else {
                number = data.size() / pageNumber + 1;
            }
            for (int i = 0; i < number; i++) {
                ArrayList<HomePageColumnData> temp = new ArrayList<HomePageColumnData>();

                // The last page takes whatever remains. With 17 items, page 2 gets subList(16,
                // 17), which is one item.
                if (i + 1 == number) {
                    temp.addAll(data.subList(i * pageNumber, (data.size())));
                } else {
                    temp.addAll(data.subList(i * pageNumber, (i * pageNumber + pageNumber)));
                }
                Fragment fragment = NewsHomePagerHeadFragement.newInstance(temp);
                list.add(fragment);
            }
        }
        NewsFragmentPagerAdapter adapter = new NewsFragmentPagerAdapter(fm, list);
        mPoints.removeAllViews();
        mPoints.setVisibility(View.GONE);
        if (adapter.getCount() == 0) {
            mViewPager.setVisibility(GONE);
            return;
        }
        mPagerAdapter = adapter;
        mViewPager.setVisibility(View.VISIBLE);

        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            // Dots are shown only when there is more than one page; a single page leaves the
            // indicator hidden.
            if (mPagerAdapter.getCount() > 1) {
                ImageView view = new ImageView(mContext);
                // These padding values are raw pixels, not dp.
                view.setPadding(5, 5, 5, 5);
                if (i == 0) {
                    view.setImageResource(R.drawable.icon_homepage_point_red);
                } else {
                    view.setImageResource(R.drawable.icon_homepage_point_gray);
                }
                mPoints.setVisibility(View.VISIBLE);
                mPoints.addView(view);
            } else {
                mPoints.setVisibility(GONE);
            }
        }
        // The adapter is attached only after the dots exist, so the first page's red dot is
        // already in place.
        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * Hides the pager and the dots but leaves mPagerAdapter and mList unchanged.
     */
    public void setNoData() {
        mViewPager.setVisibility(GONE);
        mPoints.removeAllViews();
        mPoints.setVisibility(View.GONE);
    }


    public interface OnItemClickListener {
        void onItemClick(HomePageColumnData data);
    }

    /**
     * Serializable so that each page's slice of items is a serializable value.
     */
    public static class HomePageColumnData implements Serializable {
        public String name;
        public String imgUrl;
        public int defaultResID;

        public HomePageColumnData(String name, String imgUrl, int defaultResID) {
            this.name = name;
            this.imgUrl = imgUrl;
            this.defaultResID = defaultResID;
        }
    }


}
