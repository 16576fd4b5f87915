/*
 * Builds the tabbed screen from locally stored columns. onCreateView queries the columns under
 * parent code "772" with isSelected "1", ordered by sortid, and creates one child fragment per
 * column, chosen by its template code. onViewCreated then attaches the pager adapter and
 * TabLayout, and that order guarantees the fragments list exists before the adapter reads it. A
 * static instance lets JobsFragment reach viewPager, and fragmentIndex tracks the selected page so
 * that onActivityResult can forward results to it.
 */
package com.teltavia.wuxi.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.j256.ormlite.stmt.QueryBuilder;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.view.MyViewPagerScrollble;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class LifeFragment extends Fragment {

    private TabLayout tablayout;
    /**
     * Public because JobsFragment calls setScanScroll on it through instance.
     */
    public MyViewPagerScrollble viewPager;
    /**
     * fragments and mListColumns are parallel, with index i of one belonging to index i of the
     * other. The adapter counts from mListColumns and takes items from fragments.
     */
    private List<Fragment> fragments;
    private ArrayList<ColumnsInfo> mListColumns;
    /**
     * Reset in initFragment and updated by onPageSelected, so it always names the tab shown.
     */
    private int fragmentIndex = 0;
    private MyAdapter adapter;
    /**
     * Set in onCreateView and never cleared, so it refers to the most recently created
     * LifeFragment.
     */
    public static LifeFragment instance;

    public LifeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        instance = this;
        getCoumnsDataFromDb();
        initFragment();
        return inflater.inflate(R.layout.fragment_life, container, false);
    }

    private void initFragment() {
        fragmentIndex = 0;
        fragments = new LinkedList<>();
        for (int i = 0; i < mListColumns.size(); i++) {
            ColumnsInfo columnsInfo = mListColumns.get(i);
            // Five template groups get dedicated fragments. A null column, an empty code or any
            // other code falls through to NewListFragement.
            if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && columnsInfo.templetCode.equals("BIANMING_PLF")) {
                //     便民
                ConvenienceFragment convenienceFragment = new ConvenienceFragment();
                fragments.add(convenienceFragment);
            } else if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && columnsInfo.templetCode.equals("HOT_PHONE_PLF")) {
                //热线电话
                HotlineFragment hotlineFragment = new HotlineFragment();
                fragments.add(hotlineFragment);
            } else if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && columnsInfo.templetCode.equals("O2O_SHOP_PLF")) {
                //商家
                BusinessInfoFragment businessInfoFragment = new BusinessInfoFragment(columnsInfo);
                fragments.add(businessInfoFragment);
            }else if(columnsInfo!=null  && !TextUtils.isEmpty(columnsInfo.templetCode) && (columnsInfo.templetCode.equals("NOMAL_LINK")|| columnsInfo.templetCode.equals("P_NOMAL_LINK"))) {
                //招聘
                JobsFragment jobsFragment = JobsFragment.newInstance(columnsInfo.columnsUrl,columnsInfo.name,columnsInfo.templetCode);
                fragments.add(jobsFragment);
            } else if (columnsInfo != null && !TextUtils.isEmpty(columnsInfo.templetCode) && columnsInfo.templetCode.equals("TOURISM_PLF")) {
                //景点
                SceneryFragment sceneryFragment = new SceneryFragment(columnsInfo);
                fragments.add(sceneryFragment);
            } else {
                // Receives viewPager as it stands at this point. On the first onCreateView that is
                // null, because the field is assigned in onViewCreated.
                NewListFragement fragement = new NewListFragement(getActivity(), columnsInfo, viewPager);
                fragments.add(fragement);
            }

        }
    }

    private void getCoumnsDataFromDb() {
        mListColumns = new ArrayList<>();
        // Replaces the empty list just created with the query result, which is null when the query
        // throws SQLException.
        mListColumns = getCoumnsDataFromDb("1");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //白天黑夜模式
        ThemeConfigsUtilsJava.getInstance().changeTheme(new int[]{R.id.themeHomeTopBarParent, R.id.themeTopTitleTv}, view);
        viewPager = (MyViewPagerScrollble) view.findViewById(R.id.viewpager);
        tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        adapter = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The true argument lets the tabs refresh when the adapter changes. Tab titles come from
        // getPageTitle.
        tablayout.setupWithViewPager(viewPager, true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fragmentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    //到数据库里拿到父栏目为"772"的栏目
    private ArrayList<ColumnsInfo> getCoumnsDataFromDb(String isSelected) {

        ArrayList<ColumnsInfo> columnsInfoArrayList;
        try {
            QueryBuilder<ColumnsInfo, ?> builder = DatabaseHelper.getHelper(getActivity()).getDao(ColumnsInfo.class).queryBuilder();
            // Filters on parentCode "772" and the given isSelected value, sorted by sortid
            // ascending. For example, sortid 1, 2, 3 become tabs 0, 1, 2.
            columnsInfoArrayList = (ArrayList<ColumnsInfo>) builder.orderBy("sortid", true).where().eq("parentCode", "772").and().eq("isSelected", isSelected).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        return columnsInfoArrayList;
    }


    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Taken from mListColumns, which initFragment keeps the same size as fragments.
            return mListColumns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            ColumnsInfo columnsInfo = mListColumns.get(position);
            return columnsInfo.getName();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the currently selected child, and only if it is visible. For example,
        // a photo taken from tab 2 reaches fragments.get(2), and the result is dropped if that tab
        // is not visible.
        if(fragments.get(fragmentIndex).isVisible()) {
            fragments.get(fragmentIndex).onActivityResult(requestCode, resultCode, data);
        }
    }
}
