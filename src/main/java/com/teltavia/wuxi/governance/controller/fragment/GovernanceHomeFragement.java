/*
 * Builds a list screen. A header holds a banner carousel, a status filter, a keyword box, a sort
 * picker, an alert strip and four navigation tiles, and it sits above an XListView that pages rows
 * from the wz/list.html endpoint. Every list request goes through getData. It copies the shared
 * mapParam into a TreeMap, takes the query from et_search, signs the request with EncryptUtils and
 * appends the returned rows to listDatas. The filter, search, sort, refresh, load-more,
 * activity-result and broadcast paths each reset parts of mapParam and its paging cursor (lastId,
 * lastValue, createTime) before calling getData. The banner is fetched separately from
 * info/news.html and pushed to the carousel by loadBannerImage.
 */
package com.teltavia.wuxi.governance.controller.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.governance.adapter.GovernanceListAdapter;
import com.teltavia.wuxi.governance.controller.activity.GovernanceFaceToFaceActivity;
import com.teltavia.wuxi.governance.controller.activity.GovernanceMyPoliticsActivity;
import com.teltavia.wuxi.governance.controller.activity.GovernancePoliticsIssueActivity;
import com.teltavia.wuxi.governance.controller.activity.NewListViewActivity;
import com.teltavia.wuxi.governance.model.Back_WzList;
import com.teltavia.wuxi.governance.model.SortInfo;
import com.teltavia.wuxi.governance.model.StatusInfo;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.interfacer.FmToAcDataInterface;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.EncryptUtils;
import com.teltavia.wuxi.util.ScreenUtils;
import com.teltavia.wuxi.view.FixedPopWindow;
import com.teltavia.wuxi.view.ImageCycleView;
import com.teltavia.wuxi.view.XListView;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Describe:问政首页
 */
public class GovernanceHomeFragement extends BaseFragement implements FmToAcDataInterface {
    /**
     * Set in onCreateView to the fragment whose view was most recently created. Being static, it
     * keeps pointing at that fragment until another onCreateView replaces it.
     */
    public static GovernanceHomeFragement instance ;
    /**
     * Root view is cached here. onCreateView inflates and initialises it only while this is null,
     * and later calls reuse it.
     */
    private View mView = null;
    private PoliticsReceiver politicsReceiver;
    private XListView xListView;//问政列表
    /**
     * Header row added to the list before the adapter. It owns the banner, filter bar, search box,
     * alert strip and menu tiles that getListHeaderView wires up.
     */
    private View viewHeadear = null;//顶部View
    private EditText et_search;//编辑搜索
    private ImageView iv_clear;
    private LinearLayout lldaynighmode;

    private LinearLayout linear_status;//状态筛选
    private LinearLayout linear_status1;
    private TextView tv_status;
    private ImageView iv_status;
    /**
     * A new popup replaces this on every open of the status picker, so closePopwindowStatus can
     * dismiss only the latest one.
     */
    private FixedPopWindow popStatus;
    //-------------排序筛选
    private RelativeLayout rl_sort;
    private ImageView iv_sort;
    private FixedPopWindow popSort;
    //-------------提示
    private LinearLayout linear_alert;
    private TextView tv_alert;
    private ImageView iv_alert;
    private View View_line;
    //---------导航
    private RelativeLayout rl_menu1;
    private RelativeLayout rl_menu2;
    private RelativeLayout rl_menu3;
    private RelativeLayout rl_menu4;
    //--------------------请求参数
    private Map mapParam;
    //---------banner

    private ArrayList<String> infos = new ArrayList<>();
    /**
     * Parallel to infos: entry i is the caption for image i in the carousel. loadBannerImage and
     * initBannerImage fill both lists in step.
     */
    private ArrayList<String> infosTitle = new ArrayList<>();
    /**
     * Banner entries rebuilt by getNewsBanner. onImageClick indexes this list by carousel
     * position, so it must stay in the same order as infos.
     */
    private ArrayList<Back_WzList.CarouseItem> bannerList = new ArrayList<>();
    private ImageCycleView bannerImage;
    /**
     * Scratch slot. getNewsBanner overwrites it with each carousel entry it converts, and
     * onImageClick replaces it with a freshly built object before opening the web view.
     */
    private NewListItemDataClass.NewListInfo newListInfo;
    //---------------------------------数据
    private ArrayList<Back_WzList.WzListItem> listDatas = new ArrayList<>();
    /**
     * Counts shown in the alert strip. getData replaces them only with positive server values, so
     * a zero in a reply leaves the previous count until clearData zeroes it.
     */
    private int newAddCnt;
    private int newReplyCnt;
    private GovernanceListAdapter adapter;
    /**
     * Five options built by initStatusData. isSelect marks the row the status popup draws with a
     * gray background.
     */
    private ArrayList<StatusInfo>listDataStatus=new ArrayList<>();
    /**
     * Four options built by initSortData. The first one, with an empty column, starts selected,
     * which matches the empty sortColumn that initData sends.
     */
    private ArrayList<SortInfo>listDataSort=new ArrayList<>();
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Two filters are used: intentFilter routes the edit and detail actions to
        // PoliticsReceiver, and ff routes the comment action to mBroadcastReceiver. Both
        // registrations sit behind the politicsReceiver null check, so a second onActivityCreated
        // on the same fragment does not register them again.
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        IntentFilter ff = new IntentFilter();
        intentFilter.addAction("mypolictsFragment.activity.chongqing.teltavia.com");            //问政 -修改  广播
        intentFilter.addAction(Configs.POLITICS_VIEW_DETAIL);            //问政 -修改  广播
        ff.addAction(Configs.ADD_COMMENT);//问政评论  广播
        if (politicsReceiver == null) {
            politicsReceiver = new PoliticsReceiver();
            getActivity().registerReceiver(politicsReceiver, intentFilter);
            getActivity().registerReceiver(mBroadcastReceiver,ff);
        }


    }
    @Override
    public void onDestroy() {
        // Both receivers must have been registered by onActivityCreated. Android's
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        super.onDestroy();
        mContext.unregisterReceiver(politicsReceiver);
        mContext.unregisterReceiver(mBroadcastReceiver);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance =this;
        // Hides the keyboard on entry and pans the window instead of resizing it. This is why
        // tapping the search box calls forceOpenSoftKeyboard.
        GovernanceHomeFragement.this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (mView == null) {
            mView = inflater.inflate(R.layout.governance_home_fragment, container, false);
            //初始化数据
            initStatusData();
            initSortData();
            //初始化view
            initView();
            showAlert();//显示头部提示信息
            initBannerImage();
            initData();

        }
        // A cached mView may still be attached to the container of an earlier view creation.
        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    /**
     * 初始化状态数据
     */
    private void initStatusData(){
        // The "全部" entry carries status 5. searchStatus turns 5 into an empty status string,
        // meaning no filter. The other entries send their number as text, for example 3 becomes
        // "3".
        StatusInfo statusInfo0=new StatusInfo();
        statusInfo0.name="全部";
        statusInfo0.status=5;
        listDataStatus.add(statusInfo0);

        StatusInfo statusInfo=new StatusInfo();
        statusInfo.name="已回复";
        statusInfo.status=1;
        listDataStatus.add(statusInfo);

        StatusInfo statusInfo1=new StatusInfo();
        statusInfo1.name="已受理";
        statusInfo1.status=2;
        listDataStatus.add(statusInfo1);

        StatusInfo statusInfo2=new StatusInfo();
        statusInfo2.name="已转交";
        statusInfo2.status=3;
        listDataStatus.add(statusInfo2);

        StatusInfo statusInfo3=new StatusInfo();
        statusInfo3.name="已解决";
        statusInfo3.status=4;
        listDataStatus.add(statusInfo3);
    }

    /**
     * 初始化排序数据
     */
    private void initSortData(){
        // sortColumn values are the column names sent to the server. onLoadMore uses the same
        // names to pick which field of the last row becomes lastValue.
        SortInfo sortInfo=new SortInfo();
        sortInfo.sortColumn="";
        sortInfo.name="智能";
        sortInfo.isSelect=true;
        listDataSort.add(sortInfo);
        SortInfo sortInfo1=new SortInfo();
        sortInfo1.sortColumn="create_time";
        sortInfo1.name="最新";
        listDataSort.add(sortInfo1);
        SortInfo sortInfo2=new SortInfo();
        sortInfo2.sortColumn="reply_count";
        sortInfo2.name="评论";
        listDataSort.add(sortInfo2);
        SortInfo sortInfo3=new SortInfo();
        sortInfo3.sortColumn="view_count";
        sortInfo3.name="浏览";
        listDataSort.add(sortInfo3);
    }
    private void initData(){
        // Builds a fresh raw HashMap with every key empty except isCarousel "true", the same
        // values resetMapparm restores. It then loads the first list page and the banner.
        mapParam=new HashMap();
        mapParam.put("status","");//状态
        mapParam.put("sortColumn","");//排序字段
        mapParam.put("sortType","");//排序类型 ASC 升序  DESC 降序
        mapParam.put("lastValue","");//滚动底部，最底部的一条记录，对应排序字段的值
        mapParam.put("lastId","");//滚动底部，最底部的一条记录，对应的id
        mapParam.put("type","");//搜索类型 1 按姓名 2 按ID 3 按标题  不传为不搜索
        mapParam.put("query","");//搜索值
        mapParam.put("isCarousel", "true");
        mapParam.put("objId", "");
        mapParam.put("createTime", "");
        mapParam.put("sourceType", "");
        mapParam.put("regionCode", "");
        getData(true,mapParam);
        getNewsBanner();

    }
    private void searchStatus(int status){
        // When no sort is chosen, resetMapparm wipes all params, and status is then set below.
        // When a sort is chosen, sortColumn and the other keys survive. Example: with view_count
        // chosen, picking status 1 sends sortColumn "view_count" and status "1" from the first
        // page.
        this.clearData();
        if(null!=mapParam&&mapParam.get("sortColumn").equals("")){
            resetMapparm();
        }
        resetCursor();
        if(status==5){
            mapParam.put("status", "");
        }else{
            mapParam.put("status","" + status);
        }
        getData(true,mapParam);
    }
    /**
     * Runs a keyword search. The query text itself is read from et_search inside getData, not from
     * the map; only the paging cursor is cleared here.
     */
    private void searchEdit(){
        this.clearData();
        // The full reset happens only when neither a status nor a sort is chosen. Otherwise both
        // selections stay and only the cursor is cleared, so the search applies within the current
        // filter.
        if(null!=mapParam&&mapParam.get("status").equals("")&&mapParam.get("sortColumn").equals("")){
            resetMapparm();
        }
        resetCursor();
        getData(false,mapParam);
    }
    private void searchSort(String sortColumn){
        // A full reset happens only when no status is chosen. resetMapparmNotSearch then clears
        // everything except status and sortColumn, including the cursor, so a chosen status
        // survives a sort change. Example: with status "2" set, picking reply_count sends status
        // "2" and sortColumn "reply_count" from the first page.
        this.clearData();
        if(null!=mapParam&&mapParam.get("status").equals("")){
            resetMapparm();
        }
        resetMapparmNotSearch();
        mapParam.put("sortColumn", sortColumn);
        getData(true,mapParam);

    }
    /*
    * 获取新闻顶部Banner
    * */
    private void getNewsBanner() {
        // Sends the session and token from the stored user, or empty strings when there is no user
        // or the value is null. On success it rebuilds bannerList from data.carousels and redraws
        // the carousel. Errors and cancels are ignored, so the carousel keeps whatever images it
        // last received.
        UserClass user = Configs.getUserInfo();
        RequestParams param = new RequestParams(Net.URL + "info/news.html");
        param.addBodyParameter("appId", Configs.appId);
        String sessionId = "";
        if (null != user && null != user.getSessionId()) {
            sessionId = user.getSessionId();
        }
        String token = "";
        if (null != user && null != user.getToken()) {
            token = user.getToken();
        }
        param.addBodyParameter("sessionId", sessionId);
        param.addBodyParameter("token", token);
        param.addBodyParameter("isCarousel", "true");
        param.addBodyParameter("columnId", "795");
        param.addBodyParameter("businessValue", "");
        param.addBodyParameter("unionValue", "");
        param.addBodyParameter("lastId", "");
        param.addBodyParameter("lastSortNo", "");
        param.addBodyParameter("lastOnlineTime", "");
        RequestParams ssl_params = HttpsUtils.setXtuilsHttps(param);
        x.http().post(ssl_params, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                NewListItemDataClass nlidc = new NewListItemDataClass();
                nlidc.getDataClassFromStr(result);
                // bannerList is replaced only when the reply has data and a carousels list. An
                // empty carousels list still clears it, and loadBannerImage then shows a single
                // placeholder.
                if (nlidc.data != null && nlidc.data.carousels != null) {
                    bannerList.clear();
                    if (nlidc.data.carousels.size() > 0) {
                        for (int i = 0; i < nlidc.data.carousels.size(); i++) {
                            Back_WzList.CarouseItem item = new Back_WzList.CarouseItem();
                            newListInfo = nlidc.data.carousels.get(i);

                            // id, viewCount, replyCount and sortNo are parsed as numbers. A null
                            // or non-numeric value throws NumberFormatException, which leaves
                            // onMySuccess before loadBannerImage runs, with bannerList holding
                            // only the entries converted so far.
                            item.setId(Long.parseLong(newListInfo.id));
                            item.setTitle(newListInfo.title);
                            item.setImg(newListInfo.imgs);
                            item.setUrl(newListInfo.url);
                            item.setShareUrl(newListInfo.shareUrl);
                            item.setImages(newListInfo.images);
                            item.setVideoUrl(newListInfo.videoUrl);
                            item.setStatus(newListInfo.status);
                            item.setViewCount(Integer.parseInt(newListInfo.viewCount));
                            item.setReplyCount(Integer.parseInt(newListInfo.replyCount));
                            item.setCreateTime(newListInfo.createTime);
                            item.setContent(newListInfo.content);
                            item.setSortNo(Long.parseLong(newListInfo.sortNo));
                            item.setSourceType(newListInfo.sourceType);
                            item.setDetailViewType(newListInfo.detailViewType);
                            item.setShareImgUrl(newListInfo.shareImgUrl);
                            item.setSynopsis(newListInfo.synopsis);
                            item.setShareTitle(newListInfo.shareTitle);
                            item.setLabelStr(newListInfo.infoLabel);
                            item.informationId = newListInfo.informationId;
                            item.type = newListInfo.type;
                            item.sourceId = newListInfo.sourceId;
                            bannerList.add(item);
                        }
                    }
                    loadBannerImage();
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean flg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    private void initView(){
        // The adapter wraps listDatas itself, so appending to the list and calling
        // notifyDataSetChanged is how new rows appear. The header is added before setAdapter, the
        // order older ListView versions require, and the footer starts hidden until
        // stopLoadAndRefresh manages it.
        xListView = (XListView)  mView.findViewById(R.id.xlistview);
        adapter = new GovernanceListAdapter(getActivity(),listDatas);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.mFooterView.hide();
        xListView.addHeaderView(getListHeaderView());
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Empties rows and counts. If no status or sort is chosen it resets all params;
                // otherwise it keeps them and clears only the cursor. It then reloads both the
                // first list page and the banner.
                clearData();
                if(mapParam.get("status").equals("")&&mapParam.get("sortColumn").equals("")){
                    resetMapparm();
                }
                mapParam.put("lastId","");//滚动底部，最底部的一条记录，对应的id
                mapParam.put("isBottom", "");
                mapParam.put("createTime", "");
                mapParam.put("lastValue","");//滚动底部，最底部的一条记录，对应排序字段的值
                getData(true,mapParam);
                getNewsBanner();
            }

            @Override
            public void onLoadMore() {
                // Builds the cursor from the last loaded row: lastId is its id and createTime is
                // its createTimeObj. lastValue comes from the field named by sortColumn; for
                // example, under view_count a last row with viewCount 42 gives lastValue "42".
                // With an empty listDatas, get(-1) throws IndexOutOfBoundsException, which the
                // catch swallows, so the cursor keys keep their earlier values and the request is
                // still sent.
                if(mapParam.get("status").equals("")&&mapParam.get("sortColumn").equals("")){
                    resetMapparm();
                }
                try {
                    mapParam.put("lastId",String.valueOf(listDatas.get(listDatas.size()-1).id));//滚动底部，最底部的一条记录，对应的id
                    mapParam.put("createTime", String.valueOf(listDatas.get(listDatas.size()-1).createTimeObj));

                    String sortColumn = mapParam.get("sortColumn").toString();
                    if(!TextUtils.isEmpty(sortColumn)){
                        if(sortColumn.equals("view_count")){
                            mapParam.put("lastValue",String.valueOf(listDatas.get(listDatas.size()-1).viewCount));//滚动底部，最底部的一条记录，对应排序字段的值
                        }else if(sortColumn.equals("reply_count")){
                            mapParam.put("lastValue",String.valueOf(listDatas.get(listDatas.size()-1).replyCount));//滚动底部，最底部的一条记录，对应排序字段的值
                        }else if(sortColumn.equals("create_time")){
                            mapParam.put("lastValue",String.valueOf(listDatas.get(listDatas.size()-1).createTimeObj));//滚动底部，最底部的一条记录，对应排序字段的值
                        }else if(sortColumn.equals("reply_time")){

                        }else if(sortColumn.equals("hot_count")){
                            mapParam.put("lastValue",String.valueOf(listDatas.get(listDatas.size()-1).createTimeObj));//滚动底部，最底部的一条记录，对应排序字段的值
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The banner list is emptied here and rebuilt by getNewsBanner, as on a refresh.
                if(null!=bannerList&&bannerList.size()>0){
                    bannerList.clear();
                }
                getData(false, mapParam);
                getNewsBanner();
            }
        });
        //listView滚动时关闭下拉列表
        xListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {
                // Any scroll dismisses both pickers so they do not float over moving rows.
                closePopwindowSort();
                closePopwindowStatus();
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any touch of the list. Returning false leaves the event to
                // the list, so scrolling and row clicks still work.
                BaseTools.getInstance().closeKeyBoard(v);
                return false;
            }
        });
    }
    private void resetMapparm(){
        // Restores every key to the values initData puts in, which drops any chosen status, sort
        // and cursor.
        mapParam.put("status","");//状态
        mapParam.put("sortColumn","");//排序字段
        mapParam.put("sortType","");//排序类型 ASC 升序  DESC 降序
        mapParam.put("lastValue","");//滚动底部，最底部的一条记录，对应排序字段的值
        mapParam.put("lastId","");//滚动底部，最底部的一条记录，对应的id
        mapParam.put("type","");//搜索类型 1 按姓名 2 按ID 3 按标题  不传为不搜索
        mapParam.put("query","");//搜索值
        mapParam.put("isCarousel", "true");
        mapParam.put("objId", "");
        mapParam.put("createTime", "");
        mapParam.put("sourceType", "");
        mapParam.put("regionCode", "");
    }
    private void resetMapparmNotSearch(){
        // Same as resetMapparm except that status and sortColumn are left as they are.
        mapParam.put("sortType", "");//排序类型 ASC 升序  DESC 降序
        mapParam.put("lastValue","");//滚动底部，最底部的一条记录，对应排序字段的值
        mapParam.put("lastId", "");//滚动底部，最底部的一条记录，对应的id
        mapParam.put("type","");//搜索类型 1 按姓名 2 按ID 3 按标题  不传为不搜索
        mapParam.put("query","");//搜索值
        mapParam.put("isCarousel", "true");
        mapParam.put("objId", "");
        mapParam.put("createTime", "");
        mapParam.put("sourceType", "");
        mapParam.put("regionCode", "");
    }
    /**
     * Clears the paging cursor, so the next request starts from the first page.
     */
    private void resetCursor() {
        mapParam.put("lastId","");//滚动底部，最底部的一条记录，对应的id
        mapParam.put("createTime", "");
        mapParam.put("lastValue","");//滚动底部，最底部的一条记录，对应排序字段的值
    }
    private void clearData() {
        // Also zeroes the alert counts and empties the banner list. The adapter is not notified
        // here; callers follow with getData, whose success path notifies it when rows arrive.
        listDatas.clear();
        bannerList.clear();
        newAddCnt=0;
        newReplyCnt=0;
    }


    /**
     *  获取顶部View
     * */
    private View getListHeaderView() {
        // Inflated without a parent because it is handed to addHeaderView. The view fields
        // assigned here are used later by showAlert, getData, initBannerImage and the popups, so
        // this must run before any of them.
        viewHeadear = LayoutInflater.from(getActivity()).inflate(R.layout.governance_home_listview_header, null);
        //------------------------------Banner
        bannerImage = (ImageCycleView)viewHeadear.findViewById(R.id.mImageCycleView);
        //------------------------------searchBar
        //状态筛选
        linear_status=(LinearLayout) viewHeadear.findViewById(R.id.linear_status);
        linear_status1=(LinearLayout) viewHeadear.findViewById(R.id.linear_status1);
        tv_status=(TextView) viewHeadear.findViewById(R.id.tv_status);
        iv_status=(ImageView)viewHeadear.findViewById(R.id.iv_status);
        linear_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindowStatus();
            }
        });
        //搜索框
        et_search=(EditText) viewHeadear.findViewById(R.id.et_search);
        iv_clear=(ImageView) viewHeadear.findViewById(R.id.iv_clear);
        iv_clear.setVisibility(View.GONE);
        // Shows the clear icon only when the trimmed text is non-empty, so text made only of
        // spaces keeps it hidden.
        et_search.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
                String str = et_search.getText().toString().trim();
                if (str.isEmpty()) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window starts with the keyboard hidden, so a tap on the box asks for the
                // keyboard explicitly.
                forceOpenSoftKeyboard(getActivity());
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action and IME_NULL, which Android reports when a
                // hardware Enter key triggers the action. The keyboard is closed before the search
                // starts. Returning true consumes the action; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NONE) {
                    BaseTools.getInstance().closeKeyBoard(et_search);
                    searchEdit();
                    return true;
                }
                return false;

            }
        });
        //文本框内容清空
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing the text fires afterTextChanged, which hides the icon. getData then
                // reads an empty query, so this reloads the first page under the current status
                // and sort.
                et_search.setText("");
                clearData();
                if(null!=mapParam&&mapParam.get("status").equals("")&&mapParam.get("sortColumn").equals("")){
                    resetMapparm();
                }
                mapParam.put("lastId","");//滚动底部，最底部的一条记录，对应的id
                mapParam.put("isBottom", "");
                mapParam.put("createTime", "");
                mapParam.put("lastValue","");//滚动底部，最底部的一条记录，对应排序字段的值
                getData(true,mapParam);

            }
        });
        //排序筛选
        rl_sort=(RelativeLayout) viewHeadear.findViewById(R.id.rl_sort);
        iv_sort=(ImageView)viewHeadear.findViewById(R.id.iv_sort);
        rl_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindowSort();
            }
        });

        //------------------------------提示条
        linear_alert=(LinearLayout)viewHeadear.findViewById(R.id.linear_alert);
        tv_alert=(TextView) viewHeadear.findViewById(R.id.tv_alert);
        iv_alert=(ImageView) viewHeadear.findViewById(R.id.iv_alert);
        iv_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View_line is assigned further down in this method, but it is only read when this
                // listener fires, after the method has finished.
                linear_alert.setVisibility(View.GONE);
                View_line.setVisibility(View.VISIBLE);
            }
        });
        View_line=(View) viewHeadear.findViewById(R.id.View_line);
        //------------------------------导航
        rl_menu1=(RelativeLayout) viewHeadear.findViewById(R.id.rl_menu1);
        rl_menu2=(RelativeLayout) viewHeadear.findViewById(R.id.rl_menu2);
        rl_menu3=(RelativeLayout) viewHeadear.findViewById(R.id.rl_menu3);
        rl_menu4=(RelativeLayout) viewHeadear.findViewById(R.id.rl_menu4);

        rl_menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the issue screen only for a stored user with a non-empty token, using
                // request code 12000. onActivityResult reloads the list when that screen returns
                // RESULT_OK. Otherwise it opens the login screen with code 296, which
                // onActivityResult here does not act on.
                UserClass userInfo = Configs.getUserInfo();
                if (null != userInfo && !TextUtils.isEmpty(userInfo.token)) {
					 Intent intent =new Intent(getActivity(), GovernancePoliticsIssueActivity
                        .class);
					startActivityForResult(intent,12000);
                    GovernanceHomeFragement.this.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else{
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 296);
                }

            }
        });
        rl_menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No login check here. It passes a fixed column id, the app id and display flags
                // in a Bundle to NewListViewActivity.
                Intent intent = new Intent(getActivity(), NewListViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("newsid", "796");
                bundle.putString("appId", Configs.appId);
                bundle.putString("columnName", "排行榜");
                bundle.putBoolean("isHideTopTitle", false);
                bundle.putBoolean("isHideBottom", true);
                bundle.putBoolean("isHideBanner", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rl_menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GovernanceFaceToFaceActivity.class);
                startActivity(intent);
                GovernanceHomeFragement.this.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });
        rl_menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserClass userInfo = Configs.getUserInfo();
                // The login test here uses getIs_login() == 0, unlike rl_menu1, which tests for a
                // non-empty token.
                if (null == userInfo || userInfo.getIs_login() == 0) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 296);
                } else {
                    Intent intent = new Intent(getActivity(), GovernanceMyPoliticsActivity.class);
                    startActivity(intent);
                    GovernanceHomeFragement.this.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
        return viewHeadear;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果问政经过修改或更新，执行以下方法重新加载问政数据
        if (requestCode == 12000 && resultCode == Activity.RESULT_OK) {
            clearData();
            if(null!=mapParam&&mapParam.get("status").equals("")&&mapParam.get("sortColumn").equals("")){
                resetMapparm();
            }
            mapParam.put("lastId","");//滚动底部，最底部的一条记录，对应的id
            mapParam.put("isBottom", "");
            mapParam.put("createTime", "");
            mapParam.put("lastValue","");//滚动底部，最底部的一条记录，对应排序字段的值
            getData(true,mapParam);
        }
    }
    private void stopLoadAndRefresh(){
        // Ends both the load-more and the refresh indicators and hides the footer. getData calls
        // this right away when there is no network, and from onFinished after each request.
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }
    private void getData(boolean isInit,Map map) {
        // Without a network it shows a toast and stops the indicators, and no request is sent.
        // Rows a caller has already cleared stay cleared.
        if(!BaseActivity.isNetworkAvailable(mContext)){
            Toast.makeText(getActivity(), Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
            stopLoadAndRefresh();
        }else{
            UserClass user = Configs.getUserInfo();

            // A TreeMap keeps the keys in name order, and EncryptUtils.getMD5 receives them in
            // that order together with the endpoint URL to build the signed request.
            TreeMap params = new TreeMap();
            params.put("appId", Configs.appId);
            String sessionId="";
            if(null!=user && null!=user.getSessionId()){
                sessionId=user.getSessionId();
            }
            params.put("sessionId", sessionId);
            String token="";
            if(null!=user && null!=user.getToken()){
                token=user.getToken();
            }
            params.put("token", token);
            params.put("status",map.get("status"));//状态
            params.put("sortColumn",map.get("sortColumn"));//排序字段
            params.put("sortType",map.get("sortType"));//排序类型 ASC 升序  DESC 降序
            params.put("lastValue",map.get("lastValue"));//滚动底部，最底部的一条记录，对应排序字段的值
            params.put("lastId",map.get("lastId"));//滚动底部，最底部的一条记录，对应的id
            params.put("type",map.get("type"));//搜索类型 1 按姓名 2 按ID 3 按标题  不传为不搜索
            // The query is taken from the search box, not from mapParam's query key. While the box
            // holds text, every reload (refresh, sort, status, broadcast) is filtered by it.
            params.put("query",et_search.getText().toString().trim());//搜索值
            params.put("isCarousel", map.get("isCarousel"));
            params.put("objId", map.get("objId"));
            params.put("createTime", map.get("createTime"));
            params.put("sourceType", map.get("sourceType"));
            params.put("regionCode", map.get("regionCode"));
            params.put("v", "1");

            try {
                RequestParams parama = EncryptUtils.getInstance().getMD5(params, Net.URL + "wz/list.html");
                RequestParams ssl_params = HttpsUtils.setXtuilsHttps(parama);
                x.http().post(ssl_params, new MainCallBack() {

                    @Override
                    public void onMySuccess(String result) {
                        try {
                            // Rows are appended, never replaced, so callers that start a new page
                            // clear listDatas first. A reply whose data field is missing throws
                            // NullPointerException here, which the catch below absorbs, leaving
                            // the list unchanged.
                            Back_WzList back_wzList=new Gson().fromJson(result,Back_WzList.class);
                            if (null != back_wzList) {

                                if ((null!=back_wzList.data.dataList) && back_wzList.data.dataList.size() > 0) {
                                    listDatas.addAll(back_wzList.data.dataList);
                                    adapter.notifyDataSetChanged();
                                }
                                if(null != back_wzList.data.others){
                                    // Counts are replaced only by positive values, and showAlert
                                    // then redraws the strip. Example: others with newAddCnt 3 and
                                    // newReplyCnt 0 sets newAddCnt to 3 and keeps the old reply
                                    // count.
                                    if(back_wzList.data.others.newAddCnt>0){
                                        newAddCnt=back_wzList.data.others.newAddCnt;
                                    }
                                    if(back_wzList.data.others.newReplyCnt>0){
                                        newReplyCnt=back_wzList.data.others.newReplyCnt;
                                    }
                                    showAlert();
                                }

                            }
                        } catch (Exception e) {
                        e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(Throwable ex, boolean flg) {
                        LogUtil.d("");
                    }
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }
                    @Override
                    public void onFinished() {
                        // xUtils calls onFinished after success, error or cancel, so the
                        // indicators always stop once a request has been sent.
                        stopLoadAndRefresh();
                    }
                });
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
    }
    private void showAlert( ){
        // Example: newAddCnt 3 and newReplyCnt 0 show the strip with 3 and 0 in the colored font
        // tags and hide the divider. When both are 0 the strip is hidden and the divider line
        // shows instead.
        if(newAddCnt>0||newReplyCnt>0){
            linear_alert.setVisibility(View.VISIBLE);
            tv_alert.setText(Html.fromHtml("今日新增问政 <font size='28' color ='#4A94F7'>"+newAddCnt+"</font>条 新增回复<font size='28' color ='#3dbb7a'>"+newReplyCnt+"</font>条"));
            View_line.setVisibility(View.GONE);
        }else{
            linear_alert.setVisibility(View.GONE);
            View_line.setVisibility(View.VISIBLE);
        }

    }

    /**
    * 强制弹出键盘
    * */
    public  void forceOpenSoftKeyboard(Context context) {
        // Toggles the input method and then requests it for et_search with SHOW_FORCED, which
        // keeps the keyboard up despite the hidden soft-input state set in onCreateView. context
        // must be non-null, because getActivity() is passed straight in.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS);
        //强制显示键盘
        imm.showSoftInput(et_search,InputMethodManager.SHOW_FORCED);
    }
    @Override
    public void transmitData(String data) {
    }
    /**
     * Bridges the carousel to this fragment. Image loads depend on the no-picture setting, and
     * taps open the matching bannerList entry in a web view.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener(){
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            try {
                // Opens a SettingDao and reads row 1 on every image. The image loads only when
                // that row exists and isNoPic is 0; otherwise the view is left untouched. Any
                // exception is printed and the image is skipped.
                SettingDao settingDao = new SettingDao(mContext);
                SettingClass everySetting = settingDao.queryForId(1);//查询设置--无图模式
                if(null != everySetting){
                    int isNopic =everySetting.isNoPic;

                    if(0 == isNopic){
                        ImageLoader.getInstance().displayImage(imageURL, imageView);//加载图片
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onImageClick(String Url, int position, View imageView) {
            // The guard only checks that bannerList is not empty, so position is expected to index
            // an existing entry. informationId falls back to the numeric id when empty, and
            // shareTitle falls back to the title when no share title is set.
            if (bannerList.size() > 0) {
                Bundle bundle = new Bundle();
                newListInfo = new NewListItemDataClass.NewListInfo();
                newListInfo.id = bannerList.get(position).getId() + "";
                if(!TextUtils.isEmpty(bannerList.get(position).informationId)){
                    newListInfo.informationId = bannerList.get(position).informationId + "";
                } else {
                    newListInfo.informationId = bannerList.get(position).getId() + "";
                }
                newListInfo.title = bannerList.get(position).title;
                newListInfo.status = bannerList.get(position).getStatus();
                newListInfo.viewCount = bannerList.get(position).getViewCount() + "";
                newListInfo.replyCount = bannerList.get(position).getReplyCount() + "";
                newListInfo.createTime = bannerList.get(position).getCreateTime();
                newListInfo.url = bannerList.get(position).getUrl();
                newListInfo.shareUrl = bannerList.get(position).getShareUrl();
                newListInfo.shareTitle = bannerList.get(position).getShareTitle();
                newListInfo.detailViewType = bannerList.get(position).getDetailViewType() + "";
                newListInfo.sourceType = bannerList.get(position).getSourceType() + "";
                newListInfo.shareImgUrl = bannerList.get(position).getShareImgUrl();
                if (TextUtils.isEmpty(bannerList.get(position).getShareTitle())) {
                    newListInfo.shareTitle = bannerList.get(position).getTitle();
                } else {
                    newListInfo.shareTitle = bannerList.get(position).getShareTitle();
                }
                WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
                webViewIntentParam.setHideTop(false);
                webViewIntentParam.titleTop="";
                webViewIntentParam.isBackMenu=true;
                webViewIntentParam.isHideBottom = false;
                IntentManager.intentToX5WebView(getActivity(),
                        webViewIntentParam, newListInfo);
            }
        }
    };
    private void initBannerImage() {
        // Sets the height to a 16:9 ratio of the screen width using integer division before
        // multiplying. Example: width 1080 gives 1080 / 16 = 67, then 67 * 9 = 603 pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
        final int width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height  = width / 16 * 9;
        bannerImage.setLayoutParams(layoutParams);

        // A single empty entry gives the carousel something to show until getNewsBanner delivers
        // real items.
        infos.add("");
        infosTitle.add("");
        bannerImage.setImageResources(infos, infosTitle, mAdCycleViewListener);
    }

    private void loadBannerImage() {
        // For each banner it uses the first comma-separated entry of images, so "a.jpg,b.jpg"
        // gives "a.jpg", or an empty string when images is empty. The title list grows in step. An
        // empty bannerList falls back to one placeholder so the carousel never receives empty
        // lists.
        infos.clear();
        infosTitle.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            try {
                if(bannerList != null && bannerList.size() > i && !TextUtils.isEmpty(bannerList.get(i).images)){
                    if(-1 != bannerList.get(i).images.indexOf(",")){
                        infos.add(bannerList.get(i).images.split(",")[0]);
                    }else{
                        infos.add(bannerList.get(i).images);
                    }
                }else{
                    infos.add("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            infosTitle.add(bannerList.get(i).title);
        }
        if (bannerList.size() < 1){
            infos.add("");
            infosTitle.add("");
        }
        bannerImage.setImageResources(infos, infosTitle, mAdCycleViewListener);
    }
    //-----------状态筛选
    private void showPopupWindowStatus() {
        // A new full-screen popup is built on each open and anchored below linear_status. A
        // BitmapDrawable background is set because older PopupWindow versions dismiss on outside
        // touches only when a background is present.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.governance_status_popwindow,
                null);
        ListView listview = (ListView) contentView.findViewById(R.id.listview_status_pop);
        listview.setAdapter(new PopStatusAdpter());
        lldaynighmode = (LinearLayout) contentView.findViewById(R.id.lldaynighmode);
        lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
        popStatus = new FixedPopWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popStatus.setOutsideTouchable(true);
        popStatus.setTouchable(true);
        popStatus.setBackgroundDrawable(new BitmapDrawable());
        popStatus.showAsDropDown(linear_status);
    }

    @Override
    public void isChange(boolean isChangefont) {
        if(isChangefont){
            getData(true,mapParam);
        }
    }

    /**
     * For POLITICS_VIEW_DETAIL, a BrowseComment flag raises the local reply count of the row with
     * the given id; an empty flag returns early. Any other action registered in intentFilter
     * resets all params, empties the list and reloads the first page. politicsId is parsed with
     * Long.parseLong, which throws on a null or non-numeric extra.
     */
    class PoliticsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String stringExtra = intent.getStringExtra("politicsFlag");
                if(action.equals(Configs.POLITICS_VIEW_DETAIL)){//广播修改
                    if(TextUtils.isEmpty(stringExtra)){
                        return;
                    }
                    if(stringExtra.equals("BrowseVolume")){//浏览量
                        long politicsId =Long.parseLong(intent.getStringExtra("politicsId"));//浏览量

                    }else if(stringExtra.equals("BrowseComment")){//回复条数
                        long politicsId =Long.parseLong(intent.getStringExtra("politicsId"));//回复条数
                        queryComments(politicsId);
                    }
                }else{  //不是修改的问政信息，需要重新加载本页信息
                    resetMapparm();
                    clearData();
                    getData(false,mapParam);
                }
        }
    }
    /*  根据id查询问政数据 修改回复数存入内存 刷新适配器*/
    private  void queryComments(long politicsId){
       if(listDatas.size()>0){
           for(int i=0;i<listDatas.size();i++){
               if(politicsId==listDatas.get(i).getId()){//找到该条目修改评论数目,刷新Adapter
                   listDatas.get(i).setReplyCount(listDatas.get(i).getReplyCount()+1);
                   adapter.notifyDataSetChanged();
               }
           }
       }
    }
    //广播接收--评论成功 刷新 问政数据
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(Configs.ADD_COMMENT)) {
                    clearData();
                    resetCursor();
                    getData(false,mapParam);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };
    /**
     * Does nothing when no popup has been created yet or it is already hidden.
     */
    public void closePopwindowStatus(){
        if(null!=popStatus){
            if(popStatus.isShowing()){
                popStatus.dismiss();
            }
        }

    }
    /**
     * Rows mirror listDataStatus, and the selected row is drawn gray. A click closes the popup,
     * updates the label, moves isSelect so that only the clicked row holds it, and runs
     * searchStatus with that row's code.
     */
    class PopStatusAdpter extends BaseAdapter {
        @Override
        public int getCount() {
            return listDataStatus.size();
        }

        @Override
        public Object getItem(int position) {
            return listDataStatus.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolderStatus holder = null;
            if (convertView == null) {
                holder = new ViewHolderStatus();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.governance_statuslist_item, null);
                holder.linear_bg=(LinearLayout)convertView.findViewById(R.id.linear_bg);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_select=(ImageView)convertView.findViewById(R.id.iv_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderStatus) convertView.getTag();
            }
            if(listDataStatus.get(position).isSelect){
                holder.linear_bg.setBackgroundColor(getResources().getColor(R.color.all_bg_color_gray));
            }else{
                holder.linear_bg.setBackgroundColor(Color.WHITE);
            }
            holder.tv_name.setText(listDataStatus.get(position).name);


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopwindowStatus();
                    tv_status.setText(listDataStatus.get(position).name);
                    for(int i=0;i<listDataStatus.size();i++){
                        listDataStatus.get(i).isSelect=false;
                    }
                    listDataStatus.get(position).isSelect=true;
                    searchStatus(listDataStatus.get(position).status);
                }
            });

            return convertView;
        }
    }

    /**
     * Caches row views through setTag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolderStatus {
        private LinearLayout linear_bg;
        private TextView tv_name;
        private ImageView iv_select;
    }

    //----------------排序显示

    private void showPopupWindowSort() {
        // Built the same way as the status popup, and also anchored below linear_status rather
        // than rl_sort.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.governance_sort_popwindow,
                null);
        ListView listview = (ListView) contentView.findViewById(R.id.listview_sort_pop);
        listview.setAdapter(new PopSortAdpter());
        lldaynighmode = (LinearLayout) contentView.findViewById(R.id.lldaynighmode);
        lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
        popSort = new FixedPopWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popSort.setOutsideTouchable(true);
        popSort.setTouchable(true);
        popSort.setBackgroundDrawable(new BitmapDrawable());
        popSort.showAsDropDown(linear_status);
    }
    public void closePopwindowSort(){
        if(null!=popSort){
            if(popSort.isShowing()){
                popSort.dismiss();
            }
        }

    }
    /**
     * Rows mirror listDataSort. The icon is chosen by sortColumn, with the empty column getting
     * the auto icon. A click moves the single isSelect flag, runs searchSort, and then passes
     * iv_sort and the chosen column to Configs.setGovernanceSortBG.
     */
    class PopSortAdpter extends BaseAdapter {
        @Override
        public int getCount() {
            return listDataSort.size();
        }

        @Override
        public Object getItem(int position) {
            return listDataSort.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolderSort holder = null;
            if (convertView == null) {
                holder = new ViewHolderSort();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.governance_sortlist_item, null);
                holder.linear_bg=(LinearLayout)convertView.findViewById(R.id.linear_bg);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iv_icon=(ImageView) convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderSort) convertView.getTag();
            }
            if(listDataSort.get(position).isSelect){
                holder.linear_bg.setBackgroundColor(getResources().getColor(R.color.all_bg_color_gray));
            }else{
                holder.linear_bg.setBackgroundColor(Color.WHITE);
            }
            if(listDataSort.get(position).sortColumn.equals("")){
                holder.iv_icon.setImageResource(R.drawable.governance_sort_auto);
            }else if(listDataSort.get(position).sortColumn.equals("view_count")){
                holder.iv_icon.setImageResource(R.drawable.governance_sort_viewcount);
            }else if(listDataSort.get(position).sortColumn.equals("reply_count")){
                holder.iv_icon.setImageResource(R.drawable.governance_sort_reply_count);
            }else if(listDataSort.get(position).sortColumn.equals("create_time")){
                holder.iv_icon.setImageResource(R.drawable.governance_sort_time);
            }
            holder.tv_name.setTextColor(Color.parseColor("#666666"));
            holder.tv_name.setText(listDataSort.get(position).name);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopwindowSort();
                    for(int i=0;i<listDataSort.size();i++){
                        listDataSort.get(i).isSelect=false;
                    }
                    listDataSort.get(position).isSelect=true;
                    searchSort(listDataSort.get(position).sortColumn);
                    Configs.setGovernanceSortBG(iv_sort,listDataSort.get(position).sortColumn);
                }
            });

            return convertView;
        }
    }

    /**
     * Same row-view cache as ViewHolderStatus, holding an icon instead of a selection mark.
     */
    class ViewHolderSort {
        private LinearLayout linear_bg;
        private TextView tv_name;
        private ImageView iv_icon;
    }
}
