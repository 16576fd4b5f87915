/*
 * Fragment that shows one news column as a pull-to-refresh list. It can also show an image
 * carousel, a horizontal row of shortcut icons and a weather label. onCreateView builds the view
 * tree once and initView sends the first request to info/news.html. CallBackHomePagerBannerAndNews
 * then either replaces or appends the article list and the carousel parallel lists, depending on
 * whether the call was a refresh or a load-more. Scrolling drives video autoplay and release
 * through JZVideoPlayer. onResume applies reply and praise changes that other screens left in
 * shared preferences. The accelerometer listener made in onCreateView is registered in onResume
 * and unregistered in onPause.
 */
package com.teltavia.wuxi.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.BusinessInfoFragmentActivity;
import com.teltavia.wuxi.activity.HomePagerReadilyShootFragementSearchActivity;
import com.teltavia.wuxi.activity.NewsSearchActivity;
import com.teltavia.wuxi.activity.firstpage.PersonalCenterActivity;
import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;
import com.teltavia.wuxi.activity.threepage.F3_threef;
import com.teltavia.wuxi.activity.webview.WebUrlActivity;
import com.teltavia.wuxi.adapter.HomePageColumnAdapter;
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
import com.teltavia.wuxi.util.DataTools;
import com.teltavia.wuxi.util.InterceptForTimeUtil;
import com.teltavia.wuxi.util.RequestBuilder;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.ScreenUtils;
import com.teltavia.wuxi.view.ImageCycleView;
import com.teltavia.wuxi.view.XListView;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//首页二级界面
public class WeekendGoFragement extends BaseFragement  implements View.OnClickListener,OnItemClickListener {

    /**
     * Request codes that onActivityResult matches. A scan result comes back under
     * REQUEST_CODE_SCAN and a finished login under REQUEST_LOGIN_SECUESS.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    private static final int REQUEST_LOGIN_SECUESS = 1;
    /**
     * Intent extra keys that onActivityResult reads from a scan result: the decoded text and its
     * bitmap.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Set before each news request and cleared only in that request's onFinished. While it is
     * true, getHomePagerBannerAndNew drops new calls, so a refresh and a load-more never run at
     * the same time.
     */
    private boolean isLoading;
    private XListView xlvHomePagerView;
    private BaseAdapter mBaseAdapter;
    private View mHomePagerView;
    private View mHomePagerViewHeader;
    private NewsListAdapter mNewsListAdapter;
    private RecyclerView mRecyclerView;

    private List<String> mNameDatas;
    private List<Integer> mImgDatas;
    private LinearLayout ll_dots;
    /**
     * Carousel items in the order the cycle view shows them, so a banner click position indexes
     * straight into this list.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo;
    /**
     * Backing list for mNewsListAdapter. The callbacks clear or extend it in place and then call
     * notifyDataSetChanged. Its last element supplies the paging cursor for load-more.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    private ImageCycleView ad_homebanner_view;
    private int dotsCount;

    private ImageView mTvMainSearch;
    private ImageView ivActIndex;

    private TextView mTvMainWeather;
    private ImageView mIvMainWeather;

    private RelativeLayout icErrorView;
    /**
     * Static list that onResume patches in place by the stored list index. Being static, it is
     * shared by every instance of this fragment.
     */
    public static  ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfoTemp;
    /**
     * Preferences file "isFirst", which holds the day stamp of the last successful weather
     * response under firstGetWeatherDataTime.
     */
    private SharedPreferences checkSP;

    /**
     * Both values are updated only by onScroll. visibleCount limits how many list children
     * autoPlayVideo checks.
     */
    private int firstVisible;
    private int visibleCount;
    /**
     * Filled in parallel from each news item's contentUrl and images. Cleared on refresh and
     * extended on load-more.
     */
    private ArrayList<VideoBean> mListVideo;
    private ArrayList<String> mListDefaultImg;
    private LinearLayout mLinearSettings;
    /**
     * Last player that autoPlayVideo looked at.
     */
    private JZVideoPlayerStandard currPlayer;
    /**
     * Created in every onCreateView call, registered in onResume and removed in onPause, so the
     * accelerometer only feeds it while the fragment is resumed.
     */
    JZVideoPlayer.JZAutoFullscreenListener sensorEventListener;
    SensorManager sensorManager;
    private LinearLayout llhomeview;
    private RelativeLayout jump_to_search;
    private View viewLine;

    private AbsListView.OnScrollListener onScrollListener;

    /**
     * After a login result, longList is turned into strings and sent to SubjectIssueActivity
     * together with dropKindList, so the two are passed as matching lists.
     */
    private List<String> dropKindList = new ArrayList<>();
    private List<Long> longList = new ArrayList<>();
    /**
     * Column id sent as columnId with every news request. Its value also chooses the adapter mode
     * and whether the list header is added.
     */
    private String columnsId;

    /**
     * Leaves columnsId unset, so onCreateView then relies on the value stored under the
     * "WeekendGoFragement" preference key.
     */
    public WeekendGoFragement() {
    }

    public WeekendGoFragement(String id) {
        this.columnsId = id;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Returns the cached root view if it exists; otherwise it inflates and wires everything
     * through initView. Either way it refreshes the weather label, installs the list scroll
     * listener, sets the JZVideoPlayer globals and creates the sensor objects.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation and the first data load run only once per instance. Later calls, for example
        // after the view is destroyed and rebuilt, reuse the same view and the data already
        // loaded.
        if (mHomePagerView == null) {

            mHomePagerView = inflater.inflate(R.layout.fragement_homepager, container, false);

            mTvMainSearch = (ImageView) mHomePagerView.findViewById(R.id.tv_main_search);
            mTvMainSearch.setOnClickListener(this);

            //findViewById
            mHomePagerViewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragement_homepager_head, null);

            mListVideo = new ArrayList<>();
            mListDefaultImg = new ArrayList<>();
            ll_dots = (LinearLayout) mHomePagerViewHeader.findViewById(R.id.ll_dots);
            mIvMainWeather = (ImageView) mHomePagerView.findViewById(R.id.iv_main_weather);
            mTvMainWeather = (TextView) mHomePagerView.findViewById(R.id.tv_main_weather);

            // Labels and icons are matched by index and handed to HomePageColumnAdapter. Their
            // order must match the position cases in onItemClick.
            mNameDatas = new ArrayList<>(Arrays.asList("问政", "随手拍", "周末去哪", "美食", "招聘","房屋"));
            mImgDatas = new ArrayList<>(Arrays.asList(R.drawable.icon_home_wenzheng,
                    R.drawable.icon_home_suishoupai, R.drawable.icon_home_zhoumoqunaerle,
                    R.drawable.icon_home_meishi, R.drawable.icon_home_zhaoping,
                    R.drawable.icon_home_fangwu));

            viewLine= mHomePagerViewHeader.findViewById(R.id.viewLine);
            viewLine.setVisibility(View.VISIBLE);

            mListArticleListInfo = new ArrayList<>();
            // A non-empty stored value replaces any id passed to the constructor, so the
            // preference wins when both are present.
            if (!TextUtils.isEmpty((String)SPreferencesmyy.getData(mContext,"WeekendGoFragement",""))){
                columnsId = (String) SPreferencesmyy.getData(mContext,"WeekendGoFragement","");
            }
            // Only column "763" passes the extra "NEWS_VIDEO_PLF" mode to the adapter; every other
            // column passes an empty mode.
            if (columnsId.equals("763")){
                mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, "",columnsId,"NEWS_VIDEO_PLF", WeekendGoFragement.class);
            }else {
                mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo, "",columnsId,"", WeekendGoFragement.class);
            }
            // Same adapter under its base type. onResume uses it to notify changes.
            mBaseAdapter = mNewsListAdapter;
            initView();
        }

        // A View can have only one parent. The cached view must be removed from the old container
        // before it is returned again, or adding it to the new one throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mHomePagerView.getParent();
        if (parent != null) {
            parent.removeView(mHomePagerView);
        }

        // Must be assigned before checkTimeIsNewDay and getWeatherData, which both read or write
        // through checkSP.
        checkSP = mContext.getSharedPreferences("isFirst", Context.MODE_PRIVATE);
        // on a day already fetched, the weather cached by the last fetch is shown
        if(checkTimeIsNewDay()){
            getWeatherData();
        }else{
            String temp = (String) SPreferencesmyy.getData(mContext, "WEATHER_IMG_URL", "");
            if(!TextUtils.isEmpty(temp)){
                ImageLoader.getInstance().displayImage(temp,mIvMainWeather);
            }
            mTvMainWeather.setText((String) SPreferencesmyy.getData(mContext, "WEATHER_TEXT", ""));
        }
        // These are static JZVideoPlayer settings, so they apply to every player in the app, not
        // only to this list.
        JZVideoPlayer.setVideoImageDisplayType(1);
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.SAVE_PROGRESS = false;
        xlvHomePagerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //滚动停止
                    autoPlayVideo(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires many times per scroll. Returning while the first visible item is
                // unchanged means players are released only when the first visible row actually
                // moves.
                if (firstVisible == firstVisibleItem) return;
                firstVisible = firstVisibleItem;
                visibleCount = visibleItemCount;
                // Lets JZVideoPlayer release a playing video whose row has scrolled off screen.
                JZVideoPlayer.onScrollReleaseAllVideos(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

        // Both objects are replaced on each onCreateView call. onResume registers the current
        // listener and onPause unregisters that same listener.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new JZVideoPlayer.JZAutoFullscreenListener();
        return mHomePagerView;
    }

    /**
     * Compares today's day stamp with the stored one using String.compareTo, which is
     * lexicographic. The result is right only if timeForDayStamp produces text that sorts in
     * calendar order. It returns true only when today sorts after the stored day, so the same day
     * or an earlier clock gives false.
     */
    private boolean checkTimeIsNewDay() {
        String firstGetWeatherTime = checkSP.getString("firstGetWeatherDataTime","");
        String timeForDay= InterceptForTimeUtil.getInstance().timeForDayStamp(System.currentTimeMillis());
        //当前日期比上次获取天气的日期大，就是新的一天
        if (timeForDay.compareTo(firstGetWeatherTime)>0){
            return true;
        }
        return false;
    }
    /**
     * Parallel lists of carousel image URLs and titles handed to ImageCycleView. They are reset to
     * one empty placeholder pair whenever no carousel data is available.
     */
    private ArrayList<String> infos=new ArrayList<String>();
    private ArrayList<String> infostitle=new ArrayList<String>();
    /**
     * Posts weather.html with appId and the session credentials, then updates the icon and the
     * temperature text. It caches both in preferences so later same-day calls to onCreateView can
     * show them without a request.
     */
    public void getWeatherData(){
        UserClass user = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL+"weather.html");
        params.addBodyParameter("appId", Configs.appId);
        // A missing user or missing credential is sent as an empty string rather than left out.
        params.addBodyParameter("sessionId", (user != null && user.getSessionId()!=null ? user.getSessionId() : ""));
        params.addBodyParameter("token", (user != null && user.getToken()!=null ? user.getToken() : ""));
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                try{
                    SharedPreferences.Editor editor = checkSP.edit();
                    // The day stamp is saved before the body is parsed. Any success callback, even
                    // one whose code is not 0, marks today as fetched and stops further requests
                    // until the next day.
                    editor.putString("firstGetWeatherDataTime",InterceptForTimeUtil.getInstance().timeForDayStamp(System.currentTimeMillis()));
                    editor.commit();

                    WeatherDataClass wdc = new WeatherDataClass();
                    wdc.getDataClassFromStr(result);
                    if(wdc.code == Configs.WANT_LOGIN_CODE){

                    }else if(wdc.code == 0){
                        if(!TextUtils.isEmpty(wdc.data.conditionIconUrl)){
                            ImageLoader.getInstance().displayImage(wdc.data.conditionIconUrl,mIvMainWeather);
                            SPreferencesmyy.setData(mContext, "WEATHER_IMG_URL", wdc.data.conditionIconUrl);
                        }

                        // Builds the label from the minimum and maximum temperatures. For example,
                        // tmpMin 3 and tmpMax 10 give "3-10°C".
                        String temp = wdc.data.tmpMin + "-" + wdc.data.tmpMax + "\u00b0C";
                        SPreferencesmyy.setData(mContext, "WEATHER_TEXT", temp);
                        mTvMainWeather.setText(temp);

                    }else{
                        // Any code other than 0 and the login code shows the server message as a
                        // toast.
                        BaseTools.getInstance().showToast(getActivity(), wdc.message);
                    }


                }catch(Exception e){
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

            }
        });
    }

    private void initDots() {
        if (mNameDatas != null && mNameDatas.size() > 0) {
            dotsCount = mNameDatas.size() % 4;
            if (dotsCount == 0) {
                dotsCount = mNameDatas.size() / 4;
            } else {
                dotsCount = (mNameDatas.size() - dotsCount) / 4 + 1;
            }
            ll_dots.setVisibility(View.VISIBLE);
            for (int i = 0; i < dotsCount; i++) {
                ImageView iv = new ImageView(getActivity());
                if (i == 0) {
                    iv.setBackgroundResource(R.drawable.icon_three_point_pre);
                } else {
                    iv.setBackgroundResource(R.drawable.icon_three_point);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(3, 0, 3, 0);
                iv.setLayoutParams(layoutParams);
                ll_dots.addView(iv);
            }
        } else {
            ll_dots.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the first visibleCount children of the list in order. It picks the first one that
     * contains a video player whose whole height is on screen, starts that player if it is idle or
     * in error, and stops looking. If no child qualifies, every video is released.
     */
    private void autoPlayVideo(AbsListView view) {

        for (int i = 0; i < visibleCount; i++) {
            if(view!=null&&view.getChildAt(i)!=null&&view.getChildAt(i).findViewById(R.id.item_player_list_video)!=null) {
                currPlayer = (JZVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.item_player_list_video);
                Rect rect = new Rect();
                currPlayer.getLocalVisibleRect(rect);
                int videoheight = currPlayer.getHeight();
                // getLocalVisibleRect returns the visible part in the player's own coordinates.
                // top 0 together with bottom equal to the height means no part is clipped. For
                // example, a 400px player with top 0 and bottom 250 is partly hidden and is
                // skipped.
                if (rect.top == 0 && rect.bottom == videoheight) {
                    if (currPlayer.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL
                            || currPlayer.currentState == JZVideoPlayer.CURRENT_STATE_ERROR) {

                        // Starts through the start button's click handler, so the player's normal
                        // start path runs.
                        currPlayer.startButton.performClick();

                    }
                    // Returns even when the fully visible player is already playing or paused, so
                    // that video keeps its state and the release below is skipped.
                    return;
                }
            }
        }

        JZVideoPlayer.releaseAllVideos();

    }


    /**
     * Sets up the shortcut row, the carousel placeholder and the list, starts the first load, and
     * installs refresh, load-more and retry handling. It depends on columnsId, mNewsListAdapter
     * and the header view already existing.
     */
    private void initView() {

        getSessionIdAndToken();

        mRecyclerView = (RecyclerView) mHomePagerViewHeader.findViewById(R.id.id_recyclerview_horizontal);
        //设置LayoutManager
        //水平方向的RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Passing this as the click listener sends icon taps to onItemClick with the tapped
        // position.
        mRecyclerView.setAdapter(new HomePageColumnAdapter(getActivity(), mImgDatas, mNameDatas, this));

        //轮播
        mListBannerListInfo = new ArrayList<>();
        ad_homebanner_view = (ImageCycleView) mHomePagerViewHeader.findViewById(R.id.ad_homebanner_view);
        LinearLayout.LayoutParams layoutParams_home = (LinearLayout.LayoutParams) ad_homebanner_view.getLayoutParams();
        // Sizes the banner at a 16:9 ratio of the screen width using integer division. For
        // example, a 1080px wide screen gives 1080*9/16 = 607px.
        layoutParams_home.height = ScreenUtils.getScreenWidth(getActivity()) * 9 / 16;
        ad_homebanner_view.setLayoutParams(layoutParams_home);

        // One empty entry gives the cycle view a placeholder page before any data arrives.
        // Refresh responses without carousels restore the same placeholder.
        infos.add("");
        infostitle.add("");

        ad_homebanner_view.setImageResources(infos, infostitle, mAdCycleViewListener);

        xlvHomePagerView = (XListView) mHomePagerView.findViewById(R.id.xlvHomePagerView);
        // Only column "761" gets the header, which holds the carousel and the shortcut row, and
        // even there the shortcut row is hidden. For other columns the header is never added to
        // the list.
        if(columnsId.equals("761")){
            xlvHomePagerView.addHeaderView(mHomePagerViewHeader);
            mRecyclerView.setVisibility(View.GONE);
        }

        xlvHomePagerView.setPullRefreshEnable(true);
        xlvHomePagerView.setPullLoadEnable(true);
        // The load-more footer starts hidden and is hidden again after each request in
        // stopLoadAndRefresh.
        xlvHomePagerView.mFooterView.hide();
        xlvHomePagerView.setAdapter(mNewsListAdapter);
        // When a horizontal scroll settles, the dot at index i is highlighted if the last visible
        // icon falls in positions 4i to 4i+3. For example, last visible position 5 lights dot 1
        // and resets every other dot.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 获取最后一个可见的ItemPosition
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    int firstVisibleItem = manager.findFirstVisibleItemPosition();
                    int childCount = ll_dots.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        if (lastVisibleItem >= (i * 4) && lastVisibleItem < (i + 1) * 4) {
                            ll_dots.getChildAt(i).setBackgroundResource(R.drawable.icon_three_point_pre);
                        } else {
                            ll_dots.getChildAt(i).setBackgroundResource(R.drawable.icon_three_point);
                        }
                    }
                }
            }
        });

        // First page request. An empty cursor asks for the newest items.
        getHomePagerBannerAndNew(false, "", "", "");
        //下拉刷新
        xlvHomePagerView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getHomePagerBannerAndNew(false, "", "", "");
                // Playing videos are released because a refresh replaces the rows they belong to.
                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onLoadMore() {
                // Uses the last loaded article's id, sortNo and onlineTime as the paging cursor.
                // With an empty list no request is sent, so the indicator stays until something
                // else stops it.
                if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
                    NewListItemDataClass.NewListInfo nli = mListArticleListInfo.get(mListArticleListInfo.size() - 1);
                    getHomePagerBannerAndNew(true, nli.id, nli.sortNo, nli.onlineTime);
                }
            }
        });

        icErrorView=(RelativeLayout) mHomePagerView.findViewById(R.id.icErrorView);
        // When offline at setup, the list is swapped for the error view. noNetNote also shows its
        // toast here. The first request has already been sent by this point.
        if(!noNetNote()){
            icErrorView.setVisibility(View.VISIBLE);
            xlvHomePagerView.setVisibility(View.GONE);
        }

        /**
         * 重新请求页面
         */
        icErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the error view retries only when the network is back. Otherwise
                // noNetNote just toasts again and both views stay as they are.
                if(noNetNote()){
                    icErrorView.setVisibility(View.GONE);
                    xlvHomePagerView.setVisibility(View.VISIBLE);
                    getHomePagerBannerAndNew(false, "", "", "");
                }
            }
        });


    }


    /**
     * 首页轮播事件监听
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        // Opens the clicked carousel item in the X5 web view with top and bottom bars shown.
        @Override
        public void onImageClick(String imageURL, int position, View view) {

            // Guards the placeholder case. When no carousel data has loaded, the cycle view still
            // shows one empty page, but the click does nothing.
            if (mListBannerListInfo.size() > 0) {
                WebViewIntentParam webIntentparam = new WebViewIntentParam();
                webIntentparam.setHideTop(false);
                webIntentparam.setHideBottom(false);
                webIntentparam.titleTop = "";
                webIntentparam.isBackMenu = true;
                if (!TextUtils.isEmpty(mListBannerListInfo.get(position).contextType)) {
                    // Items whose contextType is "7" show the collect button and hide the comment
                    // button. Other items keep the defaults of WebViewIntentParam.
                    if (mListBannerListInfo.get(position).contextType.equals("7")) {
                        webIntentparam.setHideBottomCollect(false);
                        webIntentparam.setHideBottomComment(true);
                    }
                }
                IntentManager.intentToX5WebView(getActivity(), webIntentparam, mListBannerListInfo.get(position));
            }
        }

        // Loads each banner image according to the settings row with id 1. isNoPic 0 shows the
        // real image and any other value shows the bundled default image. When no row exists
        // nothing is loaded, and any exception is only printed.
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            try {
                SettingDao settingDao = new SettingDao(mContext);
                SettingClass setting = settingDao.queryForId(1);
                if (setting != null) {
                    if (setting.isNoPic == 0) {
                        ImageLoader.getInstance().displayImage(imageURL, imageView);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.bilibili_homepager_default_img, imageView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Applies reply and praise changes that other screens saved in preferences to
     * mListArticleListInfoTemp. It then clears those keys, refreshes the adapter, registers the
     * accelerometer listener and refreshes the session details.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            /**
             * 是否是暂停
             */
            boolean isPausePlay = (Boolean) SPreferencesmyy.getData(mContext, "videopause", false);
            boolean isScreenOffPlay = (Boolean) SPreferencesmyy.getData(mContext, "screenOffStopVideo", false);
            if (isPausePlay || isScreenOffPlay) {
                SPreferencesmyy.getData(mContext, "videopause", true);
                SPreferencesmyy.setData(mContext, "screenOffStopVideo", false);
            } else {
                SPreferencesmyy.getData(mContext, "videopause", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // All changes depend on the "ischangereplycount" flag being true and the shared list being
        // non-empty. The stored index must be neither -1 nor past the end of the list. For
        // example, with index 3 on a 3-item list nothing is changed.
        if (mBaseAdapter != null) {
            boolean isRefresh = (Boolean) SPreferencesmyy.getData(mContext, "ischangereplycount", false);
            if (isRefresh) {
                if (mListArticleListInfoTemp != null && mListArticleListInfoTemp.size() > 0) {
                    if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString())) {

                        if((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)==-1){
                            //没有指定位置时，不刷新
                        }else {
                            if ((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {
                                mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setReplyCount(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString());
                            }
                        }
                    }

                    // Praise state and praise count are applied together to the same item, guarded
                    // by the same index rules as the reply count.
                    if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "").toString())) {
                        if((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)==-1){
                            //没有指定位置时，不刷新
                        }else {
                            if ((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < mListArticleListInfoTemp.size()) {
                                mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setIsPraised(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "0").toString());

                                mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount", "0").toString());
                            }
                        }
                    }
                }

            }
            // The keys are reset on every resume, whether or not they were applied, so each stored
            // change can take effect at most once.
            SPreferencesmyy.setData(mContext, "isPraisedCount", "0");
            SPreferencesmyy.setData(mContext, "isPraisedSuccess", "");
            SPreferencesmyy.setData(mContext, "ischangereplycount", false);
            SPreferencesmyy.setData(mContext, "listdatatypecount", "");
            SPreferencesmyy.setData(mContext, "listdatatypeindex", -1);

            mBaseAdapter.notifyDataSetChanged();
        }

        // Sensor registration relies on onCreateView having already created sensorManager and
        // sensorEventListener. onPause removes the registration.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        getSessionIdAndToken();
    }

    @Override
    protected String requestDataAndGetErrorMsg(RequestBuilder.RequestObject mReqObj, DataClass adc) {
        String errorMsg = super.requestDataAndGetErrorMsg(mReqObj, adc);


        return errorMsg;
    }


    /**
     * The search icon opens news search. A click from the view with id jump_to_search opens the
     * personal center.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_main_search:
                startActivity(new Intent(getActivity(), NewsSearchActivity.class));
                break;
            case R.id.jump_to_search:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                break;
        }
    }


    //查询推荐
    private void getRecommended() {
        RequestParams params = new RequestParams(Net.URL + "getRecommended.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new CallBackRecommended());
    }


    private class CallBackRecommended extends MainCallBack {

        @Override public void onMySuccess(String result) {
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);
            if (nlidc.data != null && nlidc.data.dataList != null) {
                nlidc.data.dataList = DataTools.filterOnSupportNews(nlidc.data.dataList, "", "");

                mListArticleListInfo.clear();
                if (nlidc.data.dataList.size() > 2) {
                    mListArticleListInfo.add(nlidc.data.dataList.get(0));
                    mListArticleListInfo.add(nlidc.data.dataList.get(1));
                } else {
                    mListArticleListInfo.addAll(nlidc.data.dataList);
                }
                mNewsListAdapter.notifyDataSetChanged();
            }
        }

        @Override public void onFinished() {
            stopLoadAndRefresh();
        }

        @Override public void onCancelled(Callback.CancelledException arg0) {

        }

        @Override public void onError(Throwable arg0, boolean arg1) {

        }

        @Override public void onLoading(long total, long current, boolean arg2) {

        }

        @Override public void onStarted() {

        }

        @Override public void onWaiting() {

        }
    }

    /**
     * Handles taps on the shortcut icons. Positions follow the order of mNameDatas, and any
     * position above 5 does nothing.
     */
    @Override public void onItemClick(View view, int position) {
        WebViewIntentParam webIntentparam = new WebViewIntentParam();
        switch (position) {
            case 0://问政
                // Stores the target column under Configs.MEDIALSCROLL and switches the bottom menu
                // to tab 2. If that tab's fragment already exists it is told to jump to the column
                // now; otherwise only the stored value remains.
                SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "1227");
                MainActicityBottomMenu.instance.setChioceItem(2);
                if (F3_threef.instance != null) {
                    F3_threef.instance.jumpToColumn("1227");
                }

                break;
            case 1://随手拍
                SPreferencesmyy.setData(mContext, "getlabelId", "358");
                startActivity(new Intent(getActivity(), HomePagerReadilyShootFragementSearchActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // Positions 2 and 3 open the same activity. They differ only in which preference key
            // is written just before the launch.
            case 2://本地 周末
                SPreferencesmyy.setData(mContext, "HomePagerFragementActivityColumnsInfo", "HomePagerFragementActivity");
                startActivity(new Intent(getActivity(), BusinessInfoFragmentActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case 3://美食
                SPreferencesmyy.setData(mContext, "BusinessInfoFragmentmColumnsInfo", "BusinessInfoFragment");
                startActivity(new Intent(getActivity(), BusinessInfoFragmentActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // Positions 4 and 5 open fixed pages in the X5 web view with the given title. The top
            // bar is shown, while its more button and the bottom bar are hidden.
            case 4:
                webIntentparam.setHideBottom(true);
                webIntentparam.setHideTopMore(true);
                webIntentparam.setHideTop(false);
                webIntentparam.setTitleTop("招聘");
                IntentManager.intentToX5WebView(mContext, webIntentparam, IntentManager.setInfoUrl("http://portal.example/online/common/fdzp/life/recruit_list.html?appId=" + Configs.appId));
                break;
            case 5:
                webIntentparam.setHideBottom(true);
                webIntentparam.setHideTopMore(true);
                webIntentparam.setHideTop(false);
                webIntentparam.setTitleTop("房屋");
                IntentManager.intentToX5WebView(mContext, webIntentparam, IntentManager.setInfoUrl("http://portal.example/online/common/sjzy/estate_list.html?appId=" + Configs.appId));
                break;
            default:
                break;
        }

    }


    /**
     * Posts one news page for columnsId with the carousel included. isAdd chooses whether the
     * callback appends to the current list or replaces it. The last* values form the paging cursor
     * and are empty for a first page or a refresh.
     */
    private void getHomePagerBannerAndNew(boolean isAdd, String lastId, String lastSortNo, String lastOnlineTime) {
        // A call made while another request is still running is dropped rather than queued.
        if (isLoading) {
            return;
        }


        isLoading = true;
        RequestParams params = new RequestParams(Net.URL + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("isCarousel", "true");
        params.addBodyParameter("columnId", columnsId);
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("lastSortNo", lastSortNo);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new CallBackHomePagerBannerAndNews(isAdd));
    }


    /**
     * Handles one news response. With isAdd false it resets the articles, the video lists and the
     * carousel before adding the response data. With isAdd true it only extends them.
     */
    private class CallBackHomePagerBannerAndNews extends MainCallBack {

        private boolean isAdd;

        public CallBackHomePagerBannerAndNews(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override public void onCancelled(Callback.CancelledException arg0) {

        }

        @Override public void onStarted() {

        }

        @Override public void onLoading(long total, long current, boolean arg2) {

        }

        @Override public void onWaiting() {

        }

        @Override public void onMySuccess(String result) {
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(result);

            // Each reset keeps one empty placeholder pair in infos and infostitle, so the cycle
            // view is never handed empty lists.
            if (!isAdd) {
                mListVideo.clear();
                mListDefaultImg.clear();

                mListArticleListInfo.clear();

                mListBannerListInfo.clear();
                infos.clear();
                infostitle.clear();
                infos.add("");
                infostitle.add("");
            }

            //循环出 视频地址，
            if(nlidc.data!=null&&nlidc.data.news!=null&&nlidc.data.news.size()>0){
                for (int i=0;i<nlidc.data.news.size();i++){
                    mListVideo.add(new VideoBean(nlidc.data.news.get(i).contentUrl));
                    mListDefaultImg.add(nlidc.data.news.get(i).images);
                }
            }


            // A response with carousels replaces the banner completely, even on load-more.
            if (nlidc.data != null && nlidc.data.carousels != null && nlidc.data.carousels.size() > 0) {
                mListBannerListInfo.addAll(nlidc.data.carousels);
                infos.clear();
                infostitle.clear();
                for (int i = 0; i < nlidc.data.carousels.size(); i++) {
                    try {
                        // When images holds several comma-separated URLs, only the first is used.
                        // For example, "a.jpg,b.jpg" becomes "a.jpg".
                        if (-1 != nlidc.data.carousels.get(i).images.indexOf(",")) {
                            infos.add(nlidc.data.carousels.get(i).images.split(",")[0]);
                        } else {
                            infos.add(nlidc.data.carousels.get(i).images);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    infostitle.add(nlidc.data.carousels.get(i).title);

                }
                ad_homebanner_view.setImageResources(infos, infostitle,
                        mAdCycleViewListener);
            } else if (!isAdd) {
                infos.clear();
                infostitle.clear();
                infos.add("");
                infostitle.add("");
                ad_homebanner_view.setImageResources(infos, infostitle,
                        mAdCycleViewListener);
            }


            // Non-empty news is appended and the adapter is notified. An empty news list shows a
            // no-more-data toast, on refresh as well as on load-more.
            if (nlidc.data != null && nlidc.data.news != null) {
                if (nlidc.data.news.size() > 0) {
                    mListArticleListInfo.addAll(nlidc.data.news);
                    mNewsListAdapter.notifyDataSetChanged();
                } else {
                    showToast("没有更多数据");
                }
            }

        }

        @Override public void onError(Throwable arg0, boolean arg1) {

        }

        /**
         * Clearing isLoading here lets the next refresh or load-more through after this request
         * ends, and the indicators are stopped at the same time.
         */
        @Override public void onFinished() {
            isLoading = false;
            stopLoadAndRefresh();
        }
    }

    /**
     * Stops accelerometer updates and releases every video, so nothing keeps playing after the
     * fragment leaves the foreground.
     */
    @Override public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorEventListener);
        JZVideoPlayer.releaseAllVideos();

    }

    /**
     * Handles two results. A scan result opens http or https text in WebUrlActivity and shows any
     * other text in a dialog. A login result opens the issue screen.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫一扫
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity
                .RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                if (content.startsWith("http://") || content.startsWith("https://")) {
                    Intent intent = new Intent(getActivity(), WebUrlActivity.class);
                    intent.putExtra("intentUrl", content.trim());
                    intent.putExtra("title", "扫一扫");

                    startActivity(intent);
                } else {
                    BaseTools.getInstance().alertDialog(getActivity(), "扫描结果", content);
                }

            }

        }
        //登陆成功后
        else if (requestCode == REQUEST_LOGIN_SECUESS && resultCode == Activity.RESULT_OK) {
            // The ids are turned into strings because putStringArrayListExtra takes an ArrayList
            // of String. The cast is valid because idList was created as an ArrayList.
            List<String> idList = new ArrayList<>();
            for (int i = 0; i < this.longList.size(); i++) {
                idList.add(String.valueOf(longList.get(i)));
            }
            if (idList.size() > 0) {
                Intent issueIntent = new Intent(mContext, SubjectIssueActivity.class);
                issueIntent.putStringArrayListExtra("typeIds", (ArrayList<String>) idList);
                issueIntent.putStringArrayListExtra("typeIdContent", (ArrayList<String>) dropKindList);
                startActivity(issueIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        }

    }


    /**
     * Stops both the refresh and the load-more indicators whichever one was running, and hides the
     * footer again.
     */
    private void stopLoadAndRefresh() {
        xlvHomePagerView.stopRefresh();
        xlvHomePagerView.stopLoadMore();
        xlvHomePagerView.mFooterView.hide();
    }

    /**
     * Returns true when BaseActivity reports a network. When it reports none, it shows the
     * Configs.INTENT_ERROR toast as a side effect, so every offline call toasts once.
     */
    private boolean noNetNote() {
        boolean isTure = true;
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            isTure = false;
            showToast(Configs.INTENT_ERROR);
        }
        return isTure;
    }

    private void getSessionIdAndToken() {

    }
}
