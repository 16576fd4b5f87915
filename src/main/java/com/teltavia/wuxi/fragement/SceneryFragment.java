/*
 * Shows a filterable, paged list of scenic content. It fetches a region dictionary and list pages
 * over HTTPS POST, and fills three drop-down menus (sort, region, kind) plus a search box that
 * narrow the list. Menu picks, search submissions, pull-to-refresh and load-more all go through
 * filter, which turns the three selected indexes into request parameters for requireTravelInfo.
 * Each response arrives in the inner CallBack, which writes into the shared lists and posts a
 * message so the Handler refreshes the menus or the adapter. Tapping a row opens a native detail
 * screen or a web view, chosen by the item's detail view type.
 */
package com.teltavia.wuxi.fragement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.SceneryDissertationActivity;
import com.teltavia.wuxi.activity.ScenerySpotsActivity;
import com.teltavia.wuxi.activity.firstpage.PersonalCenterActivity;
import com.teltavia.wuxi.adapter.SceneryContentAdaper;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.conversation.customview.DropMenu;
import com.teltavia.wuxi.conversation.customview.DropMenuClickInterface;
import com.teltavia.wuxi.conversation.utils.JsonUtil;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.SceneryContentVo;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.view.XListView;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SceneryFragment extends BaseFragement implements View.OnClickListener, DropMenuClickInterface {
    private View view;
    private XListView xListView;
    private EditText etSearch;
    private LinearLayout llSearch;
    private LinearLayout llSceneryDropmenu;
    /**
     * Records whether the last network check passed; when it was false, the next refresh with
     * network shows the menu bar again and re-fetches regions.
     */
    private boolean linkNetStatus = true;
    private ImageView ivSearch;
    /**
     * True while the search bar is shown; each tap on the search icon flips it.
     */
    private boolean searchClickStatus;
    private SceneryContentAdaper sceneryContentAdaper;
    private DropMenu dropMenuSort;
    private DropMenu dropMenuArea;
    private DropMenu dropMenuKind;
    private List<String> dropSortList;//筛选的排序
    private List<String> dropAreaList;//筛选的地区
    private List<String> dropKindList;//筛选的种类
    /**
     * filter reads the id for region menu index k at position k - 1, because dropAreaList starts
     * with 全部 and areaIdList does not.
     */
    private List<String> areaIdList;//地区的id和title对应
    /**
     * Order values sent to the server, indexed the same as dropSortList: 智能排序 sends "i" and 离我最近
     * sends "d".
     */
    private List<String> sortFlagsList;//排序的参数
    private List<SceneryContentVo> tempSceneryContentVos;//添加景点专题数据的临时集合
    private List<SceneryContentVo> sceneryContentVos;//xlistview数据
    /**
     * Message codes for the handler, compared with == in handleMessage.
     */
    private final int HANDLE_AREA_LIST = 287 + 4;
    private final int HANDLE_LOCATIN_SECESS = HANDLE_AREA_LIST + 1;
    private final int HANDLE_XLISTVIEW_LIST = HANDLE_AREA_LIST + 2;
    /**
     * Paging cursor copied from the last shown item on load-more and blanked on refresh.
     */
    String lastBusinessValue;
    String lastId;
    String lastSortNo;
    String lastUpdateTime;
    /**
     * Selected menu index for each filter, or -1 for no filter; filter maps each one to a request
     * parameter.
     */
    int kindId = -1;
    int sortId = -1;
    int areaId = -1;
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;

    public SceneryFragment() {
    }

    public SceneryFragment(GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
        this.columnsInfo = columnsInfo;
    }

    /**
     * Applies results on the handler's thread: region titles go to all three menus (the sort and
     * kind lists are resent unchanged), and list changes are announced to the adapter.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == HANDLE_AREA_LIST) {
                dropMenuSort.setDataSouece(dropSortList);
                dropMenuArea.setDataSouece(dropAreaList);
                dropMenuKind.setDataSouece(dropKindList);
            } else if (msg.what == HANDLE_XLISTVIEW_LIST) {
                sceneryContentAdaper.notifyDataSetChanged();
            }
        }


    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 隐藏输入键盘，界面平移使编辑框不被遮挡
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The inflated view is kept across calls, so a recreated view keeps its list, filters and
        // search text, and data is fetched only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.scenery_fragment_home_page, container, false);
            init();
            requiredata();
            controlOnclickEvent();
        }
        // A cached view may still be attached to the previous container, and a view can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * 初始化组件和控件
     */
    private void init() {
        // The layout's own title bar is hidden in this fragment.
        view.findViewById(R.id.title).setVisibility(View.GONE);
        llSceneryDropmenu = (LinearLayout) getView(R.id.scenery_dropmenu_ll);
        dropMenuSort = getView(R.id.dropmenu_scenery_sort);
        dropMenuSort.setBackgroud(R.color.white);
        dropMenuSort.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        dropMenuSort.setChoiceFrontColor(R.color.app_theme_color);
        dropMenuSort.setDropMenuClickInterface(this);
        dropMenuSort.setShadowHeight(200);

        dropMenuArea = getView(R.id.dropmenu_scenery_area);
        dropMenuArea.setBackgroud(R.color.white);
        dropMenuArea.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        dropMenuArea.setChoiceFrontColor(R.color.app_theme_color);
        dropMenuArea.setDropMenuClickInterface(this);
        dropMenuArea.setShadowHeight(200);

        dropMenuKind = getView(R.id.dropmenu_scenery_kind);
        dropMenuKind.setBackgroud(R.color.white);
        dropMenuKind.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        dropMenuKind.setChoiceFrontColor(R.color.app_theme_color);
        dropMenuKind.setDropMenuClickInterface(this);
        dropMenuKind.setShadowHeight(200);

        // Index 0 of the region and kind menus is 全部, meaning no filter; the regions after it
        // arrive from the server in requireArea.
        dropAreaList = new ArrayList<>();
        dropAreaList.add("全部");
        areaIdList = new ArrayList<>();

        // The sort menu has no 全部 entry, so its indexes 0 and 1 line up directly with
        // sortFlagsList.
        dropSortList = new ArrayList<>();
        dropSortList.add("智能排序");
        dropSortList.add("离我最近");
        sortFlagsList = new ArrayList<>();
        sortFlagsList.add("i");
        sortFlagsList.add("d");

        dropKindList = new ArrayList<>();
        dropKindList.add("全部");
        dropKindList.add("景点");
        dropKindList.add("专题");

        ivSearch = getView(R.id.scenery_dropmenu_search);
        ivSearch.setOnClickListener(this);
        // When offline at start, the menu bar is hidden and linkNetStatus is cleared, so a later
        // refresh with network brings the bar back.
        boolean isNetwork = noNetNote();
        if (!isNetwork) {
            linkNetStatus = false;
            llSceneryDropmenu.setVisibility(View.GONE);
        }

        llSearch = getView(R.id.scenery_search_ll);
        etSearch = getView(R.id.scenery_search_editext);

        sceneryContentVos = new ArrayList<>();
        xListView = getView(R.id.scenery_home_page_listview);
        sceneryContentAdaper = new SceneryContentAdaper(mContext, sceneryContentVos, R.layout.scenery_xlistview_item);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // The load-more footer starts hidden and is hidden again after every request in
        // stopLoadAndRefresh.
        xListView.mFooterView.hide();
        xListView.setAdapter(sceneryContentAdaper);

    }


    /**
     * 页面需要的数据
     */
    private void requiredata() {
        // The first page is fetched unfiltered with order "i" and an empty cursor, the same
        // request filter builds when all three indexes are -1.
        requireArea();
        requireTravelInfo(false, "i", "", "", "", "", "", "", "");

    }

    /**
     * 控制点击事件
     */
    private void controlOnclickEvent() {
        xlistviewEvent();


        // Submitting the search box reloads from the first page, with the current menu filters and
        // the trimmed text as tourismName.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    //执行点击搜索时操作
                    //隐藏输入键盘
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String searchInfo = etSearch.getText().toString().trim();
                    filter(false, sortId, areaId, kindId, searchInfo, "", "", "", "");
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * xlistview监听
     */
    private void xlistviewEvent() {
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // An offline refresh empties the list and ends the spinner at once, since no
                // request is made whose onFinished would stop it.
                boolean isNetwork = noNetNote();
                if (!isNetwork) {
                    linkNetStatus = false;
                    llSceneryDropmenu.setVisibility(View.GONE);
                    sceneryContentVos.clear();
                    sceneryContentAdaper.notifyDataSetChanged();
                    stopLoadAndRefresh();
                } else {
                    if (!linkNetStatus) {//恢复网络状态是下拉加载内容
                        llSceneryDropmenu.setVisibility(View.VISIBLE);
                        requireArea();
                        linkNetStatus = true;
                    }
                    String searchInfo = etSearch.getText().toString().trim();
                    // Refresh restarts paging: the cursor is cleared and isAdd is false, so the
                    // callback replaces the list.
                    lastBusinessValue = "";
                    lastId = "";
                    lastSortNo = "";
                    lastUpdateTime = "";
                    filter(false, sortId, areaId, kindId, searchInfo, "", "", "", "");
                }
            }

            @Override
            public void onLoadMore() {
                SceneryContentVo sceneryContentVo;
                String searchInfo = etSearch.getText().toString().trim();
                // The last shown item is the cursor for the next page; with an empty list a newly
                // built item supplies the values, which are sent as text.
                if (sceneryContentVos.size() > 0) {
                    sceneryContentVo = sceneryContentVos.get(sceneryContentVos.size() - 1);
                } else {
                    sceneryContentVo = new SceneryContentVo();
                }
                lastBusinessValue = sceneryContentVo.getDistance() + "";
                lastId = sceneryContentVo.getId() + "";
                lastSortNo = sceneryContentVo.getSortNo() + "";
                lastUpdateTime = sceneryContentVo.getUpdateTime();
                // isAdd true makes the callback append the page instead of replacing the list.
                filter(true, sortId, areaId, kindId, searchInfo, lastBusinessValue, lastId, lastSortNo, lastUpdateTime);

            }
        });
        xListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Only a fling takes focus from the search box; the touch listener below hides
                    // the keyboard on touch.
                    case SCROLL_STATE_FLING:    //当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；由于用户的操作，屏幕产生惯性滑动时为2
                        if (etSearch.hasFocus()) {
                            etSearch.clearFocus();

                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list's own adapter rather than sceneryContentVos,
                // so position is resolved against whatever that adapter holds.
                SceneryContentVo sceneryContentVo = (SceneryContentVo) parent.getAdapter().getItem(position);
                // A null item keeps -1, which matches no case, so the tap does nothing; the same
                // holds for any type other than 10, 11 or 3.
                int detailViewType = -1;
                if (sceneryContentVo != null) {
                    detailViewType = sceneryContentVo.getDetailViewType();
                }
                switch (detailViewType) {
                    case 10:
                        Intent intent_scenerySpots = new Intent(mContext, ScenerySpotsActivity.class);
                        intent_scenerySpots.putExtra("sceneryContentVo", sceneryContentVo);
                        startActivity(intent_scenerySpots);
                        break;
                    case 11:
                        Intent intent_sceneryDissertationActivity = new Intent(mContext, SceneryDissertationActivity.class);
                        intent_sceneryDissertationActivity.putExtra("sceneryContentVo", sceneryContentVo);
                        startActivity(intent_sceneryDissertationActivity);
                        break;
                    // Type 3 opens the web view: the item's fields are copied into a news-list
                    // item, with id used for both id fields, name for title and share title, and
                    // linkUrl for both share and page url, while the bottom like and collect
                    // buttons are hidden.
                    case 3:
                        NewListItemDataClass.NewListInfo infoItem = new NewListItemDataClass.NewListInfo();
                        infoItem.id = String.valueOf(sceneryContentVo.getId());
                        infoItem.informationId = String.valueOf(sceneryContentVo.getId());
                        infoItem.title = sceneryContentVo.getName();
                        infoItem.shareTitle = sceneryContentVo.getName();
                        infoItem.content = sceneryContentVo.getSynopsis();
                        infoItem.sourceType = String.valueOf(sceneryContentVo.getSourceType());
                        infoItem.detailViewType = String.valueOf(sceneryContentVo.getDetailViewType());
                        infoItem.shareUrl = sceneryContentVo.getLinkUrl();
                        infoItem.images = sceneryContentVo.getImageUrl();
                        infoItem.imgs = sceneryContentVo.getImageUrl();
                        infoItem.synopsis = sceneryContentVo.getSynopsis();
                        infoItem.url = sceneryContentVo.getLinkUrl();
                        infoItem.commentType = sceneryContentVo.getCommentType() + "";
                        WebViewIntentParam param = new WebViewIntentParam();
                        param.isHideTop = false;
                        param.isHideBottom = false;
                        param.setTitleTop("");
                        param.setHideBottomZan(true);
                        param.setHideBottomCollect(true);
                        IntentManager.intentToX5WebView(mContext, param, infoItem, "SceneryFragment");
                        break;
                }
            }
        });
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) v
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Returning false lets the list still scroll and handle taps after the keyboard is
                // hidden.
                return false;
            }
        });

    }


    /**
     * 网络请求地区
     */
    private void requireArea() {
        // A missing user, or a null session or token, is sent as an empty string, so both
        // parameters are always present.
        UserClass user_info = Configs.getUserInfo();

        RequestParams myParams = new RequestParams(Net.URL + "tourismRegion.html");
        myParams.addBodyParameter("appId", Configs.appId);

        if (user_info == null) {
            myParams.addBodyParameter("sessionId", "");
            myParams.addBodyParameter("token", "");
        } else {
            myParams.addBodyParameter("sessionId", user_info.getSessionId() == null ? "" :
                    user_info.getSessionId());
            myParams.addBodyParameter("token", user_info.getToken() == null ? "" : user_info.getToken());
        }

        RequestParams requestParams = HttpsUtils.setXtuilsHttps(myParams);
        // Type 1 tells CallBack this is the region response; isAdd has no effect on it.
        x.http().post(requestParams, new CallBack(false, 1));
    }

    /**
     * 网络请求旅游信息
     */
    private void requireTravelInfo(boolean isAdd, String order, String regionCode, String type, String tourismName
            , String lastBusinessValue, String lastId, String lastSortNo, String lastUpdateTime) {
        UserClass userInfo = Configs.getUserInfo();

        RequestParams myParams = new RequestParams(Net.URL + "tourismInfoList.html");
        myParams.addBodyParameter("appId", Configs.appId);

        if (userInfo == null) {
            myParams.addBodyParameter("sessionId", "");
            myParams.addBodyParameter("token", "");
        } else {
            myParams.addBodyParameter("sessionId", userInfo.getSessionId() == null ? "" : userInfo.getSessionId());
            myParams.addBodyParameter("token", userInfo.getToken() == null ? "" : userInfo.getToken());
        }

        // Coordinates are sent with six decimal places, e.g. 31.5 becomes 31.500000 where the
        // default locale uses a dot; grouping comes only every six integer digits, so ordinary
        // coordinates get no separator.
        DecimalFormat df = new DecimalFormat("#,#####0.000000");
        // Configs.lat and Configs.lng must hold numeric text; parseDouble throws on anything else,
        // including null.
        Double lat = Double.parseDouble(Configs.lat);
        Double lng = Double.parseDouble(Configs.lng);
        myParams.addBodyParameter("lat", df.format(lat));
        myParams.addBodyParameter("lng", df.format(lng));
        myParams.addBodyParameter("order", order);
        myParams.addBodyParameter("regionCode", regionCode);
        myParams.addBodyParameter("type", type);
        myParams.addBodyParameter("tourismName", tourismName);
        myParams.addBodyParameter("lastBusinessValue", lastBusinessValue);
        myParams.addBodyParameter("lastId", lastId);
        myParams.addBodyParameter("lastSortNo", lastSortNo);
        myParams.addBodyParameter("lastUpdateTime", lastUpdateTime);


        RequestParams requestParams = HttpsUtils.setXtuilsHttps(myParams);
        // Type 2 marks a list response, and isAdd carries through to decide between appending and
        // replacing.
        x.http().post(requestParams, new CallBack(isAdd, 2));
    }

    /**
     * 网络请求回调
     */
    public class CallBack extends MainCallBack {
        /**
         * 1 for the region dictionary, 2 for a list page; any other value parses the JSON and then
         * does nothing.
         */
        private int type;
        /**
         * For list pages only: true appends to sceneryContentVos, false replaces it.
         */
        private boolean isAdd;

        public CallBack(boolean isAdd, int type) {
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onMySuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (type == 1) {
                    // JsonUtil fills dropAreaList and areaIdList from data.dataList; a response
                    // without data leaves the menus unchanged.
                    if (jsonObject.has("data")) {
                        JsonUtil.getDictionaryListObject(areaIdList, dropAreaList, jsonObject.getJSONObject("data"), "dataList");
                        handler.sendEmptyMessage(HANDLE_AREA_LIST);
                    }
                } else if (type == 2) {
                    // Replace requests empty the shown list first; append requests keep it and add
                    // the new page after it.
                    if (!isAdd) {
                        if (sceneryContentVos != null && sceneryContentVos.size() > 0) {
                            sceneryContentVos.clear();
                        }
                    }
                    tempSceneryContentVos = JsonUtil.getListObject(SceneryContentVo.class, jsonObject.getJSONObject("data"), "dataList");
                    // An empty or missing page leaves the list as it is and shows 没有更多数据; on a
                    // replace the list was already cleared, so it ends up empty.
                    if (tempSceneryContentVos != null && tempSceneryContentVos.size() >= 1) {
                        for (int i = 0; i < tempSceneryContentVos.size(); i++) {
                            sceneryContentVos.add(tempSceneryContentVos.get(i));
                        }
                    } else {
                        BaseTools.getInstance().showToast(mContext, "没有更多数据");
                    }
                    // Sent in both branches, so the adapter redraws after every list response that
                    // parses.
                    handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A refresh may have cleared the list before a bad answer; it is redrawn as it is.
                handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
            }

        }

        /**
         * Errors add nothing here; onFinished still closes the dialog and stops the list
         * indicators.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // xUtils calls this after success, error or cancel, so the progress dialog and the
            // refresh and load-more indicators are always reset.
            dismissProgressDialog();
            stopLoadAndRefresh();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Shown while the transfer reports progress and dismissed in onFinished.
            showProgressDialog();
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }
    }


    /**
     * 筛选栏点击事件
     *
     * @param index
     */
    @Override
    public void dropMenuItemClick(int index, int viewId) {

        // viewId tells which menu was tapped. The tapped index is stored as that menu's filter, or
        // -1 with the default title restored when the entry is 全部. Because the sort list has no
        // 全部, any sort pick sets sortId to 0 or 1.
        if (viewId == dropMenuSort.getId()) {
            dropMenuSort.setIndex(index);
            if (dropSortList.get(index).equals("全部")) {
                dropMenuSort.setTitleText("排序");
                sortId = -1;
            } else {
                sortId = index;
            }
        } else if (viewId == dropMenuArea.getId()) {
            dropMenuArea.setIndex(index);
            if (dropAreaList.get(index).equals("全部")) {
                dropMenuArea.setTitleText("区域");
                areaId = -1;
            } else {
                areaId = index;
            }
        } else if (viewId == dropMenuKind.getId()) {
            dropMenuKind.setIndex(index);
            if (dropKindList.get(index).equals("全部")) {
                dropMenuKind.setTitleText("种类");
                kindId = -1;
            } else {
                kindId = index;
            }
        }
        String searchInfo = etSearch.getText().toString().trim();
        // Any menu change reloads from the first page and keeps the search text.
        filter(false, sortId, areaId, kindId, searchInfo, "", "", "", "");
    }

    /**
     * Turns the three indexes into requireTravelInfo parameters; the eight branches cover every
     * mix of set and unset. An unset sort sends "i", and an unset region or kind sends empty text.
     * A region index k sends areaIdList.get(k - 1), and a kind index is sent as its own number.
     * Example: sortId 1, areaId 2, kindId -1 sends order "d", the second region id, and type "".
     */
    private void filter(boolean isAdd, int sortId, int areaId, int kindId, String tourismName,
                        String lastBusinessValue, String lastId, String lastSortNo, String lastUpdateTime) {
        if (sortId == -1 && kindId == -1 && areaId == -1) {
            requireTravelInfo(isAdd, "i", "", "", tourismName, lastBusinessValue, lastId, lastSortNo, lastUpdateTime);
        } else if (sortId == -1 && kindId == -1 && areaId != -1) {
            requireTravelInfo(isAdd, "i", areaIdList.get(areaId - 1), "", tourismName, lastBusinessValue, lastId, lastSortNo, lastUpdateTime);
        } else if (sortId == -1 && kindId != -1 && areaId == -1) {
            requireTravelInfo(isAdd, "i", "", String.valueOf(kindId), tourismName, lastBusinessValue, lastId, lastSortNo, lastUpdateTime);
        } else if (sortId == -1 && kindId != -1 && areaId != -1) {
            requireTravelInfo(isAdd, "i", areaIdList.get(areaId - 1), String.valueOf(kindId), tourismName, lastBusinessValue, lastId, lastSortNo, lastUpdateTime);
        } else if (sortId != -1 && kindId == -1 && areaId == -1) {
            requireTravelInfo(isAdd, sortFlagsList.get(sortId), "", "", tourismName, lastBusinessValue, lastId, lastSortNo, lastUpdateTime);
        } else if (sortId != -1 && kindId == -1 && areaId != -1) {
            requireTravelInfo(isAdd, sortFlagsList.get(sortId), areaIdList.get(areaId - 1), "", tourismName, lastBusinessValue, lastId, lastSortNo, lastUpdateTime);
        } else if (sortId != -1 && kindId != -1 && areaId == -1) {
            requireTravelInfo(isAdd, sortFlagsList.get(sortId), "", String.valueOf(kindId), tourismName, lastBusinessValue, lastId, lastSortNo, lastUpdateTime);
        } else if (sortId != -1 && kindId != -1 && areaId != -1) {
            requireTravelInfo(isAdd, sortFlagsList.get(sortId), areaIdList.get(areaId - 1), String.valueOf(kindId), tourismName, lastBusinessValue, lastId, lastSortNo, lastUpdateTime);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the menu icon and the search icon are handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.subject_title_iv_menu:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.scenery_dropmenu_search:
                // The first tap shows the search bar and swaps the icon for a close mark. The
                // second hides the bar, empties the text and hides the keyboard, but does not
                // reload, so the list keeps the last searched results.
                if (!searchClickStatus) {
                    llSearch.setVisibility(View.VISIBLE);
                    searchClickStatus = true;
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            this.getResources(), R.drawable.close);
                    ivSearch.setImageBitmap(bitmap);
                } else {
                    llSearch.setVisibility(View.GONE);
                    searchClickStatus = false;
                    etSearch.setText("");
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            this.getResources(), R.drawable.icon_search_black);
                    ivSearch.setImageBitmap(bitmap);
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
                break;
        }
    }

    /**
     * 停止刷新加载
     */
    private void stopLoadAndRefresh() {
        // Ends both pull indicators and hides the footer; called when a request finishes and when
        // an offline refresh is skipped.
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * 检查网络并弹框提示
     */
    private boolean noNetNote() {
        // Returns true when a network is available; otherwise shows 网络不可用 and returns false.
        boolean flag = true;
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            showToast("网络不可用");
            flag = false;
        }
        return flag;
    }


}
