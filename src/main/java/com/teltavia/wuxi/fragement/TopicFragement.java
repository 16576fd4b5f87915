/*
 * Builds the topic home screen: a list whose header holds a 16:9 image banner, kind and sort drop
 * menus and a search box, all fed by three POST requests. requiredata sends the banner, drop-menu
 * and list requests. Each reply reaches CallBack, which parses JSON into shared fields
 * (subjectTopListVos, dropKindList with longList, subjectContentVos) and posts a Handler message
 * that refreshes the matching widget. kindId, sortId and the search text go through filter, which
 * turns them into the list request's type and order parameters. Taps open topic details, the
 * personal center or, after a login check, the issue screen, whose result reloads the list.
 */
package com.teltavia.wuxi.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.activity.firstpage.PersonalCenterActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.conversation.activity.SubjectDetailActivity;
import com.teltavia.wuxi.conversation.activity.SubjectIssueActivity;
import com.teltavia.wuxi.conversation.adapter.SubjectContentAdapter;
import com.teltavia.wuxi.conversation.customview.DropMenu;
import com.teltavia.wuxi.conversation.customview.DropMenuClickInterface;
import com.teltavia.wuxi.conversation.utils.JsonUtil;
import com.teltavia.wuxi.conversation.vo.SubjectContentVo;
import com.teltavia.wuxi.conversation.vo.SubjectTopListVo;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.ScreenUtils;
import com.teltavia.wuxi.view.ImageCycleView;
import com.teltavia.wuxi.view.LoadingDialog;
import com.teltavia.wuxi.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 话题页面
 *
 */
public class TopicFragement extends BaseFragement implements View.OnClickListener, DropMenuClickInterface {

    private Context context;
    private XListView xListView;
    /**
     * Backing list of the adapter; replies that are not load-more clear it and refill it in place,
     * so the adapter keeps the same list instance.
     */
    private List<SubjectContentVo> subjectContentVos;
    /**
     * Holds only the items from the latest list reply before they are copied into
     * subjectContentVos.
     */
    private List<SubjectContentVo> tempSubjectContentVos;
    /**
     * Banner topics from the latest banner reply; the banner click listener indexes it by the
     * clicked position.
     */
    private List<SubjectTopListVo> subjectTopListVos;
    private LoadingDialog progressDialog = null;
    private LinearLayout llSearch;
    private LinearLayout llDropmenu;
    private EditText etSearch;
    private RelativeLayout icErrorView;
    private FrameLayout flSubjectView;
    private ImageCycleView icBannerSubjectPic;
    SubjectContentAdapter subjectContentAdapter;
    private TextView subject_title_tv_name;
    private ImageView mIvBack;
    private ImageView ivIssue;
    /**
     * True while the search row in the header is shown; each tap on the search icon flips it.
     */
    private boolean searchClickStatus;
    private ImageView mTvMainSearch;
    private ImageView ivSearch;

    //下拉菜单相关
    private DropMenu dropMenuKind;
    private DropMenu dropMenuSort;
    private List<String> dropSortList;
    private List<String> dropKindList;
    /**
     * Order codes sent to the server, indexed by sortId - 1: sortId 1 (hot) maps to "r", sortId 2
     * (newest) maps to "c".
     */
    private List<String> orderList;
    /**
     * Type ids from the drop-menu reply, kept in step with dropKindList but without its leading
     * "全部" entry, so kind menu position p maps to longList index p - 1.
     */
    private List<String> longList;
    private TextView tvSearch;
    /**
     * Becomes true after the first list reply is shown; it keeps the list and issue button from
     * being made visible again on each later reply.
     */
    private boolean isLoadfiniish;

    /**
     * Handler message codes; the last two are also used as activity request codes in
     * onActivityResult.
     */
    private final int HANDLE_TOP_LIST = 291;//轮播数据
    private final int HANDLE_DROP_LIST = 292;//下拉菜单
    private final int HANDLE_XLISTVIEW_LIST = 293;//列表数据
    private final int ISSUE_BACK_LIST_REFRESH = 294;//从发布话题回调后刷新当前页
    private final int LOFIN_SCUESS_BACK = 295;//验证是否登录回调

    /**
     * Root view kept across view re-creation, so the list, adapter and header are built and
     * requested only once per fragment instance.
     */
    private View mTopicView;
    private List<String> topUrlList;

    public TopicFragement() {
    }

    /**
     * Every resume reloads the first page without paging values. The chosen kindId, sortId and
     * search text are applied here.
     */
    @Override
    public void onResume() {
        super.onResume();
        String str = etSearch.getText().toString().trim();
        // Fragment lifecycle runs onCreateView before onResume, so on first display this list
        // request follows the one sent by requiredata; each reply that is not load-more replaces
        // the whole list.
        filter(false, kindId, sortId, str, "", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the cached view is returned as is, without re-inflating or sending new
        // requests.
        if (mTopicView == null) {
            mTopicView = inflater.inflate(R.layout.subject_homepage_activity, container, false);
            flSubjectView = (FrameLayout) mTopicView.findViewById(R.id.flSubjectView);
            icErrorView = (RelativeLayout) mTopicView.findViewById(R.id.icErrorView);
            subject_title_tv_name = (TextView) mTopicView.findViewById(R.id.tv_top_title);
            xListView = (XListView) mTopicView.findViewById(R.id.subject_homepage_xlistivew);
            ivIssue = (ImageView) mTopicView.findViewById(R.id.subject_homepage_iv_addissue);
            ivIssue.setVisibility(View.GONE);
            ivIssue.setOnClickListener(this);
            mIvBack = (ImageView) mTopicView.findViewById(R.id.iv_back);
            mIvBack.setVisibility(View.GONE);
            mTvMainSearch = (ImageView) mTopicView.findViewById(R.id.tv_main_search);
            mTvMainSearch.setOnClickListener(this);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_top_life);
            mTvMainSearch.setImageBitmap(bitmap);
            mTvMainSearch.setVisibility(View.VISIBLE);
            context = mContext;
            progressDialog = new LoadingDialog();
            icErrorView.setOnClickListener(this);
            // Offline shows the error view instead of the content; requests are still sent below,
            // and a later list reply hides the error view again.
            if (!BaseActivity.isNetworkAvailable(mContext)) {
                icErrorView.setVisibility(View.VISIBLE);
                flSubjectView.setVisibility(View.GONE);
                showToast("网络不可用");
            } else {
                icErrorView.setVisibility(View.GONE);
                flSubjectView.setVisibility(View.VISIBLE);
            }
            showProgressDialog();
            init();
            requiredata();
            xlistviewEvent();
        }
        //判断当前fragment是否已经存在view
        ViewGroup p = (ViewGroup) mTopicView.getParent();
        //防止这个view添加到多个parent中
        if (p != null) {
            // A cached view may still be attached to the previous container, and a view cannot
            // have two parents, so it is detached before being returned.
            p.removeView(mTopicView);
        }
        return mTopicView;
    }

    private void init() {

        // The title is set in code and not taken from the layout.
        subject_title_tv_name.setText("嘈堂");

        //初始化主界面
        //头布局
        View header = LayoutInflater.from(context).inflate(R.layout.subject_xlistview_head, null);
        ivSearch = (ImageView) header.findViewById(R.id.subject_dropmenu_search);//搜索图标
        ivSearch.setOnClickListener(this);
        dropMenuKind = (DropMenu) header.findViewById(R.id.dropmenu_subject_kind);//种类下拉
        dropMenuKind.setDropMenuClickInterface(this);
        dropMenuSort = (DropMenu) header.findViewById(R.id.dropmenu_subject_sort);//排序下拉
        dropMenuSort.setDropMenuClickInterface(this);
        llDropmenu = (LinearLayout) header.findViewById(R.id.subject_dropmenu_ll);
        // The drop-menu row stays hidden until the kind list arrives (HANDLE_DROP_LIST).
        llDropmenu.setVisibility(View.GONE);
        llSearch = (LinearLayout) header.findViewById(R.id.subject_search_ll);
        etSearch = (EditText) header.findViewById(R.id.subject_search_ll_et);
        tvSearch = (TextView) header.findViewById(R.id.subject_search_ll_tv);
        tvSearch.setOnClickListener(this);
        icBannerSubjectPic = (ImageCycleView) header.findViewById(R.id.icBannerSubjectPic);
        RelativeLayout.LayoutParams vp =
                (RelativeLayout.LayoutParams) icBannerSubjectPic.getLayoutParams();
        // Banner height is screen width scaled to 16:9 with integer division, e.g. width 1080
        // gives 1080 / 16 = 67, then 67 * 9 = 603 pixels.
        vp.height = ScreenUtils.getScreenWidth(context) / 16 * 9;
        icBannerSubjectPic.setLayoutParams(vp);

        // One empty entry gives the banner a single slot before the banner reply fills infos and
        // infostitle.
        infos.add("");
        infostitle.add("");
        icBannerSubjectPic.setImageResources(infos, infostitle, mAdCycleViewListener);
        //初始化下拉菜单item
        dropSortList = new ArrayList<String>();
        dropSortList.add("全部");
        dropSortList.add("热门话题");
        dropSortList.add("最新话题");

        dropKindList = new ArrayList<String>();
        // The kind menu starts with only "全部"; the drop-menu reply appends the server's kind names
        // after it.
        dropKindList.add("全部");
        orderList = new ArrayList<String>();//入参参数
        orderList.add("r");
        orderList.add("c");
        longList = new ArrayList<String>();
        //初始化列表
        subjectContentVos = new ArrayList<SubjectContentVo>();
        topUrlList = new ArrayList<String>();
        subjectContentAdapter = new SubjectContentAdapter(context, subjectContentVos, R.layout.hp_subject_xlistview_item);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // The header must be added before setAdapter so the list wraps the adapter with the header
        // row.
        xListView.addHeaderView(header);
        xListView.setAdapter(subjectContentAdapter);
        // The list stays hidden until the first list reply is handled.
        xListView.setVisibility(View.GONE);
    }

    /**
     * 列表事件
     */
    private void xlistviewEvent() {

        //列表条目点击事件
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Rows that are not content items, such as the header, report an id below zero and
                // are ignored; otherwise the id is used as an index into subjectContentVos.
                int index = (int) parent.getAdapter().getItemId(i);
                if (index < 0) {
                    return;
                }
                Intent getIntent = new Intent(context, SubjectDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("subjectContentInfo", subjectContentVos.get(index));
                // 1 tells the detail screen a list item was passed; the banner click passes 0 with
                // a top-list object instead.
                bundle.putInt("toporlist", 1);
                getIntent.putExtras(bundle);
                startActivity(getIntent);
            }
        });
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //刷新
                requireTopData();
                String str = etSearch.getText().toString().trim();
                filter(false, kindId, sortId, str, "", "");
            }

            @Override
            public void onLoadMore() {
                //加载更多
                String str = etSearch.getText().toString().trim();
                // With no items there is no last item to page from, so no request is sent and the
                // footer is left as it is.
                if (subjectContentVos.isEmpty()) {
                    return;
                }
                SubjectContentVo sc = subjectContentVos.get(subjectContentVos.size() - 1);
                // The cursor is the last item's value for the active sort plus its id: reply count
                // for hot (sortId 1), creation time for newest or unsorted (sortId 2 or -1), which
                // match the "r" and "c" orders.
                if (sortId == 1) {
                    filter(true, kindId, sortId, str, sc.getReplyCount(), String.valueOf(sc.getId()));
                } else if (sortId == 2 || sortId == -1) {
                    filter(true, kindId, sortId, str, sc.getCreateTime(), String.valueOf(sc.getId()));
                }
            }
        });
        xListView.setOnScrollListener(
                new XListView.OnXScrollListener() {
                    @Override
                    public void onXScrolling(View view) {

                    }

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // A fling drops focus from the search box so it stops editing while the
                        // list scrolls.
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                            if (etSearch.hasFocus()) {
                                etSearch.clearFocus();
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });
    }


    private void requiredata() {
        requireTopData();
        requireDropmenuData();
        // The first page is requested unfiltered with the default "c" order, the same order filter
        // uses when sortId is -1.
        requireXlistviewData(false, "", "c", "", "", "");
    }

    //轮播
    private ArrayList<String> infos = new ArrayList<String>();
    private ArrayList<String> infostitle = new ArrayList<String>();

    private void requireTopData() {
        UserClass userClass = Configs.getUserInfo();
        // Banner request; with no logged-in user, empty sessionId and token are sent instead of
        // omitting them.
        RequestParams params = new RequestParams(Net.URL + "topicInfoTop.html");
        params.addBodyParameter("appId", Configs.appId);
        if (null != userClass) {
            params.addBodyParameter("sessionId", userClass.getSessionId());
            params.addBodyParameter("token", userClass.getToken());
        } else {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        }
        params = HttpsUtils.setXtuilsHttps(params);
        // Type 1 routes the reply to the banner branch of CallBack.
        x.http().post(params, new CallBack(false, 1));
    }

    //下拉菜单数据
    private void requireDropmenuData() {
        RequestParams params = new RequestParams(Net.URL + "topicInfoTypes.html");
        params.addBodyParameter("appId", Configs.appId);
        params = HttpsUtils.setXtuilsHttps(params);
        // Type 2 routes the reply to the kind-list branch; no user session is sent with this
        // request.
        x.http().post(params, new CallBack(false, 2));
    }

    //列表项数据
    private void requireXlistviewData(boolean isLoadMore, String type, String order, String name, String lastBusinessValue, String lastId) {
        UserClass userClass = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "topicInfo.html");
        params.addBodyParameter("appId", Configs.appId);
        if (null != userClass) {
            params.addBodyParameter("sessionId", userClass.getSessionId());
            params.addBodyParameter("token", userClass.getToken());
        } else {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        }
        params.addBodyParameter("type", type);
        params.addBodyParameter("order", order);
        params.addBodyParameter("name", name);
        params.addBodyParameter("lastBusinessValue", lastBusinessValue);
        params.addBodyParameter("lastId", lastId);
        params = HttpsUtils.setXtuilsHttps(params);
        // Type 3 routes the reply to the list branch; isLoadMore decides there whether the reply
        // is appended or replaces the list.
        x.http().post(params, new CallBack(isLoadMore, 3));
    }

    private void stopLoadAndRefresh() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        // Both refresh and load-more indicators are stopped after any request finishes, whichever
        // one started it.
        xListView.mFooterView.hide();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_TOP_LIST:
                    // An empty or missing banner reply leaves the current banner entries as they
                    // are.
                    if (subjectTopListVos != null && subjectTopListVos.size() > 0) {
                        infos.clear();
                        infostitle.clear();
                        for (int i = 0; i < subjectTopListVos.size(); i++) {
                            infos.add(subjectTopListVos.get(i).getTopImageUrl());
                            infostitle.add(subjectTopListVos.get(i).getName());
                        }
                        // infos and infostitle are filled in step, one image URL and one name per
                        // topic, so the banner receives both lists at the same length.
                        if (infos != null && infos.size() > 0 && infostitle != null && infostitle.size() > 0) {
                            icBannerSubjectPic.setImageResources(infos, infostitle, mAdCycleViewListener);
                        }
                    }
                    break;
                case HANDLE_DROP_LIST:
                    // The drop-menu row is shown only once kind data has arrived; the sort list is
                    // fixed and set again each time.
                    llDropmenu.setVisibility(View.VISIBLE);
                    dropMenuKind.setDataSouece(dropKindList);
                    dropMenuSort.setDataSouece(dropSortList);
                    break;
                case HANDLE_XLISTVIEW_LIST:
                    subjectContentAdapter.notifyDataSetChanged();
                    if (!isLoadfiniish) {
                        ivIssue.setVisibility(View.VISIBLE);
                        xListView.setVisibility(View.VISIBLE);
                        isLoadfiniish = true;
                    }
                    break;
            }
        }
    };


    /**
     * Banner callbacks: click opens the topic at the clicked position; image display honours the
     * no-picture setting.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(String imageUrl, int position, View imageView) {
            // The click position indexes subjectTopListVos directly, relying on the banner entries
            // having been built from that list in the same order.
            if (subjectTopListVos != null && subjectTopListVos.size() > 0) {
                Intent getIntent = new Intent(context, SubjectDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("subjectTopInfo", subjectTopListVos.get(position));
                bundle.putInt("toporlist", 0);
                getIntent.putExtras(bundle);
                startActivity(getIntent);
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            try {
                SettingDao sd = new SettingDao(context);
                SettingClass sc = sd.queryForId(1);
                // Images load only when setting row 1 exists and isNoPic is 0; otherwise the image
                // view is left untouched. Any exception from the settings lookup is printed and
                // the image skipped.
                if (sc != null && sc.isNoPic == 0) {
                    ImageLoader.getInstance().displayImage(imageURL, imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Shared reply handler for the three requests; type selects the parsing branch (1 banner, 2
     * kinds, 3 list) and isAdd marks a load-more reply.
     */
    public class CallBack extends MainCallBack {
        private int type;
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
                    if (jsonObject.has("data")) {
                        subjectTopListVos = JsonUtil.getListObject
                                (SubjectTopListVo.class, jsonObject.getJSONObject("data"), "dataList");
                    }
                    // Sent even when the reply has no "data", in which case the handler redraws
                    // from the previous subjectTopListVos.
                    handler.sendEmptyMessage(HANDLE_TOP_LIST);
                } else if (type == 2) {
                    if (jsonObject.has("data")) {
                        // Appends kind ids to longList and names to dropKindList in one pass; each
                        // reply with data appends again without clearing either list.
                        JsonUtil.getDictionaryListObject
                                (longList, dropKindList, jsonObject.getJSONObject("data"), "dataList");
                        handler.sendEmptyMessage(HANDLE_DROP_LIST);
                    }
                } else if (type == 3) {
                    // Any list reply counts as proof of a working connection, so the error view is
                    // hidden before the content is checked.
                    icErrorView.setVisibility(View.GONE);
                    flSubjectView.setVisibility(View.VISIBLE);
                    if (jsonObject.has("data")) {
                        // A replacing reply clears the list before parsing; if the reply then has
                        // no items, the list ends up empty and only the "no more data" toast is
                        // shown.
                        if (!isAdd) {
                            if (subjectContentVos != null && subjectContentVos.size() > 0) {
                                subjectContentVos.clear();
                            }
                        }
                        tempSubjectContentVos = JsonUtil.getListObject
                                (SubjectContentVo.class, jsonObject.getJSONObject("data"), "dataList");
                        if (null == tempSubjectContentVos || tempSubjectContentVos.size() < 1) {
                            BaseTools.getInstance().showToast(context, "没有更多数据");
                        } else {
                            for (int i = 0; i < tempSubjectContentVos.size(); i++) {
                                subjectContentVos.add(tempSubjectContentVos.get(i));
                            }
                        }
                        // The adapter is notified through the Handler so the list redraws after
                        // the data has changed.
                        handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
                    }
                }
            } catch (Exception e) {
                // Parse failures are only printed; onFinished still runs afterwards, so the
                // progress dialog and indicators are still cleared.
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException arg0) {
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
        }

        @Override
        public void onFinished() {
            // Runs after every request of any type, success or not, so the first of the three
            // startup requests to finish closes the progress dialog.
            dismissProgressDialog();
            stopLoadAndRefresh();
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onWaiting() {

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icErrorView:
                // Tapping the error view retries: online, it resends all three startup requests;
                // offline, it only repeats the toast.
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    icErrorView.setVisibility(View.VISIBLE);
                    flSubjectView.setVisibility(View.GONE);
                    showToast("网络不可用");
                } else {
                    icErrorView.setVisibility(View.GONE);
                    flSubjectView.setVisibility(View.VISIBLE);
                    requiredata();
                }
                break;
            case R.id.subject_dropmenu_search:
                // The first tap opens the search row and switches the icon to close; the second
                // tap hides it, clears the text and reloads the list without a search term.
                if (!searchClickStatus) {
                    llSearch.setVisibility(View.VISIBLE);
                    searchClickStatus = true;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.search_close);
                    ivSearch.setImageBitmap(bitmap);
                } else {
                    llSearch.setVisibility(View.GONE);
                    searchClickStatus = false;
                    etSearch.setText("");
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_search);
                    ivSearch.setImageBitmap(bitmap);
                    //1.得到InputMethodManager对象
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    //2.调用hideSoftInputFromWindow方法隐藏软键盘
                    if (imm.isActive()) { //如果开启
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }

                    filter(false,kindId, sortId, "", "", "");

                }
                break;
            case R.id.subject_homepage_iv_addissue:
                // An empty token sends the user to login first; a RESULT_OK from login continues
                // to the issue screen in onActivityResult.
                if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                    startActivityForResult(new Intent(context, LoginActivity.class), LOFIN_SCUESS_BACK);
                } else {
                    toSubjectIssueActivity();
                }

                break;
            case R.id.subject_search_ll_tv:
                String str = etSearch.getText().toString().trim();
                // Blank input sends no request; break leaves the switch so the keyboard stays
                // open.
                if (TextUtils.isEmpty(str)) {
                    BaseTools.getInstance().showToast(context, "请您输入数据");
                    break;
                }
                filter(false, kindId, sortId, str, "", "");
                //1.得到InputMethodManager对象
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                //2.调用hideSoftInputFromWindow方法隐藏软键盘
                if (imm.isActive()) { //如果开启
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                break;
            case R.id.tv_main_search:

                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                break;
        }
    }

    /**
     * Opens the issue screen with the kind ids and kind names. typeIdContent still starts with
     * "全部" while typeIds does not, so each name sits one place after its id.
     */
    private void toSubjectIssueActivity() {
        Intent getIntent = new Intent(context, SubjectIssueActivity.class);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < longList.size(); i++) {
            ids.add(String.valueOf(longList.get(i)));
        }
        getIntent.putStringArrayListExtra("typeIds", (ArrayList<String>) ids);
        getIntent.putStringArrayListExtra("typeIdContent", (ArrayList<String>) dropKindList);
        startActivityForResult(getIntent, ISSUE_BACK_LIST_REFRESH);
    }

    //筛选项
    long kindId = -1;
    int sortId = -1;

    /**
     * Maps the filter state to request parameters: typeId -1 sends an empty type, sort -1 sends
     * order "c", and any other sort picks orderList.get(sort - 1); e.g. typeId 5, sort 1 sends
     * type "5" and order "r".
     */
    private void filter(boolean isAdd, long typeId, int sort, String title, String lastBusinessValue, String lastId) {
        if (typeId == -1 && sort == -1) {
            requireXlistviewData(isAdd, "", "c", title, lastBusinessValue, lastId);
        } else if (typeId == -1 && sort != -1) {
            requireXlistviewData(isAdd, "", orderList.get(sort - 1), title, lastBusinessValue, lastId);
        } else if (typeId != -1 && sort == -1) {
            requireXlistviewData(isAdd, String.valueOf(typeId), "c", title, lastBusinessValue, lastId);
        } else {
            requireXlistviewData(isAdd, String.valueOf(typeId), orderList.get(sort - 1), title, lastBusinessValue, lastId);
        }
    }

    @Override
    public void dropMenuItemClick(int position, int id) {
        if (id == dropMenuKind.getId()) {
            dropMenuKind.setIndex(position);
            // Choosing "全部" resets the menu title and clears the kind filter; any other position p
            // reads its id from longList at p - 1, and an unparsable id leaves kindId at its
            // previous value.
            if (dropKindList.get(position).equals("全部")) {
                dropMenuKind.setTitleText("话题分类");
                kindId = -1;
            } else {
                try {
                    kindId = Long.parseLong(longList.get(position - 1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (id == dropMenuSort.getId()) {
            dropMenuSort.setIndex(position);
            if (dropSortList.get(position).equals("全部")) {
                dropMenuSort.setTitleText("话题排序");
                sortId = -1;
            } else {
                // The sort position is stored as is: 1 (hot) or 2 (newest), later turned into an
                // order code by filter.
                sortId = position;
            }
        }
        String str = etSearch.getText().toString().trim();
        // Any menu choice reloads the first page with both filters and the current search text.
        filter(false, kindId, sortId, str, "", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ISSUE_BACK_LIST_REFRESH) {
                // After publishing, the first page is reloaded with the current filters but
                // without the search text.
                filter(false, kindId, sortId, "", "", "");
            } else if (requestCode == LOFIN_SCUESS_BACK) {
                // After a successful login, opening the issue screen continues the tap that led to
                // the login.
                toSubjectIssueActivity();
            }
        }
    }

}
