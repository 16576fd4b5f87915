/*
 * Shows a list of public inquiry messages fetched page by page from the server, with filters for
 * category, status, sort order and search text. Each user action calls filter with the current
 * filter fields. filter and finalStateFilter turn those fields into request strings, and
 * requireData checks the network. If no local user exists, it first fetches a sessionId through
 * getDataSessionid and then calls requireDataRequest. CallBack either replaces or appends to the
 * shared pliticsHomeVos list behind the adapter. The add button posts a login check first, then
 * opens either the login page or the issue page, and broadcasts either refresh the list or bump
 * counts in place.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.MyPoliticsPlfActivity;
import com.teltavia.wuxi.activity.PoliticsIssueActivity;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.activity.firstpage.PersonalCenterActivity;
import com.teltavia.wuxi.adapter.PoliticsHomeAdapter;
import com.teltavia.wuxi.bean.response.UserVisitResponseBean;
import com.teltavia.wuxi.response.WzAdd_back;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.conversation.customview.DropMenu;
import com.teltavia.wuxi.conversation.customview.DropMenuClickInterface;
import com.teltavia.wuxi.conversation.customview.DroupMenuArrowStatusInterface;
import com.teltavia.wuxi.conversation.utils.JsonUtil;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.PoliticsHomeVo;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.SystemUtil;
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

/**
 * A single class acts as the click listener for its own views and as the listener for drop menu
 * item picks and sort arrow toggles, so each callback tells sources apart by view id.
 */
public class NewPoliticsPlfFragment extends BaseFragement implements DropMenuClickInterface,
        DroupMenuArrowStatusInterface,OnClickListener {

    /**
     * Set in onCreateView to the fragment whose view was built last; being static, it can be
     * reached from outside without a reference.
     */
    public static NewPoliticsPlfFragment instance;
    /**
     * Request codes for startActivityForResult. REQUEST_VIEW_DETAIL and REQUEST_LONGIN_SUCESS are
     * the ones this class starts activities with and checks in onActivityResult.
     */
    private final int REQUIRE_POLITICS_SECUESS = 291, REQUEST_LONGIN_SUCESS = 292, REQUEST_VIEW_DETAIL = 293, REQUEST_ISSUE_SUCESS = 294;
    XListView xListView;
    /**
     * pliticsHomeVos is the list the adapter renders and the one CallBack clears or appends to;
     * tempPliticsHomeVos holds one parsed page before its items are copied in.
     */
    private List<PoliticsHomeVo> pliticsHomeVos, tempPliticsHomeVos;
    PoliticsHomeAdapter pliticsHomeAdapter;
    private View homeView;
    private EditText etSearch;
    private TextView tvPlitics;
    private ImageView ivIssue;
    private DropMenu kindDropMenu, statusDropMenu, comentDropMenu, scanDropMenu;
    private List<String> dropmenuKindList, dropmenustatusList;
    private List<String> sortColumns, sortTypes;//sortColumns回复量排序，浏览量排序   sortTypes降序  升序
    /**
     * -1 means the filter is off and nothing is sent for it; any other value is the drop menu
     * position picked, from 1 up.
     */
    private int currentKindId = -1, currentStatusId = -1;
    /**
     * -1 means no sort column is sent; finalStateFilter reads this together with the chosen menu's
     * arrow state.
     */
    private int finalState = -1;//0 按回复量排序  1 按浏览量排序
    /**
     * Holds the raw body of the last add-check response so it can be passed on to the issue page.
     */
    private String collectUserString = "";
    /**
     * Set before the login check or page launch, so the later response or login result knows which
     * page to open.
     */
    private int whichClass = -1;//0代表我的留言  1代表发布留言
    private RelativeLayout rlPoliticView;
    /**
     * The item tapped last, kept so setReplyCount can bump its reply count after a comment is
     * added on the detail page.
     */
    private PoliticsHomeVo politicsHomeVoTemp;
    private PoliticsReceiver politicsReceiver;
    private ImageView tv_main_search;
    /**
     * 无网络状态
     * **/
    private RelativeLayout icErrorView;
    
    /**
     * 获取sessionId的回调
     */
    private BaseTools.GetSessionRequestNetInterFace mInterface;

    /**
     * 详情页浏览量、评论数变化的广播
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Matches list items by id, so a missing or non-numeric politicsId extra makes
        // Long.parseLong throw.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String politicsFlag = intent.getStringExtra("politicsFlag");
            // Only the detail action with a non-empty politicsFlag is handled; the flag picks
            // between adding one view and adding one reply.
            if (action.equals(Configs.POLITICS_VIEW_DETAIL) && !TextUtils.isEmpty(politicsFlag)) {
                if (politicsFlag.equals("BrowseVolume")) {
                    long politiId = Long.parseLong(intent.getStringExtra("politicsId"));
                    queryBrowseVolume(politiId);
                } else if (politicsFlag.equals("BrowseComment")) {
                    long politiId = Long.parseLong(intent.getStringExtra("politicsId"));
                    queryComments(politiId);
                }
            }
        }
    };

    /**
     * Registering here and unregistering in onDestroy keeps the receiver tied to this fragment's
     * life; each of the two actions leads to a full list reload.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 动态注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("politicsissue.activity.wuxi.teltavia.com");
        intentFilter.addAction("mypolictsFragment.activity.wuxi.teltavia.com");
        politicsReceiver = new PoliticsReceiver();
        // Registered on the hosting activity, so the same activity must be used to unregister it.
        getActivity().registerReceiver(politicsReceiver, intentFilter);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets the soft input mode each time the view is requested, because the host window may
        // be shared with other screens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        // The inflated view is cached, so init, the first load and listener setup run only once,
        // even when the view is requested again.
        if (homeView == null) {
            homeView = inflater.inflate(R.layout.politicsplf_homepage, container, false);
            instance = this;
            // Callback used by onRefresh when no session exists; it reruns the current filters
            // with the current search text.
            mInterface = new BaseTools.GetSessionRequestNetInterFace(){

                @Override
                public void doMyWork() {
                	 String querying =etSearch.getText().toString().trim();
                     filter(true,currentStatusId, "", "", currentKindId,finalState,querying);
                }};
            init();
            // First load uses empty strings for every parameter: no status, sort, paging cursor,
            // category or query.
            requireData(true,"", "", "", "", "", "","");
            controlEvent();
        }
        // A cached view may still be attached to the old container; Android throws if a view with
        // a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) homeView.getParent();
        if (parent != null) {
            parent.removeView(homeView);
        }
        return homeView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        getActivity().unregisterReceiver(politicsReceiver);
    }
    
    private ImageView mIvBack;
    private TextView mTvTopTitle;

    /**
     * Builds the title bar, the network error view, and the list header that holds the search box
     * and four drop menus, then sets up the list and adapter.
     */
    private void init() {
    	mIvBack = (ImageView)homeView.findViewById(R.id.iv_back);
    	mIvBack.setVisibility(View.GONE);
    	mTvTopTitle = (TextView)homeView.findViewById(R.id.tv_top_title);
    	mTvTopTitle.setText("问政");
        tv_main_search = (ImageView) homeView.findViewById(R.id.tv_main_search);
        // The search icon slot shows a personal icon, and onClick opens the personal center from
        // it.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_personal_white);
        tv_main_search.setImageBitmap(bitmap);
        tv_main_search.setVisibility(View.VISIBLE);
        tv_main_search.setOnClickListener(this);
        
    	icErrorView = (RelativeLayout)homeView.findViewById(R.id.icErrorView);
    	rlPoliticView = (RelativeLayout)homeView.findViewById(R.id.rlPoliticView);
    	icErrorView.setOnClickListener(this);
    	
    	// xListView is still unassigned at this point, so the null check in stopRefershAndLoad
    	// makes that call do nothing here.
    	if(!BaseActivity.isNetworkAvailable(mContext)){
    		icErrorView.setVisibility(View.VISIBLE);
    		stopRefershAndLoad();
        	showToast("网络不可用");
    	}else{
    		icErrorView.setVisibility(View.GONE);
    		rlPoliticView.setVisibility(View.VISIBLE);
    	}
    	
        ivIssue = (ImageView) homeView.findViewById(R.id.politics_iv_addissue);
        // The header is inflated with no parent because addHeaderView attaches it to the list
        // below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.politicsplf_homepage_head, null);
        kindDropMenu = (DropMenu) view.findViewById(R.id.politi_kind_droupmenu);
        kindDropMenu.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        kindDropMenu.setChoiceFrontColor(R.color.app_theme_color);
        kindDropMenu.setDropMenuClickInterface(this);
        // Category and status menus report item picks through dropMenuItemClick; the two sort
        // menus below report arrow toggles through arrowStatus instead.
        statusDropMenu = (DropMenu) view.findViewById(R.id.politi_status_droupmenu);
        statusDropMenu.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        statusDropMenu.setChoiceFrontColor(R.color.app_theme_color);
        statusDropMenu.setDropMenuClickInterface(this);
        comentDropMenu = (DropMenu) view.findViewById(R.id.politi_coment_droupmenu);
        comentDropMenu.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        comentDropMenu.setDownArrowIcon(R.drawable.politi_arrow_down_line);
        comentDropMenu.setUpArrowId(R.drawable.politi_arrow_up_line);
        comentDropMenu.setDroupMenuArrowStatusInterface(this);
        scanDropMenu = (DropMenu) view.findViewById(R.id.politi_scan_droupmenu);
        scanDropMenu.setmMenuPressedTitleTextColor(R.color.app_theme_color);
        scanDropMenu.setDownArrowIcon(R.drawable.politi_arrow_down_line);
        scanDropMenu.setUpArrowId(R.drawable.politi_arrow_up_line);
        scanDropMenu.setDroupMenuArrowStatusInterface(this);
        // Index 0 is the reply-count column and index 1 the view-count column, matching finalState
        // 0 and 1; sortTypes index 0 is descending and index 1 ascending.
        sortColumns = new ArrayList<String>();
        sortColumns.add("reply_count");
        sortColumns.add("view_count");
        sortTypes = new ArrayList<String>();
        sortTypes.add("desc");
        sortTypes.add("asc");
        // A menu position is sent as the type value, so order matters: position 0 is "all" and
        // becomes -1; the others are sent as 1 to 4.
        dropmenuKindList = new ArrayList<String>();
        dropmenuKindList.add("所有类别");
        dropmenuKindList.add("建言献策");
        dropmenuKindList.add("投诉举报");
        dropmenuKindList.add("咨询求助");
        dropmenuKindList.add("其他");
        kindDropMenu.setDataSouece(dropmenuKindList);

        // Same rule as the category list: position 0 means no status filter, and positions 1 to 3
        // are sent as the status value.
        dropmenustatusList = new ArrayList<String>();
        dropmenustatusList.add("所有状态");
        dropmenustatusList.add("已回复");
        dropmenustatusList.add("已受理");
        dropmenustatusList.add("已转交");
        statusDropMenu.setDataSouece(dropmenustatusList);

        pliticsHomeVos = new ArrayList<PoliticsHomeVo>();
        etSearch = (EditText) view.findViewById(R.id.plitics_home_editext);
        tvPlitics = (TextView) view.findViewById(R.id.plitics_home_textview);
        xListView = (XListView) homeView.findViewById(R.id.politics_home_xlistview);
        // The adapter shares pliticsHomeVos, so changing that list and calling
        // notifyDataSetChanged is how rows update.
        pliticsHomeAdapter = new PoliticsHomeAdapter(mContext, pliticsHomeVos, R.layout.xlist_home_politics_item);

        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // The footer stays hidden until a load-more is under way; stopLoadAndRefresh hides it
        // again.
        xListView.mFooterView.hide();
        xListView.addHeaderView(view);
        xListView.setAdapter(pliticsHomeAdapter);
    }

    private void controlEvent() {
        xlistviewEvent();
        editSerachEvent();
        tvPlitics.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 tells the login result handler to open the my-messages page if this flow ever
                // goes through login.
                whichClass = 0;
                Intent intent = new Intent(mContext, MyPoliticsPlfActivity.class);
                startActivityForResult(intent, REQUEST_VIEW_DETAIL);
            }
        });

        ivIssue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to block double taps while the check request runs; CallBack.onFinished
                // turns it back on for type 2.
                ivIssue.setClickable(false);
                whichClass = 1;
                isNeedLogin();
            }
        });
    }

    /**
     * 发布之前加登录判断
     */
    private void isNeedLogin() {
    	// Sends the current credentials to the add endpoint; the reply decides between the login
    	// page and the issue page.
    	UserClass uc = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL+"wz/add.html");
        params.addBodyParameter("appId", Configs.appId);
        // With no local user, empty strings are sent, which the server may answer with the
        // login-required code.
        if (uc == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", uc.getSessionId());
            params.addBodyParameter("token", uc.getToken());
        }

        params = HttpsUtils.setXtuilsHttps(params);
        // false means no list clearing; type 2 routes the reply to the add-check branch of
        // CallBack.
        x.http().post(params, new CallBack(false, 2));
    }

    /**
     * 列表的刷新、加载更多、点击、滚动和触摸事件
     */
    private void xlistviewEvent() {
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Without a stored session, BaseTools obtains one and then calls mInterface;
                // otherwise the first page is reloaded directly with the current filters.
                if(Configs.getUserInfo()==null||TextUtils.isEmpty(Configs.getUserInfo().getSessionId())){
                	BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);
                }else{
                	String querying = etSearch.getText().toString().trim();
                    filter(true,currentStatusId, "", "", currentKindId, finalState,querying);
                }
                // Checked after the request is issued, so the pull-to-refresh spinner stops at
                // once when offline.
                if(!BaseActivity.isNetworkAvailable(mContext)){
                	showToast("网络不可用");
                	stopLoadAndRefresh();
                }
            }
            @Override
            public void onLoadMore() {
                // Cursor paging: the last shown item supplies lastId and, when a sort is active,
                // lastValue. For example, a last item with id 57 and viewCount 120 under
                // finalState 1 sends lastValue "120" and lastId "57". An empty list sends nothing.
                if (pliticsHomeVos != null && pliticsHomeVos.size() > 0) {
                    PoliticsHomeVo politicsHomeVo = pliticsHomeVos.get(pliticsHomeVos.size() - 1);
                    String id = String.valueOf(politicsHomeVo.getId());
                    String querying = etSearch.getText().toString().trim();
                    String lastValue = "";
                    if (finalState == 0) {
                        lastValue = String.valueOf(politicsHomeVo.getReplyCount());

                    } else if (finalState == 1) {
                        lastValue = String.valueOf(politicsHomeVo.getViewCount());
                    }
                    // false keeps the current rows so the next page is appended.
                    filter(false,currentStatusId, lastValue, id, currentKindId, finalState,querying);
                }
            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because of the header view, the list wraps the adapter, and getItem corrects the
                // position offset; tapping the header yields null, which the check below skips.
                PoliticsHomeVo item = (PoliticsHomeVo) parent.getAdapter().getItem(position);
                politicsHomeVoTemp = item;
                if (item != null) {
                    // Maps the message into the news info bean the web view page expects, using
                    // the message id for both id fields and its content as the synopsis.
                    NewListItemDataClass.NewListInfo infoBean = new NewListItemDataClass.NewListInfo();
            		infoBean.id = String.valueOf(item.getId());// 新闻id
            		infoBean.informationId = String.valueOf(item.getId());
            		infoBean.title = item.getTitle();// 标题
            		infoBean.shareTitle = item.getTitle();
            		infoBean.content = item.getContent();// 内容
            		infoBean.sourceType = String.valueOf(item.getSourceType());// 来源类型
            		infoBean.detailViewType = String.valueOf(item.getDetailViewType());// 详情类型
            		infoBean.shareUrl = item.getShareUrl();// 分享的url
            		infoBean.synopsis = item.getContent();
            		infoBean.url = item.getUrl();

            		//加载新闻
            		WebViewIntentParam param = new WebViewIntentParam();
            		param.setHideTop(false);
            		param.setHideBottom(false);
            		param.setHideTopMore(false);
            		param.setTitleTop(infoBean.getTitle());// 标题
            		// Started with REQUEST_VIEW_DETAIL, so on return onActivityResult redraws rows
            		// whose counts may have changed.
            		IntentManager.intentToX5WebView((Activity)mContext, param, infoBean, REQUEST_VIEW_DETAIL);
                }
            }
        });
        xListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 2 is the fling state; dropping focus from the search box during a fling keeps it
                // from holding the cursor while the list moves fast.
                if (scrollState == 2 && etSearch.hasFocus()) {
                    etSearch.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any touch of the list.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Returning false lets the list still handle the touch for scrolling and clicks.
                return false;
            }
        });
    }

    /**
     * 第二步：首先查询本地是否存在用户信息
     * 
     * @param isRefresh
     * @param status
     * @param sortColumn
     * @param sortType
     * @param lastValue
     * @param lastId
     * @param type
     * @param query
     */
    private void requireData(boolean isRefresh,String status, String sortColumn, String sortType, String lastValue, String lastId,String type,String query) {
    	// When offline, the error view is shown and no request is made; tapping the error view
    	// calls this again with empty parameters.
    	if(!BaseActivity.isNetworkAvailable(mContext)){
    		icErrorView.setVisibility(View.VISIBLE);
    		stopRefershAndLoad();
        	showToast("网络不可用");
    	}else{
    		icErrorView.setVisibility(View.GONE);
    		rlPoliticView.setVisibility(View.VISIBLE);
    		// A missing local user means no sessionId yet, so one is fetched first and the list
    		// request runs from its callback.
    		if (Configs.getUserInfo() == null) {
                getDataSessionid(isRefresh, status, sortColumn, sortType, lastValue,lastId,type,query);
            } else {
                requireDataRequest(isRefresh, status,sortColumn,sortType, lastValue,lastId,type,query);
            }
    	}
        
    }

    /**
     * 第四步请求服务器端获取留言列表
     * 
     * @param isRefresh
     * @param status
     * @param sortColumn
     * @param sortType
     * @param lastValue
     * @param lastId
     * @param type
     * @param query
     */
    private void requireDataRequest(boolean isRefresh,String status, String sortColumn, String sortType, String lastValue, String lastId,String type,String query) {
    	// Needs a stored user, because it reads sessionId and token without a null check;
    	// requireData and callBackSessionid call it only after that point.
    	UserClass uc = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL+"wz/list.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", uc.getSessionId());
        params.addBodyParameter("token", uc.getToken());
        // Empty strings mean no filter; for example, status "" with type "2" asks for every status
        // in category 2.
        params.addBodyParameter("status", status);
        params.addBodyParameter("sortColumn", sortColumn);
        params.addBodyParameter("sortType", sortType);
        params.addBodyParameter("lastValue", lastValue);
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("type", type);
        params.addBodyParameter("query", query);

        params = HttpsUtils.setXtuilsHttps(params);
        // type 1 sends the reply to the list branch of CallBack; isRefresh decides whether current
        // rows are cleared first.
        x.http().post(params, new CallBack(isRefresh, 1));
    }

    private void editSerachEvent() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, Go and Search all run a search; other actions return false so the editor
                // handles them normally.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        String querying = etSearch.getText().toString().trim();
                        // An empty query only shows a prompt and sends no request; clearing the
                        // text is handled by the watcher below.
                        if (!TextUtils.isEmpty(querying)) {
                           	filter(true,currentStatusId, "", "", currentKindId,finalState,querying);
                        } else {
                            BaseTools.getInstance().showToast(mContext, "请您输入数据");
                        }
                        // Returning true consumes the action so the keyboard does not perform its
                        // own default.
                        return true;
                    default:
                        return false;
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the box becomes empty, the list reloads with the other filters still on and
                // no query, undoing an earlier search.
                if (TextUtils.isEmpty(s.toString())) {
                    filter(true,currentStatusId, "", "", currentKindId, finalState,"");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.icErrorView:
                // Retry from the offline view: same empty parameters as the first load.
                requireData(true,"", "", "", "", "", "","");
                break;
            case R.id.subject_title_back:
                ((Activity)mContext).finish();
                break;
            case R.id.tv_main_search:
        		// The top-right icon, given the personal image in init, opens the personal center
        		// with a slide-in animation.
        		Intent it = new Intent(getActivity(), PersonalCenterActivity.class);// 个人中心
				startActivity(it);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				
        		break;
            default:
                break;
        }
    }

    @Override
    public void dropMenuItemClick(int position, int id) {
        // Menus are told apart by view id; the picked index is shown on the menu, and position 0
        // switches the filter off.
        if (id == kindDropMenu.getId()) {//选中了类型
            kindDropMenu.setIndex(position);
            if (position == 0) {
                currentKindId = -1;
            } else {
                currentKindId = position;
            }
        } else if (id == statusDropMenu.getId()) {//选中了状态
            statusDropMenu.setIndex(position);
            if (position == 0) {
                currentStatusId = -1;
            } else {
                currentStatusId = position;
            }
        }
        // Any pick reloads from the first page, keeping the search text and current sort.
        String querying = etSearch.getText().toString().trim();
        filter(true,currentStatusId, "", "", currentKindId, finalState,querying);
    }

    @Override
    public void arrowStatus(boolean arrowStatus, int id) {
        // Only one sort column may be active: pressing one menu resets the other's arrow to down
        // and its state to false before finalState is switched.
        if (id == comentDropMenu.getId()) {//单击了回复量
            if (scanDropMenu.getArrowStatus()) {
                scanDropMenu.getIvArrow().setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.politi_arrow_down_line));
                scanDropMenu.setArrowStatus(false);
            }
            finalState = 0;
        } else if (id == scanDropMenu.getId()) {//单击了浏览量
            if (comentDropMenu.getArrowStatus()) {
                comentDropMenu.getIvArrow().setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.politi_arrow_down_line));
                comentDropMenu.setArrowStatus(false);
            }
            finalState = 1;
        }
        // The new sort applies from the first page; finalStateFilter reads the pressed menu's
        // arrow state to choose the direction.
        String querying = etSearch.getText().toString().trim();
        filter(true,currentStatusId, "", "", currentKindId, finalState,querying);
    }

    /**
     * Turns the filter fields into request strings, one branch for each of the eight on/off
     * combinations. Off values become "", others become their number. If a sort is set, the call
     * goes through finalStateFilter. For example, status 1, category -1 and sort 0 call
     * finalStateFilter with status "1" and type "".
     */
    private void filter(boolean isRefresh,int whichType, String lastValue, String lastId, int typeId, int finalState,String query) {
            // All three filters off: only the query and paging cursor are sent.
            if (whichType == -1 && typeId == -1 && finalState == -1) {
                requireData(isRefresh,"", "", "", lastValue, lastId, "",query);
            } else if (whichType == -1 && typeId == -1 && finalState != -1) {
                finalStateFilter(isRefresh,"", lastValue, lastId, "", finalState,query);
            } else if (whichType == -1 && typeId != -1 && finalState == -1) {
                requireData(isRefresh,"", "", "", lastValue, lastId, String.valueOf(typeId),query);
            } else if (whichType == -1 && typeId != -1 && finalState != -1) {
                finalStateFilter(isRefresh,"", lastValue, lastId, String.valueOf(typeId), finalState,query);
            } else if (whichType != -1 && typeId == -1 && finalState == -1) {
                requireData(isRefresh,String.valueOf(whichType), "", "", lastValue, lastId, "",query);
            } else if (whichType != -1 && typeId == -1 && finalState != -1) {
                finalStateFilter(isRefresh,String.valueOf(whichType), lastValue, lastId, "", finalState,query);
            } else if (whichType != -1 && typeId != -1 && finalState == -1) {
                requireData(isRefresh,String.valueOf(whichType), "", "", lastValue, lastId, String.valueOf(typeId),query);
            } else if (whichType != -1 && typeId != -1 && finalState != -1) {
                finalStateFilter(isRefresh,String.valueOf(whichType), lastValue, lastId, String.valueOf(typeId), finalState,query);
            }
    }

    /**
     * Picks the column from finalState and the direction from that menu's arrow state. For
     * example, finalState 0 with the reply menu's arrow true sends "reply_count" and "desc"; with
     * the arrow false it sends "asc". Any other finalState sends no request.
     */
    private void finalStateFilter(boolean isRefresh,String status, String lastValue, String lastId, String type, int finalState,String query) {
        if (finalState == 0) {
            if (comentDropMenu.getArrowStatus()) {
                requireData(isRefresh,status, sortColumns.get(0), sortTypes.get(0), lastValue, lastId, type,query);
            } else {
                requireData(isRefresh,status, sortColumns.get(0), sortTypes.get(1), lastValue, lastId, type,query);
            }
        } else if (finalState == 1) {
            if (scanDropMenu.getArrowStatus()) {
                requireData(isRefresh,status, sortColumns.get(1), sortTypes.get(0), lastValue, lastId, type,query);
            } else {
                requireData(isRefresh,status, sortColumns.get(1), sortTypes.get(1), lastValue, lastId, type,query);
            }
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more animations and hides the footer; unlike
     * stopRefershAndLoad, it assumes xListView is set.
     */
    private void stopLoadAndRefresh() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored, so backing out of login leaves whichClass unchanged and no
        // page opens.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_LONGIN_SUCESS:
                    // After login, the step that needed it is resumed: 0 opens my messages, and 1
                    // reruns the add check, which now passes with the new credentials.
                    if (whichClass == 0) {
                        Intent intent = new Intent(mContext, MyPoliticsPlfActivity.class);
                        startActivity(intent);
                    } else if (whichClass == 1) {
                        isNeedLogin();
                    }
                    break;
                case REQUEST_VIEW_DETAIL:
                     // Redraws rows so counts changed while the detail page was open, through
                     // broadcasts or setReplyCount, become visible.
                     pliticsHomeAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 请求userVisit接口获取sessionId，之后再请求列表
     * @param isRefresh
     * @param status
     * @param sortColumn
     * @param sortType
     * @param lastValue
     * @param lastId
     * @param type
     * @param query
     */
    private void getDataSessionid(boolean isRefresh,String status, String sortColumn, String sortType, String lastValue, String lastId,String type,String query) {
        // Asks the server for a session for this device, then runs the list request that was
        // waiting for it with the parameters saved in the callback.
        UserClass uc = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL+"userVisit.html");
        params.addBodyParameter("appId", Configs.appId);
        // A missing user, or a null sessionId or token, is sent as an empty string, so the
        // parameter is always present.
        if (uc == null) {
            params.addBodyParameter("sessionId", "");
        } else {
        	if(uc.getSessionId() == null) {
        		params.addBodyParameter("sessionId", "");
        	}else {
        		params.addBodyParameter("sessionId", uc.getSessionId());
        	}
        }
        if (uc == null) {
            params.addBodyParameter("token", "");
        } else {
        	if(uc.getToken() == null) {
        		params.addBodyParameter("token", "");
        	}else {
        		params.addBodyParameter("token", uc.getToken());
        	}
        }
        // The device code, place and coordinates from Configs go with the request; the server
        // answer gives back the sessionId and phoneCode that are saved locally.
        params.addBodyParameter("phoneCode", SystemUtil.getPhoneCode(getContext()));
        params.addBodyParameter("place", Configs.place);
        // Always six decimal places, with digit grouping every six integer digits; for example,
        // 31.5 is sent as "31.500000".
        DecimalFormat decimalFormat = new DecimalFormat("#,#####0.000000");
        Double lat = Double.parseDouble(Configs.lat);
        Double lng = Double.parseDouble(Configs.lng);
        params.addBodyParameter("lat", decimalFormat.format(lat));
        params.addBodyParameter("lng", decimalFormat.format(lng));
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBackSessionid(isRefresh,status, sortColumn, sortType, lastValue, lastId,type,query));
    }

    /**
     * Adds one reply to the item tapped last; the row shows it on the next redraw, for example
     * after returning from the detail page.
     */
    public void setReplyCount() {
        if (politicsHomeVoTemp != null) {
            politicsHomeVoTemp.setReplyCount(politicsHomeVoTemp.getReplyCount() + 1);
        }
    }

    /**
     * 浏览量加1
     * @param politiId
     */
    private void queryBrowseVolume(long politiId) {
        if (pliticsHomeVos != null && pliticsHomeVos.size() > 0) {
            for (int i = 0; i < pliticsHomeVos.size(); i++) {
                // Every item whose id matches is incremented, and the adapter is notified for each
                // one; when nothing matches, nothing changes.
                if (politiId == pliticsHomeVos.get(i).getId()) {
                    pliticsHomeVos.get(i).setViewCount(pliticsHomeVos.get(i).getViewCount() + 1);
                    pliticsHomeAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * 评论数加1
     * @param politiId
     */
    private void queryComments(long politiId) {
        if (pliticsHomeVos != null && pliticsHomeVos.size() > 0) {
            for (int i = 0; i < pliticsHomeVos.size(); i++) {
                // Same matching as queryBrowseVolume, but it adds one to the reply count instead
                // of the view count.
                if (politiId == pliticsHomeVos.get(i).getId()) {
                    pliticsHomeVos.get(i).setReplyCount(pliticsHomeVos.get(i).getReplyCount() + 1);
                    pliticsHomeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void stopRefershAndLoad() {
        // Null check allows calls made before init has assigned xListView, as happens on the
        // offline path in init.
        if (xListView != null) {
            xListView.stopLoadMore();
            xListView.stopRefresh();
            xListView.mFooterView.hide();
        }
    }

    /**
     * Handles the issue-page and my-messages actions registered in onActivityCreated.
     */
    class PoliticsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from the first page with the category, status and sort kept, but with an
            // empty query, so the list no longer matches any search text still shown in the box.
            filter(true,currentStatusId, "", "", currentKindId, finalState,"");
            pliticsHomeAdapter.notifyDataSetChanged();
        }
    }

    /* 列表数据和发布前登录校验的回调 */
    public class CallBack extends MainCallBack{
        /**
         * isAdd true means a refresh: rows are cleared before the new page is added, while false
         * appends for load-more. type 1 is a list reply and type 2 an add-check reply.
         */
        private boolean isAdd;
        private int type;
        public CallBack(boolean isAdd, int type) {
            this.isAdd = isAdd;
            this.type = type;
        }
        @Override
        public void onStarted() {
            // The progress dialog opened here is closed in onFinished.
            showProgressDialog();
        }
        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }
        // type 1 首页数据   2发布留言
        @Override
        public void onMySuccess(String success) {
            if (type == 1) {
                try {
                    JSONObject dataJsonObject = new JSONObject(success);
                    if (dataJsonObject.has("data")) {
                        // Rows are cleared only after a reply with a data field arrives, so a
                        // failed refresh leaves the old rows on screen.
                        if (isAdd && pliticsHomeVos != null && pliticsHomeVos.size() > 0) {
                            pliticsHomeVos.clear();
                        }
                        // Rows are read from data.dataList; an empty or missing page shows "no
                        // more data" and keeps what is already loaded.
                        tempPliticsHomeVos = JsonUtil.getListObject(PoliticsHomeVo.class, dataJsonObject.getJSONObject("data"), "dataList");
                        if (tempPliticsHomeVos != null && tempPliticsHomeVos.size() >= 1) {
                            for (int i = 0; i < tempPliticsHomeVos.size(); i++) {
                                pliticsHomeVos.add(tempPliticsHomeVos.get(i));
                            }
                        } else {
                            BaseTools.getInstance().showToast(mContext, "没有更多数据");
                        }
                        pliticsHomeAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 2) {
                try {
                    // Kept so the raw reply can be forwarded to the issue page below when its data
                    // is not empty.
                    collectUserString = success;
                    WzAdd_back weiZhengVo_add = new Gson().fromJson(success, WzAdd_back.class);
                    // The login-required code opens login for a result; onActivityResult then
                    // resumes with whichClass. Any other code opens the target page directly.
                    if (weiZhengVo_add.code==Configs.WANT_LOGIN_CODE) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_LONGIN_SUCESS);
                    } else {
                        if (whichClass == 0) {
                            Intent intent = new Intent(mContext, MyPoliticsPlfActivity.class);
                            startActivity(intent);
                        } else if (whichClass == 1) {
                            Intent intent = new Intent(mContext, PoliticsIssueActivity.class);
                            if (weiZhengVo_add.data!=null&&weiZhengVo_add.data.size()>0) {
                                intent.putExtra("collectUserString", collectUserString);
                            }
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onWaiting() {
        }
        @Override
        public void onError(Throwable error, boolean isOnCallback) {
        }
        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }
        @Override
        public void onFinished() {
            // Re-enables the add button disabled in controlEvent, and only for the add check,
            // since list loads never disable it.
            if (type == 2) {
                ivIssue.setClickable(true);
            }
            dismissProgressDialog();
            // Stops the list animations for both request types, whether the request worked or
            // failed.
            stopLoadAndRefresh();
        }
    }

	/**
	 * 得到SessionId的回调
	 */
	private class callBackSessionid extends MainCallBack{
		/**
		 * Copies of the list request parameters, held while the session request runs so the same
		 * page can be asked for afterwards.
		 */
		private String status, sortColumn, sortType, lastValue, lastId,type,query;
		private boolean isAdd;

		public callBackSessionid(boolean isAdd,  String status, String sortColumn, String sortType, String lastValue, String lastId,String type,String query) {
		    this.isAdd = isAdd;
            this.status = status;
            this.sortColumn = sortColumn;
            this.sortType = sortType;
            this.lastValue = lastValue;
            this.lastId = lastId;
            this.type = type;
            this.query = query;
        }

		@Override
		public void onStarted() {

		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}

		@Override
		public void onMySuccess(String success) {
			try {
				UserVisitResponseBean userVisitResponseBean = new Gson().fromJson(success, UserVisitResponseBean.class);
                // Code 0 stores the new session in user row id 1, creating it when no user exists
                // and updating it otherwise. Any other code only shows the server message. Either
                // way the saved list request is sent next, and an exception thrown in this method
                // shows a parse error toast.
                if (userVisitResponseBean!=null&&userVisitResponseBean.code == 0) {
                    
                    // Status 1 only warns that the account is disabled; the session is still
                    // stored and the list still loaded.
                    if(userVisitResponseBean.data.status == 1) {
                    	Toast.makeText(mContext, "您的账户已被禁用,部分功能将无法正常使用！", Toast.LENGTH_LONG).show();
                    }
                    
                    try {
                    	UserClass uc = Configs.getUserInfo();
						if (uc == null) {
							uc = new UserClass();
							uc.setId(1);
							uc.setSessionId(userVisitResponseBean.data.sessionId);
							uc.setPhoneCode(userVisitResponseBean.data.phoneCode);
							new UserDao(mContext).create(uc);
						} else {
							uc.setId(1);
							uc.setSessionId(userVisitResponseBean.data.sessionId);
							uc.setPhoneCode(userVisitResponseBean.data.phoneCode);
							new UserDao(mContext).update(uc);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
                } else {
                    BaseTools.getInstance().showToast(mContext, userVisitResponseBean.message);
                }
                //拿到sessionId后请求列表数据
                requireDataRequest(isAdd,status, sortColumn, sortType, lastValue, lastId,this.type, this.query);
            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(mContext, "数据解析错误");
            }
		}

		@Override
		public void onError(Throwable error, boolean isOnCallback) {

		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {

		}

		@Override
		public void onFinished() {
			// No progress dialog is opened for this request, so only the list animations are
			// stopped.
			stopLoadAndRefresh();
		}

		@Override
		public void onWaiting() {

		}

	}
}
