/*
 * Shows one news column as a pull-to-refresh list, with an optional banner carousel in the list
 * header and an optional download strip at the bottom, all fed by a POST to the server's news
 * endpoint. onCreate reads the intent extras and builds the views, then starts the first fetch.
 * Its callback fills mListArticleListInfo, which the adapter shares, and bannerList, redraws both,
 * and writes the news rows to the local database. Refresh sends empty paging keys and replaces the
 * list; load-more sends the last item's keys and appends. onResume and a broadcast receiver patch
 * reply and praise counts on items that are already shown.
 */
package com.teltavia.wuxi.governance.controller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.NewsSearchActivity;
import com.teltavia.wuxi.activity.webview.BottomLifeWebView;
import com.teltavia.wuxi.adapter.NewsListAdapter;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.DataTools;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.ScreenUtils;
import com.teltavia.wuxi.view.ImageCycleView;
import com.teltavia.wuxi.view.XListView;
import com.teltavia.wuxi.view.XListView.IXListViewListener;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页新闻模块布局样式
 */
public class NewListViewActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Set in onResume to whichever instance resumed last, so other code can reach the current
     * screen through the class.
     */
    public static NewListViewActivity instance;
    private String newsid;
    private String appId_temp = "";
    private ImageView iv_back;
    private XListView xlv_NewListviewFragment;
    private boolean isRefresh = false;
    /**
     * Only read here, in onResume, where the item at the stored index gets its reply count and
     * praise state patched.
     */
    public static ArrayList<NewListInfo> mListArticleListInfoTemp;


    private View linear_top;
    private TextView tv_top_title;
    private String columnName="";
    /**
     * Handed to the adapter by reference in getNewsListAdapter. dealNewsListData changes it in
     * place and then notifies the adapter, so replacing it with a new list would leave the adapter
     * showing stale rows.
     */
    private ArrayList<NewListInfo> mListArticleListInfo;
    private int queryCurrentId = 0;
    private List<NewListInfo> mNewListInfoData = new ArrayList<NewListInfo>();
    private List<NewListInfo> mNewListInfo = new ArrayList<NewListInfo>();

    private NewsListAdapter mNewsListAdapter;

    private ImageCycleView bannerImage;
    private RelativeLayout mRlTopSearch;
    private TextView mTvTopSearch;
    private int startX;
    private int startY;
    private int dx,dy;
    private FrameLayout fl_quxian_download;
    private ImageView iv_quxian_icon;
    private ImageView iv_quxian_close;
    private TextView tv_quxian_name;
    private String downloadUrl = "";
    private String appIcon = "";
    /**
     * Both defaults are overwritten from intent extras in initView, which runs before
     * initBottomView reads isHideBottom.
     */
    private Boolean isHideBottom = false;
    private Boolean isHideBanner = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newlistview_activity);

        // Order matters: initView reads the extras that initBottomView uses (columnName,
        // downloadUrl, appIcon, isHideBottom), and it creates the bannerImage that initBannerImage
        // resizes.
        initView();
        initBottomView();
        initBannerImage();

    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        // The isdeleteitem key is blanked on every resume, whether or not the adapter exists.
        SPreferencesmyy.setData(mContext,"isdeleteitem","");
        if(mNewsListAdapter!=null) {
            // A detail screen signals a change by setting ischangereplycount and storing the item
            // index and new values. Each patch runs only if the index is not -1 and is below the
            // list size: with size 3, index 3 is skipped and index 2 is patched.
            if((Boolean)SPreferencesmyy.getData(mContext,"ischangereplycount",false)) {
                if(mListArticleListInfoTemp!=null&&mListArticleListInfoTemp.size()>0) {
                    if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext,"listdatatypecount","").toString())&&(Integer)SPreferencesmyy.getData(mContext,"listdatatypeindex",-1)!=-1&&(Integer)SPreferencesmyy.getData(mContext,"listdatatypeindex",-1)<mListArticleListInfoTemp.size()) {
                        mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setReplyCount(SPreferencesmyy.getData(mContext,"listdatatypecount","").toString());
                    }
                    if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext,"isPraisedSuccess","").toString())&&(Integer)SPreferencesmyy.getData(mContext,"listdatatypeindex",-1)!=-1&&(Integer)SPreferencesmyy.getData(mContext,"listdatatypeindex",-1)<mListArticleListInfoTemp.size()) {
                        mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setIsPraised(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "0").toString());
                        mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setPriseCount(SPreferencesmyy.getData(mContext, "isPraisedCount", "0").toString());
                    }
                }
            }

            // All the handoff keys are reset after being applied, so the same change is not
            // applied again on the next resume.
            SPreferencesmyy.setData(mContext,"isPraisedCount","0");
            SPreferencesmyy.setData(mContext, "isPraisedSuccess","");
            SPreferencesmyy.setData(mContext, "ischangereplycount",false);
            SPreferencesmyy.setData(mContext,"listdatatypecount","");
            SPreferencesmyy.setData(mContext,"listdatatypeindex",-1);
            mNewsListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 详情回评论数-----广播
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals(Configs.ADD_COMMENT)) {
                    String addcommentnum = intent.getStringExtra("addcommentnum");
                    int newsIndex = intent.getIntExtra("newsIndex", -1);
                    if (newsIndex != -1) {
                        mListArticleListInfo.get(newsIndex).setReplyCount(addcommentnum);
                        mNewsListAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The strip shows columnName and appIcon. Tapping it opens BottomLifeWebView at downloadUrl
     * with an empty title, and the close icon hides the strip only for the life of this view.
     */
    private void initBottomView() {
        fl_quxian_download = (FrameLayout) findViewById(R.id.fl_quxian_download);
        iv_quxian_icon = (ImageView) findViewById(R.id.iv_quxian_icon);
        iv_quxian_close = (ImageView) findViewById(R.id.iv_quxian_close);
        tv_quxian_name = (TextView) findViewById(R.id.tv_quxian_name);
        if (isHideBottom) {
            fl_quxian_download.setVisibility(View.GONE);
        } else {
            fl_quxian_download.setVisibility(View.VISIBLE);
        }
        fl_quxian_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BottomLifeWebView.class);
                intent.putExtra("url", downloadUrl);
                intent.putExtra("topTitleName", "");
                startActivity(intent);
            }
        });
        tv_quxian_name.setText(columnName);
        iv_quxian_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_quxian_download.setVisibility(View.GONE);
            }
        });
        ImageLoader.getInstance().displayImage(appIcon, iv_quxian_icon);
    }

    /**
     * Estimates the scrolled distance as the first visible position times the first child's
     * height, plus how far that child sits above the top. This assumes every row has the same
     * height. For example, position 2 with height 100 and top -30 gives 30 + 200 = 230. An empty
     * list gives 0.
     */
    public int getScrollY() {
        View c = xlv_NewListviewFragment.getChildAt(0);
        if (c == null) {
            return 0;
        } else {
            int firstVisiblePosition = xlv_NewListviewFragment.getFirstVisiblePosition();
            return -c.getTop() + firstVisiblePosition * c.getHeight();
        }
    }
    /**
     * Assumes the launching intent carries extras. getExtras() is dereferenced without a check.
     */
    private void initView() {
        linear_top = findViewById(R.id.linear_top);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        xlv_NewListviewFragment = (XListView) findViewById(R.id.xlv_NewListviewFragment);
        // This dialog stays up until onFinished of the first request dismisses it.
        showProgressDialog();
        newsid = getIntent().getExtras().getString("newsid");
        appId_temp = getIntent().getExtras().getString("appId");
        columnName=getIntent().getExtras().getString("columnName");
        downloadUrl = getIntent().getExtras().getString("downloadUrl");
        appIcon = getIntent().getExtras().getString("appIcon");
        // Without a default, a missing isHideTopTitle reads as false, so the title bar shows.
        Boolean isHideTopTitle = getIntent().getExtras().getBoolean("isHideTopTitle");
        isHideBottom = getIntent().getExtras().getBoolean("isHideBottom", false);
        isHideBanner = getIntent().getExtras().getBoolean("isHideBanner", true);
        if(isHideTopTitle) {
            linear_top.setVisibility(View.GONE);
        }else {
            linear_top.setVisibility(View.VISIBLE);
        }
        iv_back.setOnClickListener(this);
        tv_top_title.setText(columnName);
        mListArticleListInfo = new ArrayList<NewListInfo>();
        // The header holds the banner and the search bar and sits at list position 0, which is why
        // the touch handler treats position 1 as the first news row.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.imageview_cycle_view, null);
        bannerImage = (ImageCycleView) headerView.findViewById(R.id.ic_bannerImage);
        if(isHideBanner) {
            bannerImage.setVisibility(View.GONE);
        }else{
            bannerImage.setVisibility(View.VISIBLE);
        }
        xlv_NewListviewFragment.addHeaderView(headerView);
        mRlTopSearch = (RelativeLayout) headerView.findViewById(R.id.lin_top_search);
        mRlTopSearch.setVisibility(View.GONE);
        mTvTopSearch = (TextView) headerView.findViewById(R.id.lin_myplitics_search_editext);
        mTvTopSearch.setOnClickListener(this);
        mNewsListAdapter = getNewsListAdapter();
        xlv_NewListviewFragment.setAdapter(mNewsListAdapter);
        xlv_NewListviewFragment.setPullRefreshEnable(true);
        xlv_NewListviewFragment.setPullLoadEnable(true);
        xlv_NewListviewFragment.mFooterView.hide();//隐藏footerView的条目
        // Returning false lets the list still handle the touch and scroll normally.
        xlv_NewListviewFragment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_DOWN:

                        //记录初始坐标
                        startX = (int)event.getRawX();
                        startY = (int)event.getRawY();

                        break;
                    case MotionEvent.ACTION_UP:
                        // pixelsFromDP returns 40dp in pixels whatever its argument, so this test
                        // depends on screen density: 120 at density 3 passes the ≤ 150 check,
                        // while 160 at density 4 does not. When it passes and the header is just
                        // off screen, the search bar is hidden and the list snaps to the first
                        // news row.
                        if (pixelsFromDP(getScrollY()) <= 150 && mRlTopSearch.getVisibility() == View.VISIBLE) {
                            if (xlv_NewListviewFragment.getFirstVisiblePosition() == 1) {
                                mRlTopSearch.setVisibility(View.GONE);
                                xlv_NewListviewFragment.setSelection(1);
                            }
                        } else {
                            if (xlv_NewListviewFragment.getFirstVisiblePosition() == 0) {
                                mRlTopSearch.setVisibility(View.GONE);
                            }
                        }
                }
                return false;
            }
        });

        xlv_NewListviewFragment.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                // When offline, the list shows a toast and stops the spinners without sending a
                // request.
                if(!isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
                    stopLoadAndRefresh();
                    return;
                }
                // Paired with openPullLoadAndRefresh in onFinished, which runs when the request
                // ends.
                BaseTools.getInstance().stopPullLoadAndRefresh(xlv_NewListviewFragment);
                // The banner is disabled until onFinished, because bannerList is cleared below and
                // onImageClick indexes it by position.
                bannerImage.setClickable(false);
                // isRefresh is read by the callback and makes writeDatabase delete this column's
                // cached rows before inserting new ones.
                isRefresh = true;
                getNewsList("true", 0, false, true, "", "", "", columnName, "NEWS_NOMAR");
                // The post is asynchronous, so these lists are cleared before its callback runs,
                // and loadBannerImage refills them when the response arrives.
                infos.clear();
                infosTitle.clear();
                bannerList.clear();
            }

            @Override
            public void onLoadMore() {
                if(!isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
                    stopLoadAndRefresh();
                    return;
                }
                BaseTools.getInstance().stopPullLoadAndRefresh(xlv_NewListviewFragment);
                isRefresh = false;
                // The last shown item's id, sortNo and onlineTime form the paging cursor for the
                // next page, and isAdd true makes the result append. With an empty list, no
                // request is sent.
                if (mListArticleListInfo != null && mListArticleListInfo.size() > 0) {
                    getNewsList("true", 0, true, false, mListArticleListInfo.get(mListArticleListInfo.size() - 1).id, mListArticleListInfo.get(mListArticleListInfo.size() - 1).sortNo, mListArticleListInfo.get(mListArticleListInfo.size() - 1).onlineTime, columnName, "NEWS_NOMAR");
                }

            }
        });

        // First page: an empty cursor, with isAdd false so the result replaces the list.
        getNewsList("true", 0, false, true, "", "", "", columnName, "NEWS_NOMAR");

    }

    private ArrayList<String> infos = new ArrayList<String>();
    private ArrayList<String> infosTitle = new ArrayList<String>();


    /**
     * Sets the banner height to a 16:9 ratio of the screen width using integer division. For a
     * width of 1080, 1080 / 16 = 67, then × 9 = 603. The banner starts with the empty url and
     * title lists.
     */
    private void initBannerImage() {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
        params1.height = (int) ScreenUtils.getScreenWidth(this) / 16 * 9;
        bannerImage.setLayoutParams(params1);

        bannerImage.setImageResources(infos, infosTitle, mAdCycleViewListener);
    }


    private ArrayList<NewListInfo> bannerList = new ArrayList<NewListInfo>();

    /**
     * Rebuilds the url and title lists from bannerList, keeping only the first entry of a
     * comma-separated images string. For "a.jpg,b.jpg", only "a.jpg" is kept.
     */
    private void loadBannerImage() {
        infos.clear();
        infosTitle.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            try {
                if (-1 != bannerList.get(i).images.indexOf(",")) {
                    infos.add(bannerList.get(i).images.split(",", 0)[0]);
                } else {
                    infos.add(bannerList.get(i).images);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            infosTitle.add(bannerList.get(i).title);
        }

        // With no banners, one empty slot is passed so the carousel still has an item.
        // onImageClick ignores clicks while bannerList is empty.
        if (bannerList.size() < 1) {
            infos.add("");
            infosTitle.add("");
        }

        bannerImage.setImageResources(infos, infosTitle, mAdCycleViewListener);

    }


    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void displayImage(String imageURL, final ImageView imageView) {
            try {
                // Reads the settings row with id 1. Images load only when isNoPic is 0; if the row
                // is missing or isNoPic is nonzero, nothing is drawn.
                SettingClass sc = new SettingDao(mContext).queryForId(1);

                if (null != sc) {
                    if (0 == sc.isNoPic) {
                        ImageLoader.getInstance().displayImage(imageURL, imageView,	                //路径
                                new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {
                                        // The default picture is set as the background while
                                        // loading and on failure, so the slot is never blank.
                                        imageView.setBackgroundResource(R.drawable.icon_default2x1);
                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        imageView.setBackgroundResource(R.drawable.icon_default2x1);		                        }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                                        if (null != bitmap) {
                                            // The old image is cleared first so a recycled view
                                            // does not show the previous banner under the new
                                            // bitmap.
                                            imageView.setImageResource(0);
                                            imageView.setImageBitmap(null);
                                            imageView.setImageBitmap(bitmap);
                                        } else {
                                            imageView.setBackgroundResource(R.drawable.icon_default2x1);
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onImageClick(String imageUrl, int position, View imageView) {
            // position indexes bannerList directly. A contextType of "7" opens the web view with
            // the collect button shown and comments hidden.
            if (bannerList.size() > 0) {
                WebViewIntentParam param = new WebViewIntentParam();
                param.setHideTop(false);
                param.setHideBottom(false);
                param.titleTop = "";
                param.isBackMenu = true;
                if (!TextUtils.isEmpty(bannerList.get(position).contextType)&&bannerList.get(position).contextType.equals("7")) {
                    param.setHideBottomCollect(false);
                    param.setHideBottomComment(true);
                }
                IntentManager.intentToX5WebView(NewListViewActivity.this, param, bannerList.get(position));
            }

        }
    };


    /**
     * The back arrow closes the screen, and the header's search text opens NewsSearchActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_myplitics_search_editext:
                startActivity(new Intent(mContext, NewsSearchActivity.class));
                break;
        }
    }

    /**
     * Posts a form with the app id, session, token, carousel flag, column id (newsid) and the
     * paging cursor. Only isAdd, templetCode, the carousel flag and columnName travel on to the
     * callback.
     */
    private void getNewsList(String mCarouselType, int mLimit, boolean isAdd, boolean isWriteDBFlag, String mLastId, String mLastSortNo, String mLastOnlineTime, String columnName, String templetCode) {
        String str_Url = Net.URL + "info/news.html";
        RequestParams params = new RequestParams(str_Url);
        params.addBodyParameter("appId", appId_temp);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("isCarousel", mCarouselType);
        params.addBodyParameter("columnId", newsid);
        params.addBodyParameter("lastId", mLastId);
        params.addBodyParameter("lastSortNo", mLastSortNo);
        params.addBodyParameter("lastOnlineTime", mLastOnlineTime);
        // The HTTPS settings are applied to the params before the post is sent.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackNewsList(isAdd, templetCode, mCarouselType, columnName));
    }
    /**
     * Each request gets its own callback instance, so every response is handled with the isAdd and
     * template values of the request that started it.
     */
    private class CallBackNewsList extends MainCallBack {
        private boolean isAdd;
        private String templetCode;
        private String isCarousel;
        private String columnName;

        public CallBackNewsList(boolean isAdd, String templetCode, String mCarouselType, String columnName) {
            this.isAdd = isAdd;
            this.templetCode = templetCode;
            this.isCarousel = mCarouselType;
            this.columnName = columnName;
        }

        @Override
        public void onMySuccess(String str) {
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(str);
            // The no-more-data toast shows when either the news list or the carousel list is null
            // or empty. The parsed data is still passed on in that case.
            if (nlidc.data.news == null || nlidc.data.news.size() == 0 || nlidc.data.carousels == null || nlidc.data.carousels.size() == 0) {
                BaseTools.getInstance().showToast(NewListViewActivity.this, Configs.noMoreDataInterface);
            }
            dealNewsListData(nlidc.data.news, nlidc.data.carousels, isAdd, templetCode, isCarousel, columnName);
            // isRefresh is read from the field when the response arrives, so it is true only for
            // responses to onRefresh. The first fetch in initView runs with it false, so nothing
            // is deleted then.
            writeDatabase("newslist", "", nlidc.data.news, columnName, templetCode, "", isRefresh);
        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().openPullLoadAndRefresh(xlv_NewListviewFragment);
            stopLoadAndRefresh();
            NewListViewActivity.this.dismissProgressDialog();
            isRefresh = false;
            bannerImage.setClickable(true);
        }

        @Override
        public void onStarted() {
            int count = 0;
            if (mListArticleListInfo != null) {
                count = mListArticleListInfo.size();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onWaiting() {

        }
    }


    /**
     * Replaces the list unless isAdd is set, then appends the news items that
     * DataTools.filterOnSupportNews keeps.
     */
    private void dealNewsListData(List<NewListInfo> news_List, List<NewListInfo> bannerListTemp, boolean isAdd, String templetCode, String mCarouselType, String columnName) {
        if (!isAdd) {
            mListArticleListInfo.clear();
        }

        if (news_List != null && news_List.size() > 0) {

            List<NewListInfo> list_tem_new = DataTools.filterOnSupportNews(news_List, "", "");
            mListArticleListInfo.addAll(list_tem_new);
            mNewsListAdapter.notifyDataSetChanged();
        }
        // bannerList is replaced on every response, load-more included. A page without carousels
        // leaves the banner with only the empty placeholder. The banner is made visible here when
        // carousels arrive, but it is not hidden again when they don't.
        bannerList.clear();
        if (bannerListTemp != null && bannerListTemp.size() > 0) {
            bannerList.addAll(bannerListTemp);
            bannerImage.setVisibility(View.VISIBLE);
        }
        loadBannerImage();

    }

    /**
     * On refresh, deletes the cached rows whose indexname equals this column before inserting.
     * Nothing happens for a null or empty list.
     */
    private void writeDatabase(String listType, String listName, List<NewListInfo> newsdata, String indexName, String templetCode, String id, boolean isrefresh) {

        if (null != newsdata && newsdata.size() > 0) {
            try {
                Dao<NewListInfo, Integer> td = DatabaseHelper.getHelper(mContext).getDao(NewListInfo.class);
                if (isrefresh) {
                    DeleteBuilder<NewListInfo, Integer> db_delete = td.deleteBuilder();
                    db_delete.where().eq("indexname", indexName);
                    db_delete.delete();
                }
                // One NewListInfo object bound to the DAO is reused for every row. Each create()
                // inserts whatever field values it holds at that moment.
                NewListInfo nli = new NewListInfo();
                nli.setDao(td);
                for (int i = 0; i < newsdata.size(); i++) {
                }
                for (int i = 0; i < newsdata.size(); i++) {
                    nli.setId(newsdata.get(i).id);
                    // The two child templates store the column under threeindexname instead of
                    // indexname. This screen always passes NEWS_NOMAR, so indexname is used.
                    if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF") || !TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF")) {
                        nli.setThreeindexname(indexName);
                    } else {
                        nli.setIndexname(indexName);
                    }
                    nli.setSortNo(newsdata.get(i).sortNo);
                    nli.setTitlename(newsdata.get(i).titlename);
                    nli.setListViewType(newsdata.get(i).listViewType);
                    nli.setTitle(newsdata.get(i).title);
                    nli.setDetailTitle(newsdata.get(i).detailTitle);
                    nli.setInfoSource(newsdata.get(i).infoSource);
                    nli.setOnlineDate(newsdata.get(i).onlineDate);
                    nli.setOnlineTime(newsdata.get(i).onlineTime);
                    nli.setReplyCount(newsdata.get(i).replyCount);
                    nli.setViewCount(newsdata.get(i).viewCount);
                    // With listName FORUM_PLF, every row gets the passed id as its type; otherwise
                    // each row keeps its own type. This screen passes an empty listName.
                    if (!TextUtils.isEmpty(listName) && listName.equals("FORUM_PLF")) {
                        nli.setType(id);
                    } else {
                        nli.setType(newsdata.get(i).type);
                    }
                    nli.setInfoLabel(newsdata.get(i).infoLabel);
                    nli.setImages(newsdata.get(i).images);//多图
                    nli.setMultipleImgCount(newsdata.get(i).multipleImgCount);
                    nli.setInformationId(newsdata.get(i).informationId);
                    nli.setContentUrl(newsdata.get(i).contextType);
                    nli.setIsDataType(listType);
                    nli.setDetailViewType(newsdata.get(i).detailViewType);
                    nli.setSourceType(newsdata.get(i).sourceType);
                    nli.setContent(newsdata.get(i).content);
                    nli.setUserId(newsdata.get(i).userId);
                    nli.setPriseCount(newsdata.get(i).priseCount);
                    nli.setShootType(newsdata.get(i).shootType);
                    nli.setCreateTime(newsdata.get(i).createTime);
                    nli.setPlace(newsdata.get(i).place);
                    nli.setUserImg(newsdata.get(i).userImg);
                    nli.setNickname(newsdata.get(i).nickname);
                    nli.setDescs(newsdata.get(i).descs);
                    nli.setIsPraised(newsdata.get(i).isPraised);
                    nli.setStatus(newsdata.get(i).status);
                    nli.create();
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Built lazily around mListArticleListInfo. If the constructor throws, the trace is printed
     * and null is returned to setAdapter.
     */
    private NewsListAdapter getNewsListAdapter() {
        if (mNewsListAdapter == null) {
            try {
                mNewsListAdapter = new NewsListAdapter(mContext, mListArticleListInfo, columnName, newsid, "NEWS_NOMAR", NewListViewActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mNewsListAdapter;
    }

    /**
     * Hides the search bar, ends both pull animations and hides the footer. Exceptions, such as
     * views not yet created, are only printed.
     */
    private void stopLoadAndRefresh() {
        try {
            mRlTopSearch.setVisibility(View.GONE);
            xlv_NewListviewFragment.stopLoadMore();
            xlv_NewListviewFragment.stopRefresh();
            xlv_NewListviewFragment.mFooterView.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回 40dp 对应的像素值（参数未使用）
     */
    public int pixelsFromDP(int px) {
        return (int) (getResources().getDisplayMetrics().density * 40.0f + 0.5f);
    }

    /**
     * Returns false, so fling gestures are left unhandled here.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }


}
