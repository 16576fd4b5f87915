/*
 * Shows a two-pane browser for one column passed in the fragment arguments. The left list holds
 * that column's selected child columns, and the right list holds all of their selected children,
 * flattened in order. onCreateView loads both levels from the local database before building the
 * widgets, so the adapters start with filled lists. tertiaryColumnsInfoList is grouped by the
 * start offsets in titlePosList, and the right list's item decoration draws a floating header per
 * group using the parent's name. Header changes move the left selection, and tapping a right item
 * opens NewspaperActvity for it.
 */
package com.teltavia.wuxi.village.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.NewspaperActvity;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.interfacer.OnItemClickListener;
import com.teltavia.wuxi.village.bean.AdapterLeft;
import com.teltavia.wuxi.village.bean.AdapterRight;
import com.teltavia.wuxi.village.bean.Bean;
import com.teltavia.wuxi.village.bean.ItemDecoration;
import com.teltavia.wuxi.village.inf.OnDecorationCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VillageAffairsPublicColumnFragment extends BaseFragement {

    private static final String TAG = VillageAffairsPublicColumnFragment.class.getSimpleName();
    //主view
    private View view;
    //左边列表text
    private ListView listViewLeft;
    //右边列表
    private RecyclerView listViewRight;
    private AdapterLeft mAdapterLeft;
    private AdapterRight mAdapterRight;

    /**
     * Child columns of the argument column in sortid order; index i here matches left row i and
     * group i in the right list.
     */
    private List<GetColumnRequestDataClass.ColumnsInfo> allColumnsInfoList = new ArrayList<>();
    /**
     * Children of every entry in allColumnsInfoList, appended group by group in the same order, so
     * each group is contiguous.
     */
    private List<GetColumnRequestDataClass.ColumnsInfo> tertiaryColumnsInfoList = new ArrayList<>();

    private ArrayList<Bean> dataList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Start index of each group: entry i is the size of tertiaryColumnsInfoList just before group
     * i was appended.
     */
    private ArrayList<Integer> titlePosList = new ArrayList<>();

    /**
     * Last floating header text mirrored onto the left list; it starts empty so the first named
     * header always triggers a sync.
     */
    private String mCurTitle = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Needs arguments holding a serializable "columns_info"; with no arguments this line
        // throws, and with the key absent requireNonNull below throws.
        GetColumnRequestDataClass.ColumnsInfo columnsInfo = (GetColumnRequestDataClass.ColumnsInfo) bundle.getSerializable("columns_info");
        // The view and its data are built once and kept across onCreateView calls, so the database
        // is read only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_village_affairs_public_column, container, false);
            // Data has to be loaded before initWidget, which hands these same lists to the
            // adapters.
            getColumnInfoForDB(Objects.requireNonNull(columnsInfo));
            initWidget();
        }
        // A kept view may still be attached to its earlier container, so it is detached before
        // being returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initWidget() {
        listViewLeft = view.findViewById(R.id.listViewLeft);
        mAdapterLeft = new AdapterLeft(getActivity(), allColumnsInfoList);
        listViewLeft.setAdapter(mAdapterLeft);
        listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Left rows and right groups share indices, so the tapped row index goes straight
                // to the right adapter, which also holds titlePosList.
                mAdapterLeft.setSelection(position);
                if (allColumnsInfoList != null && allColumnsInfoList.size() > position) {
                    mAdapterRight.setSelection(position);
                }
            }
        });

        listViewRight = view.findViewById(R.id.listViewRight);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        listViewRight.setLayoutManager(manager);
        mAdapterRight = new AdapterRight(getActivity(), tertiaryColumnsInfoList, titlePosList, listViewRight);
        mAdapterRight.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(mContext, NewspaperActvity.class);
                // position indexes tertiaryColumnsInfoList directly, since the right adapter was
                // built on that list.
                intent.putExtra("newsid", tertiaryColumnsInfoList.get(position).id);
                intent.putExtra("newsTitle", tertiaryColumnsInfoList.get(position).name);
                startActivity(intent);
            }
        });
        listViewRight.addItemDecoration(new ItemDecoration(getActivity(), tertiaryColumnsInfoList, new OnDecorationCallback() {
            @Override
            public String onGroupId(int postion) {
                //此处生成分隔条依据的分隔字符串
                if (!TextUtils.isEmpty(tertiaryColumnsInfoList.get(postion).getName())) {
                    // The group key is the parent's name: the item's parentCode is compared with
                    // each left column's code and the first match wins; an empty item name or no
                    // match gives "-1".
                    String columnsInfoCode = tertiaryColumnsInfoList.get(postion).getParentCode();
                    for (int i = 0; i < allColumnsInfoList.size(); i++) {
                        GetColumnRequestDataClass.ColumnsInfo mColumnsInfo = allColumnsInfoList.get(i);
                        if (columnsInfoCode.equals(mColumnsInfo.getCode())) {
                            return mColumnsInfo.getName();
                        }
                    }
                }
                return "-1";
            }

            @Override
            public String onGroupFirstStr(int pos) {
                //此处生成悬浮框显示字符串
                if (!TextUtils.isEmpty(tertiaryColumnsInfoList.get(pos).getName())) {
                    // Same lookup as onGroupId, but it falls back to an empty string when there is
                    // no parent name to show.
                    String columnsInfoCode = tertiaryColumnsInfoList.get(pos).getParentCode();
                    for (int i = 0; i < allColumnsInfoList.size(); i++) {
                        GetColumnRequestDataClass.ColumnsInfo mColumnsInfo = allColumnsInfoList.get(i);
                        if (columnsInfoCode.equals(mColumnsInfo.getCode())) {
                            return mColumnsInfo.getName();
                        }
                    }
                }
                return "";
            }

            @Override
            public void onGroupFirstStr(String text) {
                //这里传的值为每次悬浮框（头）显示的时候回调

                for (int i = 0; i < allColumnsInfoList.size(); i++) {
                    // Once a match sets mCurTitle, later iterations see it equal to text and do
                    // nothing, so with duplicate names the first index wins and repeated callbacks
                    // for the same header are ignored.
                    if (!mCurTitle.equals(text)) {
                        if (text.equals(allColumnsInfoList.get(i).getName())) {
                            mCurTitle = text;
                            mAdapterLeft.setSelection(i);
                            listViewLeft.smoothScrollToPosition(i);
                            Log.i(TAG, "onGroupFirstStr: i = " + i);
                        }
                    }
                }
            }
        }));
        listViewRight.setAdapter(mAdapterRight);

    }

    private void getColumnInfoForDB(GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
        long mStartTime = System.currentTimeMillis();
        allColumnsInfoList.addAll(getColumnsDataFromDb(columnsInfo.getCode()));
        for (GetColumnRequestDataClass.ColumnsInfo info : allColumnsInfoList) {
            // Example: if the argument column has children A with 3 selected children and B with
            // 2, titlePosList becomes [0, 3] and tertiaryColumnsInfoList holds 5 items with A's
            // first.
            titlePosList.add(tertiaryColumnsInfoList.size());
            tertiaryColumnsInfoList.addAll(getColumnsDataFromDb(info.getCode()));
        }
        Log.d("程序运行时间：", (System.currentTimeMillis() - mStartTime) + "ms");
    }

    /**
     * 从数据库加载公告栏目二级顶部栏目
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getColumnsDataFromDb(String parentCode) {
        ArrayList<GetColumnRequestDataClass.ColumnsInfo> columnsInfos = null;
        try {
            Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> dao = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
            // Rows must have the given parentCode and isSelected "1", and they come back in
            // ascending sortid order.
            QueryBuilder<GetColumnRequestDataClass.ColumnsInfo, Integer> qb = dao.queryBuilder().orderBy("sortid", true);
            Where<GetColumnRequestDataClass.ColumnsInfo, Integer> where = qb.where();
            where.eq("parentCode", parentCode).and().eq("isSelected", "1");
            columnsInfos = (ArrayList<GetColumnRequestDataClass.ColumnsInfo>) where.query();

        } catch (SQLException e) {
            // On a database error the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return columnsInfos;
    }

    /**
     * Builds sample groups titled "0" to "3" with 5, 15, 20 and 10 beans, so titlePosList gains 0,
     * 5, 20, 40 and titleList gains each group's title. It calls notifyDataSetChanged on both
     * adapters, so initWidget must have run first.
     */
    private void initData() {
        titlePosList.add(0);
        for (int i = 0; i < 5; i++) {
            Bean bean = new Bean();
            bean.setTitle("0");
            bean.setText("zzzz");
            dataList.add(bean);
        }
        // The group's title is read from its last bean, which carries the same title as the rest
        // of the group.
        titleList.add(dataList.get(dataList.size() - 1).getTitle());
        titlePosList.add(dataList.size());

        for (int i = 0; i < 15; i++) {
            Bean bean = new Bean();
            bean.setTitle("1");
            bean.setText("xxxx");
            dataList.add(bean);
        }
        titleList.add(dataList.get(dataList.size() - 1).getTitle());
        titlePosList.add(dataList.size());

        for (int i = 0; i < 20; i++) {
            Bean bean = new Bean();
            bean.setTitle("2");
            bean.setText("cccc");
            dataList.add(bean);
        }
        titleList.add(dataList.get(dataList.size() - 1).getTitle());
        titlePosList.add(dataList.size());

        for (int i = 0; i < 10; i++) {
            Bean bean = new Bean();
            bean.setTitle("3");
            bean.setText("dddd");
            dataList.add(bean);
        }
        titleList.add(dataList.get(dataList.size() - 1).getTitle());
        mAdapterLeft.notifyDataSetChanged();
        mAdapterRight.notifyDataSetChanged();
    }
}
