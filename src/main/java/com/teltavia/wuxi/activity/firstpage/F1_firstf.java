/*
 * Runs the news home page: it builds a tab strip and a swipeable pager from the column records
 * stored in the local database, with one child fragment per column picked by its template code.
 * onCreateView inflates the layout once and calls GetCommentDataFromDb, which fills the parallel
 * title and key lists plus the key→column map, then runs addHeadTitleMsg and initFragment to bind
 * the indicator and adapter. The channel editor returns through onActivityResult, which writes the
 * new selection and order to the database, rebuilds the page list, and reuses the cached fragment
 * for each key still present. Weather is fetched at most once per day and cached in preferences,
 * and the header also handles QR scanning, search and the personal center.
 */
package com.teltavia.wuxi.activity.firstpage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.teltavia.qrcomponent.google.zxing.android.CaptureActivity;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.ChannelActivity;
import com.teltavia.wuxi.activity.NewsSearchActivity;
import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;
import com.teltavia.wuxi.activity.webview.WebUrlActivity;
import com.teltavia.wuxi.adapter.NewsFragmentPagerAdapter;
import com.teltavia.wuxi.common.ShowMessage;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.MenuDao;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.wuxi.dataclass.MenuClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.dataclass.WeatherDataClass;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.fragement.HomePagerFragementWuXi;
import com.teltavia.wuxi.fragement.HomePagerReadilyShootFragementSearchSecondColumn;
import com.teltavia.wuxi.fragement.JiaoYanFragment;
import com.teltavia.wuxi.fragement.NewListFragement;
import com.teltavia.wuxi.fragement.SatinFragment;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.InterceptForTimeUtil;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.BounceScrollView;
import com.teltavia.wuxi.view.CircleImageView;
import com.teltavia.wuxi.view.MyViewPagerScrollble;
import com.teltavia.wuxi.view.ViewPagerIndicator;
import com.teltavia.wuxi.webview.controller.X5FragmentOld;
import com.teltavia.wuxi.webview.model.IntentManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能：新闻fragment第0个页面
 */

public class F1_firstf extends BaseFragement implements View.OnClickListener {

    /**
     * Set to the live fragment when the view is first inflated, so other code can reach this page
     * statically; it keeps the fragment referenced after the view is gone.
     */
    public static F1_firstf instance;
    /**
     * Inflated only once; because the instance is retained, later onCreateView calls return this
     * same view tree.
     */
    private View view = null;
    private ImageView newsSearch;
    public ImageView iv_main_weather;
    public TextView tv_main_weather;
    private TextView tvshoot, tvmyshoot;
    private CircleImageView tv_main_head;
    private RelativeLayout jump_to_search, rlshoot, mRotatImageView;
    /**
     * Parent id from the first menu row; every column query filters on it, and it stays null when
     * the menu table is empty.
     */
    private String parentCode;
    private ViewPagerIndicator mIndicator;
    private NewsFragmentPagerAdapter mAdapetr;
    private SharedPreferences checkSP;
    public View mine_new_information;
    private LinearLayout lltitleshoot;
    private BounceScrollView mScrollView;

    /**
     * Request code for the channel editor; onActivityResult matches the same value to apply the
     * new column order.
     */
    private static final int SORTSOAT = 1000;
    /**
     * Pages in display order; position i always belongs to the key at mDatasFlag position i and
     * the title at mDatasIsShow position i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Fragment cache keyed by name+templetCode. Channel edits do not clear it, so a column that
     * only moves keeps its existing fragment instance.
     */
    private Map<String, Fragment> fragmentsTemp = new HashMap<>();
    public EditText editText;
    /**
     * Pager position of the forum column while it is selected, otherwise 0; the "all"/"mine"
     * buttons use it to find the fragment to refresh.
     */
    private int currentLocation = 0;
    /**
     * True when "mine" was chosen in the forum column; the tab listener and addHeadTitleMsg
     * restore the button selection from it.
     */
    private boolean myshootsquareflag = false;
    private boolean shootsquareflag = true;
    public MyViewPagerScrollble mViewPager;
    /**
     * Last page selected in the pager; onResume uses it to decide whether the floating advert is
     * shown.
     */
    public int mCurrentPosition = 0;

    private String currentFragmentTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the cached view, the lists and the fragment cache across
        // configuration changes, which is what lets onCreateView skip re-inflation.
        setRetainInstance(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the unread-comment marker each time the fragment becomes visible again,
        // because a hidden fragment gets no onResume.
        if (!hidden) {
            ShowMessage.getInstance().getUnreadCommentInfo(getActivity(), mine_new_information);
        }
    }

    public int index = 0;

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            mViewPager.setCurrentItem(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    /**
     * Tab-strip listener: it moves the pager to the tapped tab, toggles the sign-in entry, and
     * sets up the forum "all"/"mine" buttons when the chosen column uses the FORUM_PLF template.
     */
    private ViewPagerIndicator.PageChangeListener mChangeListener = new ViewPagerIndicator.PageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            dismissProgressDialog();
            mViewPager.setCurrentItem(arg0);
            index = arg0;
            // 根据签到状态控制签到入口显示
            if ((Boolean) SPreferencesmyy.getData(getActivity(), "home_page_singin_status", false)
                    && index == 1) {
                // The sign-in entry shows only on tab index 1, and only while the stored sign-in
                // status flag is true; on every other tab it is hidden.
                UserIntegralSystem.getInstance().setIvsignIsVISIBLE(true);
            } else {
                UserIntegralSystem.getInstance().setIvsignIsVISIBLE(false);
            }

            // Both size checks keep arg0 inside the lists before mDatasFlag supplies the map key
            // for that position.
            if (mListColumnsInfo != null && mListColumnsInfo.size() > arg0
                    && mDatasFlag != null && mDatasFlag.size() > arg0
                    && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(arg0)).getTempletCode())
                    && mListColumnsInfo.get(mDatasFlag.get(arg0)).getTempletCode().equals("FORUM_PLF")) {
                // Restores whichever forum button was chosen last and writes the same choice to
                // "isMyShoot", so the forum fragment reads a consistent mode.
                if (myshootsquareflag) {
                    tvshoot.setSelected(false);
                    SPreferencesmyy.setData(mContext, "isMyShoot", true);
                    tvmyshoot.setSelected(true);
                } else {
                    tvshoot.setSelected(true);
                    SPreferencesmyy.setData(mContext, "isMyShoot", false);
                    tvmyshoot.setSelected(false);
                }
                // The button row stays hidden on both branches; only currentLocation differs,
                // either the forum position or 0.
                rlshoot.setVisibility(View.GONE);
                currentLocation = arg0;
            } else {
                rlshoot.setVisibility(View.GONE);
                currentLocation = 0;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private ArrayList<ColumnsInfo> mListColumns = new ArrayList<ColumnsInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets the soft-keyboard mode to unspecified each time the view is requested, since
        // other screens in the host activity may have changed it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        // All lookups, listeners and the database load run only on the first inflation; later
        // calls skip to the reparenting and weather steps.
        if (view == null) {
            view = inflater.inflate(R.layout.f1, container, false);
            view.setClickable(true);
            instance = this;
            mine_new_information = view.findViewById(R.id.mine_new_information);
            ShowMessage.getInstance().getUnreadCommentInfo(getActivity(), mine_new_information);
            tv_main_head = (CircleImageView) view.findViewById(R.id.tv_main_head);
            scan = (ImageView) view.findViewById(R.id.scan);
            scan.setOnClickListener(this);
            tv_main_head.setOnClickListener(this);
            mViewPager = (MyViewPagerScrollble) view.findViewById(R.id.mViewPager);
            mScrollView = (BounceScrollView) view.findViewById(R.id.id_scrollview);

            newsSearch = (ImageView) view.findViewById(R.id.tv_main_search);
            rlshoot = (RelativeLayout) view.findViewById(R.id.rlshoot);
            tvmyshoot = (TextView) view.findViewById(R.id.tvmyshoot);
            tvshoot = (TextView) view.findViewById(R.id.tvshoot);

            newsSearch.setOnClickListener(this);
            tvmyshoot.setOnClickListener(this);
            tvshoot.setOnClickListener(this);
            jump_to_search = (RelativeLayout) view.findViewById(R.id.jump_to_search);
            jump_to_search.setOnClickListener(this);
            mRotatImageView = (RelativeLayout) view.findViewById(R.id.id_rotat_imageView);
            mRotatImageView.setOnClickListener(this);

            mIndicator = (ViewPagerIndicator) view.findViewById(R.id.id_indicator);
            // Unselected tab titles use a fixed grey, and the selected title uses the orange
            // colour resource.
            mIndicator.setColorNormal(0xffb3b3b3);
            mIndicator.setColorSelect(getResources().getColor(R.color.orange));
            lltitleshoot = (LinearLayout) view.findViewById(R.id.themeHomeSearchBgParent);

            // These collections must exist before GetCommentDataFromDb runs, because it clears and
            // fills them.
            mListColumnsInfo = new HashMap<String, ColumnsInfo>();
            mDatasIsShow = new ArrayList<String>();
            mDatasFlag = new ArrayList<String>();
            mDatasNoSelector = new ArrayList<String>();
            mDatasTemp = new ArrayList<String>();

            // Menu rows are read only to get parentCode; the first row's parentId scopes all later
            // column queries.
            ArrayList<MenuClass> menulist = (ArrayList<MenuClass>) new MenuDao(getActivity()).queryForAll();
            if (menulist != null && menulist.size() > 0) {
                parentCode = menulist.get(0).parentId;
            }
            // Builds the tabs and pages from the stored selection before any network call, so the
            // page can be shown offline.
            GetCommentDataFromDb();

            iv_main_weather = (ImageView) view.findViewById(R.id.iv_main_weather);
            tv_main_weather = (TextView) view.findViewById(R.id.tv_main_weather);

            //此处为升级评分弹窗逻辑判断
            if (isNetworkAvailable(getActivity()) && (Boolean) SPreferencesmyy.getData(mContext.getApplicationContext(), "isUpdateShow", false)) {
                // Only runs when the network is up and the stored "isUpdateShow" flag is true.
                UpDataAppMethod();
            }

        }
        // A retained view may still be attached to the container from the earlier lifecycle, and a
        // View can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        checkSP = mContext.getSharedPreferences("isFirst", Context.MODE_PRIVATE);

        // Weather is fetched at most once per day. The day stamp is written only in the success
        // callback of getWeatherData; on a day already fetched, the weather it cached is shown.
        if (checkTimeIsNewDay()) {
            // The request's success callback writes the day stamp, so a failed request leaves the
            // stamp alone and the next onCreateView tries again.
            getWeatherData();
        } else {
            // Shows the icon URL and text that the last successful weather response stored.
            String temp = (String) SPreferencesmyy.getData(mContext, "WEATHER_IMG_URL", "");
            if (!TextUtils.isEmpty(temp)) {
                ImageLoader.getInstance().displayImage(temp, iv_main_weather);
            }
            tv_main_weather.setText((String) SPreferencesmyy.getData(mContext, "WEATHER_TEXT", ""));
        }

        // Asks for coarse location each time the view is returned, and only while that permission
        // has not been granted.
        initLoaction();

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the current theme to the whole view tree once it exists.
        ThemeConfigsUtilsJava.getInstance().changeAllView(view);
    }

    /**
     * 描述：获取位置授权
     * <p>
     * 详细：
     *
     * @see
     */
    private void initLoaction() {
        // Request code 109 has no handling in this fragment; onRequestPermissionsResult only
        // passes the result to the superclass.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Casts the context to Activity, so this fragment must be attached to an Activity
            // context.
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 109);
        }
    }

    /**
     * 描述：判断此次请求天气是否是本日
     * <p>
     * 详细：true:当天第一次请求
     *
     * @see
     */
    private boolean checkTimeIsNewDay() {
        // Day stamp saved by the last successful weather request.
        String firstTime = checkSP.getString("firstGetWeatherDataTime", "");

        long time = System.currentTimeMillis();
        String thisTime = InterceptForTimeUtil.getInstance().timeForDayStamp(time);

        // Compares the stamps as strings, so a later day counts as newer only when
        // timeForDayStamp's format sorts in date order; an equal stamp returns false and the
        // cached weather is used.
        int result = thisTime.compareTo(firstTime);

        if (result > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Nothing acts on the camera (101) or location (109) results, so after granting the user
        // has to tap scan again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 描述：跳转到对应子栏目
     * <p>
     * 详细：
     *
     * @see
     */
    public void jumpToColumn(String data) {
        // Uses mListColumns, the list from the last database read, to find the target column and
        // moves mViewPager to it.
        BaseTools.getInstance().jumpToColumn(data, mListColumns, mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the avatar, the unread marker and the floating advert whenever the page
        // returns to the foreground.
        BaseTools.getInstance().displayHeader(getActivity(), tv_main_head);
        ShowMessage.getInstance().getUnreadCommentInfo(getActivity(), mine_new_information);
        mine_new_information.setVisibility(View.VISIBLE);
        // The advert is shown only when the pager is at position 0.
        isShowSignIn(mCurrentPosition == 0 ? true : false);

    }

    /**
     * Column data keyed by name+templetCode, e.g. name "News" with template "INDEX_PLF" gives the
     * key "NewsINDEX_PLF".
     */
    private Map<String, ColumnsInfo> mListColumnsInfo;
    /**
     * Tab titles in display order; this list is passed to the indicator and to the channel editor.
     */
    private ArrayList<String> mDatasIsShow;//标题展示的所有栏目数组（只保存名字）
    /**
     * Map keys, one per title and in the same order; pager position i resolves to its column
     * through mDatasFlag.get(i).
     */
    private ArrayList<String> mDatasFlag;
    /**
     * Names of columns the channel editor left unselected; they are set to isSelected 0 in the
     * database.
     */
    private ArrayList<String> mDatasNoSelector;
    /**
     * Copy of the current titles, refilled after each database load or channel edit.
     */
    private ArrayList<String> mDatasTemp;

    /**
     * 描述：从数据库获取缓存
     * <p>
     * 详细：
     *
     * @see
     */
    private void GetCommentDataFromDb() {
        // Reads the selected columns (isSelected "1") for parentCode, ordered by sortid; the
        // result can be null if the query throws.
        mListColumns = getCoumnsDataFromDb("1");

        mDatasIsShow.clear();
        mDatasFlag.clear();
        mDatasTemp.clear();
        mListColumnsInfo.clear();
        if (mListColumns != null && mListColumns.size() > 0) {
            for (int i = 0; i < mListColumns.size(); i++) {
                // Each column gets a fresh ColumnsInfo copy, so the map entries are separate from
                // the rows in mListColumns.
                mColumnsInfoDb = new ColumnsInfo();

                mDatasIsShow.add(mListColumns.get(i).name);
                if (!TextUtils.isEmpty(mListColumns.get(i).name)) {
                    // Stores the position of the column named "视频" as "videoIndex"; if no such
                    // column exists, the earlier stored value is left as it was.
                    if (mListColumns.get(i).name.equals("视频")) {
                        SPreferencesmyy.setData(getActivity(), "videoIndex", i);
                    }
                }
                // Title and template code are concatenated into the key, so two columns with the
                // same name but different templates get separate pages.
                mDatasFlag.add(mListColumns.get(i).name + mListColumns.get(i).templetCode);
                mDatasTemp.add(mListColumns.get(i).name);

                mColumnsInfoDb.setCode(mListColumns.get(i).getCode());
                mColumnsInfoDb.setColumnsType(mListColumns.get(i).getColumnsType());
                mColumnsInfoDb.setColumnsUrl(mListColumns.get(i).getColumnsUrl());
                mColumnsInfoDb.setId(mListColumns.get(i).getId());
                mColumnsInfoDb.setImageUrl(mListColumns.get(i).getImageUrl());
                mColumnsInfoDb.setTempletCode(mListColumns.get(i).getTempletCode());
                mColumnsInfoDb.setName(mListColumns.get(i).getName());
                mColumnsInfoDb.setParentCode(mListColumns.get(i).getParentCode());
                mColumnsInfoDb.setSortNo(mListColumns.get(i).getSortNo());
                mColumnsInfoDb.setIndex(mListColumns.get(i).getIndex());
                mListColumnsInfo.put(mListColumns.get(i).name + mListColumns.get(i).templetCode, mColumnsInfoDb);
            }
        }
        // With no selected columns, no adapter is created and the pager stays empty.
        if (mDatasIsShow.size() > 0) {
            // Keeps two pages on each side of the current one alive, so fragments close to the
            // visible page are not rebuilt while swiping.
            mViewPager.setOffscreenPageLimit(2);
            addHeadTitleMsg();
            initFragment(false);
        }
    }

    /**
     * 描述：执行顶部和页面初始化
     * <p>
     * 详细：
     *
     * @see
     */
    private void initFragment(boolean isReflesh) {
        // Refresh mode only notifies the existing adapter. The caller must already have refilled
        // fragments, and mAdapetr must exist from an earlier full build.
        if (isReflesh) {
            try {
                mAdapetr.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // A full build discards both the page list and the fragment cache, so every fragment is
        // created again.
        fragments.clear();
        fragmentsTemp.clear();
        if (mListColumnsInfo != null && mListColumnsInfo.size() > 0) {
            // The loop count is the map's size while the keys come from mDatasFlag, so this relies
            // on every key in mDatasFlag being distinct.
            for (int i = 0; i < mListColumnsInfo.size(); i++) {
                // Template codes pick the page type. INFORMATION_DUANZHI_PLF gives SatinFragment,
                // NOMAL_LINK/P_NOMAL_LINK a web fragment on columnsUrl, NEWS_TWO_LINE_PLF
                // JiaoYanFragment, FORUM_PLF the shoot fragment, INDEX_PLF the home fragment, and
                // anything else NewListFragement.
                if ((mListColumnsInfo.get(mDatasFlag.get(i)) != null)
                        && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode)
                        && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode
                        .equals("INFORMATION_DUANZHI_PLF"))) {

                    SatinFragment mSatinFragment = new SatinFragment();
                    currentFragmentTag = "SatinFragment";
                    fragments.add(mSatinFragment);
                    fragmentsTemp.put(mDatasFlag.get(i), mSatinFragment);

                } else if ((mListColumnsInfo.get(mDatasFlag.get(i)) != null)
                        && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode)
                        && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode
                        .equals("NOMAL_LINK") ||
                        mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("P_NOMAL_LINK"))) {
                    X5FragmentOld x5F = IntentManager.getX5Fragment(mListColumnsInfo.get(mDatasFlag.get(i)).columnsUrl
                            , mListColumnsInfo.get(mDatasFlag.get(i)).templetCode);
                    fragments.add(x5F);
                    fragmentsTemp.put(mDatasFlag.get(i), x5F);
                } else if ((mListColumnsInfo.get(mDatasFlag.get(i)) != null)
                        && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode)
                        && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode
                        .equals("NEWS_TWO_LINE_PLF"))) {
                    JiaoYanFragment mJiaoYanFragment = new JiaoYanFragment(mContext, mListColumnsInfo.get(mDatasFlag.get(i)));
                    fragments.add(mJiaoYanFragment);
                    fragmentsTemp.put(mDatasFlag.get(i), mJiaoYanFragment);
                } else if ((mListColumnsInfo.get(mDatasFlag.get(i)) != null)
                        && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode)
                        && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode
                        .equals("FORUM_PLF"))) {

                    HomePagerReadilyShootFragementSearchSecondColumn mReadilyShootF = new HomePagerReadilyShootFragementSearchSecondColumn();
                    fragments.add(mReadilyShootF);
                    fragmentsTemp.put(mDatasFlag.get(i), mReadilyShootF);

                } else if ((mListColumnsInfo.get(mDatasFlag.get(i)) != null)
                        && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode)
                        && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode
                        .equals("INDEX_PLF"))) {
                    HomePagerFragementWuXi mHomePagerFragement = new HomePagerFragementWuXi(mListColumnsInfo.get(mDatasFlag.get(i)).id);
                    fragments.add(mHomePagerFragement);
                    fragmentsTemp.put(mDatasFlag.get(i), mHomePagerFragement);

                } else {
                    NewListFragement mHomePagerFragement = new NewListFragement(getActivity(), mListColumnsInfo.get(mDatasFlag.get(i)), mViewPager);
                    fragments.add(mHomePagerFragement);
                    fragmentsTemp.put(mDatasFlag.get(i), mHomePagerFragement);
                }
            }
        }
        // The adapter is built on the activity's support fragment manager with the same fragments
        // list object that onActivityResult later refills in place.
        mAdapetr = new NewsFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapetr);
        // Sets the initial advert state from mCurrentPosition before any swipe has happened.
        isShowSignIn((mCurrentPosition == 0) ? true : false);
        // Keeps mCurrentPosition up to date and shows the floating advert only on page 1; a
        // listener is added on each full build.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                if (position == 1) {
                    isShowSignIn(true);
                } else {
                    isShowSignIn(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }
        });
    }

    /**
     * 描述：顶部标题属性
     * <p>
     * 详细：
     *
     * @see
     */
    private void addHeadTitleMsg() {
        // Rebinds the indicator to the current titles and to the pager, starting at tab 0; the
        // scroll view is passed so the indicator can work with the header scrolling.
        mIndicator.clearDisappearingChildren();
        mIndicator.setTabItemTitles(mDatasIsShow);
        try {
            mIndicator.setViewPager(mViewPager, mScrollView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRotatImageView.setOnClickListener(this);
        mIndicator.setItemClickEvent();
        // Tab changes go through mChangeListener, which keeps the pager, the sign-in entry and the
        // forum buttons in step.
        mIndicator.setOnPageChangeListener(mChangeListener);

        // 首个栏目为论坛模板时同步"我的"和"全部"的选中状态
        if (mListColumnsInfo.size() > 0) {
            if (mListColumnsInfo != null && mListColumnsInfo.size() > 0) {
                if (mDatasFlag != null && mDatasFlag.size() > 0) {
                    if (!TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(0)).getTempletCode())
                            && mListColumnsInfo.get(mDatasFlag.get(0)).getTempletCode().equals("FORUM_PLF")) {
                        rlshoot.setVisibility(View.GONE);
                        if (myshootsquareflag) {
                            tvshoot.setSelected(false);
                            tvmyshoot.setSelected(true);
                            SPreferencesmyy.setData(mContext, "isMyShoot", true);
                        } else {
                            tvshoot.setSelected(true);
                            SPreferencesmyy.setData(mContext, "isMyShoot", false);
                            tvmyshoot.setSelected(false);
                        }
                    } else {
                        rlshoot.setVisibility(View.GONE);
                    }
                } else {
                    rlshoot.setVisibility(View.GONE);
                }
            } else {
                rlshoot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK first so that share flows complete, whichever
        // request code it is.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        // 30001 is the scan request that the scan button starts on the host activity, so its
        // result arrives here only through the activity.
        if (requestCode == 30001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                //获取扫码结果
                String codedContent = data.getStringExtra("codedContent");
                Bitmap codedBitmap = data.getParcelableExtra("codedBitmap");

                if (codedContent.startsWith("http://") || codedContent.startsWith("https://")) {
                    Intent intent = new Intent(getActivity(), WebUrlActivity.class);
                    intent.putExtra("intentUrl", codedContent.trim());
                    intent.putExtra("title", "扫一扫");
                    startActivity(intent);
                } else {
                    BaseTools.getInstance().alertDialog(getActivity(), "扫描结果", codedContent);
                }

            }
        }

        // Result from the channel editor: it returns the selected names in their new order and the
        // unselected names.
        if (resultCode == Activity.RESULT_OK && requestCode == SORTSOAT) {

            mDatasIsShow.clear();
            mDatasFlag.clear();
            mDatasNoSelector.clear();
            // Resets the indicator highlight to the first tab, because the page list is about to
            // be rebuilt from position 0.
            mIndicator.highLightTextView(0);
            mIndicator.setVisibleTabCount(0);

            try {
                // Both lists are replaced by the editor's extras. If an extra is missing, the list
                // becomes null and the size checks below would throw.
                mDatasIsShow = data.getStringArrayListExtra("iteminformation");
                mDatasNoSelector = data.getStringArrayListExtra("iteminformationother");
            } catch (Exception e) {
                e.printStackTrace();

            }


            //未选中更新
            if (mDatasNoSelector.size() > 0) {
                try {
                    Dao<ColumnsInfo, Integer> mSelectorDao = DatabaseHelper.getHelper(getActivity())
                            .getDao(ColumnsInfo.class);
                    UpdateBuilder<ColumnsInfo, Integer> updateBuilder = mSelectorDao.updateBuilder();
                    for (int i = 0; i < mDatasNoSelector.size(); i++) {
                        // Unselected columns are matched by name alone, so each row sharing that
                        // name under any parent is marked as unselected.
                        updateBuilder.updateColumnValue("isSelected", 0);
                        updateBuilder.where().eq("name", mDatasNoSelector.get(i));
                        updateBuilder.update();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }

            if (mDatasIsShow.size() > 0) {
                try {
                    Dao<ColumnsInfo, Integer> mSelectorDao = DatabaseHelper.getHelper(getActivity())
                            .getDao(ColumnsInfo.class);
                    UpdateBuilder<ColumnsInfo, Integer> updateBuilder = mSelectorDao.updateBuilder();
                    for (int i = 0; i < mDatasIsShow.size(); i++) {
                        // Each selected name gets isSelected 1 and sortid equal to its position,
                        // e.g. ["A","B"] stores sortid 0 for A and 1 for B, so the ordered query
                        // below returns them in the edited order.
                        updateBuilder.updateColumnValue("isSelected", 1);
                        updateBuilder.updateColumnValue("sortid", i);
                        updateBuilder.where().eq("name", mDatasIsShow.get(i));
                        updateBuilder.update();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            List<ColumnsInfo> temparray = null;

            List<String> tempDatas = new ArrayList<String>();
            try {
                QueryBuilder<ColumnsInfo, Integer> queryBuilder = DatabaseHelper.getHelper(getActivity())
                        .getDao(ColumnsInfo.class).queryBuilder();
                // Reads the selection back ordered by sortid to rebuild mDatasFlag as
                // name+templetCode keys, with tempDatas holding the ids at the same positions.
                queryBuilder.orderBy("sortid", true);

                Where<ColumnsInfo, Integer> where = queryBuilder.where();
                where.eq("parentCode", parentCode);
                where.and();
                where.eq("isSelected", 1);

                temparray = queryBuilder.query();

                if (temparray != null && temparray.size() > 0) {
                    for (int i = 0; i < temparray.size(); i++) {
                        mDatasFlag.add(temparray.get(i).name + temparray.get(i).templetCode);
                        tempDatas.add(temparray.get(i).id);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // 重新配置视频栏目位置信息
            SPreferencesmyy.setData(getActivity(), "videoIndex", -1);
            // Refreshes mListColumns so that jumpToColumn sees the new selection.
            mListColumns = getCoumnsDataFromDb("1");
            // fragments is refilled in place, so initFragment(true) can simply notify the adapter.
            fragments.clear();
            if (mDatasIsShow != null && mDatasIsShow.size() > 0) {
                for (int i = 0; i < mDatasIsShow.size(); i++) {
                    if (!TextUtils.isEmpty(mDatasIsShow.get(i))) {
                        if (mDatasIsShow.get(i).equals("视频")) {
                            SPreferencesmyy.setData(getActivity(), "videoIndex", i);
                        }
                    }

                    // A key already in the cache reuses that fragment, keeping its state; only
                    // newly added columns get a database lookup and a new fragment.
                    if (fragmentsTemp.get(mDatasFlag.get(i)) == null) {

                        try {

                            String data_id = null;
                            // Prefers the id from the ordered query. Otherwise all non-digits are
                            // removed from the key, e.g. "News2INDEX_PLF" gives "2".
                            if (tempDatas.size() > 0 && tempDatas.size() > i) {
                                data_id = tempDatas.get(i);
                            } else {
                                String dataArr = mDatasFlag.get(i);
                                data_id = Pattern.compile("[^0-9]").matcher(dataArr).replaceAll("").trim();
                            }

                            QueryBuilder<ColumnsInfo, Integer> queryBuilder = DatabaseHelper.getHelper(getActivity())
                                    .getDao(ColumnsInfo.class).queryBuilder();
                            Where<ColumnsInfo, Integer> where = queryBuilder.where();
                            where.eq("id", data_id);

                            temparray = queryBuilder.query();
                            if (temparray != null && temparray.size() > 0) {
                                mColumnsInfoAdd = new ColumnsInfo();
                                mColumnsInfoAdd.setCode(temparray.get(0).getCode());
                                mColumnsInfoAdd.setColumnsType(temparray.get(0).getColumnsType());
                                mColumnsInfoAdd.setColumnsUrl(temparray.get(0).getColumnsUrl());
                                mColumnsInfoAdd.setId(temparray.get(0).getId());
                                mColumnsInfoAdd.setImageUrl(temparray.get(0).getImageUrl());
                                mColumnsInfoAdd.setTempletCode(temparray.get(0).getTempletCode());
                                mColumnsInfoAdd.setName(temparray.get(0).getName());
                                mColumnsInfoAdd.setParentCode(temparray.get(0).getParentCode());
                                mColumnsInfoAdd.setSortNo(temparray.get(0).getSortNo());
                                mColumnsInfoAdd.setIndex(temparray.get(0).getIndex());

                                // The new column is added to the map under its key so later tab
                                // selections can read its template code.
                                mListColumnsInfo.put(mDatasFlag.get(i).toString(), mColumnsInfoAdd);
                                // Same template dispatch as initFragment, except there is no
                                // FORUM_PLF case, so a newly added forum column becomes a
                                // NewListFragement.
                                if ((temparray.get(0) == null) == false
                                        && temparray.get(0).templetCode.equals("INFORMATION_DUANZHI_PLF")) {
                                    SatinFragment mSatinFragment = new SatinFragment();
                                    fragments.add(mSatinFragment);
                                    fragmentsTemp.put(mDatasFlag.get(i), mSatinFragment);

                                } else if ((mListColumnsInfo.get(mDatasFlag.get(i)) != null)
                                        && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode)
                                        && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode
                                        .equals("NOMAL_LINK") ||
                                        mListColumnsInfo.get(mDatasFlag.get(i)).templetCode.equals("P_NOMAL_LINK"))) {
                                    X5FragmentOld x5F = IntentManager.getX5Fragment(mListColumnsInfo.get(mDatasFlag.get(i)).columnsUrl
                                            , mListColumnsInfo.get(mDatasFlag.get(i)).templetCode);
                                    fragments.add(x5F);
                                    fragmentsTemp.put(mDatasFlag.get(i), x5F);
                                } else if ((mListColumnsInfo.get(mDatasFlag.get(i)) != null)
                                        && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode)
                                        && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode
                                        .equals("NEWS_TWO_LINE_PLF"))) {
                                    JiaoYanFragment mJiaoYanFragment = new JiaoYanFragment(mContext,
                                            mListColumnsInfo.get(mDatasFlag.get(i)));
                                    fragments.add(mJiaoYanFragment);
                                    fragmentsTemp.put(mDatasFlag.get(i), mJiaoYanFragment);
                                } else if ((mListColumnsInfo.get(mDatasFlag.get(i)) != null)
                                        && !TextUtils.isEmpty(mListColumnsInfo.get(mDatasFlag.get(i)).templetCode)
                                        && (mListColumnsInfo.get(mDatasFlag.get(i)).templetCode
                                        .equals("INDEX_PLF"))) {

                                    HomePagerFragementWuXi mHomePagerFragement = new HomePagerFragementWuXi(mListColumnsInfo.get(mDatasFlag.get(i)).id);
                                    fragments.add(mHomePagerFragement);
                                    fragmentsTemp.put(mDatasFlag.get(i), mHomePagerFragement);

                                } else {

                                    // The default case passes the fresh copy, which is the same
                                    // object just put into the map.
                                    NewListFragement mHomePagerFragement = new NewListFragement(getActivity(),
                                            mColumnsInfoAdd, mViewPager);
                                    fragments.add(mHomePagerFragement);
                                    fragmentsTemp.put(mDatasFlag.get(i), mHomePagerFragement);

                                }

                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {

                        fragments.add(fragmentsTemp.get(mDatasFlag.get(i)));
                    }

                }
            }
            // Records the new titles, rebinds the indicator and notifies the adapter, then scrolls
            // the header back and resets the tracked page to 0.
            mDatasTemp.clear();
            mDatasTemp.addAll(mDatasIsShow);
            setChangelView();
            mScrollView.scrollTo(0, 0);
            mCurrentPosition = 0;
        }
    }

    private ColumnsInfo mColumnsInfoDb;
    private ColumnsInfo mColumnsInfoAdd;
    private ImageView scan;

    /**
     * Rebinds the tab titles first and then refreshes the adapter over the already rebuilt
     * fragments list.
     */
    private void setChangelView() {
        addHeadTitleMsg();
        initFragment(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_main_search:
                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tvshoot:
                // The "all" button switches the forum column to mode "1" and stores
                // isMyShoot=false so the setting survives tab switches.
                myshootsquareflag = false;
                shootsquareflag = true;
                tvshoot.setSelected(true);
                tvmyshoot.setSelected(false);
                SPreferencesmyy.setData(mContext, "isMyShoot", false);
                if (mDatasIsShow.size() > currentLocation) {
                    myshootsquareflag = false;
                    shootsquareflag = true;
                    // Refreshes the fragment cached for the forum position, cast to
                    // NewListFragement; the guard only checks that currentLocation is a valid
                    // title position.
                    NewListFragement temF = (NewListFragement) fragmentsTemp.get(mDatasFlag.get(currentLocation));
                    temF.refreshShootList("1", tvshoot);
                }
                break;
            case R.id.tvmyshoot:
                // The "mine" button does the same with mode "2" and isMyShoot=true.
                myshootsquareflag = true;
                shootsquareflag = false;
                SPreferencesmyy.setData(mContext, "isMyShoot", true);
                tvshoot.setSelected(false);
                tvmyshoot.setSelected(true);
                if (mDatasIsShow.size() > currentLocation) {
                    myshootsquareflag = true;
                    shootsquareflag = false;
                    NewListFragement temF = (NewListFragement) fragmentsTemp.get(mDatasFlag.get(currentLocation));
                    temF.refreshShootList("2", tvmyshoot);
                }
                break;
            case R.id.id_rotat_imageView:
                // Sends the current titles and the names of the unselected columns (isSelected
                // "0") to the editor; its result comes back under request code SORTSOAT.
                ArrayList<ColumnsInfo> listData = getCoumnsDataFromDb("0");
                ArrayList<String> listStr = new ArrayList<>();
                if (listData != null && listData.size() > 0) {
                    for (int i = 0; i < listData.size(); i++) {
                        listStr.add(listData.get(i).name);
                    }
                }
                intent = new Intent(getActivity(), ChannelActivity.class);
                intent.putStringArrayListExtra("iteminformation", mDatasIsShow);
                intent.putStringArrayListExtra("iteminformationother", listStr);
                startActivityForResult(intent, SORTSOAT);
                break;
            case R.id.jump_to_search:
                intent = new Intent(getActivity(), NewsSearchActivity.class);
                startActivity(intent);

                break;
            case R.id.themeHomeSearchBgParent:
                intent = new Intent(getActivity(), NewsSearchActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_main_head:
                intent = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.scan:
                // 扫一扫

                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without camera permission this only requests it (code 101) and stops, so the
                    // scanner opens on the next tap once permission is granted.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA}, 101);
                    break;
                }
                // 扫一扫
                Intent intentSaoYiSao = new Intent(mContext, CaptureActivity.class);
                // Started on the host activity rather than the fragment, with request code 30001.
                getActivity().startActivityForResult(intentSaoYiSao, 30001);
                break;

            default:
                break;
        }
    }

    /**
     * 描述：获取数据库数据，传入参数为是否是选中数据
     * <p>
     * 详细：
     *
     * @see
     */
    private ArrayList<ColumnsInfo> getCoumnsDataFromDb(String data) {
        // The argument is compared with isSelected as a string: "1" gives selected columns and "0"
        // gives unselected ones, both for parentCode and ordered by sortid.
        List<ColumnsInfo> temparray = null;//查询了column
        try {
            QueryBuilder<ColumnsInfo, Integer> queryBuilder = DatabaseHelper.getHelper(getActivity())
                    .getDao(ColumnsInfo.class).queryBuilder();
            queryBuilder.orderBy("sortid", true);

            Where<ColumnsInfo, Integer> where = queryBuilder.where();
            where.eq("parentCode", parentCode);
            where.and();
            where.eq("isSelected", data);

            temparray = queryBuilder.query();
            // On a database error the method returns null, and callers check for null before using
            // the list.
            return (ArrayList<ColumnsInfo>) temparray;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 描述：请求天气预报
     * <p>
     * 详细：
     */
    public void getWeatherData() {
        // Sends the session id and token when a user is logged in, and empty strings when not.
        final UserClass ui = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "weather.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", ui != null ? ui.getSessionId() != null ? ui.getSessionId() : "" : "");
        params.addBodyParameter("token", ui != null ? ui.getToken() != null ? ui.getToken() : "" : "");

        // Applies the project's HTTPS settings to the request before it is posted.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                try {
                    // The day stamp is saved before the response is parsed, so any response, even
                    // an error code, counts as today's fetch.
                    SharedPreferences.Editor edit = checkSP.edit();
                    edit.putString("firstGetWeatherDataTime", InterceptForTimeUtil.getInstance().timeForDayStamp(System
                            .currentTimeMillis()));
                    edit.commit();

                    WeatherDataClass wdc = new WeatherDataClass();
                    wdc.getDataClassFromStr(result);

                    // The login-required code is ignored, code 0 updates the weather and any other
                    // code shows the server message as a toast.
                    if (wdc.code == Configs.WANT_LOGIN_CODE) {
                    } else {
                        if (wdc.code == 0) {
                            if (!TextUtils.isEmpty(wdc.data.conditionIconUrl)) {
                                ImageLoader.getInstance().displayImage(wdc.data.conditionIconUrl, iv_main_weather);
                                SPreferencesmyy.setData(mContext, "WEATHER_IMG_URL", wdc.data.conditionIconUrl);
                            }
                            // Shows the range as min-max, e.g. tmpMin 12 and tmpMax 20 give
                            // "12-20°C", and caches that text for the rest of the day.
                            tv_main_weather.setText(wdc.data.tmpMin + "-" + wdc.data.tmpMax + "°C");
                            SPreferencesmyy.setData(mContext, "WEATHER_TEXT", tv_main_weather.getText().toString());
                        } else {
                            BaseTools.getInstance().showToast(getActivity(), wdc.message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Shows or hides the floating advert through the host activity; this fragment must be hosted
     * by MainActicityBottomMenu, or the cast throws.
     */
    public void isShowSignIn(boolean booleanValue) {
        ((MainActicityBottomMenu) getActivity()).showFloatAdver(booleanValue);
    }

}
