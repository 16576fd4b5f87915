/*
 * Shows a pull-to-refresh list of shops for one app column, filtered by three drop-down menus
 * (sort order, region, category) and an optional name search. On first view creation it fetches
 * the region and category dictionaries and the first shop page. After that, every menu choice,
 * submitted search, pull, load-more or "business_ad" broadcast goes through filter, which turns
 * menu positions into ids and calls requireBusniessInfo. Responses arrive in CallBack, whose type
 * decides whether they fill the region menu, the category menu or the shop list. A separate shop
 * configuration request controls the release button and whether releasing needs a login first.
 */
package com.teltavia.wuxi.fragement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.ReleaseBusinessActivity;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.adapter.BusinessInfoAdapter;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.conversation.customview.DropMenu;
import com.teltavia.wuxi.conversation.customview.DropMenuClickInterface;
import com.teltavia.wuxi.conversation.utils.JsonUtil;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass;
import com.teltavia.wuxi.dataclass.ShopConfigDataClass;
import com.teltavia.wuxi.dataclass.ShopInfoDataclass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.XListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BusinessInfoFragment extends BaseFragement implements View.OnClickListener, DropMenuClickInterface {
    /**
     * Sort, region and category menus; each reports its choices to dropMenuItemClick through this
     * fragment.
     */
    private DropMenu dropMenuSort, dropMenuArea, dropMenuKind;
    /**
     * False once a network check has failed. The next successful refresh uses it to show the menus
     * again and re-fetch the region and category dictionaries.
     */
    private boolean linkNetStatus = true;
    /**
     * Title lists feed the menus; the id lists hold the matching request values. Region and
     * category titles start with "全部", which has no entry in the id lists.
     */
    private List<String> dropSortList, dropAreaList, dropKindList, sortIdList, areaIdList, kindIdList;
    private LinearLayout llBusniessDropmenu, llSearch;
    private ImageView ivSearch, tv_main_search;
    /**
     * True while the search bar is open; onClick toggles it.
     */
    private boolean searchClickStatus;
    private EditText etSearch;
    private TextView tv_title;
    private ArrayList<ShopInfoDataclass.ShopInfoDataInfo> mShopInfoDataInfo;
    private com.teltavia.wuxi.view.XListView xListView;
    /**
     * Sort code sent to the server; "s" matches the first entry of sortIdList, so the first page
     * uses the default sort.
     */
    private String order = "s";
    private BusinessInfoAdapter mBusinessInfoAdapter;
    private BusinessRecever businessRecever;
    /**
     * The three ids below are menu positions, with -1 meaning the "全部" entry or no choice yet.
     * filter reads kindId and areaId to pick ids.
     */
    int kindId = -1;//种类
    int sortId = -1;//排序
    int areaId = -1;//区域
    private GetColumnRequestDataClass.ColumnsInfo mColumnsInfo;
    private String columnsId;

    /**
     * Registers the broadcast receiver on the host activity each time the fragment attaches;
     * onDestroy removes it from the same activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction("comment.broadcast.com.fengdu.yaoyu");       //只有持有相同的action的接受者才能接收此广播
        businessRecever =new BusinessRecever();
        getActivity().registerReceiver(businessRecever,intentFilter);
    }

    /**
     * When mColumnsInfo is set, every request uses its id in preference to columnsId.
     */
    public BusinessInfoFragment(GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
        mColumnsInfo = columnsInfo;
    }

    public BusinessInfoFragment(String id) {
        columnsId = id;
    }

    public BusinessInfoFragment() {

    }

    private View view;

    /**
     * Inflates once and keeps the view across later calls, so init, the first requests and the
     * listeners run only once. The cached view is detached from any old parent first, because a
     * view can have only one parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.busniess_info_fragment, container, false);
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            init();
            requiredata();
            controlOnclickEvent();
        }
        // Without this removal, returning a view that still belongs to its previous container
        // would make adding it to the new one throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Request code that links the login screen opened in onClick to the handling in
     * onActivityResult.
     */
    private final static int RELEASEBUSINESSCODE = 1000;
    private String defaultId;
    private ImageView ivReleaseBusiness;


    /**
     * Finishes the release flow after a login: a successful result for RELEASEBUSINESSCODE opens
     * the release screen with the defaultId from the shop config. Other results do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RELEASEBUSINESSCODE:
                    Intent mIntent = new Intent(mContext, ReleaseBusinessActivity.class);
                    mIntent.putExtra("shopTypeId", defaultId);
                    startActivity(mIntent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set from the shop config; when true, releasing a shop without a token sends the user to log
     * in first.
     */
    private boolean isLogin = false;

    /**
     * Binds the views, styles the three menus, fills the fixed sort lists and seeds the region and
     * category menus with "全部". It then builds the list adapter over mShopInfoDataInfo, which
     * later responses fill. It must run after view is inflated, because getView reads from it.
     */
    private void init() {
        ivReleaseBusiness = (ImageView) view.findViewById(R.id.ivReleaseBusiness);
        ivReleaseBusiness.setOnClickListener(this);
        // If any value is stored under this preference key, columnsId is replaced by the fixed
        // value "775". The stored value itself is not used.
        String colId = (String) SPreferencesmyy.getData(mContext, "BusinessInfoFragmentmColumnsInfo", "");
        if (!TextUtils.isEmpty(colId)) {
            columnsId = "775";
        }
        llBusniessDropmenu = (LinearLayout) getView(R.id.busniess_dropmenu_ll);
        dropMenuSort = (DropMenu) getView(R.id.dropmenu_busniess_sort);
        dropMenuSort.setBackgroud(R.color.white);
        dropMenuSort.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        dropMenuSort.setChoiceFrontColor(R.color.app_theme_color);
        dropMenuSort.setShadowHeight(200);
        dropMenuSort.setDropMenuClickInterface(this);

        dropMenuArea = (DropMenu) getView(R.id.dropmenu_busniess_area);
        dropMenuArea.setBackgroud(R.color.white);
        dropMenuArea.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        dropMenuArea.setChoiceFrontColor(R.color.app_theme_color);
        dropMenuArea.setDropMenuClickInterface(this);
        dropMenuArea.setShadowHeight(200);

        dropMenuKind = (DropMenu) getView(R.id.dropmenu_busniess_kind);
        dropMenuKind.setBackgroud(R.color.white);
        dropMenuKind.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        dropMenuKind.setChoiceFrontColor(R.color.app_theme_color);
        dropMenuKind.setDropMenuClickInterface(this);
        dropMenuKind.setShadowHeight(200);

        //初始化
        dropSortList = new ArrayList<String>();
        dropSortList.add("综合");
        dropSortList.add("离我最近");
        dropSortList.add("人气最高");
        dropSortList.add("评价最好");
        dropMenuSort.setDataSouece(dropSortList);

        sortIdList = new ArrayList<String>();
        sortIdList.add("s");
        sortIdList.add("d");
        sortIdList.add("c");
        sortIdList.add("r");

        dropAreaList = new ArrayList<String>();
        dropAreaList.add("全部");
        // Starts empty and is filled by the region response. Its index 0 matches title index 1,
        // after the leading "全部".
        areaIdList = new ArrayList<String>();

        dropKindList = new ArrayList<String>();
        dropKindList.add("全部");
        kindIdList = new ArrayList<String>();

        ivSearch = (ImageView) getView(R.id.busniess_dropmenu_search);
        ivSearch.setOnClickListener(this);

        // When offline at creation, the menus are hidden and linkNetStatus records it. requiredata
        // still sends its requests afterwards.
        if (!noNetNote()) {
            linkNetStatus = false;
            llBusniessDropmenu.setVisibility(View.GONE);
        }
        llSearch = (LinearLayout) getView(R.id.busniess_search_ll);
        etSearch = (EditText) getView(R.id.busniess_search_editext);
        //xlistview
        mShopInfoDataInfo = new ArrayList<>();
        xListView = (com.teltavia.wuxi.view.XListView) getView(R.id.busniess_xlistview);
        // The adapter receives the same column id that the requests send.
        if (mColumnsInfo != null) {
            mBusinessInfoAdapter = new BusinessInfoAdapter(getContext(), mShopInfoDataInfo, mColumnsInfo.id);
        } else {
            mBusinessInfoAdapter = new BusinessInfoAdapter(getContext(), mShopInfoDataInfo, columnsId);
        }
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // The footer stays hidden until the list asks for more; stopLoadAndRefresh hides it again
        // after each response.
        xListView.mFooterView.hide();
        xListView.setAdapter(mBusinessInfoAdapter);
    }


    /**
     * Sends three requests without waiting on each other: regions (type 0), categories (type 1)
     * and the first unfiltered shop page (type 2) in the current order.
     */
    private void requiredata() {
        requireArea();
        requireKind();
        requireBusniessInfo(false, order, "", "", "", "", "");
    }

    // 获取商户所在区域
    private void requireArea() {
        UserClass user_class = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "shopRegion.html");
        params.addBodyParameter("appId", Configs.appId);
        if (user_class == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId",
                    user_class.getSessionId() == null ? "" : user_class
                            .getSessionId());
            params.addBodyParameter("token",
                    user_class.getToken() == null ? "" : user_class.getToken());
        }
        if (mColumnsInfo != null) {
            params.addBodyParameter("appColumnsId", mColumnsInfo.id);
        } else {
            params.addBodyParameter("appColumnsId",  columnsId);
        }
        // The request is sent using the parameters returned by HttpsUtils.setXtuilsHttps.
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new CallBack(false, 0));
    }

    /**
     * Same as requireArea but for the category dictionary, handled as type 1 in CallBack.
     */
    private void requireKind() {
        UserClass user_class = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "shopCategory.html");
        params.addBodyParameter("appId", Configs.appId);
        if (user_class == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId",
                    user_class.getSessionId() == null ? "" : user_class
                            .getSessionId());
            params.addBodyParameter("token",
                    user_class.getToken() == null ? "" : user_class.getToken());
        }
        if (mColumnsInfo != null) {
            params.addBodyParameter("appColumnsId", mColumnsInfo.id);
        } else {
            params.addBodyParameter("appColumnsId",  columnsId);
        }
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new CallBack(false, 1));
    }

    //获取商户信息
    private void requireBusniessInfo(boolean isAdd, String order, String regionCode, String shopCategoryId, String shopName,
                                     String lastBusinessValue, String lastShopId) {
        UserClass user_class = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "shopInfo.html");
        params.addBodyParameter("appId", Configs.appId);
        if (user_class == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId",
                    user_class.getSessionId() == null ? "" : user_class
                            .getSessionId());
            params.addBodyParameter("token",
                    user_class.getToken() == null ? "" : user_class.getToken());
        }
        // The pattern gives six decimals and groups every six integer digits, so latitude and
        // longitude never get a separator. For example, 31.5 becomes "31.500000".
        DecimalFormat format = new DecimalFormat("#,#####0.000000");
        // Double.parseDouble throws if Configs.lat or Configs.lng is null or not a number.
        Double ldlat = Double.parseDouble(Configs.lat);
        Double ldlng = Double.parseDouble(Configs.lng);
        params.addBodyParameter("lat", format.format(ldlat));
        params.addBodyParameter("lng", format.format(ldlng));
        if (mColumnsInfo != null) {
            params.addBodyParameter("appColumnsId", mColumnsInfo.id);
            // Copies the column id into columnsId, so getShopConfig, which reads only columnsId,
            // gets the id from mColumnsInfo once this has run.
            columnsId = mColumnsInfo.id;
        } else {
            params.addBodyParameter("appColumnsId", columnsId);
        }
        params.addBodyParameter("order", order);                    //排序
        params.addBodyParameter("regionCode", regionCode);          //区域
        params.addBodyParameter("shopCategoryId", shopCategoryId);  //类别
        params.addBodyParameter("shopName", shopName);              //商户名称
        params.addBodyParameter("lastBusinessValue", lastBusinessValue);    //最后加载到的商家信息
        params.addBodyParameter("lastShopId", lastShopId);              //最后加载到商家的id
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new CallBack(isAdd, 2));
    }

    /**
     * Wires the list listeners and the search box. Called once from onCreateView, after init has
     * bound the views.
     */
    private void controlOnclickEvent() {
        xlistviewEvent();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Go and Done all submit the query and hide the keyboard. A blank query is
                // ignored but still consumed, because true is returned.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String search = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(search)) {
                        // A submitted search restarts from the first page with the current menu
                        // filters.
                        filter(false, order, search, "", "");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    //下拉刷新 加载控件事件
    private void xlistviewEvent() {
        // Pull-down and load-more both go through filter, so paging keeps the current menus and
        // the search text.
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {//下拉刷新
                // When offline, a pull empties the list and hides the menus instead of requesting.
                // The indicators are stopped here because no CallBack will run.
                if (!noNetNote()) {
                    linkNetStatus = false;
                    llBusniessDropmenu.setVisibility(View.GONE);
                    mShopInfoDataInfo.clear();
                    mBusinessInfoAdapter.notifyDataSetChanged();
                    stopLoadAndRefresh();
                } else {
                    getShopConfig();        //控制发布按钮的显隐等
                    // Coming back online after an offline state restores the menus and reloads
                    // both dictionaries once, then clears the flag.
                    if (!linkNetStatus) {
                        llBusniessDropmenu.setVisibility(View.VISIBLE);
                        requireArea();
                        requireKind();
                        linkNetStatus = true;
                    }
                    String search = etSearch.getText().toString().trim();
                    filter(false, order, search, "", "");
                }
            }

            @Override
            public void onLoadMore() {
                //上拉加载
                if (mShopInfoDataInfo != null && mShopInfoDataInfo.size() > 0) {
                    String search = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(order)) {
                        if (order.equals("s")) {
                            filter(true, order, search, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).sortNo,
                                    mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).id);
                        } else if (order.equals("d")) {//距离
                            filter(true, order, search, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).distance,
                                    mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).id);
                        } else if (order.equals("c")) {//人气
                            filter(true, order, search, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).collectCount,
                                    mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).id);
                        } else if (order.equals("r")) {//评论
                            filter(true, order, search, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).replyCount,
                                    mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).id);
                        }
                    } else {
                        filter(true, order, search, mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).distance,
                                mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).id);
                    }
                } else {
                    stopLoadAndRefresh();
                }
            }
        });
        xListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //SCROLL_STATE_IDLE                   = 0; 停止滚屏
                //int SCROLL_STATE_FLING              = 2; 开始滚屏
                if (scrollState == 2) {
                    if (etSearch.hasFocus()) {
                        etSearch.clearFocus();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //触摸列表时收起键盘
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return false;
            }
        });
    }


    /**
     * Unchecked cast to whatever type the caller assigns. A wrong type fails with
     * ClassCastException at the assignment, not here.
     */
    private <T extends View> T getView(int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void dropMenuItemClick(int position, int id) {
        if (id == dropMenuSort.getId()) {
            dropMenuSort.setIndex(position);
            if (dropSortList.get(position).equals("全部")) {
                dropMenuSort.setTitleText("综合");
                sortId = -1;
            } else {
                sortId = position;
                order = sortIdList.get(position);
            }
        } else if (id == dropMenuArea.getId()) {
            dropMenuArea.setIndex(position);
            // Position 0 is "全部": the menu title is reset and the filter is cleared with -1. Any
            // other position is stored as is, and filter subtracts one.
            if (dropAreaList.get(position).equals("全部")) {
                dropMenuArea.setTitleText("区域");
                areaId = -1;
            } else {
                areaId = position;
            }
        } else if (id == dropMenuKind.getId()) {
            dropMenuKind.setIndex(position);
            if (dropKindList.get(position).equals("全部")) {
                dropMenuKind.setTitleText("种类");
                kindId = -1;
            } else {
                kindId = position;
            }
        }
        String search = etSearch.getText().toString().trim();
        filter(false, order, search, "", "");
    }

    // 下拉菜单第0项是"全部"，所以id列表的下标要减1
    private void filter(boolean isAdd, String order, String search, String value, String shopId) {
        if (kindId == -1 && areaId == -1) {
            requireBusniessInfo(isAdd, order, "", "", search, value, shopId);      //获取商户信息
        } else if (kindId == -1 && areaId != -1) {
            requireBusniessInfo(isAdd, order, areaIdList.get(areaId - 1), "", search, value, shopId);
        } else if (kindId != -1 && areaId == -1) {
            requireBusniessInfo(isAdd, order, "", String.valueOf(kindIdList.get(kindId - 1)), search, value, shopId);
        } else if (kindId != -1 && areaId != -1) {
            requireBusniessInfo(isAdd, order, String.valueOf(areaIdList.get(areaId - 1)), String.valueOf(kindIdList.get(kindId - 1)),
                    search, value, shopId);
        }
    }

    /**
     * Routes one response by type: 0 fills the region menu, 1 the category menu, 2 the shop list.
     * isAdd matters only for type 2.
     */
    public class CallBack extends MainCallBack {
        private int type;
        private boolean isAdd; //下拉刷新,上拉加载（false表示下拉刷新，true表示上拉加载）

        public CallBack(boolean isAdd, int type) {
            this.type = type;
            this.isAdd = isAdd;
        }

        /**
         * Shows the progress dialog during the request; onFinished dismisses it.
         */
        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            showProgressDialog();
        }

        @Override
        public void onMySuccess(String result) {
            try {
                JSONObject object = new JSONObject(result);
                if (type == 0) {//获取商户所在区域
                    if (object.has("data")) {
                        // Both the id list and the title list are handed over with the "dataList"
                        // key. filter's minus-one indexing relies on ids lining up with titles
                        // after the leading "全部".
                        JsonUtil.getDictionaryListObject(areaIdList, dropAreaList, object.getJSONObject("data"),
                                "dataList");
                        dropMenuArea.setDataSouece(dropAreaList);
                    }
                } else if (type == 1) {
                    if (object.has("data")) {//获取商户种类
                        JsonUtil.getDictionaryListObject(kindIdList, dropKindList, object.getJSONObject("data"),
                                "dataList");
                        dropMenuKind.setDataSouece(dropKindList);
                    }
                } else if (type == 2) {//商户信息
                    ShopInfoDataclass mShopInfoDataclass = new ShopInfoDataclass();
                    mShopInfoDataclass.getDataClassFromStr(result);
                    // A response without a data list only shows its message and leaves the current
                    // rows untouched. onFinished still stops the refresh indicators.
                    if (mShopInfoDataclass.data == null || mShopInfoDataclass.data.dataList == null) {
                        if (!TextUtils.isEmpty(mShopInfoDataclass.msg))
                            showToast(mShopInfoDataclass.msg);
                        return;
                    }
                    // A refresh replaces the rows and a load-more appends, so an empty page keeps
                    // the existing rows and shows the server message instead.
                    if(!isAdd){//下拉换数据
                        mShopInfoDataInfo.clear();
                    }
                    if (mShopInfoDataclass.data.dataList.size() > 0) {
                        mShopInfoDataInfo.addAll(mShopInfoDataclass.data.dataList);
                    } else {
                        if (!TextUtils.isEmpty(mShopInfoDataclass.msg)) {
                            BaseTools.getInstance().showToast(getActivity(),
                                    mShopInfoDataclass.msg);
                        }
                    }
                    mBusinessInfoAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs after each request, so the dialog and the pull or load indicators stop whatever the
         * outcome.
         */
        @Override
        public void onFinished() {
            dismissProgressDialog();
            stopLoadAndRefresh();
        }

        @Override
        public void onCancelled(Callback.CancelledException arg0) {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onWaiting() {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivReleaseBusiness://发布商户
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext,
                            Configs.INTENT_ERROR,
                            Toast.LENGTH_LONG).show();
                } else {
                    if (isLogin && TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                        startActivityForResult(new Intent(mContext, LoginActivity.class), RELEASEBUSINESSCODE);
                    } else {
                        Intent intent = new Intent(mContext, ReleaseBusinessActivity.class);
                        intent.putExtra("shopTypeId", defaultId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.busniess_dropmenu_search://搜索
                // The search icon toggles the bar. Opening swaps the icon to the close image.
                // Closing also clears the text, hides the keyboard and reloads page one without a
                // name filter.
                if (!searchClickStatus) {//开启搜索
                    llSearch.setVisibility(View.VISIBLE);
                    searchClickStatus = true;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.close);
                    ivSearch.setImageBitmap(bitmap);
                } else {//关闭搜索
                    llSearch.setVisibility(View.GONE);
                    searchClickStatus = false;
                    etSearch.setText("");
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_search_black);
                    ivSearch.setImageBitmap(bitmap);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    filter(false, order, "", "", "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when a network is available. Otherwise it shows a toast and returns false.
     */
    private boolean noNetNote() {
        boolean status = true;
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            showToast("网络不可用");
            status = false;
        }
        return status;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getShopConfig();        //控制发布按钮的显隐等
        }
    }

    /**
     * Ends both list indicators and hides the footer again. Called after every response and in the
     * offline and empty-list paths.
     */
    private void stopLoadAndRefresh() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }

    /**
     * Reloads page one with the current menu filters but no search text when the broadcast carries
     * the extra "flage" equal to "business_ad". Other broadcasts are ignored.
     */
    class BusinessRecever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String flage = intent.getStringExtra("flage");
            if (flage != null && !TextUtils.isEmpty(flage) &&
                    flage.equals("business_ad")) {
                filter(false, order, "", "", "");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(businessRecever);

    }

    //获取配置信息
    private void getShopConfig() {
        RequestParams params = new RequestParams(Net.URL + "/shopConfig.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("appColumnsId", columnsId);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new CallBackShopConfig());
    }

    /**
     * Only onMySuccess acts; the other callbacks are empty.
     */
    private class CallBackShopConfig extends MainCallBack {

        @Override
        public void onCancelled(Callback.CancelledException arg0) {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {

        }

        @Override
        public void onMySuccess(String result) {
            ShopConfigDataClass scdc = new ShopConfigDataClass();
            scdc.getDataClassFromStr(result);
            if (!TextUtils.isEmpty(scdc.code) && scdc.code.equals("0")) {
                defaultId = scdc.data.defaultId;

                if (!TextUtils.isEmpty(scdc.data.isLogin) && scdc.data.isLogin.equals("1")) {
                    isLogin = true;
                } else {
                    isLogin = false;
                }
                if (!TextUtils.isEmpty(scdc.data.allowAdd) && scdc.data.allowAdd.equals("1")) {
                    ivReleaseBusiness.setVisibility(View.VISIBLE);
                } else {
                    ivReleaseBusiness.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onWaiting() {

        }

    }
}
