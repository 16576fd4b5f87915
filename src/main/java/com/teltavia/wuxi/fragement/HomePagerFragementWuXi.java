/*
 * Home-page fragment: a pull-to-refresh news list whose header holds a grid of column shortcuts
 * and a 16:9 banner carousel, with a weather readout, search entries and a QR scan button above
 * the list. getHomePagerBannerAndNew posts to info/news.html, and CallBackHomePagerBannerAndNews
 * rebuilds the parallel banner lists and fills the article list that the adapter shows. A refresh
 * starts from empty cursor values, while load-more passes the last article's id, sort number and
 * online time. Weather is fetched at most once per stored day stamp and otherwise read back from
 * preferences. onResume applies reply and praise changes that other screens left in preferences,
 * then resumes or pauses video through MediaHelp.
 */
package com.teltavia.wuxi.fragement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.teltavia.qrcomponent.google.zxing.android.CaptureActivity;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.NewsSearchActivity;
import com.teltavia.wuxi.activity.firstpage.PersonalCenterActivity;
import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;
import com.teltavia.wuxi.activity.webview.WebUrlActivity;
import com.teltavia.wuxi.adapter.NewsListAdapter;
import com.teltavia.wuxi.bean.response.VideoBean;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.conversation.activity.SubjectIssueActivity;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.DataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.dataclass.WeatherDataClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.interfacer.OnItemClickListener;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.InterceptForTimeUtil;
import com.teltavia.wuxi.util.MediaHelp;
import com.teltavia.wuxi.util.RequestBuilder;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.ScreenUtils;
import com.teltavia.wuxi.view.HomePageColumnView;
import com.teltavia.wuxi.view.ImageCycleView;
import com.teltavia.wuxi.view.XListView;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页fragment
 */
public class HomePagerFragementWuXi extends BaseFragement implements View.OnClickListener, OnItemClickListener {
    /**
     * Numeric type ids that are turned into strings and passed to SubjectIssueActivity when a
     * login result comes back. Nothing is launched while this list is empty.
     */
    private List<Long> longList = new ArrayList<>();
    /**
     * Passed alongside the type ids as the "typeIdContent" extra when SubjectIssueActivity is
     * opened after login.
     */
    private List<String> dropKindList = new ArrayList<>();
    /**
     * Extra keys that onActivityResult reads from the scanner's result Intent, one for the decoded
     * text and one for the bitmap.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private XListView xlvHomePagerView;
    /**
     * Root view, inflated once and kept across view recreations so the list and its header are not
     * rebuilt.
     */
    private View mHomePagerView;
    /**
     * Points to the same object as mNewsListAdapter; onResume refreshes through this field once it
     * is set.
     */
    private BaseAdapter mBaseAdapter;
    private ImageView scan;
    private LinearLayout lltitleshoot;
    private NewsListAdapter mNewsListAdapter;
    private View mHomePagerViewHeader;
    private ImageCycleView ad_homebanner_view;
    /**
     * Banner image URLs, one per slide, kept index-aligned with infostitle and infosAdver.
     */
    private ArrayList<String> infos = new ArrayList<String>();
    /**
     * Per-slide flag: "1" when Configs.isAdver accepts the carousel entry, "0" when it does not,
     * and "" for the blank placeholder slide.
     */
    private ArrayList<String> infosAdver = new ArrayList<String>();
    private ArrayList<String> infostitle = new ArrayList<String>();
    /**
     * Carousel entries from the last response that had carousels; a slide's click position indexes
     * into this list.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo;
    /**
     * One VideoBean per news item, built from its contentUrl. Cleared on refresh and appended to
     * on load-more.
     */
    private ArrayList<VideoBean> mListVideo;
    private ArrayList<String> mListDefaultImg;
    /**
     * Shared static list whose entries onResume patches with the reply and praise values saved in
     * preferences.
     */
    public static ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoTemp;
    /**
     * Backing list for mNewsListAdapter. After it is handed to the adapter, the code only clears
     * and refills it and never reassigns it.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    /**
     * Sent as the columnId parameter of the news request. It is left null when the fragment is
     * built with the no-argument constructor.
     */
    private String columnsId;
    private LinearLayout ll_dots;
    /**
     * Preferences file "isFirst", holding the day stamp of the last successful weather fetch.
     */
    private SharedPreferences checkSP;
    private RelativeLayout jump_to_search;
    LinearLayout linear_weather;
    private LinearLayout llhomeview;
    private LinearLayout mLinearSettings;
    private ImageView mIvMainWeather;
    private TextView mTvMainWeather;
    private ImageView mTvMainSearch;
    /**
     * Column shortcut entries, filled in onCreateView and handed to HomePageColumnView in
     * initView.
     */
    ArrayList<HomePageColumnView.HomePageColumnData> mList;
    HomePageColumnView mHomePageColumnView;
    private RelativeLayout icErrorView;
    /**
     * Request code for the login result handled in onActivityResult.
     */
    private static final int REQUEST_LOGIN_SECUESS = 1;
    private View viewLine;

    public HomePagerFragementWuXi() {
    }

    /**
     * Stores the column id used by every news request this fragment sends.
     */
    public HomePagerFragementWuXi(String columnsId) {
        this.columnsId = columnsId;
    }

    @Override
    public void onAttach(Context context) {
        // Calls UpDataAppMethod each time the fragment attaches, which happens before onCreate and
        // onCreateView.
        super.onAttach(context);
        UpDataAppMethod();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires everything only on the first call. Later calls reuse the cached view,
        // so column data, adapters and initView are not set up twice.
        if (mHomePagerView == null) {
            mHomePagerView = inflater.inflate(R.layout.fragement_homepager_wuxi, container, false);
            linear_weather = (LinearLayout) mHomePagerView.findViewById(R.id.linear_weather);
            scan = (ImageView) mHomePagerView.findViewById(R.id.themeHomeScanIconImg);
            scan.setOnClickListener(this);
            lltitleshoot = (LinearLayout) mHomePagerView.findViewById(R.id.themeHomeSearchBgParent);
            lltitleshoot.setOnClickListener(this);
            mTvMainSearch = (ImageView) mHomePagerView.findViewById(R.id.tv_main_search);
            mTvMainSearch.setOnClickListener(this);
            mHomePagerViewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragement_homepager_head_new, null);
            mListVideo = new ArrayList<>();
            mListDefaultImg = new ArrayList<>();
            ll_dots = (LinearLayout) mHomePagerViewHeader.findViewById(R.id.ll_dots);
            mIvMainWeather = (ImageView) mHomePagerView.findViewById(R.id.iv_main_weather);
            mTvMainWeather = (TextView) mHomePagerView.findViewById(R.id.tv_main_weather);
            mList = new ArrayList<>();
            // Builds the eleven shortcut entries in a fixed order, each with a label, an empty
            // second string and an icon resource.
            HomePageColumnView.HomePageColumnData data = new HomePageColumnView.HomePageColumnData("要闻", "",
                    R.drawable.icon_homepager_yaowen);
            mList.add(data);
            HomePageColumnView.HomePageColumnData yaowen = new HomePageColumnView.HomePageColumnData("视频", "",
                    R.drawable.icon_homepager_shipin);
            mList.add(yaowen);
            HomePageColumnView.HomePageColumnData zhibo = new HomePageColumnView.HomePageColumnData("直播", "",
                    R.drawable.icon_homepager_zhibo);
            mList.add(zhibo);
            HomePageColumnView.HomePageColumnData wenzheng = new HomePageColumnView.HomePageColumnData("问政", "",
                    R.drawable.icon_homepager_wenzheng);
            mList.add(wenzheng);
            HomePageColumnView.HomePageColumnData zhuanti = new HomePageColumnView.HomePageColumnData("专题", "",
                    R.drawable.icon_homepager_zhuanti);
            mList.add(zhuanti);
            HomePageColumnView.HomePageColumnData huodong = new HomePageColumnView.HomePageColumnData("活动", "",
                    R.drawable.icon_homepager_huodong);
            mList.add(huodong);
            HomePageColumnView.HomePageColumnData dianshang = new HomePageColumnView.HomePageColumnData("电商", "",
                    R.drawable.icon_homepager_shagnchen);
            mList.add(dianshang);
            HomePageColumnView.HomePageColumnData quanmeiti = new HomePageColumnView.HomePageColumnData("全媒体", "",
                    R.drawable.icon_homepager_quanmeiti);
            mList.add(quanmeiti);
            HomePageColumnView.HomePageColumnData suishoupai = new HomePageColumnView.HomePageColumnData("随手拍", "",
                    R.drawable.icon_homepager_suishoupai);
            mList.add(suishoupai);
            mList.add(new HomePageColumnView.HomePageColumnData("话题", "", R.drawable.icon_homepager_huati));
            mList.add(new HomePageColumnView.HomePageColumnData("段子", "", R.drawable.icon_homepager_duanzi));
            viewLine = mHomePagerViewHeader.findViewById(R.id.viewLine);
            viewLine.setVisibility(View.VISIBLE);
            mListArticleListInfo = new ArrayList<>();
            // The adapter must exist before initView, because initView attaches it to the list and
            // starts the first load.
            mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, "", "", "", HomePagerFragementWuXi.class);
            mBaseAdapter = mNewsListAdapter;
            // initView assigns xlvHomePagerView, which the scroll listener below and every request
            // callback depend on.
            initView();
        }
        // Detaches the cached view from any previous container, since Android throws if a view
        // that already has a parent is added again.
        ViewGroup parent = (ViewGroup) mHomePagerView.getParent();
        if (parent != null) {
            parent.removeView(mHomePagerView);
        }
        // checkSP has to be set before checkTimeIsNewDay reads it, and before the weather callback
        // writes to it.
        checkSP = mContext.getSharedPreferences(
                "isFirst", 0);
        if (checkTimeIsNewDay()) {
            getWeatherData();
        } else {
            // Same day: shows the icon URL and text saved by the last successful fetch and skips
            // the network. An empty saved value leaves the view as it is.
            String temp = (String) SPreferencesmyy.getData(mContext, "WEATHER_IMG_URL", "");
            String weather = (String) SPreferencesmyy.getData(mContext, "WEATHER_TEXT", "");
            if (!TextUtils.isEmpty(temp)) {
                ImageLoader.getInstance().displayImage(temp, mIvMainWeather);
            }
            if (!TextUtils.isEmpty(weather)) {
                mTvMainWeather.setText(weather);
            }
        }
        xlvHomePagerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return mHomePagerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the theme utility to the newly created view tree.
        ThemeConfigsUtilsJava.getInstance().changeAllView(view);
    }

    /**
     * Compares the current day stamp with the stored one as strings, using lexicographic
     * compareTo. When nothing is stored the default "" is used, so any non-empty current stamp
     * counts as a new day and the weather is fetched.
     */
    private boolean checkTimeIsNewDay() {
        String string = checkSP.getString("firstGetWeatherDataTime", "");
        return InterceptForTimeUtil.getInstance().timeForDayStamp(System.currentTimeMillis()).compareTo(string) > 0;
    }

    private void initView() {
        // 栏目
        mHomePageColumnView = (HomePageColumnView) mHomePagerViewHeader.findViewById(R.id.home_columnview);
        mHomePageColumnView.setData(getChildFragmentManager(),
                mList);
        mListBannerListInfo = new ArrayList<>();
        ad_homebanner_view = (ImageCycleView) mHomePagerViewHeader.findViewById(R.id.ad_homebanner_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ad_homebanner_view
                .getLayoutParams();
        // Makes the banner 16:9 relative to screen width, using integer arithmetic; for example a
        // 1080 px width gives 1080 * 9 / 16 = 607 px.
        layoutParams.height = ScreenUtils.getScreenWidth(getActivity())
                * 9 / 16;
        ad_homebanner_view.setLayoutParams(layoutParams);
        // Starts the banner with one blank placeholder slide, so the carousel has an entry before
        // the first response arrives.
        infos.add("");
        infostitle.add("");
        infosAdver.add("");
        ad_homebanner_view.setImageResources(infos, infostitle, mAdCycleViewListener);
        ad_homebanner_view.setShowStyle(2);
        ad_homebanner_view.setAdverIsShow(infosAdver);
        xlvHomePagerView = (XListView) mHomePagerView.findViewById(R.id.xlvHomePagerView);
        xlvHomePagerView.addHeaderView(mHomePagerViewHeader);
        xlvHomePagerView.setPullRefreshEnable(true);
        xlvHomePagerView.setPullLoadEnable(true);
        // The footer stays hidden until a load-more begins, and stopLoadAndRefresh hides it again
        // afterwards.
        xlvHomePagerView.mFooterView.hide();
        xlvHomePagerView.setAdapter(mNewsListAdapter);
        // First page load: isAdd false with empty cursor values, so the callback clears and
        // rebuilds every list.
        getHomePagerBannerAndNew(false, "", "", "");
        xlvHomePagerView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the first page, and pauseVideo then releases any playing video.
                getHomePagerBannerAndNew(false, "", "", "");
                pauseVideo();
            }
            @Override
            public void onLoadMore() {
                // Load-more uses the last article as its paging cursor. With an empty list nothing
                // is requested, and the footer spinner is not stopped by this path.
                if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
                    NewListItemDataClass.NewListInfo mNewListInfo = mListArticleListInfo.get(mListArticleListInfo.size() - 1);
                    getHomePagerBannerAndNew(true, mNewListInfo.id, mNewListInfo.sortNo, mNewListInfo.onlineTime);
                }
            }
        });
        icErrorView = (RelativeLayout) mHomePagerView.findViewById(R.id.icErrorView);
        // noNetNote returns false when no network is available, and shows a toast in that case.
        // The error view then replaces the list.
        if (!noNetNote()) {// 说明没有网络
            icErrorView.setVisibility(View.VISIBLE);
            xlvHomePagerView.setVisibility(View.GONE);
        }
        icErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error view retries only when the network is back, then shows the
                // list again and reloads the first page.
                if (noNetNote()) {
                    icErrorView.setVisibility(View.GONE);
                    xlvHomePagerView.setVisibility(View.VISIBLE);
                    getHomePagerBannerAndNew(false, "", "", "");
                }
            }
        });
    }

    // 暂停视频播放
    private void pauseVideo() {
        // Refreshes the list rows before MediaHelp.release; nothing happens if the adapter was
        // never created.
        if (mNewsListAdapter != null) {
            mNewsListAdapter.notifyDataSetChanged();
            MediaHelp.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the host activity to show its floating sign-in advert. This requires the host to be
        // a MainActicityBottomMenu.
        isShowSignIn(true);
        try {
            // Video resumes only when both the "videopause" and "screenOffStopVideo" flags are
            // false. Otherwise it is paused and the screen-off flag is cleared, so the next resume
            // can play again.
            if ((boolean) SPreferencesmyy.getData(mContext, "videopause", false) == false && (boolean) SPreferencesmyy.getData(mContext, "screenOffStopVideo", false) == false) {
                SPreferencesmyy.getData(mContext, "videopause", false);
                MediaHelp.resume();
            } else {
                MediaHelp.pause();
                SPreferencesmyy.getData(mContext, "videopause", true);
                SPreferencesmyy.setData(mContext, "screenOffStopVideo", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mBaseAdapter != null) {
            // Other screens set "ischangereplycount" along with an item index and its new reply
            // count or praise state. These are applied only when the index is not -1 and falls
            // inside mListArticleListInfoTemp.
            if ((boolean) SPreferencesmyy.getData(mContext, "ischangereplycount", false)) {
                if (mListArticleListInfoTemp != null && mListArticleListInfoTemp.size() > 0) {
                    if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString()) && ((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)) != -1 &&
                            (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {
                        mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setReplyCount(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString());
                    }
                    if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "").toString()) && ((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)) != -1 &&
                            (int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {
                        mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setIsPraised(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "0").toString());
                        mListArticleListInfoTemp.get((int) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount", "0").toString());
                    }
                }
            }
            // Resets every pending-change key, so a change is applied at most once even if the
            // index was out of range.
            SPreferencesmyy.setData(mContext, "isPraisedCount", "0");
            SPreferencesmyy.setData(mContext, "isPraisedSuccess", "");
            SPreferencesmyy.setData(mContext, "ischangereplycount", false);
            SPreferencesmyy.setData(mContext, "listdatatypecount", "");
            SPreferencesmyy.setData(mContext, "listdatatypeindex", -1);
            mBaseAdapter.notifyDataSetChanged();
        }
        // The weather row is shown only after location access has been granted, as recorded under
        // Configs.LOCATION_AUTHORIZE.
        if ((boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false)) {
            linear_weather.setVisibility(View.VISIBLE);
        } else {
            linear_weather.setVisibility(View.GONE);
        }
    }

    @Override
    protected String requestDataAndGetErrorMsg(RequestBuilder.RequestObject requestObject, DataClass pDc) {
        // Delegates to the base class unchanged.
        return super.requestDataAndGetErrorMsg(requestObject, pDc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump_to_search:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                break;
            case R.id.themeHomeScanIconImg:
                //判断是否有权限
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA") != 0) {
                    //请求权限
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{"android.permission.CAMERA"}, 101);
                } else {
                    //有权限
                    Intent intent = new Intent(mContext, CaptureActivity.class);
                    // Started through the host activity with request code 30001, which is the code
                    // onActivityResult checks for a scan result.
                    getActivity().startActivityForResult(intent, 30001);
                }
                break;
            case R.id.themeHomeSearchBgParent:
            // Both the search background and the search icon open NewsSearchActivity.
            case R.id.tv_main_search:
                Intent secondIntent = new Intent(getActivity(), NewsSearchActivity.class);
                startActivity(secondIntent);
                break;
            default:
                break;
        }
    }

    // 获取推荐数据，用于更新推荐模块
    private void getRecommended() {
        // Posts appId, sessionId and token to getRecommended.html over the HTTPS-configured xUtils
        // request.
        RequestParams mRequestParams = new RequestParams(Net.URL + "getRecommended.html");
        mRequestParams.addBodyParameter("appId", Configs.appId);
        mRequestParams.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        mRequestParams.addBodyParameter("token", Configs.getUserInfo().getToken());
        RequestParams httpsParams = HttpsUtils.setXtuilsHttps(mRequestParams);
        x.http().post(httpsParams, new CallBackRecommended());
    }

    /**
     * Replaces the article list with the recommended items, but keeps at most two of them.
     */
    private class CallBackRecommended extends MainCallBack {
        @Override
        public void onMySuccess(String result) {
            NewListItemDataClass newsListData = new NewListItemDataClass();
            newsListData.getDataClassFromStr(result);
            if (newsListData != null) {
                if (newsListData.data != null) {
                    if (newsListData.data.dataList != null) {
                        mListArticleListInfo.clear();
                        // More than two items keeps only the first two, and two or fewer keeps
                        // them all; for example 5 items leave 2 and 1 item leaves 1.
                        if (newsListData.data.dataList.size() > 2) {
                            mListArticleListInfo.add(newsListData.data.dataList.get(0));
                            mListArticleListInfo.add(newsListData.data.dataList.get(1));
                        } else {
                            mListArticleListInfo.addAll(newsListData.data.dataList);
                        }
                        mNewsListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onFinished() {
            // xUtils calls onFinished after success, error or cancel, so the pull indicators
            // always stop.
            stopLoadAndRefresh();
        }

        @Override
        public void onCancelled(Callback.CancelledException cee) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        WebViewIntentParam param = new WebViewIntentParam();
    }

    /**
     * Handles banner slide taps and loads the slide images.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(String info, int position, View imageView) {
            // While only the placeholder slide is showing, mListBannerListInfo is empty and a tap
            // does nothing.
            if (mListBannerListInfo.size() > 0) {
                WebViewIntentParam param = new WebViewIntentParam();
                param.setHideTop(false);
                param.setHideBottom(false);
                param.titleTop = "";
                param.isBackMenu = true;
                if (!TextUtils.isEmpty(mListBannerListInfo.get(position).contextType)) {
                    // For contextType "7" the web view shows the collect button and hides the
                    // comment button; other types keep the WebViewIntentParam defaults.
                    if (mListBannerListInfo.get(position).contextType.equals("7")) {//视频
                        param.setHideBottomCollect(false);
                        param.setHideBottomComment(true);
                    }
                }
                // Opens the carousel entry at the tapped position in the X5 web view with the
                // settings built above.
                IntentManager.intentToX5WebView(getActivity(), param, mListBannerListInfo.get(position));
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            try {
                // Reads settings row 1. When isNoPic is 0 the real URL is loaded, otherwise a
                // fixed drawable. If the row is missing nothing is shown, and exceptions are only
                // logged.
                SettingDao mSettingDao = new SettingDao(mContext);
                SettingClass sc = mSettingDao.queryForId(1);
                if (sc != null) {
                    if (sc.isNoPic == 0) {
                        ImageLoader.getInstance().displayImage(imageURL, imageView);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://2131231241", imageView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 获取首页头部Banner和新闻列表
    private void getHomePagerBannerAndNew(final boolean isAdd, final String lastId, final String lastSortNo,
                                          final String lastOnlineTime) {
        // Empty lastId, lastSortNo and lastOnlineTime ask for the first page; values from the last
        // article ask for the following page. isCarousel is always sent as "true".
        RequestParams mRequestParams = new RequestParams(Net.URL + "info/news.html");
        mRequestParams.addBodyParameter("appId", Configs.appId);
        mRequestParams.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        mRequestParams.addBodyParameter("token", Configs.getUserInfo().getToken());
        mRequestParams.addBodyParameter("isCarousel", true+"");
        mRequestParams.addBodyParameter("columnId", columnsId);
        mRequestParams.addBodyParameter("lastId", lastId);
        mRequestParams.addBodyParameter("lastSortNo", lastSortNo);
        mRequestParams.addBodyParameter("lastOnlineTime", lastOnlineTime);

        RequestParams httpsParams = HttpsUtils.setXtuilsHttps(mRequestParams);
        x.http().post(httpsParams, new CallBackHomePagerBannerAndNews(isAdd));
    }


    /**
     * Applies one news response. isAdd false means a refresh that replaces everything, and true
     * means load-more that only appends articles.
     */
    private class CallBackHomePagerBannerAndNews extends MainCallBack {
        private boolean isAdd;

        public CallBackHomePagerBannerAndNews(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void onMySuccess(String result) {
            NewListItemDataClass newsListData = new NewListItemDataClass();
            newsListData.getDataClassFromStr(result);
            // On refresh every list is emptied and the banner goes back to one blank slide, so an
            // empty or broken response still leaves a consistent banner.
            if (!isAdd) {
                mListVideo.clear();
                mListDefaultImg.clear();
                mListArticleListInfo.clear();
                mListBannerListInfo.clear();
                infosAdver.clear();
                infos.clear();
                infostitle.clear();
                infos.add("");
                infostitle.add("");
            }
            if (newsListData.data != null && newsListData.data.news != null && newsListData.data.news.size() > 0) {
                // For each news item, records its contentUrl as a VideoBean and its images string
                // as the default image.
                for(int i = 0;i<newsListData.data.news.size();i++){
                    mListVideo.add(new VideoBean(newsListData.data.news.get(i).contentUrl));
                    mListDefaultImg.add(newsListData.data.news.get(i).images);
                }
            }
            if (newsListData.data != null) {
                if (newsListData.data.carousels != null) {
                    if (newsListData.data.carousels.size() > 0) {
                        // mListBannerListInfo and the slide lists are both rebuilt from this
                        // response only, so a slide position matches its carousel entry.
                        mListBannerListInfo.clear();
                        mListBannerListInfo.addAll(newsListData.data.carousels);
                        infos.clear();
                        infostitle.clear();
                        infosAdver.clear();
                        for (int i = 0; i < newsListData.data.carousels.size(); i++) {
                            try {
                                // When images lists several URLs separated by commas, only the
                                // first is used; for example "a.jpg,b.jpg" gives "a.jpg".
                                if (-1 != newsListData.data.carousels.get(i).images.indexOf(",")) {
                                    infos.add(newsListData.data.carousels.get(i).images.split(",")[0]);
                                } else {
                                    infos.add(newsListData.data.carousels.get(i).images);
                                }
                                if (Configs.isAdver(newsListData.data.carousels.get(i))) {
                                    infosAdver.add("1");
                                } else {
                                    infosAdver.add("0");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            infostitle.add(newsListData.data.carousels.get(i).title);
                        }
                        // Pushes the rebuilt slides to the carousel first, then their advert
                        // flags.
                        ad_homebanner_view.setImageResources(infos, infostitle, mAdCycleViewListener);
                        ad_homebanner_view.setAdverIsShow(infosAdver);
                    } else if (!isAdd) {
                        // When a refresh response has no carousels, the banner falls back to one
                        // blank placeholder slide, the same as before the first load.
                        infos.clear();
                        infostitle.clear();
                        infosAdver.clear();
                        infosAdver.add("");
                        infos.add("");
                        infostitle.add("");
                        ad_homebanner_view.setImageResources(infos, infostitle, mAdCycleViewListener);
                    }
                } else if (!isAdd) {
                    infos.clear();
                    infostitle.clear();
                    infosAdver.clear();
                    infosAdver.add("");
                    infos.add("");
                    infostitle.add("");
                    ad_homebanner_view.setImageResources(infos, infostitle, mAdCycleViewListener);
                }
            } else if (!isAdd) {
                infos.clear();
                infostitle.clear();
                infosAdver.clear();
                infosAdver.add("");
                infos.add("");
                infostitle.add("");
                ad_homebanner_view.setImageResources(infos, infostitle, mAdCycleViewListener);
            }

            // Articles are appended after the banner work. An empty news list gives the "no more
            // data" toast on both refresh and load-more.
            if (newsListData.data != null && newsListData.data.news != null) {
                if (newsListData.data.news.size() > 0) {
                    mListArticleListInfo.addAll(newsListData.data.news);
                    mNewsListAdapter.notifyDataSetChanged();
                } else {
                    showToast("没有更多数据");
                }
            }
        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancel, so the pull-to-refresh and load-more indicators
            // never stay spinning.
            stopLoadAndRefresh();
        }

        @Override
        public void onCancelled(Callback.CancelledException cee) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing video whenever the fragment leaves the foreground.
        MediaHelp.pause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30001 && resultCode == -1) {
            if (data != null) {
                String codedContent = data.getStringExtra(DECODED_CONTENT_KEY);
                Bitmap codedBitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                if (codedContent.startsWith("http://") || codedContent.startsWith("https://")) {
                    Intent changeIntent = new Intent(getActivity(), WebUrlActivity.class);
                    changeIntent.putExtra("intentUrl", codedContent.trim());
                    changeIntent.putExtra("title", "扫描结果");
                    startActivity(changeIntent);
                } else {
                    BaseTools.getInstance().alertDialog(getActivity(), "扫描结果", codedContent);
                }
            }
        }else if(requestCode == REQUEST_LOGIN_SECUESS && resultCode == -1){
            // Converts each long id to its decimal string, for example 12L gives "12".
            List<String> list = new ArrayList<>();
            for (int j = 0; j < longList.size(); j++) {
                list.add(String.valueOf(longList.get(j)));
            }
            if (list.size() > 0) {
                Intent intent = new Intent(mContext, SubjectIssueActivity.class);
                // The cast works because list is created as an ArrayList just above.
                intent.putStringArrayListExtra("typeIds", (ArrayList<String>) list);
                intent.putStringArrayListExtra("typeIdContent", (ArrayList<String>) dropKindList);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    private void stopLoadAndRefresh() {
        // Stops both pull states and hides the footer again, whichever action started the request.
        xlvHomePagerView.stopRefresh();
        xlvHomePagerView.stopLoadMore();
        xlvHomePagerView.mFooterView.hide();
    }

    private boolean noNetNote() {
        // Returns whether a network is available, and shows Configs.INTENT_ERROR as a toast when
        // it is not.
        boolean note = BaseActivity.isNetworkAvailable(mContext);
        if (!note) {
            showToast(Configs.INTENT_ERROR);
            return false;
        }
        return true;
    }


    public void getWeatherData() {
        UserClass userDataClass = Configs.getUserInfo();
        RequestParams mRequestParams = new RequestParams(Net.URL + "weather.html");
        mRequestParams.addBodyParameter("appId", Configs.appId);
        // Unlike the news requests, a missing user or a null session or token is sent here as an
        // empty string.
        mRequestParams.addBodyParameter("sessionId", (userDataClass == null || userDataClass.getSessionId() == null) ? "" : userDataClass.getSessionId());
        mRequestParams.addBodyParameter("token", (userDataClass == null || userDataClass.getToken() == null) ? "" : userDataClass.getToken());
        RequestParams xutils = HttpsUtils.setXtuilsHttps(mRequestParams);
        x.http().post(xutils,
                new MainCallBack() {
                    @Override
                    public void onMySuccess(String result) {
                        try {
                            // The day stamp is saved before the response code is checked, so even
                            // a failed or login-required response blocks another fetch until the
                            // next day.
                            SharedPreferences.Editor editor = checkSP.edit();
                            editor.putString("firstGetWeatherDataTime", InterceptForTimeUtil.getInstance().timeForDayStamp(System.currentTimeMillis()));
                            editor.commit();
                            WeatherDataClass mWeatherDataClass = new WeatherDataClass();
                            mWeatherDataClass.getDataClassFromStr(result);
                            // The login-required code leaves the weather views unchanged.
                            if (mWeatherDataClass.code == Configs.WANT_LOGIN_CODE) {

                            } else if (mWeatherDataClass.code == 0) {
                                if (!TextUtils.isEmpty(mWeatherDataClass.data.conditionIconUrl)) {
                                    ImageLoader.getInstance().displayImage(mWeatherDataClass.data.conditionIconUrl, mIvMainWeather);
                                    SPreferencesmyy.setData(mContext, "WEATHER_IMG_URL", mWeatherDataClass.data.conditionIconUrl);
                                }
                                // The range text is built as min-max°C; for example tmpMin 3 and
                                // tmpMax 12 give "3-12°C". It is cached so that a same-day
                                // onCreateView can show it without a request.
                                String weather = mWeatherDataClass.data.tmpMin + "-" + mWeatherDataClass.data.tmpMax + "°C";
                                SPreferencesmyy.setData(mContext, "WEATHER_TEXT", weather);
                                mTvMainWeather.setText(weather);
                            } else {
                                BaseTools.getInstance().showToast(getActivity(), mWeatherDataClass.message);
                            }
                        } catch (Exception e) {
                            // Parse failures, or a null data object when the code is 0, are only
                            // logged, and the views keep their previous content.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cee) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onFinished() {
                    }

                });
    }

    /**
     * 显示签到控制
     */
    public void isShowSignIn(boolean show) {
        ((MainActicityBottomMenu) this.getActivity()).showFloatAdver(show);
    }
}
