/*
 * Drives a topic home screen: a banner carousel, category and sort dropdowns, a search bar and a
 * paged post list, all fed by POST requests. onCreate checks the network, shows the loading
 * dialog, builds the views, fires the banner, category and post requests together, then wires list
 * listeners. Each request's CallBack parses the JSON by its type code and posts a message to
 * handler, which updates the banner, dropdowns or list. kindId, sortId and the search text are the
 * shared filter state that filter() turns into request parameters for refresh, paging, dropdown
 * and search changes.
 */
package com.teltavia.wuxi.conversation;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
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
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 话题(首页)
 *
 */
public class HomePageSubjectActivity extends BaseActivity implements View.OnClickListener, DropMenuClickInterface {

    /**
     * Distinct message codes for handler; the last two also serve as request codes for
     * startActivityForResult.
     */
    private static final int HANDLE_TOP_LIST = 0x123;
    private static final int HANDLE_DROP_LIST = 0x124;
    private static final int HANDLE_XLISTVIEW_LIST = 0x125;
    private static final int ISSUE_BACK_LIST_REFRESH = 0x126;
    private static final int LOFIN_SCUESS_BACK = 0x127;
    @ID("subject_title_tv_name")
    private TextView subject_title_tv_name; //标题
    @ID("flSubjectView")
    private FrameLayout flSubjectView;
    @ID("icErrorView")
    private RelativeLayout icErrorView;
    private ImageView ivback; //返回
    private ImageCycleView icBannerSubjectPic;  //轮询图
    private ImageView ivSearch;    //搜索图标
    private ImageView ivIssue;  //（发布）加号按钮
    private DropMenu dropMenuKind;//类型
    private DropMenu dropMenuSort; //排序
    private XListView xListView;
    private LoadingDialog progressDialog = null;
    /**
     * Set once the first post page has been shown; until then a post request error swaps in the
     * error view.
     */
    private boolean isLoadfiniish; //列表是否已首次加载完成
    private LinearLayout llDropmenu;
    private LinearLayout llSearch;   //搜索
    private EditText etSearch;  //文字输入框
    private TextView tvSearch;  //搜索按钮
    /**
     * True while the search bar is open; the search icon toggles it.
     */
    private boolean searchClickStatus; //搜索点击的状态
    SubjectContentAdapter subjectContentAdapter;   //内容适配器
    private Context context;   //上下文
    private List<SubjectTopListVo> subjectTopListVos; //轮询实体类
    private List<String> dropKindList; //类型数组
    private List<String> dropSortList; //排序数组
    private List<String> orderList; //排序对应id用请求数据
    /**
     * Category ids from the server, one per category after the leading "all" entry of
     * dropKindList, so the category at menu index i has its id at longList index i - 1.
     */
    private List<String> longList; //类型id用做请求数据
    private List<SubjectContentVo> subjectContentVos;  //帖子实体类
    /**
     * Holds the last parsed page before its items are appended to subjectContentVos, which is the
     * adapter's backing list.
     */
    private List<SubjectContentVo> tempSubjectContentVos;  //临时帖子实体类
    private List<String> topUrlList;

    /**
     * -1 means no category filter; otherwise the id parsed from longList.
     */
    long kindId = -1;
    /**
     * -1 means default order; 1 and 2 are dropdown indexes that filter maps to orderList entries.
     */
    int sortId = -1;

    /**
     * Image URLs and titles for the banner, rebuilt together so their indexes match the carousel
     * positions.
     */
    private ArrayList<String> infos = new ArrayList<String>();
    private ArrayList<String> infostitle = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        setContentView(R.layout.subject_homepage_activity);
        context = this;
        progressDialog = new LoadingDialog();
        icErrorView.setOnClickListener(this);
        // The layout is switched here, but the progress dialog and all requests below still run
        // with no network; onError then keeps the error view up.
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
        // requiredata needs init to have run first, because the callbacks write into the lists and
        // views that init creates.
        requiredata();
        xlistviewEvent();     //listview的监听
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /***
     * UI初始化
     */

    private void init() {
        subject_title_tv_name.setText("话题");
        View v = LayoutInflater.from(context).inflate(
                R.layout.subject_xlistview_head, null);
        icBannerSubjectPic = (ImageCycleView) v
                .findViewById(R.id.icBannerSubjectPic);
        //自动轮播的界面设置.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icBannerSubjectPic.getLayoutParams();
        // Integer division happens before the multiply, e.g. a 1080 px wide screen gives 1080 / 16
        // = 67, then 67 * 9 = 603 px rather than the exact 607.5.
        params.height = ScreenUtils.getScreenWidth(context) / 16 * 9;
        icBannerSubjectPic.setLayoutParams(params);

        // One empty placeholder entry lets the carousel be set up before the banner request
        // returns; handler replaces it.
        infos.add("");
        infostitle.add("");
        icBannerSubjectPic.setImageResources(infos, infostitle,mAdCycleViewListener);

        dropSortList = new ArrayList<>();
        dropSortList.add("全部");
        dropSortList.add("热门话题");
        dropSortList.add("最新话题");
        dropKindList = new ArrayList<>();
        dropKindList.add("全部");
        // Index 0 ("r") goes with the hot sort at dropdown index 1 and index 1 ("c") with the
        // newest sort at index 2, since filter reads orderList.get(order - 1).
        orderList = new ArrayList<>();
        orderList.add("r");
        orderList.add("c");

        longList = new ArrayList<>();
        subjectContentVos = new ArrayList<>();
        topUrlList = new ArrayList<>();

        ivback = (ImageView) findViewById(R.id.subject_title_back);
        ivback.setOnClickListener(this);
        ivSearch = getView(v, R.id.subject_dropmenu_search);
        ivSearch.setOnClickListener(this);
        ivIssue = (ImageView) findViewById(R.id.subject_homepage_iv_addissue);   //加号按钮隐藏起来
        ivIssue.setVisibility(View.GONE);
        ivIssue.setOnClickListener(this);
        dropMenuKind = getView(v, R.id.dropmenu_subject_kind);//类型
        dropMenuKind.setDropMenuClickInterface(this);
        dropMenuSort = getView(v, R.id.dropmenu_subject_sort);//排序
        dropMenuSort.setDropMenuClickInterface(this);
        llDropmenu = getView(v, R.id.subject_dropmenu_ll);  //下拉
        // Dropdowns stay hidden until the category request succeeds and handler fills them.
        llDropmenu.setVisibility(View.GONE);
        llSearch = getView(v, R.id.subject_search_ll);
        etSearch = getView(v, R.id.subject_search_ll_et);
        tvSearch = getView(v, R.id.subject_search_ll_tv);
        tvSearch.setOnClickListener(this);
        subjectContentAdapter = new SubjectContentAdapter(context,
                subjectContentVos, R.layout.hp_subject_xlistview_item);
        xListView = (XListView) findViewById(R.id.subject_homepage_xlistivew);
        xListView.setPullRefreshEnable(true);//下拉刷新
        xListView.setPullLoadEnable(true);//上拉加载
        xListView.addHeaderView(v);
        xListView.setAdapter(subjectContentAdapter);
        // The list stays hidden until the first post page arrives; handler shows it along with the
        // add button.
        xListView.setVisibility(View.GONE);
    }

    /**
     * ListView的实现
     */
    private void xlistviewEvent() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list wraps the adapter to hold the header row, and the wrapper reports -1 as
                // the id of header and footer rows; for post rows the id is the index into
                // subjectContentVos.
                int position2 = (int) parent.getAdapter().getItemId(position);
                if (position2 < 0) {
                    return;
                }
            	//跳到SubjectDetailActivity 界面
                Intent intent = new Intent(context,
                        SubjectDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("subjectContentInfo",(Serializable) subjectContentVos.get(position2));
                // 1 marks a list post, 0 a banner post (see onImageClick).
                bundle.putInt("toporlist", 1);    //表示后一个界面是哪个界面
                intent.putExtras(bundle);
                startActivity(intent);      //点击帖子跳入一个新的界面。
            }
        });
        //ListView 下拉刷新，上拉加载
        xListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
            	//下拉刷新，执行UI的第一张图的数据
                requireTopData();
                String search = etSearch.getText().toString().trim();      //search是帖子的话题或者关键字
                filter(false, kindId, sortId, search, "", "");
            }
            //上拉加载，
            @Override
            public void onLoadMore() {
                String search = etSearch.getText().toString().trim();   //search是查询关键字
                // With nothing loaded there is no last item to page from, so the pull state is
                // ended right away.
                if (subjectContentVos.isEmpty()) {
                    stopLoadAndRefresh();
                    return;
                }
                // Paging is by cursor: the last loaded post's reply count (hot sort) or create
                // time (newest or default), plus its id, tell the server where to continue.
                SubjectContentVo vo = subjectContentVos.get(subjectContentVos.size() - 1);
                if (sortId == 1) { //sortId==1的时候 为热门话题
                    filter(true, kindId, sortId, search, vo.getReplyCount(), vo.getId() + "");
                } else if (sortId == 2 || sortId == -1) {  //sortId为2或-1的时候 按发布时间
                    filter(true, kindId, sortId, search, vo.getCreateTime(), vo.getId() + "");
                }
            }
        });
        //用来设置该ListView是否处于滚动状态的监听，改变状态后的回调。 1.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL(手指按在屏幕上移动状态) 2.OnScrollListener.SCROLL_STATE_FLING(手指离开屏幕后) 3.OnScrollListener.SCROLL_STATE_IDLE(滚动停止后)
        xListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fling drops focus from the search box so the keyboard does not stay tied to a
                // scrolling list.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING && etSearch.hasFocus()) { //scrollState=2 手指离开屏幕后
                    etSearch.clearFocus();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onXScrolling(View view) {

            }
        });
    }

    /***
     * 请求数据
     */
    private void requiredata() {
        requireTopData();   //加载头部的图片数据
        requireDropmenuData();  //类型
        // The first page uses no category, order "c", no keyword and an empty cursor, the same
        // request filter makes when kindId and sortId are both -1.
        requireXlistviewData(false, "", "c", "", "", "");
    }

    /***
     * 头部图片的
     */

    private void requireTopData() {
        UserClass mUserClass = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "topicInfoTop.html");
        params.addBodyParameter("appId", Configs.appId);    //参数1 appId
        // Logged-out users send empty session and token values, not missing fields.
        if (mUserClass != null) {
            params.addBodyParameter("sessionId", mUserClass.getSessionId());   //参数2
            params.addBodyParameter("token", mUserClass.getToken());           //参数3
        } else {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        }
        RequestParams https = HttpsUtils.setXtuilsHttps(params);
        //回调:执行成功，有网络，没网络，完成时等状态.
        x.http().post(https, new CallBack(false, 1));
    }

    /***
     * 类型所有数据
     */
    private void requireDropmenuData() {
        RequestParams params = new RequestParams(Net.URL + "topicInfoTypes.html");
        params.addBodyParameter("appId", Configs.appId);      //参数1
        RequestParams https = HttpsUtils.setXtuilsHttps(params);
        // Type 2 is parsed into longList and dropKindList; the dropdowns appear only if the reply
        // has a data field.
        x.http().post(https, new CallBack(false, 2));   //发送回调
    }

    /***
     * 帖子数据加载
     *
     * @param isAdd             是否为上拉加载追加的数据
     * @param type              话题分类id，全部时传空“”
     * @param order             排序（r 或 c）
     * @param name              关键字搜索
     * @param lastBusinessValue 上拉加载时最后一条的回复数或发布时间
     * @param lastId            上拉加载时最后一条的id
     */
    private void requireXlistviewData(boolean isAdd, String type, String order, String name, String lastBusinessValue, String lastId) {
        UserClass mUserClass = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "topicInfo.html");     //最下面的ListView
        params.addBodyParameter("appId", Configs.appId);      //参数1

        if (mUserClass != null) {
            params.addBodyParameter("sessionId", mUserClass.getSessionId());
            params.addBodyParameter("token", mUserClass.getToken());
        } else {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        }
        // An empty type means all categories, and empty lastBusinessValue and lastId ask for the
        // first page.
        params.addBodyParameter("type", type);
        params.addBodyParameter("order", order);
        params.addBodyParameter("name", name);
        params.addBodyParameter("lastBusinessValue", lastBusinessValue);
        params.addBodyParameter("lastId", lastId);
        RequestParams https = HttpsUtils.setXtuilsHttps(params);
        // Type 3 is the post list; isAdd decides in the callback whether results are appended or
        // replace the list.
        x.http().post(https, new CallBack(isAdd, 3));   //发送回调
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icErrorView: //点击图标
                // Tapping the error view retries the network check and, if it passes, resends all
                // three requests.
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
            case R.id.subject_dropmenu_search: //搜索
                // First tap opens the search bar and shows the close icon; the next tap closes it,
                // clears the text, hides the keyboard and reloads without a keyword.
                if (!searchClickStatus) {
                    llSearch.setVisibility(View.VISIBLE);
                    searchClickStatus = true;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.search_close);
                    ivSearch.setImageBitmap(bitmap);
                } else {
                    llSearch.setVisibility(View.GONE);
                    searchClickStatus = false;
                    etSearch.setText("");
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.search_low);
                    ivSearch.setImageBitmap(bitmap);
                    //隐藏软键盘
                    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (im.isActive()) {
                        im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    filter(false, kindId, sortId, "", "", "");
                }
                break;
            case R.id.subject_homepage_iv_addissue: //加号按钮
                // A missing user or empty token counts as logged out; login is started for a
                // result so onActivityResult can continue to the issue screen.
                if (Configs.getUserInfo() == null || TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, LOFIN_SCUESS_BACK);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    toSubjectIssueActivity();
                }
                break;
            case R.id.subject_search_ll_tv: //搜索框
                String str = etSearch.getText().toString().trim();
                // An empty keyword only shows a prompt and sends no request.
                if (TextUtils.isEmpty(str)) {
                    BaseTools.getInstance().showToast(context, "请您输入数据");
                } else {
                    filter(false, kindId, sortId, str, "", "");
                    //隐藏软键盘
                    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (im.isActive()) {
                        im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
                break;
            case R.id.subject_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到话题发布界面
     */
    private void toSubjectIssueActivity() {
        // Copies the ids into a fresh ArrayList for the extra; the labels go as dropKindList
        // itself, whose first entry is the "all" label with no id, so the labels run one ahead of
        // the ids.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < longList.size(); i++) {
            list.add(String.valueOf(longList.get(i)));
        }
        Intent intent = new Intent(context, SubjectIssueActivity.class);
        intent.putStringArrayListExtra("typeIds", (ArrayList<String>) list);   //话题id数组
        intent.putStringArrayListExtra("typeIdContent", (ArrayList<String>) dropKindList);// 话题类型
        startActivityForResult(intent, ISSUE_BACK_LIST_REFRESH);
    }

    /***
     * 主要有三个参数 话题id，排序，关键字
     *
     * @param type
     * @param order
     * @param name
     * @param lastBusinessValue : 上拉加载的时候传入最后一条的值
     * @param lastId :  上拉加载的时候传入最后一条的id
     */
    private void filter(boolean isAdd, long type, int order, String name, String lastBusinessValue, String lastId) {
        // -1 in either filter becomes its default: an empty type (all categories) or order "c".
        // Otherwise the sort index is shifted by one, e.g. sortId 1 gives orderList.get(0) = "r".
        if (type == -1 && order == -1) {
            requireXlistviewData(isAdd, "", "c", name, lastBusinessValue, lastId);
        } else if (type == -1 && order != -1) {
            requireXlistviewData(isAdd, "", orderList.get(order - 1), name, lastBusinessValue, lastId);
        } else if (type != -1 && order == -1) {
            requireXlistviewData(isAdd, String.valueOf(type), "c", name, lastBusinessValue, lastId);
        } else {
            requireXlistviewData(isAdd, String.valueOf(type), orderList.get(order - 1), name, lastBusinessValue, lastId);
        }
    }

    @Override
    public void dropMenuItemClick(int index, int target) {
        // target is the view id of the dropdown that was tapped, which tells the two menus apart.
        if (target == dropMenuKind.getId()) {
            dropMenuKind.setIndex(index);
            // Choosing the "all" entry resets the title text and clears the filter to -1.
            if (dropKindList.get(index).equals("全部")) {
                dropMenuKind.setTitleText("话题分类");
                kindId = -1;
            } else {
                try {
                    // Index 0 is the "all" entry, so the id sits one place back in longList; if
                    // parsing fails, kindId keeps its previous value.
                    kindId = Long.parseLong(longList.get(index - 1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (target == dropMenuSort.getId()) {
            dropMenuSort.setIndex(index);
            if (dropSortList.get(index).equals("全部")) {
                dropMenuSort.setTitleText("话题排序");
                sortId = -1;
            } else {
                // The sort list has three fixed entries, so sortId ends up as 1 (hot) or 2
                // (newest).
                sortId = index;
            }
        }
        // Any dropdown change reloads the first page with the current search text.
        String str = etSearch.getText().toString().trim();
        filter(false, kindId, sortId, str, "", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ISSUE_BACK_LIST_REFRESH) {
                // After a successful post the list reloads from the first page with no keyword,
                // though the search box text is left as it is.
                filter(false, kindId, sortId, "", "", "");
            } else if (requestCode == LOFIN_SCUESS_BACK) {
                // After a successful login the user goes on to the issue screen they first asked
                // for.
                toSubjectIssueActivity();
            }
        }
    }

    /**
     * 停止加载更多和刷新
     */
    private void stopLoadAndRefresh() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        // Hides the load-more footer as well as ending the pull states, so it is called after
        // every request finishes.
        xListView.mFooterView.hide();
    }

    /**
     * 快速获得ID中的view，不用下转型
     *
     * @param view
     * @param id
     * @return
     */
    private <T extends View> T getView(View view, int id) {
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // result is assigned.
        return (T) view.findViewById(id);
    }

    @Override
    public void showProgressDialog() {
        // The dialog is added only when not already added, shown or being removed; a leftover
        // fragment tagged "loading" is removed first so two never stack.
        if (!progressDialog.isAdded() && !progressDialog.isVisible()
                && !progressDialog.isRemoving()) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment fragment = getFragmentManager().findFragmentByTag("loading");
            if (fragment != null) ft.remove(fragment);
            // Because the transaction goes on the back stack, Back dismisses the loading dialog.
            ft.addToBackStack(null);
            progressDialog.show(ft, "loading");
        }
    }

    @Override
    public void dismissProgressDialog() {
        // dismiss can throw, for example after the activity state is saved, so the exception is
        // caught and only printed.
        if (progressDialog != null && !progressDialog.isHidden()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 轮询键的监听
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(String url, int position, View imageView) {
            Intent intent = new Intent(context, SubjectDetailActivity.class);
            Bundle bundle = new Bundle();
            // Before the banner data arrives the carousel shows the placeholder and
            // subjectTopListVos is null, so a tap does nothing.
            if (subjectTopListVos == null || position < 0 || position >= subjectTopListVos.size()) {
                return;
            }
            bundle.putSerializable("subjectTopInfo",(Serializable) subjectTopListVos.get(position));      //位置
            bundle.putInt("toporlist", 0);      //帖子是顶部还是listview列表里的帖子。
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void displayImage(String url, ImageView imageView) {
            try {
                // Reads setting row 1 on each image; images load only when that row exists and
                // isNoPic is 0, so a missing row shows no images.
                SettingClass sc = new SettingDao(context).queryForId(1);
                //未开启无图模式时才加载图片
                if (sc != null && sc.isNoPic == 0) {
                    ImageLoader.getInstance().displayImage(url, imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * 请求回调，解析返回数据
     *
     */
    public class CallBack extends MainCallBack {
        /**
         * Request kind: 1 banner, 2 categories, 3 posts.
         */
        private int type;
        private boolean isAdd; // 区分是否为添加的数据

        public CallBack(boolean isAdd, int type) {
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            // Only a post request failing before the first page is shown replaces the screen with
            // the error view; banner, category and paging errors keep the current content.
            if (type == 3 && !isLoadfiniish) {
                icErrorView.setVisibility(View.VISIBLE);
                flSubjectView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinished() {
            // Runs for each of the parallel requests, so the first one to finish closes the dialog
            // and later calls find it already gone.
            dismissProgressDialog();   //请求完数据关闭进度条
            stopLoadAndRefresh(); // 停止刷新和加载更多事件
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {
        }

        @Override
        public void onMySuccess(String jsonStr) {
            try {
                JSONObject obj = new JSONObject(jsonStr);
                if (type == 1) {
                    if (obj.has("data")) {     //解析JSON的数据，头部第一张图的数据解析
                        // The banner message below is sent whether or not data was present;
                        // handler ignores a null or empty list.
                        subjectTopListVos = JsonUtil.getListObject(SubjectTopListVo.class, obj.getJSONObject("data"),"dataList");
                    }
                    handler.sendEmptyMessage(HANDLE_TOP_LIST);
                } else if (type == 2) {
                    if (obj.has("data")) {     //解析JSON的数据，类型的数据
                        JsonUtil.getDictionaryListObject(longList, dropKindList, obj.getJSONObject("data"), "dataList");
                        handler.sendEmptyMessage(HANDLE_DROP_LIST);
                    }
                } else if (type == 3) {
                    //更新UI
                    icErrorView.setVisibility(View.GONE);
                    flSubjectView.setVisibility(View.VISIBLE);

                    if (obj.has("data")) {    //解析JSON的数据
                        // A fresh load (refresh, filter, search) empties the list before the new
                        // page is added; paging keeps the earlier items.
                        if (!isAdd && subjectContentVos != null && subjectContentVos.size() > 0) {
                            subjectContentVos.clear();
                        }
                        tempSubjectContentVos = JsonUtil.getListObject(SubjectContentVo.class, obj.getJSONObject("data"), "dataList");
                        if (tempSubjectContentVos != null && tempSubjectContentVos.size() >= 1) {
                            for (int i = 0; i < tempSubjectContentVos.size(); i++) {
                                subjectContentVos.add(tempSubjectContentVos.get(i));
                            }
                        } else {
                            // An empty page shows the no-more-data toast, and on a fresh load it
                            // leaves the list empty.
                            BaseTools.getInstance().showToast(context, "没有更多数据");
                        }
                        // The adapter is notified right away; the handler notifies again
                        // and shows the list the first time.
                        subjectContentAdapter.notifyDataSetChanged();
                        handler.sendEmptyMessage(HANDLE_XLISTVIEW_LIST);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }
    }

    /**
     * 更新UI
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_TOP_LIST: //轮播图数据
                    // Only a non-empty result replaces the placeholder entries; otherwise the
                    // carousel keeps what it had.
                    if (subjectTopListVos!=null&&subjectTopListVos.size() > 0) {
                       infos.clear();
                       infostitle.clear();
                       for(int i=0;i<subjectTopListVos.size();i++){
                            infos.add(subjectTopListVos.get(i).getTopImageUrl());
                            infostitle.add(subjectTopListVos.get(i).getName());              //轮播图合集
                       }
                        if(infos!=null&&infos.size()>0&&infostitle!=null&&infostitle.size()>0){
                            icBannerSubjectPic.setImageResources(infos, infostitle, mAdCycleViewListener);
                        }
                    }
                    break;
                case HANDLE_DROP_LIST:
                    // Both dropdowns get their data here, the sort list too, so neither is shown
                    // before the category request succeeds.
                    llDropmenu.setVisibility(View.VISIBLE);
                    dropMenuKind.setDataSouece(dropKindList);
                    dropMenuSort.setDataSouece(dropSortList);
                    break;
                case HANDLE_XLISTVIEW_LIST:
                    subjectContentAdapter.notifyDataSetChanged();
                    // The first page shows the list and the add button, which init hid; later
                    // pages only refresh the adapter.
                    if (isLoadfiniish == false) {
                        ivIssue.setVisibility(View.VISIBLE);
                        xListView.setVisibility(View.VISIBLE);
                        isLoadfiniish = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 手势监听接口
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Returns false so the fling is not consumed by this screen.
        return false;
    }

}
