/*
 * Shows a paged list of snapshot posts in a ListView, loaded from the server's shootInfo endpoint.
 * When that request fails, it falls back to a local ORMLite cache. onCreateView records the
 * instance and creates the empty data list, and onViewCreated wires the adapter, adds the subclass
 * header if there is one and fires the first load. CallBackShootInfoList then appends results for
 * load-more or replaces them for a refresh. Every request carries the sort, the label id read from
 * preferences and the trimmed search-box text, so editText must be assigned before onViewCreated
 * runs. onResume writes an isMyShoot preference derived from shootType.
 */
package com.teltavia.wuxi.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nostra13.universalimageloader.utils.L;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.adapter.ReadilyShootAdapter1;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.SPreferencesmyy;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 随手拍列表的基类，子类提供列表头部视图
 */
abstract public class BaseSnapShotFragement extends HomePagerReadilyShootFragementSearch {
    /**
     * Set to the fragment whose view was created most recently and handed to the adapter, so a
     * newer subclass instance replaces it.
     */
    static BaseSnapShotFragement instance;
    protected ListView xlv;//广场的listview
    protected ReadilyShootAdapter1 mReadilyShootAdapter;
    protected ArrayList<NewListItemDataClass.NewListInfo> mDatas;//传入数据收集的list
    protected int type = 1;//分类
    protected String sort = "1";//排序方式
    private String labelId = "";//标签id
    private String shootType = "1";//随手拍类型，默认为1
    /**
     * Paging cursor for the offline cache: the index of the last cached row shown, reset to 0 when
     * a refresh fails so the cache is read from the start.
     */
    private int queryCurrentId = 0;
    protected EditText editText;//是搜索框

    //fragmenmt的创建
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        initData();//一些初始化操作
        return inflater.inflate(R.layout.fragment_snapshot_square, null);
    }

    protected void initData() {
        mDatas = new ArrayList<NewListItemDataClass.NewListInfo>();
        // An empty string is the default when no label was saved, and the value is sent as labelId
        // on every request.
        labelId = (String) SPreferencesmyy.getData(getContext(), "getlabelId", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only "2" stores true; an empty value or "1" stores false, and any other non-empty value
        // leaves the stored flag unchanged.
        if (!TextUtils.isEmpty(shootType)) {
            if ("1".equals(shootType)) {
                SPreferencesmyy.setData(getContext(), "isMyShoot", false);
            } else if ("2".equals(shootType)) {//2为我的拍
                SPreferencesmyy.setData(getContext(), "isMyShoot", true);
            }
        } else {
            SPreferencesmyy.setData(getContext(), "isMyShoot", false);
        }
    }

    //视图创建完之后调用
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        xlv = (ListView) view.findViewById(R.id.xlv);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        if (getHeadView() != null) {
            xlv.addHeaderView(getHeadView());
        }
        mReadilyShootAdapter = new ReadilyShootAdapter1(getActivity(), mDatas, type, null, instance, null);
        xlv.setAdapter(mReadilyShootAdapter);
        // First load: not load-more, no post id and no lastId, using the field shootType, which is
        // "1" unless changed.
        getShootInfoListRequest(false, "", shootType, "");
    }

    //提供获取子类头部视图
    public abstract View getHeadView();


    //------------------------------------------------------------------------------------------接口封装--------------------------

    /**
     * 获取随手拍列表
     *
     * @param isAdd       true为上拉加载；false为首次加载或下拉刷新
     * @param shootInfoId 随手拍id
     * @param shootType   随手拍类型
     * @param lastId      上次加载的最后一条id
     */
    protected void getShootInfoListRequest(final boolean isAdd, final String shootInfoId, final String shootType, final String lastId) {
        RequestParams params = new RequestParams(Net.URL + "shootInfo.html");
        params.addBodyParameter("v", "1");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("shootInfoId", shootInfoId);
        params.addBodyParameter("type", shootType);
        params.addBodyParameter("sort", sort);
        params.addBodyParameter("labelId", labelId);
        params.addBodyParameter("lastId", lastId);
        // editText must already be assigned here; its trimmed text filters the list by content.
        params.addBodyParameter("content", editText.getText().toString().trim());
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackShootInfoList(isAdd, shootType));
    }

    /**
     * 请求获取随手拍列表的回调
     */
    public class CallBackShootInfoList extends MainCallBack {
        private boolean isAdd = false;//true为上拉加载，false为下拉刷新
        private String type = "";//随手拍类型

        /**
         * The second argument is stored as type and later selects the cached rows on failure.
         */
        public CallBackShootInfoList(boolean isAdd, String shootInfoid) {
            this.isAdd = isAdd;
            this.type = shootInfoid;
        }

        @Override
        public void onCancelled(Callback.CancelledException arg0) {

        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            //请求失败时从数据库读取缓存
            try {
                if (!isAdd) {
                    if (!TextUtils.isEmpty(type) && type.equals("1")) {
                        mDatas.clear();
                    } else {
                        mDatas.clear();
                    }
                    queryCurrentId = 0;
                }
                // On failure the cache is read through the shared DatabaseHelper.
                Dao<NewListItemDataClass.NewListInfo, Integer> dao = DatabaseHelper.getHelper(getContext()).getDao(NewListItemDataClass.NewListInfo.class);
                QueryBuilder<NewListItemDataClass.NewListInfo, Integer> builder = dao.queryBuilder();
                // Asks for at most 10 rows with index above the cursor, indexname "随手拍" and the
                // request's type; for example, a cursor of 0 returns the first batch, and if its
                // last row has index 37, the next load-more failure asks for indexes above 37.
                List<NewListItemDataClass.NewListInfo> list = builder.limit(10).where().gt("index", queryCurrentId).and().eq("indexname", "随手拍").and().eq("type", type).query();
                ArrayList<NewListItemDataClass.NewListInfo> listdata = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    listdata.addAll(list);
                    if (listdata.size() > 0) {
                        queryCurrentId = listdata.get(listdata.size() - 1).getIndex();
                    }
                    // dealShootInfoData replaces mDatas rather than appending, so after a failure
                    // only this cached batch is shown.
                    dealShootInfoData(listdata);
                }
            } catch (SQLException e) {
                // A failed query is only printed and the adapter is not notified here.
                e.printStackTrace();
            }
        }

        @Override
        public void onMySuccess(String resultStr) {
            L.e(resultStr);
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(resultStr);
            // Only code "0" changes mDatas, but the adapter is notified either way.
            if (!TextUtils.isEmpty(nlidc.code) && nlidc.code.equals("0")) {
                if (isAdd) {//上拉加载数据
                    mDatas.addAll(nlidc.data.dataList);
                } else {//下拉刷新
                    mDatas.clear();
                    mDatas.addAll(nlidc.data.dataList);
                }
            }
            mReadilyShootAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onLoading(long l, long l1, boolean b) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }
    }

    //用查询到的数据替换列表内容并刷新
    private void dealShootInfoData(List<NewListItemDataClass.NewListInfo> dataList) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            // Cached rows get informationId copied from id before they are shown.
            dataList.get(i).informationId = dataList.get(i).id;
        }
        mDatas.clear();
        mDatas.addAll(dataList);
        mReadilyShootAdapter.notifyDataSetChanged();
    }
}
