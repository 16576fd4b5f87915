/*
 * Shows one content column inside a swipeable pager as a pull-to-refresh list, and the column's
 * template code picks the layout: plain news, video, news under a banner carousel, a strip of
 * sub-column tabs, a shoot-info feed or a media grid. onCreateView builds the header and adapter
 * for that template once and caches the view. The refresh, load-more and visibility hooks then
 * call getNewsList, getNewsBannerList, getShootInfoList or getAllMedia, and each posts to the
 * server through xUtils. Each answer goes to a callback that knows whether it appends or replaces;
 * it fills the lists behind the adapters and writes the rows to a local ORMLite cache. When a
 * request fails, the callbacks read up to ten cached rows at a time instead, paged by
 * queryCurrentId. Stored tab indices and template strings keep refresh, load-more and visibility
 * changes working on the selected sub-column and its adapter.
 */
package com.teltavia.wuxi.fragement;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.NewspaperActvity;
import com.teltavia.wuxi.activity.ReleaseMessageActivity;
import com.teltavia.wuxi.activity.firstpage.F1_firstf;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;
import com.teltavia.wuxi.activity.threepage.F3_threef;
import com.teltavia.wuxi.activity.webview.BottomLifeWebView;
import com.teltavia.wuxi.adapter.CommonAdapter;
import com.teltavia.wuxi.adapter.CommonAdapter.HandleCallBack;
import com.teltavia.wuxi.adapter.NewsListAdapter;
import com.teltavia.wuxi.adapter.NewsListAdapterTwoItem;
import com.teltavia.wuxi.adapter.ReadilyShootAdapter;
import com.teltavia.wuxi.adapter.VideoAdapter;
import com.teltavia.wuxi.bean.response.VideoBean;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.AllMediaDataClass;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.BaseTools.GetSessionRequestNetInterFace;
import com.teltavia.wuxi.util.DataTools;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils;
import com.teltavia.wuxi.util.MediaHelp;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.ScreenUtils;
import com.teltavia.wuxi.util.WebViewUtils;
import com.teltavia.wuxi.view.ImageCycleView;
import com.teltavia.wuxi.view.ImageCycleView.ImageCycleViewListener;
import com.teltavia.wuxi.view.MyViewPagerScrollble;
import com.teltavia.wuxi.view.XListView;
import com.teltavia.wuxi.view.XListView.IXListViewListener;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * mContext, showProgressDialog, dismissProgressDialog and showToast are not declared here and come
 * from the BaseFragement hierarchy. Every request callback in this class uses them to show
 * progress and messages.
 */
public class NewListFragement extends BaseFragement implements OnClickListener, Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Request code for the publishing screen. When it comes back with RESULT_OK, onActivityResult
	 * reloads the shoot feed from its first page with the current shootType.
	 */
	public static final int RELEASECODE=1000;
	/**
	 * Template of the selected tab in a NEWS_CHILD_PLF column, NEWS_NOMAR or NEWS_VIDEO_PLF. An
	 * empty or new page goes to the news list when it is NEWS_NOMAR and to the video lists
	 * otherwise, whatever the column's own template is.
	 */
	private String mColumnsMoreThressType;
	/**
	 * Whichever adapter was last set on mXListview. onResume calls notifyDataSetChanged on it
	 * after patching reply and praise counts, so it has to follow every setAdapter call made for a
	 * data adapter.
	 */
	private BaseAdapter mBaseAdapter;
	private XListView mXListview;
	/**
	 * Image URLs handed to the carousel. They are kept index-aligned with infostitle and, when
	 * banners are present, with infosAdver, so entry i in each describes the same banner.
	 */
	private ArrayList<String> infos = new ArrayList<String>();// 轮播图地址集合
	private ArrayList<String> infostitle = new ArrayList<String>();// 轮播图标题集合
	private View view;
	private ImageView ivwrite_shoot;
	private View viewHead=null;
	private View viewVideoHead=null;
	private View viewItemLayout=null;
	private View viewItemVideoLayout=null;
	private HorizontalScrollView hs_activity_item,hs_activity_itemVideo;
	private View viewheaddivision,viewheaddivisionVideo;
	private LinearLayout ll_activity_item,ll_item_view,ll_activity_itemVideo,ll_item_viewVideo;
	private NewsListAdapter mNewsListAdapter;
	private NewsListAdapterTwoItem mNewsListAdapterTwoItem;
	public VideoAdapter mAdapterVideo;
	/**
	 * mListVideo, mListDefaultImg and mListArticleListInfo are appended in the same loop and
	 * cleared together. Index i in each therefore refers to the same video item, and code that
	 * changes one of them must change all three.
	 */
	private ArrayList<VideoBean> mListVideo;
	private List<String> mListDefaultImg;
	private ReadilyShootAdapter mReadilyShootAdapter;
	/**
	 * Backing list for the news adapter and for the video adapter. Load-more takes its last
	 * element's id, sortNo and onlineTime as the paging cursor, so its order has to match the
	 * server's order.
	 */
	private ArrayList<NewListInfo> mListArticleListInfo;
	private ArrayList<NewListInfo> mListReadilyShootData;//即時拍
	
	private ImageCycleView mAdView;// 轮播
	private ArrayList<NewListInfo> mListArticleListInfoleft;//左边数据源
	private ArrayList<NewListInfo> mListArticleListInforight;//右边数据源
	private LinearLayout llIndexPlx;
	private WebSettings settings;
	private AudioManager.OnAudioFocusChangeListener listener;
	private ArrayList<ImageView> mListThreeImageView;
	private List<View> mListViewLine,mListViewVideoLine;
	/**
	 * Banner items behind the carousel. onImageClick reads the entry at the clicked position, so
	 * this list is replaced together with infos whenever the carousel is rebuilt.
	 */
	private ArrayList<NewListInfo> mListBannerListInfo;
	/**
	 * Shoot type last passed to refreshShootList. In a FORUM_PLF column, onResume reloads the feed
	 * whenever this is "2".
	 */
	private String typeForumPlf;
	/**
	 * Column shown by this fragment. Its templetCode chooses the layout through getType, and its
	 * name keys the cached rows in the local database.
	 */
	private GetColumnRequestDataClass.ColumnsInfo columnsInfo;
	private WebView nomal_link_web;
	private LinearLayout llhomeview;
	/**
	 * Screen width in pixels. Banners take half of it as their height, and two-tab strips split it
	 * evenly.
	 */
	private int screenWidth;
	private Context context;
	/**
	 * Pager hosting this fragment. The tab strips turn its swiping off while a finger is on them.
	 */
	private MyViewPagerScrollble myViewPagerScrollble;
	/**
	 * Index of the tab selected in the strip built by addThreeView. Refresh, load-more and
	 * setUserVisibleHint reload the sub-column at this index.
	 */
	private int videoThreeIndex=0;
	/**
	 * Index of the tab selected in a NEWS_CHILD_PLF strip. It is set by the tab click handler in
	 * onCreateView and read by refresh, load-more and setUserVisibleHint.
	 */
	private int videoMoreThreeIndex=0;
	/**
	 * Also set by the NEWS_CHILD_PLF tab click. The fallback NEWS_CHILD_PLF branches of refresh
	 * and load-more use it to pick the sub-column.
	 */
	private int selectorActivity=0;
	private NewListFragement mNewListFragement;
	/**
	 * Shoot type sent to the server. It starts at "1" and changes only through refreshShootList,
	 * and every later shoot request reuses it.
	 */
	private String shootType="1";
	/**
	 * Empty-state header for the shoot feed, created once. It is attached only while the feed is
	 * empty and the type is "2"; its button leads to publishing.
	 */
	private View viewNoMyShootView;
	/**
	 * Passed to BaseTools.getSessionRequestNet when there is no session. Its doMyWork then loads
	 * the shoot feed from the first page.
	 */
	private GetSessionRequestNetInterFace mInterface;
	private LinearLayout llclick_send_my_shoot;
	/**
	 * Set to true by pull-to-refresh and set back to false in onFinished of the news and banner
	 * callbacks.
	 */
	private boolean isRefresh=false;
	private String mColumnsVideoThressType;
	/**
	 * Items of the JJ_DUOMEITI grid. Each successful getAllMedia answer replaces the whole list;
	 * handle binds rows from it by position.
	 */
	private ArrayList<AllMediaDataClass.DataListAllMediaInfo> mArrayListAllMedia;
	private CommonAdapter mCommonAdapterAllMedia;
	/**
	 * Empty constructor used when the system re-creates the fragment. onCreate then restores the
	 * column from the arguments Bundle.
	 */
	public NewListFragement() {
	}
	
	/**
	 * Besides setting fields, this stores the column in the arguments Bundle. Fields set here are
	 * lost when the system re-creates the fragment through the empty constructor, but the
	 * arguments survive.
	 */
	public NewListFragement(Context context, ColumnsInfo columnsInfo, MyViewPagerScrollble myViewPagerScrollble) {
		this.context=context;
		this.columnsInfo=columnsInfo;
		this.myViewPagerScrollble=myViewPagerScrollble;
		mNewListFragement=this;
		screenWidth=ScreenUtils.getScreenWidth(context);
		initControl(context);
		Bundle args = new Bundle();
		args.putSerializable("columnsInfo", columnsInfo);
		setArguments(args);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void setInitialSavedState(Fragment.SavedState state) {
		super.setInitialSavedState(state);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setRetainInstance keeps this instance across configuration changes of the host activity.
		// The cached view, lists and adapters therefore survive along with it.
		setRetainInstance(true);
		// a fragment re-created by the system with the empty constructor takes its column from the arguments
		if (columnsInfo == null && getArguments() != null) {
			// getActivity supplies the context that the constructor would otherwise have stored.
			context = getActivity();
			columnsInfo = (ColumnsInfo) getArguments().getSerializable("columnsInfo");
			mNewListFragement = this;
			screenWidth = ScreenUtils.getScreenWidth(context);
		}
	}
	/**
	 * Sub-columns of a NEWS_CHILD_PLF column. They are read from the local column table by a
	 * parentCode of the form "parentCode.id", in the table's order, and tab i of the strip shows
	 * entry i.
	 */
	private List<ColumnsInfo> mListColumnsAllThress=new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
	private List<ColumnsInfo> mListColumnsVideoThress=new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
	
	@Override
	public void onResume() {
		super.onResume();
		// For video templates, this decides on resume whether playback goes on. A manual pause or
		// a stop caused by the screen turning off keeps the video paused and clears the screen-off
		// flag; otherwise playback resumes.
		if(columnsInfo!=null && !TextUtils.isEmpty(columnsInfo.templetCode) && (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF") || columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))){
			if((Boolean) SPreferencesmyy.getData(mContext, "videopause", false) || (Boolean) SPreferencesmyy.getData(mContext, "screenOffStopVideo", false)){//手動暫停或者，鎖屏暫停
				VideoAdapter.setVideoPause();
				SPreferencesmyy.getData(mContext, "videopause", true);
				SPreferencesmyy.setData(mContext, "screenOffStopVideo", false);
			}else if((Boolean) SPreferencesmyy.getData(mContext, "videopause", false)){
				
			}else{
				VideoAdapter.setVideoPlay();
			}
		}
		
		SPreferencesmyy.setData(mContext, "isdeleteitem", "");
		initControl(context);
		// Preferences may carry a new reply count and praise state together with an item index.
		// They are copied into the static list at that index, and the index is checked against the
		// list size before use.
		if(mBaseAdapter!=null){
			if((Boolean) SPreferencesmyy.getData(mContext, "ischangereplycount", false) && NewListFragement.mListArticleListInfoTemp!=null && NewListFragement.mListArticleListInfoTemp.size()>0){
				// Example: listdatatypeindex 3 and listdatatypecount "12" with a list of 10 items
				// set item 3's reply count to "12". An index of -1, or 10 and above, is ignored.
				if(!TextUtils.isEmpty(((Object)SPreferencesmyy.getData(mContext, "listdatatypecount", "")).toString()) && 
						(Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) != -1 && 
						(Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < NewListFragement.mListArticleListInfoTemp.size()){
					NewListFragement.mListArticleListInfoTemp.get((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setReplyCount(((Object)SPreferencesmyy.getData(mContext, "listdatatypecount", "")).toString());
				}
				if(!TextUtils.isEmpty(((Object)SPreferencesmyy.getData(mContext, "isPraisedSuccess", "")).toString()) && 
						(Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) != -1 && 
						(Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1) < NewListFragement.mListArticleListInfoTemp.size()){
					NewListFragement.mListArticleListInfoTemp.get((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setIsPraised(((Object)SPreferencesmyy.getData(mContext, "isPraisedSuccess", "0")).toString());
					NewListFragement.mListArticleListInfoTemp.get((Integer)SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setPriseCount(((Object)SPreferencesmyy.getData(mContext, "isPraisedCount", "0")).toString());
				}
			}
			// The keys are reset whenever an adapter exists, even if nothing was applied. A change
			// is therefore applied at most once and does not reach a later resume.
			SPreferencesmyy.setData(mContext, "isPraisedCount", "0");
			SPreferencesmyy.setData(mContext, "isPraisedSuccess", "");
			SPreferencesmyy.setData(mContext, "ischangereplycount", false);
			SPreferencesmyy.setData(mContext, "listdatatypecount", "");
			SPreferencesmyy.setData(mContext, "listdatatypeindex", -1);
			mBaseAdapter.notifyDataSetChanged();
		}
		// A FORUM_PLF column showing the type "2" feed reloads it on every resume, so posts added
		// or removed elsewhere appear.
		if(columnsInfo!=null && !TextUtils.isEmpty(columnsInfo.templetCode) && !TextUtils.isEmpty(typeForumPlf) && columnsInfo.templetCode.equals("FORUM_PLF") && typeForumPlf.equals("2")){
			refreshShootList(typeForumPlf, null);
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding the fragment closes any progress dialog left open by a request still in flight.
		dismissProgressDialog();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the shared media player when the fragment leaves the foreground. onDestroy
		// releases it fully.
		MediaHelp.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MediaHelp.release();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// After re-creation the constructor did not set the pager, so the container is taken when
		// it is the pager.
		if (myViewPagerScrollble == null && container instanceof MyViewPagerScrollble) {
			myViewPagerScrollble = (MyViewPagerScrollble) container;
		}
		// The view is inflated only once and reused on later calls. Adapters, headers and
		// listeners are therefore set up a single time for the life of this instance.
		if (view == null) {
			try {
				view= LayoutInflater.from(getActivity()).inflate(R.layout.new_fragment, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mXListview = (XListView) view.findViewById(R.id.xlvinformationitem);
			mXListview.setPullRefreshEnable(true);//刷新
			mXListview.setPullLoadEnable(true);//加载更多
			mXListview.mFooterView.hide();
			ivwrite_shoot=(ImageView) view.findViewById(R.id.ivwrite_shoot);
			llhomeview=(LinearLayout) view.findViewById(R.id.llhomeview);
			// All backing lists are created before any adapter, since every adapter is built from
			// them.
			mListArticleListInfo=new ArrayList<NewListItemDataClass.NewListInfo>();
			mListBannerListInfo=new ArrayList<NewListItemDataClass.NewListInfo>();
			mListArticleListInfoleft=new ArrayList<NewListItemDataClass.NewListInfo>();
			mListArticleListInforight=new ArrayList<NewListItemDataClass.NewListInfo>();
			mListReadilyShootData=new ArrayList<NewListItemDataClass.NewListInfo>();
			mListVideo = new ArrayList<VideoBean>();
			mListDefaultImg=new ArrayList<String>();
			initControl(context);
			try {
				mNewsListAdapter = getNewsListAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(viewNoMyShootView==null){
				viewNoMyShootView=LayoutInflater.from(getActivity()).inflate(R.layout.item_no_my_readily_shoot, null);
				llclick_send_my_shoot=(LinearLayout) viewNoMyShootView.findViewById(R.id.llclick_send_my_shoot);
				llclick_send_my_shoot.setOnClickListener(this);
			}
			// Only shoot-feed columns show the write button. It shares the login check in onClick
			// with the empty-state button.
			if(columnsInfo!=null && !TextUtils.isEmpty(columnsInfo.templetCode) && columnsInfo.templetCode.equals("FORUM_PLF")){
				ivwrite_shoot.setVisibility(View.VISIBLE);
				ivwrite_shoot.setOnClickListener(this);
			}else{
				ivwrite_shoot.setVisibility(View.GONE);
			}
			if(getType().equals("NEWS_VIDEO_PLF")){
				mBaseAdapter=mAdapterVideo=getAdapterVideo();
				mXListview.setAdapter(mAdapterVideo);
				mXListview.setOnKeyListener(backlistener);//listview返回键监听
				// Stops playback when the playing row scrolls out of view. Example: with first
				// visible 6 and last 12, only indices 5 to 11 may keep playing; index 4 or 12 sets
				// the adapter back to -1 and releases the player.
				mXListview.setOnScrollListener(new OnScrollListener() {//播放中的视频滑出可见范围时停止
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
						if(mAdapterVideo!=null && (mAdapterVideo.getindexPostion() < (mXListview.getFirstVisiblePosition()-1) || mAdapterVideo.getindexPostion() > (mXListview.getLastVisiblePosition()-1)) && mAdapterVideo.getisPlaying()){
							mAdapterVideo.setindexPostion(-1);
							mAdapterVideo.setisPlaying(false);
							mAdapterVideo.notifyDataSetChanged();
							MediaHelp.release();
						}
					}
				});
			}else if(getType().equals("NEWS_CHILD_NOTOP_PLF")){
				// Sub-columns are keyed as "parentCode.id"; for example parentCode "10" and id
				// "25" give "10.25". addThreeView builds the tab strip from the matching rows.
				String parentCodeKey=columnsInfo.parentCode+"."+columnsInfo.id;
				addThreeView(parentCodeKey);
			}else if(getType().equals("NEWS_NORMAL_TOP_PLF") || getType().equals("INDEX_PLF")){
				try {
					viewHead=LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure, null);
					llIndexPlx=(LinearLayout) viewHead.findViewById(R.id.llIndexPlx);
					// Only the INDEX_PLF header shows the four shortcut entries, and onClick
					// routes each of them.
					if(getType().equals("INDEX_PLF")){
						viewHead.findViewById(R.id.llNetworkpolitics).setOnClickListener(this);
						viewHead.findViewById(R.id.llRegister).setOnClickListener(this);
						viewHead.findViewById(R.id.llIllegalquery).setOnClickListener(this);
						viewHead.findViewById(R.id.llMobilephonecalls).setOnClickListener(this);
						llIndexPlx.setVisibility(View.VISIBLE);
					}else{
						llIndexPlx.setVisibility(View.GONE);
					}
					hs_activity_item=(HorizontalScrollView) viewHead.findViewById(R.id.hs_activity_item);
					viewheaddivision=(View) viewHead.findViewById(R.id.viewheaddivision);
					ll_item_view=(LinearLayout) viewHead.findViewById(R.id.ll_item_view);
					ll_item_view.setVisibility(View.GONE);
					hs_activity_item.setVisibility(View.GONE);
					viewheaddivision.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// One placeholder entry lets the carousel draw before any banner arrives.
				// dealNewsListData or dealNewsBanner replaces it later.
				infos.add("");
				infostitle.add("");
				mAdView = (ImageCycleView) viewHead.findViewById(R.id.ad_view);
				LinearLayout.LayoutParams linearParams = (LayoutParams) mAdView.getLayoutParams();
				// The banner is half as tall as the screen is wide. 1080 px gives 540, and 1081
				// also gives 540 because of integer division.
				linearParams.height = screenWidth / 2 * 1;
				mAdView.setLayoutParams(linearParams);
				mAdView.setShowStyle(2);
				mAdView.setImageResources(infos,infostitle, mAdCycleViewListener);
				mXListview.addHeaderView(viewHead);
				mBaseAdapter=getNewsListAdapter();
				mXListview.setAdapter(mNewsListAdapter);
				// Articles and banners are fetched by two separate requests to the same endpoint.
				// Each request has its own callback, so either one may finish first.
				getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, false, false,"","","",columnsInfo.name,columnsInfo.templetCode);//h和加载新闻列表
				getNewsBannerList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, false, true,"","","",columnsInfo);//获取banner
			}else if(getType().equals("NEWS_CHILD_PLF")){
				String parentCodeKey=columnsInfo.parentCode+"."+columnsInfo.id;
				// The video adapter is built up front because a NEWS_CHILD_PLF tab may switch to
				// it later.
				mAdapterVideo=getAdapterVideo();
				try {
					mListColumnsAllThress = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where().eq("parentCode", parentCodeKey).query();
					mListViewLine=new ArrayList<View>();
					viewHead=LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure, null);
					viewItemLayout=LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_layout, null);
					hs_activity_item=(HorizontalScrollView) viewHead.findViewById(R.id.hs_activity_item);
					viewheaddivision=(View) viewHead.findViewById(R.id.viewheaddivision);
					ll_activity_item=(LinearLayout) viewItemLayout.findViewById(R.id.ll_activity_item);
					ll_item_view=(LinearLayout) viewHead.findViewById(R.id.ll_item_view);
					ll_item_view.setVisibility(View.GONE);
					hs_activity_item.setVisibility(View.VISIBLE);
					viewheaddivision.setVisibility(View.VISIBLE);
					// While a finger is on the tab strip the pager stops swiping, so a horizontal
					// drag scrolls the strip instead of changing page; lifting the finger turns
					// paging back on. Returning false leaves the event to the scroll view.
					hs_activity_item.setOnTouchListener(new OnTouchListener() {
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if(event.getAction() == MotionEvent.ACTION_DOWN){
								myViewPagerScrollble.setScanScroll(false);
							} else if(MotionEvent.ACTION_MOVE == event.getAction()){
								myViewPagerScrollble.setScanScroll(false);
							} else if(MotionEvent.ACTION_UP == event.getAction()){
								myViewPagerScrollble.setScanScroll(true);
							}
							return false;
						}
					});
					if(mListColumnsAllThress != null && mListColumnsAllThress.size() > 0){
						for(int i=0;i<mListColumnsAllThress.size();i++){
							View view= LayoutInflater.from(getActivity()).inflate(R.layout.item_activity, null);
							View itemLine=view.findViewById(R.id.viewindexline);
							mListViewLine.add(itemLine);
							ImageView imageView=(ImageView) view.findViewById(R.id.ivactivity);
							TextView textView=(TextView) view.findViewById(R.id.tvactivity);
							textView.setText(mListColumnsAllThress.get(i).name);
							// The tab icon URL is the sub-column's imageUrl with a fixed suffix
							// appended.
							ImageLoader.getInstance().displayImage(mListColumnsAllThress.get(i).imageUrl+"2.png", imageView);
							if(i==0){
								view.setSelected(true);
								itemLine.setVisibility(View.VISIBLE);
							}
							final View activity_item=view;
							activity_item.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// The clicked tab is found by comparing each child with the
									// captured view. That tab is highlighted and its index stored;
									// its template picks the news or video adapter, and then its
									// articles load. The guard needs at least as many sub-columns
									// as tabs, so get(i) stays in range.
									if(ll_activity_item!=null && ll_activity_item.getChildCount()>0 && mListColumnsAllThress!=null && mListColumnsAllThress.size()>=ll_activity_item.getChildCount()){
										String templecode="";
										for(int i=0;i<ll_activity_item.getChildCount();i++){
											if(ll_activity_item.getChildAt(i).equals(activity_item)){
												mListViewLine.get(i).setVisibility(View.VISIBLE);
												ll_activity_item.getChildAt(i).setSelected(true);
												selectorActivity=i;
												if(!TextUtils.isEmpty(mListColumnsAllThress.get(i).templetCode) && mListColumnsAllThress.get(i).templetCode.equals("NEWS_NOMAR")){
													mColumnsMoreThressType="NEWS_NOMAR";
													mBaseAdapter=getNewsListAdapter();
													mXListview.setAdapter(mNewsListAdapter);
													templecode="NEWS_NOMAR";
												}else if(!TextUtils.isEmpty(mListColumnsAllThress.get(i).templetCode) && mListColumnsAllThress.get(i).templetCode.equals("NEWS_VIDEO_PLF")){
													mColumnsMoreThressType="NEWS_VIDEO_PLF";
													mBaseAdapter=mAdapterVideo;
													mXListview.setAdapter(mAdapterVideo);
													templecode="NEWS_VIDEO_PLF";
												}
												videoMoreThreeIndex=i;
												// A template other than NEWS_NOMAR or NEWS_VIDEO_PLF
												// keeps the current adapter and sends an empty
												// template code.
												getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsAllThress.get(i).id, "", "", 0, false, false,"","","",mListColumnsAllThress.get(i).name,templecode);//h和加载新闻列表
											}else{
												mListViewLine.get(i).setVisibility(View.GONE);
												ll_activity_item.getChildAt(i).setSelected(false);
											}
										}
									}
								}
							});
							ll_activity_item.addView(view);
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					// A HorizontalScrollView accepts only one direct child, so it is emptied
					// before the strip is added.
					hs_activity_item.removeAllViews();
					hs_activity_item.addView(ll_activity_item);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				infos.add("");
				infostitle.add("");
				mAdView = (ImageCycleView) viewHead.findViewById(R.id.ad_view);
				LinearLayout.LayoutParams linearParams = (LayoutParams) mAdView.getLayoutParams();
				linearParams.height = screenWidth / 2 * 1;
				mAdView.setLayoutParams(linearParams);
				mAdView.setShowStyle(2);
				mAdView.setImageResources(infos,infostitle, mAdCycleViewListener);
				mXListview.addHeaderView(viewHead);
				// The first tab's template chooses the starting adapter and
				// mColumnsMoreThressType.
				if(mListColumnsAllThress!=null && mListColumnsAllThress.size()>0){
					if(!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode) && mListColumnsAllThress.get(0).templetCode.equals("NEWS_NOMAR")){
						mColumnsMoreThressType="NEWS_NOMAR";
						mBaseAdapter=getNewsListAdapter();
						mXListview.setAdapter(mNewsListAdapter);
					}else if(!TextUtils.isEmpty(mListColumnsAllThress.get(0).templetCode) && mListColumnsAllThress.get(0).templetCode.equals("NEWS_VIDEO_PLF")){
						mColumnsMoreThressType="NEWS_VIDEO_PLF";
						mBaseAdapter=mAdapterVideo;
						mXListview.setAdapter(mAdapterVideo);
					}
					if(mListColumnsAllThress.size()>0){
						// Articles come from the first sub-column, while the banner comes from the
						// parent column.
						getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsAllThress.get(0).id, "", "", 0, false, false,"","","",columnsInfo.name,mColumnsMoreThressType);//h和加载新闻列表
						getNewsBannerList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, false, true,"","","",columnsInfo);//获取banner
					}
				}
			}else if(getType().equals("FORUM_PLF")){
				// The back-key listener closes the report popup of the shoot adapter.
				mBaseAdapter=mReadilyShootAdapter=getReadilyShootAdapter();
				mXListview.setAdapter(mReadilyShootAdapter);
				mXListview.setOnKeyListener(backlistener);//listview返回键监听
			}else if(getType().equals("JJ_DUOMEITI")){//多媒体
				viewHead=LayoutInflater.from(getActivity()).inflate(R.layout.item_allmedia, null);
				infos.add("");
				infostitle.add("");
				mAdView = (ImageCycleView) viewHead.findViewById(R.id.ad_viewallmedia);
				mArrayListAllMedia=new ArrayList<AllMediaDataClass.DataListAllMediaInfo>();
				mCommonAdapterAllMedia=new CommonAdapter(mContext, mArrayListAllMedia, R.layout.item_allmmedia_layout, ViewHolderAllMedia.class, mHandleCallBackAllMedia);
				LinearLayout.LayoutParams linearParams = (LayoutParams) mAdView.getLayoutParams();
				linearParams.height = screenWidth / 2 * 1;
				mAdView.setLayoutParams(linearParams);
				mAdView.setShowStyle(2);
				mAdView.setImageResources(infos,infostitle, mAdCycleViewListener);
				mXListview.addHeaderView(viewHead);
				mXListview.setAdapter(mCommonAdapterAllMedia);
				// Both pulls are switched off here. The check after this chain turns
				// pull-to-refresh back on for this template.
				mXListview.setPullLoadEnable(false);
				mXListview.setPullRefreshEnable(false);
				getAllMedia();
				getNewsBannerList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, false, true,"","","",columnsInfo);//获取banner
			}else{
				// For any other template, sub-columns found under "parentCode.id" in the local
				// table turn the column into a tab strip; with none, a plain news list is shown.
				// Without a column the key stays empty.
				String parentCodeKey="";
				if(columnsInfo != null){
					parentCodeKey=columnsInfo.parentCode+"."+columnsInfo.id;
				}
				try {
					mListColumnsVideoTemp = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where().eq("parentCode", parentCodeKey).query();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				if(mListColumnsVideoTemp!=null && mListColumnsVideoTemp.size()>0){
					addThreeView(parentCodeKey);
				}else{
					mBaseAdapter=getNewsListAdapter();
					mXListview.setAdapter(mNewsListAdapter);
				}
			}
			// Load-more is off only for the media grid. Every other template gets both pull
			// directions.
			if(columnsInfo!=null && columnsInfo.templetCode.equals("JJ_DUOMEITI")){
				mXListview.setPullLoadEnable(false);
				mXListview.setPullRefreshEnable(true);
			}else{
				mXListview.setPullLoadEnable(true);
				mXListview.setPullRefreshEnable(true);
			}
			mXListview.setXListViewListener(new IXListViewListener() {
				@Override
				public void onRefresh() {
					// Without a network the indicators are stopped at once, because no request
					// callback will run to stop them.
					if(!BaseActivity.isNetworkAvailable(mContext)){
						Toast.makeText(mContext, "网络不可用", Toast.LENGTH_LONG).show();
						stopLoadAndRefresh();
						return;
					}
					// Pulling stays locked until the request's onFinished calls
					// openPullLoadAndRefresh.
					BaseTools.getInstance().stopPullLoadAndRefresh(mXListview);
					
					isRefresh=true;
					// A tab-strip column reloads its selected sub-column. mListColumnsVideoTemp
					// and mListColumnsVideoThress come from the same parentCode query, so
					// videoThreeIndex is valid for both.
					if((getType().equals("NEWS_CHILD_NOTOP_PLF") && mListColumnsVideoThress!=null && mListColumnsVideoThress.size()>videoThreeIndex) || (mListColumnsVideoTemp!=null && mListColumnsVideoTemp.size()>0)){
						String templecode="";
						if(!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")){
							mBaseAdapter=getNewsListAdapter();
							mXListview.setAdapter(mNewsListAdapter);
							mColumnsVideoThressType="NEWS_NOMAR";
							templecode="NEWS_NOMAR";
						}else if(!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")){
							// The video adapter is swapped in only after playback has stopped and
							// the player has been released.
							pauseVideo();
							MediaHelp.release();
							mBaseAdapter=mAdapterVideo;
							mXListview.setAdapter(mAdapterVideo);
							mColumnsVideoThressType="NEWS_VIDEO_PLF";
							templecode="NEWS_VIDEO_PLF";
						}else if(!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")){
							mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo,columnsInfo.name,columnsInfo.id,"NEWS_NORMAL_NOTOP_PLF", NewListFragement.class);
							mBaseAdapter=mNewsListAdapter;
							mXListview.setAdapter(mNewsListAdapter);
							mColumnsVideoThressType="NEWS_NORMAL_NOTOP_PLF";
							templecode="";
						}else{
							mBaseAdapter=getNewsListAdapter();
							mXListview.setAdapter(mNewsListAdapter);
							mColumnsVideoThressType="NEWS_NOMAR";
							templecode="NEWS_NOMAR";
						}
						getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true",mListColumnsVideoThress.get(videoThreeIndex).id,"","",0, false, false,"","","",mListColumnsVideoThress.get(videoThreeIndex).name,templecode);
					}else if(getType().equals("FORUM_PLF")){
						// Without a session one is requested first, and mInterface loads the feed
						// once it exists.
						if(TextUtils.isEmpty((CharSequence) Configs.getUserInfo().getSessionId())){
							BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);
						}else{
							getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "",shootType,"",columnsInfo,null);
						}
					}else if(getType().equals("NEWS_VIDEO_PLF")){
						// The video column stops playback before reloading, so no replaced row is
						// left playing.
						pauseVideo();
						getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true",columnsInfo.id,"","",0, false, true,"","","",columnsInfo.name,columnsInfo.templetCode);//h和加载新闻列表
					}else if(getType().equals("NEWS_CHILD_PLF") && mListColumnsAllThress!=null && mListColumnsAllThress.size()>videoMoreThreeIndex && !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode)){
						if(!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")){
							mBaseAdapter=getNewsListAdapter();
							mXListview.setAdapter(mNewsListAdapter);
							mColumnsMoreThressType="NEWS_NOMAR";
						}else if(!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")){
							pauseVideo();
							MediaHelp.release();
							mBaseAdapter=mAdapterVideo;
							mXListview.setAdapter(mAdapterVideo);
							mColumnsMoreThressType="NEWS_VIDEO_PLF";
						}
						if(mListColumnsAllThress!=null && mListColumnsAllThress.size()> videoMoreThreeIndex){
							getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, false, false,"","","",mListColumnsAllThress.get(videoMoreThreeIndex).name,mColumnsMoreThressType);//h和加载新闻列表
							getNewsBannerList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, false, true,"","","",columnsInfo);//加载banner
						}else{
							stopLoadAndRefresh();
						}
					}else if(getType().equals("NEWS_CHILD_PLF")){
						// This branch is reached when the guard above fails. It reloads the tab at
						// selectorActivity, or only stops the indicators when there are no
						// sub-columns.
						if(mListColumnsAllThress.size()>0){
							getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0, false, true,"","","",columnsInfo.name,columnsInfo.templetCode);//h和加载新闻列表
							getNewsBannerList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, false, true,"","","",columnsInfo);//加载banner
						}else{
							stopLoadAndRefresh();
						}
					}else if(getType().equals("JJ_DUOMEITI")){
						// The media grid refreshes both its banner and its item list.
						getNewsBannerList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, false, true,"","","",columnsInfo);
						getAllMedia();
					}else if(getType().equals("NEWS_NORMAL_TOP_PLF") || getType().equals("INDEX_PLF")){
						getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, false, false,"","","",columnsInfo.name,columnsInfo.templetCode);//h和加载新闻列表
						getNewsBannerList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, false, true,"","","",columnsInfo);//加载banner
					}else{
						getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, false, true,"","","",columnsInfo.name,columnsInfo.templetCode);//h和加载新闻列表
					}
				}
				
				@Override
				public void onLoadMore() {
					if (!BaseActivity.isNetworkAvailable(mContext)) {
						Toast.makeText(mContext, "网络不可用", Toast.LENGTH_LONG).show();
						stopLoadAndRefresh();
						return;
					}
					BaseTools.getInstance().stopPullLoadAndRefresh(mXListview);
					isRefresh=false;
					// Paging sends the last loaded item's id, sortNo and onlineTime as the cursor.
					// With no items there is nothing to page from, so the indicators are just
					// stopped.
					if(getType().equals("NEWS_CHILD_NOTOP_PLF") || (mListColumnsVideoTemp!=null && mListColumnsVideoTemp.size()>0) ){
						if(mListColumnsVideoThress != null && mListColumnsVideoThress.size()> videoThreeIndex && mListArticleListInfo != null && mListArticleListInfo.size() > 0){
							if(!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")){
								getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false,mListArticleListInfo.get(mListArticleListInfo.size()-1).id,mListArticleListInfo.get(mListArticleListInfo.size()-1).sortNo,mListArticleListInfo.get(mListArticleListInfo.size()-1).onlineTime,mListColumnsVideoThress.get(videoThreeIndex).name,"NEWS_NOMAR");//h和加载新闻列表
							}else if(!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")){
								getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false,mListArticleListInfo.get(mListArticleListInfo.size()-1).id,mListArticleListInfo.get(mListArticleListInfo.size()-1).sortNo,mListArticleListInfo.get(mListArticleListInfo.size()-1).onlineTime,mListColumnsVideoThress.get(videoThreeIndex).name,"NEWS_VIDEO_PLF");//h和加载新闻列表
							}else if(!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")){
								getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false,mListArticleListInfo.get(mListArticleListInfo.size()-1).id,mListArticleListInfo.get(mListArticleListInfo.size()-1).sortNo,mListArticleListInfo.get(mListArticleListInfo.size()-1).onlineTime,mListColumnsVideoThress.get(videoThreeIndex).name,"NEWS_NORMAL_NOTOP_PLF");//h和加载新闻列表
								
							}else{
								// A tab whose template is not recognised pages as NEWS_NOMAR.
								getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, true, false,mListArticleListInfo.get(mListArticleListInfo.size()-1).id,mListArticleListInfo.get(mListArticleListInfo.size()-1).sortNo,mListArticleListInfo.get(mListArticleListInfo.size()-1).onlineTime,mListColumnsVideoThress.get(videoThreeIndex).name,"NEWS_NOMAR");//h和加载新闻列表
							}
						}else{
							stopLoadAndRefresh();
						}
					}else if(getType().equals("FORUM_PLF")){
						// The shoot feed pages from the last post's id. An empty feed reloads from
						// the start instead.
						if(mListReadilyShootData.size()>0){
							getShootInfoList(true, Configs.appId, Configs.getUserInfo().getToken(), "",shootType,mListReadilyShootData.get(mListReadilyShootData.size()-1).id,columnsInfo,null);
						}else{
							getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "",shootType,"",columnsInfo,null);
						}
					}else if(!getType().equals("NEWS_CHILD_PLF")){
						if(mListArticleListInfo != null && mListArticleListInfo.size() > 0){
							getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, true, false,mListArticleListInfo.get(mListArticleListInfo.size()-1).id,mListArticleListInfo.get(mListArticleListInfo.size()-1).sortNo,mListArticleListInfo.get(mListArticleListInfo.size()-1).onlineTime,columnsInfo.name,columnsInfo.templetCode);//h和加载新闻列表
						}else if(mListArticleListInfoleft!=null && mListArticleListInfoleft.size()>0 && mListArticleListInforight!=null && mListArticleListInforight.size()>0){
							if(mListArticleListInfoleft.size()>mListArticleListInforight.size()){
								getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, true, false,mListArticleListInfoleft.get(mListArticleListInfoleft.size()-1).id,mListArticleListInfoleft.get(mListArticleListInfoleft.size()-1).sortNo,mListArticleListInfoleft.get(mListArticleListInfoleft.size()-1).onlineTime,columnsInfo.name,columnsInfo.templetCode);//h和加载新闻列表
							}else if(mListArticleListInforight!=null && mListArticleListInforight.size()>0){
								getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, true, false,mListArticleListInforight.get(mListArticleListInforight.size()-1).id,mListArticleListInforight.get(mListArticleListInforight.size()-1).sortNo,mListArticleListInforight.get(mListArticleListInforight.size()-1).onlineTime,columnsInfo.name,columnsInfo.templetCode);//h和加载新闻列表
							}else{
								stopLoadAndRefresh();
							}
						}else if(mListArticleListInforight!=null && mListArticleListInforight.size()>0){
							getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, true, false,mListArticleListInforight.get(mListArticleListInforight.size()-1).id,mListArticleListInforight.get(mListArticleListInforight.size()-1).sortNo,mListArticleListInforight.get(mListArticleListInforight.size()-1).onlineTime,columnsInfo.name,columnsInfo.templetCode);//h和加载新闻列表
						}else{
							stopLoadAndRefresh();
						}
					}else if(getType().equals("NEWS_CHILD_PLF") && mListColumnsAllThress!=null && mListColumnsAllThress.size()>0 && !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode) && mListColumnsAllThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")){
						if(!TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")){
							mColumnsMoreThressType="NEWS_NOMAR";
						}else{
							pauseVideo();
							mColumnsMoreThressType="NEWS_VIDEO_PLF";
						}
						if(mListArticleListInfo != null && mListArticleListInfo.size() > 0){
							getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, true, false,mListArticleListInfo.get(mListArticleListInfo.size()-1).id,mListArticleListInfo.get(mListArticleListInfo.size()-1).sortNo,mListArticleListInfo.get(mListArticleListInfo.size()-1).onlineTime,mListColumnsAllThress.get(videoMoreThreeIndex).name,mColumnsMoreThressType);//h和加载新闻列表
						}else{
							stopLoadAndRefresh();
						}
					}else{
						// In the remaining NEWS_CHILD_PLF case, the tab at selectorActivity pages
						// from the last article. If the list is empty it loads from the start.
						if( mListColumnsAllThress != null && mListColumnsAllThress.size() > selectorActivity && mListArticleListInfo != null && mListArticleListInfo.size() > 0){
							getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsAllThress.get(selectorActivity).id, "", "", 0, true, false,mListArticleListInfo.get(mListArticleListInfo.size()-1).id,mListArticleListInfo.get(mListArticleListInfo.size()-1).sortNo,mListArticleListInfo.get(mListArticleListInfo.size()-1).onlineTime,columnsInfo.name,columnsInfo.templetCode);//h和加载新闻列表
						}else if( mListColumnsAllThress != null && mListColumnsAllThress.size() > selectorActivity){
							getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsAllThress.get(selectorActivity).id,"","",0, true, false,"","","",columnsInfo.name,columnsInfo.templetCode);//h和加载新闻列表
						}else{
							stopLoadAndRefresh();
						}
					}
				}
			});
		}
		// The footer is hidden again on every call, including for a reused view.
		mXListview.mFooterView.hide();
		// A cached view may still be attached to the container from an earlier call. A view can
		// have only one parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if(parent != null){
			parent.removeView(view);
		}
		return view;
	}
	
	/**
	 * Stops both pull indicators and hides the footer. The catch also absorbs the
	 * NullPointerException raised when mXListview has not been created yet.
	 */
	private void stopLoadAndRefresh(){
		try {
			mXListview.stopLoadMore();
			mXListview.stopRefresh();
			mXListview.mFooterView.hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds the session callback. onCreateView calls it before registering the pull listener,
	 * so mInterface is set before onRefresh can use it.
	 */
	private void initControl(Context context){
		mInterface =new GetSessionRequestNetInterFace() {
			
			@Override
			public void doMyWork() {
				getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "",shootType,"",columnsInfo,null);
			}
		};
		
	}
	
	/**
	 * Switches the shoot feed to another type. The list and the empty header are cleared at once
	 * so old posts do not stay on screen, and then the first page loads; the optional TextView is
	 * disabled while the request runs.
	 */
	public void refreshShootList(String type,TextView textView){
		mXListview.removeHeaderView(viewNoMyShootView);
		typeForumPlf=type;
		mListReadilyShootData.clear();
		mReadilyShootAdapter.notifyDataSetChanged();
		shootType=type;
		getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "",type,"",columnsInfo,textView);
	}
	
	/**
	 * When the page becomes visible, it reloads its column or selected sub-column. On every call,
	 * visible or not, video templates reset the playing row and release the player, so playback
	 * stops whenever pages change.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		dismissProgressDialog();
		if(isVisibleToUser){
			if(getType().equals("NEWS_CHILD_NOTOP_PLF")){
				if(mListColumnsVideoThress!=null && mListColumnsVideoThress.size()>videoThreeIndex){
					if(!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode)){
						if(mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")){
							mBaseAdapter=getNewsListAdapter();
							mXListview.setAdapter(mNewsListAdapter);
							mColumnsVideoThressType="NEWS_NOMAR";
						}else if(mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_VIDEO_PLF")){
							mBaseAdapter=mAdapterVideo=getAdapterVideo();
							mXListview.setAdapter(mAdapterVideo);
							mColumnsVideoThressType="NEWS_VIDEO_PLF";
						}else if(!TextUtils.isEmpty(mListColumnsVideoThress.get(videoThreeIndex).templetCode) && mListColumnsVideoThress.get(videoThreeIndex).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")){
							mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo,columnsInfo.name,columnsInfo.id,"NEWS_NORMAL_NOTOP_PLF", NewListFragement.class);
							mBaseAdapter=mNewsListAdapter;
							mXListview.setAdapter(mNewsListAdapter);
							mColumnsVideoThressType="NEWS_NORMAL_NOTOP_PLF";
						}
					}
					if(mListColumnsVideoThress!=null && mListColumnsVideoThress.size()>videoThreeIndex){
						getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsVideoThress.get(videoThreeIndex).id, "", "", 0, false, false,"","","",mListColumnsVideoThress.get(videoThreeIndex).name,mColumnsVideoThressType);
					}
				}
			}else if(getType().equals("FORUM_PLF")){
				getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "",shootType,"",columnsInfo,null);
			}else if(getType().equals("NEWS_CHILD_PLF") && mListColumnsAllThress!=null && mListColumnsAllThress.size()>0 && !TextUtils.isEmpty(mListColumnsAllThress.get(videoThreeIndex).templetCode) && mListColumnsAllThress.get(videoThreeIndex).templetCode.equals("NEWS_NOMAR")){
				if(mListColumnsAllThress!=null && mListColumnsAllThress.size()>videoMoreThreeIndex && !TextUtils.isEmpty(mListColumnsAllThress.get(videoMoreThreeIndex).templetCode) && mListColumnsAllThress.get(videoMoreThreeIndex).templetCode.equals("NEWS_NOMAR")){
					mBaseAdapter=getNewsListAdapter();
					mXListview.setAdapter(mNewsListAdapter);
					mColumnsMoreThressType="NEWS_NOMAR";
				}else{
					pauseVideo();
					MediaHelp.release();
					mBaseAdapter=mAdapterVideo;
					mXListview.setAdapter(mAdapterVideo);
					mColumnsMoreThressType="NEWS_VIDEO_PLF";
				}
				if(mListColumnsAllThress!=null && mListColumnsAllThress.size()> videoMoreThreeIndex){
					getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsAllThress.get(videoMoreThreeIndex).id, "", "", 0, false, false,"","","",mListColumnsAllThress.get(videoMoreThreeIndex).name,columnsInfo.templetCode);//h和加载新闻列表
					getNewsBannerList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsAllThress.get(0).id, "", "", 0, false, true,"","","",columnsInfo);//加载banner
				}else{
					stopLoadAndRefresh();
				}
			}else{
				// Columns without tabs reload their own column from the first page.
				getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", columnsInfo.id, "", "", 0, false, false,"","","",columnsInfo.name,columnsInfo.templetCode);//h和加载新闻列表
			}
		}
		if(mAdapterVideo!=null && mListArticleListInfo!=null && columnsInfo!=null && !TextUtils.isEmpty(columnsInfo.templetCode) && (columnsInfo.templetCode.equals("NEWS_VIDEO_PLF") || columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF"))){
			mAdapterVideo.setindexPostion(-1);
			mAdapterVideo.setisPlaying(false);
			mAdapterVideo.notifyDataSetChanged();
			MediaHelp.release();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 获取数据栏目类型
	 */
	private String getType(){
		if(columnsInfo!=null && !TextUtils.isEmpty(columnsInfo.templetCode)){
			if(columnsInfo.templetCode.equals("NEWS_VIDEO_PLF")){//视频
				return "NEWS_VIDEO_PLF";
			}else if(columnsInfo.templetCode.equals("NEWS_CHILD_NOTOP_PLF")){//视频有更多
				return "NEWS_CHILD_NOTOP_PLF";
			}else if(columnsInfo.templetCode.equals("NEWS_NORMAL_TOP_PLF")){//普通列表有头部
				return "NEWS_NORMAL_TOP_PLF";
			}else if(columnsInfo.templetCode.equals("NEWS_CHILD_PLF")){//有更多
				return "NEWS_CHILD_PLF";
			}else if(columnsInfo.templetCode.equals("FORUM_PLF")){//有即時拍
				return "FORUM_PLF";
			}else if(columnsInfo.templetCode.equals("JJ_DUOMEITI")){//多媒体
				return "JJ_DUOMEITI";
			}else if(columnsInfo.templetCode.equals("INDEX_PLF")){//首页
				return "INDEX_PLF";
			}else{
				return "NEWS_NOMAR";
			}
		}
		return "NEWS_NOMAR";
	}
	
	/**
	 * Offline paging cursor: the index of the last cached row shown. The news and shoot fallbacks
	 * share it, and each of their replace loads resets it to 0.
	 */
	private int queryCurrentId=0;
	
	/****************************************************** h和加載新聞列表（网络请求） ******************************************************************/
	private void getNewsList(String appId,String sessionId,String token,String isCarousel,String columnId,String businessValue,String unionValue,int pageCount,boolean isAddNumber,boolean isShowBanner,String lastId,String lastSortNo,String lastOnlineTime,String columnName,String templetCode){
		RequestParams mRequestParams = new RequestParams(Net.URL+"info/news.html");
		mRequestParams.addBodyParameter("appId", Configs.appId);
		mRequestParams.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		mRequestParams.addBodyParameter("token",Configs.getUserInfo().getToken());
		mRequestParams.addBodyParameter("isCarousel", isCarousel);
		mRequestParams.addBodyParameter("columnId", columnId);//栏目ID
		mRequestParams.addBodyParameter("businessValue", businessValue);
		mRequestParams.addBodyParameter("unionValue", unionValue);
		mRequestParams.addBodyParameter("lastId", lastId);
		mRequestParams.addBodyParameter("lastSortNo", lastSortNo);
		mRequestParams.addBodyParameter("lastOnlineTime", lastOnlineTime);
		
		// The parameters pass through HttpsUtils before posting, and the object it returns is the
		// one sent.
		mRequestParams=HttpsUtils.setXtuilsHttps(mRequestParams);
		
		x.http().post(mRequestParams, new CallBackNewsList(isAddNumber,templetCode,isCarousel,columnName));
	}
	/**
	 * Keeps the mode of the request it answers. A late answer is therefore applied as append or
	 * replace with the template the request was made for, even if the user has switched tabs
	 * since.
	 */
	private class CallBackNewsList extends MainCallBack{
		private boolean isAdd;
		private String templetCode;
		private String isCarousel;
		private String columnName;
		public CallBackNewsList(boolean isAdd,String columnTempletCode,String isCarousel,String columnName) {
			this.isAdd=isAdd;
			this.templetCode=columnTempletCode;
			this.isCarousel=isCarousel;
			this.columnName=columnName;
		}
		@Override
		public void onStarted() {
			// The dialog appears only for a load into an empty list. Pulls over existing items
			// rely on the list's own indicator.
			if(mListArticleListInfo!=null && mListArticleListInfo.size()==0){
				showProgressDialog();
			}
		}
		@Override
		public void onMySuccess(String result) {
			NewListItemDataClass mNewListItemDataClass=new NewListItemDataClass();
			mNewListItemDataClass.getDataClassFromStr(result);
			if(mNewListItemDataClass.data != null){
				if(mNewListItemDataClass.data.news != null){
					// Items are filtered against the fragment's own column name and template
					// before use, so a page can turn out empty after filtering.
					mNewListItemDataClass.data.news=DataTools.filterOnSupportNews(mNewListItemDataClass.data.news, columnsInfo.name,columnsInfo.templetCode);
					if(mNewListItemDataClass.data.news.size() > 0){
						dealNewsListData(mNewListItemDataClass.data.news,mNewListItemDataClass.data.carousels,isAdd,templetCode,isCarousel,columnName);
						// Only a replace (!isAdd) clears the cached rows of this kind before
						// writing the new ones.
						writeDatabase("newslist", "", mNewListItemDataClass.data.news, columnsInfo, columnName, templetCode, "", !isAdd);
					}else if(isAdd){
						showToast("没有更多数据");
					}else if(mNewListItemDataClass.data.news.size() == 0){
						if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_VIDEO_PLF")){
							mListArticleListInfo.clear();
							mListVideo.clear();
							mListDefaultImg.clear();
							mAdapterVideo.notifyDataSetChanged();
						}else if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF")){
							if(!TextUtils.isEmpty(mColumnsVideoThressType) && mColumnsVideoThressType.equals("NEWS_NOMAR")){
								mListArticleListInfo.clear();
								mNewsListAdapter.notifyDataSetChanged();
							}else{//所有更多
								mListArticleListInfo.clear();
								mListVideo.clear();
								mListDefaultImg.clear();
								mAdapterVideo.notifyDataSetChanged();
							}
						}else if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF")){//俩者
							if(!TextUtils.isEmpty(mColumnsMoreThressType) && mColumnsMoreThressType.equals("NEWS_NOMAR")){
								mListArticleListInfo.clear();
								mNewsListAdapter.notifyDataSetChanged();
							}else{//所有更多
								mListArticleListInfo.clear();
								mListVideo.clear();
								mListDefaultImg.clear();
								mAdapterVideo.notifyDataSetChanged();
							}
						}else{
							// A column that has a tab strip keeps its current list here.
							if(!(mListColumnsVideoTemp!=null && mListColumnsVideoTemp.size()>0)){
								mListArticleListInfo.clear();
								mNewsListAdapter.notifyDataSetChanged();
							}
						}
					}
				}else if(isAdd){
					showToast("没有更多数据");
				}
			}
			// A replace that returns no carousels resets the carousel to one placeholder and drops
			// the old banner items, so a click cannot open a banner that is gone.
			if(!isAdd && (mNewListItemDataClass.data!=null && mNewListItemDataClass.data.carousels!=null && mNewListItemDataClass.data.carousels.size()==0) && mAdView!=null){
				infos.clear();
				infostitle.clear();
				infos.add("");
				infostitle.add("");
				mListBannerListInfo.clear();
				mAdView.setImageResources(infos,infostitle, mAdCycleViewListener);
			}
			writeDatabase("banner","",mNewListItemDataClass.data.carousels, columnsInfo, columnName, templetCode,"", !isAdd);
		}
		
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			try {
				if(!isAdd){
					queryCurrentId=0;
				}
				List<NewListInfo> query=null;
				if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF") || !TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF")){
					query=DatabaseHelper.getHelper(getActivity()).getDao(NewListInfo.class).queryBuilder().limit(10).where().gt("index", queryCurrentId).and().eq("threeindexname", columnName).query();
				}else{
					query=DatabaseHelper.getHelper(getActivity()).getDao(NewListInfo.class).queryBuilder().limit(10).where().gt("index", queryCurrentId).and().eq("indexname", columnName).query();
				}
				mNewListInfoData.clear();
				mNewListInfo.clear();
				if(query.size()>0){
					for(int i=0;i<query.size();i++){
						// Rows marked as banner are kept apart from article rows, and only article
						// rows move the cursor.
						if(!TextUtils.isEmpty(query.get(i).getListViewType()) && query.get(i).getIsDataType().equals("banner")){
							mNewListInfo.add(query.get(i));
						}else{
							mNewListInfoData.add(query.get(i));
						}
					}
					if(mNewListInfoData.size()>0) queryCurrentId=mNewListInfoData.get(mNewListInfoData.size()-1).getIndex();
				}
				dealNewsListData(mNewListInfoData,mListBannerListInfo,isAdd,templetCode,isCarousel,columnName);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFinished() {
			BaseTools.getInstance().openPullLoadAndRefresh(mXListview);
			stopLoadAndRefresh();
			dismissProgressDialog();
			isRefresh=false;
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		@Override
		public void onWaiting() {
		}
	}
	
	/**
	 * Static list that onResume patches with reply and praise changes, checking each index against
	 * its size.
	 */
	public static ArrayList<NewListInfo> mListArticleListInfoTemp;
	
	/**
	 * h和加载新闻列表
	 */
	private void dealNewsListData(List<NewListInfo> mListChildInfo, List<NewListInfo> listBanner,
			boolean isAddNumber, String templetCode,String isCarousel,String columnName) {
		if (!isAddNumber) {//添加或者刷新
			mListVideo.clear();
			mListDefaultImg.clear();
			mListArticleListInfo.clear();
		}
		// Carousel templates with isCarousel "true" take each banner's first image when images
		// holds a comma-separated list; "a.jpg,b.jpg" gives "a.jpg". Each banner is also flagged
		// "1" or "0" through Configs.isAdver.
		if(!TextUtils.isEmpty(templetCode) && (templetCode.equals("JJ_DUOMEITI") || templetCode.equals("NEWS_NORMAL_TOP_PLF") || templetCode.equals("NEWS_CHILD_PLF") || templetCode.equals("INDEX_PLF")) && !TextUtils.isEmpty(isCarousel) && isCarousel.equals("true") && listBanner!=null && listBanner.size()>0){
			infos.clear();
			infostitle.clear();
			infosAdver.clear();
			mListBannerListInfo.clear();
			mListBannerListInfo.addAll(listBanner);
			for (int i = 0; i < listBanner.size(); i++) {
				try {
					if (-1 != listBanner.get(i).images.indexOf(",")) {
						infos.add(listBanner.get(i).images.split(",")[0]);
					} else {
						infos.add(listBanner.get(i).images);
					}
					if(Configs.isAdver(listBanner.get(i))){
						infosAdver.add("1");
					}else{
						infosAdver.add("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				infostitle.add(listBanner.get(i).title);
			}
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
			mAdView.setShowStyle(2);
			mAdView.setAdverIsShow(infosAdver);
		}else if(!TextUtils.isEmpty(templetCode) && !TextUtils.isEmpty(templetCode) && (templetCode.equals("JJ_DUOMEITI") || templetCode.equals("NEWS_NORMAL_TOP_PLF") || templetCode.equals("NEWS_CHILD_PLF") || templetCode.equals("INDEX_PLF")) && !TextUtils.isEmpty(isCarousel) && isCarousel.equals("true")){
			infos.clear();
			infostitle.clear();
			infos.add("");
			infostitle.add("");
			mListBannerListInfo.clear();
			mListBannerListInfo.addAll(listBanner);
			mAdView.setShowStyle(2);
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
		}
		// Each video item adds a VideoBean for its contentUrl and its images as the poster, at the
		// same index as its article.
		if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_VIDEO_PLF") && mListChildInfo != null && mListChildInfo.size() > 0){
			mListArticleListInfo.addAll(mListChildInfo);
			if (mListChildInfo != null && mListChildInfo.size() > 0) {
				for (int i = 0; i < mListChildInfo.size(); i++) {
					mListVideo.add(new VideoBean(mListChildInfo.get(i).contentUrl));
					mListDefaultImg.add(mListChildInfo.get(i).images);
				}
			}
			mAdapterVideo.notifyDataSetChanged();
		}else if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_NOTOP_PLF")){
			// The tab type, not the column's own template, decides which adapter receives the
			// page.
			if(!TextUtils.isEmpty(mColumnsVideoThressType) && mColumnsVideoThressType.equals("NEWS_NOMAR")){
				mListArticleListInfo.addAll(mListChildInfo);
				mNewsListAdapter.notifyDataSetChanged();
			}else{//所有更多
				mListArticleListInfo.addAll(mListChildInfo);
				if (mListChildInfo != null && mListChildInfo.size() > 0) {
					for (int i = 0; i < mListChildInfo.size(); i++) {
						mListVideo.add(new VideoBean(mListChildInfo.get(i).contentUrl));
						mListDefaultImg.add(mListChildInfo.get(i).images);
					}
				}
				mAdapterVideo.notifyDataSetChanged();
			}
		}else if(!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_CHILD_PLF")){//俩者
			if(!TextUtils.isEmpty(mColumnsMoreThressType) && mColumnsMoreThressType.equals("NEWS_NOMAR")){
				mListArticleListInfo.addAll(mListChildInfo);
				mNewsListAdapter.notifyDataSetChanged();
			}else{//所有更多
				mListArticleListInfo.addAll(mListChildInfo);
				if (mListChildInfo != null && mListChildInfo.size() > 0) {
					for (int i = 0; i < mListChildInfo.size(); i++) {
						mListVideo.add(new VideoBean(mListChildInfo.get(i).contentUrl));
						mListDefaultImg.add(mListChildInfo.get(i).images);
					}
				}
				mAdapterVideo.notifyDataSetChanged();
			}
		}else if(mListChildInfo != null && mListChildInfo.size() > 0){
			// Every other template appends to the plain news list.
			mListArticleListInfo.addAll(mListChildInfo);
			mNewsListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Calls the same endpoint as getNewsList, but CallBackNewsBannerList keeps only the carousels
	 * and stores them under the given column.
	 */
	private void getNewsBannerList(String appId,String sessionId,String token,String isCarousel,String columnId,String businessValue,String unionValue,int pageCount,boolean isAddNumber,boolean isShowBanner,String lastId,String lastSortNo,String lastOnlineTime,ColumnsInfo columnsInfo){
		RequestParams mRequestParams = new RequestParams(Net.URL+"info/news.html");
		mRequestParams.addBodyParameter("appId", Configs.appId);
		mRequestParams.addBodyParameter("sessionId", sessionId);
		mRequestParams.addBodyParameter("token",token);
		mRequestParams.addBodyParameter("isCarousel", isCarousel);
		mRequestParams.addBodyParameter("columnId", columnId);//栏目ID
		mRequestParams.addBodyParameter("businessValue", businessValue);
		mRequestParams.addBodyParameter("unionValue", unionValue);
		mRequestParams.addBodyParameter("lastId", lastId);
		mRequestParams.addBodyParameter("lastSortNo", lastSortNo);
		mRequestParams.addBodyParameter("lastOnlineTime", lastOnlineTime);
		
		mRequestParams=HttpsUtils.setXtuilsHttps(mRequestParams);
		
		x.http().post(mRequestParams, new CallBackNewsBannerList(isAddNumber,columnsInfo));
	}
	
	
	private class CallBackNewsBannerList extends MainCallBack{
		private boolean isAdd;
		private ColumnsInfo columnsInfo;
		public CallBackNewsBannerList(boolean isAdd,ColumnsInfo columnsInfo) {
			this.isAdd=isAdd;
			this.columnsInfo=columnsInfo;
		}
		@Override
		public void onStarted() {
		}
		@Override
		public void onMySuccess(String result) {
			NewListItemDataClass mNewListItemDataClass=new NewListItemDataClass();
			mNewListItemDataClass.getDataClassFromStr(result);
			// The banner answer rebuilds the carousel and caches it. A replace first drops the
			// cached banner rows.
			dealNewsBanner(mNewListItemDataClass.data.carousels,isAdd,columnsInfo.name);
			writeDatabase("banner","",mNewListItemDataClass.data.carousels, columnsInfo, columnsInfo.name, columnsInfo.templetCode,"", !isAdd);
		}
		
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			try {
				if(!isAdd){
					mListBannerListInfo.clear();
				}
				mNewListInfo.clear();
				List<NewListInfo> query=DatabaseHelper.getHelper(getActivity()).getDao(NewListInfo.class).queryBuilder().where().eq("indexname", columnsInfo.name).query();
				if(query.size()>0){
					for(int i=0;i<query.size();i++){
						if(!TextUtils.isEmpty(query.get(i).getListViewType()) && query.get(i).getIsDataType().equals("banner")){
							mNewListInfo.add(query.get(i));
						}
					}
				}
				dealNewsBanner(mNewListInfo,isAdd,columnsInfo.name);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFinished() {
			stopLoadAndRefresh();
			dismissProgressDialog();
			isRefresh=false;
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		@Override
		public void onWaiting() {
		}
	}
	
	/**
	 * 处理banner数据
	 */
	private void dealNewsBanner(List<NewListInfo> listBanner,boolean isadd,String columnsName) {
		if (listBanner != null && listBanner.size() > 0 && columnsInfo!=null && !TextUtils.isEmpty(columnsInfo.templetCode)) {
			infos.clear();
			infostitle.clear();
			infosAdver.clear();
			mListBannerListInfo.clear();
			mListBannerListInfo.addAll(listBanner);
			for (int i = 0; i < listBanner.size(); i++) {
				if (-1 != listBanner.get(i).images.indexOf(",")) {
					infos.add(listBanner.get(i).images.split(",")[0]);
				} else {
					infos.add(listBanner.get(i).images);
				}
				if(Configs.isAdver(listBanner.get(i))){
					infosAdver.add("1");
				}else{
					infosAdver.add("0");
				}
				infostitle.add(listBanner.get(i).title);
			}
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
			mAdView.setShowStyle(2);
			mAdView.setAdverIsShow(infosAdver);
		}else{
			infos.clear();
			infostitle.clear();
			mListBannerListInfo.clear();
			infos.add(" ");
			infostitle.add(" ");
			mAdView.setShowStyle(2);
			mAdView.setImageResources(infos, infostitle, mAdCycleViewListener);
		}
	}
	/**
	 * Loads carousel images only when settings row 1 exists and its isNoPic is 0. A missing row or
	 * the no-pictures option leaves the image empty.
	 */
	private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {
		
		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			try {
				SettingClass sc = new SettingDao(context).queryForId(1);
				if(sc!=null && sc.isNoPic == 0)
				ImageLoader.getInstance().displayImage(imageURL,imageView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onImageClick(String url, int position, View imageView) {
			if(mListBannerListInfo.size()>0){
				WebViewIntentParam param=new WebViewIntentParam();
				param.setHideTop(false);
				if(mListBannerListInfo!=null && mListBannerListInfo.get(position).sourceType!=null && mListBannerListInfo.get(position).sourceType.equals("27")){
					param.setHideBottom(true);
				}else{
					param.setHideBottom(false);
				}
				param.setTitleTop(mListBannerListInfo.get(position).getTitle());
				param.setColumnsId(mListBannerListInfo.get(position).id);
				IntentManager.intentToX5WebView(mContext, param, mListBannerListInfo.get(position));
			}
		}
	};
	
	/**
	 * Posts a shoot-feed query. An empty lastId asks for the first page, and a post id asks for
	 * the posts after it; type selects the feed and is stored with the cached rows.
	 */
	private void getShootInfoList(boolean isAddNumber,String appId,String token,String shootInfoId,String type,String lastId,ColumnsInfo columnsInfo,TextView textView){
		RequestParams mRequestParams = new RequestParams(Net.URL+"shootInfo.html");
		mRequestParams.addBodyParameter("v", "1");
		mRequestParams.addBodyParameter("appId", Configs.appId);
		mRequestParams.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		mRequestParams.addBodyParameter("token",token);
		mRequestParams.addBodyParameter("shootInfoId", shootInfoId);
		mRequestParams.addBodyParameter("type", type);
		mRequestParams.addBodyParameter("lastId", lastId);
		
		mRequestParams=HttpsUtils.setXtuilsHttps(mRequestParams);
		x.http().post(mRequestParams, new CallBackShootInfoList(isAddNumber,columnsInfo,type,textView));
	}
	
	private class CallBackShootInfoList extends MainCallBack{
		private boolean isAdd;
		private ColumnsInfo columnsInfo;
		private String type;
		private TextView mClickShoot;

		public CallBackShootInfoList(boolean isAdd,ColumnsInfo columnsInfo,String type,TextView textView) {
			this.isAdd=isAdd;
			this.columnsInfo=columnsInfo;
			this.type=type;
			this.mClickShoot=textView;
		}
		@Override
		public void onStarted() {
			// The tab that started the load stays disabled until onFinished, so a second tap
			// cannot start a duplicate request.
			if(mClickShoot!=null){
				mClickShoot.setClickable(false);
			}
			mXListview.removeHeaderView(viewNoMyShootView);
			if(mListReadilyShootData!=null && mListReadilyShootData.size()==0){
				showProgressDialog();
			}
		}
		@Override
		public void onMySuccess(String result) {
			mXListview.removeHeaderView(viewNoMyShootView);
			NewListItemDataClass mNewListItemDataClass=new NewListItemDataClass();
			mNewListItemDataClass.getDataClassFromStr(result);
			if(mNewListItemDataClass.data != null){
				if(mNewListItemDataClass.data.dataList != null && mNewListItemDataClass.data.dataList.size() > 0){
					// Rows are cached with the request's type, so the offline query can filter on
					// it.
					dealShootInfoData(mNewListItemDataClass.data.dataList,isAdd,columnsInfo.name,type,mNewListItemDataClass.msg);
					writeDatabase("", columnsInfo.templetCode, mNewListItemDataClass.data.dataList, columnsInfo, columnsInfo.name, columnsInfo.templetCode, type, !isAdd);
				}else if(isAdd){
					showToast("没有更多数据");
				}
			}
		}
		
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			try {
				if(!isAdd){
					mListReadilyShootData.clear();
					queryCurrentId=0;
				}
				List<NewListInfo> dataList = DatabaseHelper.getHelper(mContext).getDao(NewListInfo.class).queryBuilder().limit(10).where().gt("index", queryCurrentId).and().eq("indexname", columnsInfo.name).and().eq("type", type).query();
				List<NewListInfo> list2=new ArrayList<NewListItemDataClass.NewListInfo>();
				if(dataList!=null && dataList.size()>0){
					list2.addAll(dataList);
					if(list2.size()>0){
						queryCurrentId = list2.get(list2.size()-1).getIndex();
					}
					dealShootInfoData(list2,isAdd,columnsInfo.name,type,Configs.NOTE_MSG);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFinished() {
			if(mClickShoot!=null){
				mClickShoot.setClickable(true);
			}
			mXListview.removeHeaderView(viewNoMyShootView);
			if(mListReadilyShootData!=null && mListReadilyShootData.size()>0){
				mXListview.removeHeaderView(viewNoMyShootView);
			}else if(!TextUtils.isEmpty(type) && type.equals("2")){//我的即時拍为空加头文件
				mXListview.addHeaderView(viewNoMyShootView);
			}else{
				mXListview.removeHeaderView(viewNoMyShootView);
			}
			BaseTools.getInstance().openPullLoadAndRefresh(mXListview);
			stopLoadAndRefresh();
			dismissProgressDialog();
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		@Override
		public void onWaiting() {
		}
	}
	
	/**
	 * A replace scrolls to the top before clearing the feed. Each post's id is copied to
	 * informationId, which writeDatabase then stores. An empty page clears the feed on a replace,
	 * shows the empty header for type "2", and toasts the message.
	 */
	private void dealShootInfoData(List<NewListInfo> listnewinfo, boolean isAddNumber, String columnName,String type,String msg) {
		if (listnewinfo != null && listnewinfo.size() > 0) {
			if (!isAddNumber) {//添加或者刷新
				mXListview.setSelection(0);
				 mListReadilyShootData.clear();
			}
			for (int i=0;i<listnewinfo.size();i++) {
				listnewinfo.get(i).informationId = listnewinfo.get(i).id;
			}
			mListReadilyShootData.addAll(listnewinfo);
			mReadilyShootAdapter.notifyDataSetChanged();
		} else {
			if (!isAddNumber) {//添加或者刷新
				mListReadilyShootData.clear();
				mReadilyShootAdapter.notifyDataSetChanged();
			}
			if(!TextUtils.isEmpty(type) && type.equals("2") && mListReadilyShootData.size()==0){//我的即時拍
				mXListview.addHeaderView(viewNoMyShootView);
			}
			if(!TextUtils.isEmpty(msg)){
				showToast(msg);
			}
		}
	}
	
	/**
	 * Caches items for offline use. A refresh first deletes rows whose indexname is the column
	 * name and whose isDataType matches; then each item's fields are copied to one NewListInfo and
	 * create() is called.
	 */
	private void writeDatabase(String isDataType,String templetCode,List<NewListInfo> list,ColumnsInfo columnsInfo,String treeIndexName,String columnTempletCode,String type,boolean isDeleteDB){
		if(list!=null && list.size()>0){
			try {
				Dao dao = DatabaseHelper.getHelper(getActivity()).getDao(NewListInfo.class);
				if(isDeleteDB){//isDeleteDB=true说明是刷新，清空数据库
					DeleteBuilder<NewListInfo, Integer> deleteBuilder = dao.deleteBuilder();
					deleteBuilder.where().eq("indexname", columnsInfo.name).and().eq("isDataType", isDataType);
					deleteBuilder.delete();
				}
				// One NewListInfo bound to the Dao is reused, and every field is set again before
				// each create().
				NewListInfo mNewListItemDataClass=new NewListInfo();
				mNewListItemDataClass.setDao(dao);
				for (int y=0;y<list.size();y++) {
					
				}
				for (int i=0;i<list.size();i++) {
					mNewListItemDataClass.setId(list.get(i).id);
					// Tab-strip templates store the sub-column name in threeindexname and the
					// others store the column name in indexname. These are the same keys the
					// offline queries match.
					if(!TextUtils.isEmpty(columnTempletCode) && columnTempletCode.equals("NEWS_CHILD_NOTOP_PLF") || !TextUtils.isEmpty(columnTempletCode) && columnTempletCode.equals("NEWS_CHILD_PLF")){
						mNewListItemDataClass.setThreeindexname(treeIndexName);
					}else{
						mNewListItemDataClass.setIndexname(columnsInfo.name);
					}
					mNewListItemDataClass.setSortNo(list.get(i).sortNo);
					mNewListItemDataClass.setTitlename(list.get(i).titlename);
					mNewListItemDataClass.setListViewType(list.get(i).listViewType);
					mNewListItemDataClass.setTitle(list.get(i).title);
					mNewListItemDataClass.setInfoSource(list.get(i).infoSource);
					mNewListItemDataClass.setOnlineDate(list.get(i).onlineDate);
					mNewListItemDataClass.setOnlineTime(list.get(i).onlineTime);
					mNewListItemDataClass.setReplyCount(list.get(i).replyCount);
					mNewListItemDataClass.setViewCount(list.get(i).viewCount);
					// FORUM_PLF rows store the request's type instead of the item's type, so the
					// shoot fallback can filter by feed.
					if(!TextUtils.isEmpty(templetCode) && templetCode.equals("FORUM_PLF")){
						mNewListItemDataClass.setType(type);
					}else{
						mNewListItemDataClass.setType(list.get(i).type);
					}
					mNewListItemDataClass.setInfoLabel(list.get(i).infoLabel);
					mNewListItemDataClass.setImages(list.get(i).images);
					mNewListItemDataClass.setMultipleImgCount(list.get(i).multipleImgCount);
					mNewListItemDataClass.setInformationId(list.get(i).informationId);
					mNewListItemDataClass.setContentUrl(list.get(i).contextType);
					mNewListItemDataClass.setIsDataType(isDataType);
					mNewListItemDataClass.setDetailViewType(list.get(i).detailViewType);
					mNewListItemDataClass.setSourceType(list.get(i).sourceType);
					mNewListItemDataClass.setContent(list.get(i).content);
					mNewListItemDataClass.setUserId(list.get(i).userId);
					mNewListItemDataClass.setPriseCount(list.get(i).priseCount);
					mNewListItemDataClass.setShootType(list.get(i).shootType);
					mNewListItemDataClass.setCreateTime(list.get(i).createTime);
					mNewListItemDataClass.setPlace(list.get(i).place);
					mNewListItemDataClass.setUserImg(list.get(i).userImg);
					mNewListItemDataClass.setNickname(list.get(i).nickname);
					mNewListItemDataClass.setDescs(list.get(i).descs);
					mNewListItemDataClass.setIsPraised(list.get(i).isPraised);
					mNewListItemDataClass.setStatus(list.get(i).status);
					mNewListItemDataClass.create();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Opens a fixed URL in the web view screen with the top bar shown.
	 */
	private void jumpWebview(String url){
		WebViewIntentParam param=new WebViewIntentParam();
		param.setHideTop(false);
		IntentManager.intentToX5WebView(mContext, param, IntentManager.setInfoUrl(url));
	}
	
	/**
	 * Both publish entry points need a token. Without one, the login screen opens with request
	 * code 1003, and onActivityResult sends a successful login on to the publishing screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivwrite_shoot:
			if(TextUtils.isEmpty(Configs.getUserInfo().getToken())){
				startActivityForResult(new Intent(mContext, LoginActivity.class), 1003);
			}else{
				startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), RELEASECODE);
			}
			break;
		case R.id.llclick_send_my_shoot:
			if(TextUtils.isEmpty(Configs.getUserInfo().getToken())){
				startActivityForResult(new Intent(mContext, LoginActivity.class), 1003);
			}else{
				startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), RELEASECODE);
			}
			break;
		case R.id.llNetworkpolitics:
			// Switches the bottom menu to item 2.
			MainActicityBottomMenu.instance.setChioceItem(2);
			break;
		case R.id.llRegister:
			jumpWebview("http://static.app-platform.example/tl/yuyue/");
			break;
		case R.id.llIllegalquery:
			jumpWebview("http://www.weiwubao.com/traffic/800066/add_bind/?btype=2&client=YOUR_CLIENT_ID");
			break;
		case R.id.llMobilephonecalls:
			jumpWebview("http://h5.app-platform.example/life/toLife.html?appId="+Configs.appId+"&type=4");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WebViewUtils.setUserAgentString(nomal_link_web, getActivity());
		if(resultCode==getActivity().RESULT_OK){
			if(data!=null){
				VideoAdapter.setVideoPlay(data.getIntExtra("position", 0));
			}
			switch (requestCode) {
			case RELEASECODE://刷新即时拍
				getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "", shootType,"",columnsInfo,null);
				break;
			case 1003://登录成功后跳转到发表即时拍的页面
				startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), RELEASECODE);
				break;
			// Request 10001 makes the embedded web view run its JavaScript callback.
			case 10001:
				JavascriptInterfaceUtils mJavascriptInterfaceUtils=new JavascriptInterfaceUtils(getActivity(),nomal_link_web);
				mJavascriptInterfaceUtils.callBackJsFunction();
			
			default:
				break;
			}
		}
	}
	
	/**
	 * Creates the news adapter on first use and afterwards returns whatever mNewsListAdapter
	 * holds, including one replaced by a NEWS_NORMAL_NOTOP_PLF tab. If construction throws, the
	 * error is printed and null can be returned.
	 */
	private NewsListAdapter getNewsListAdapter() {
		if (mNewsListAdapter == null) {
			try {
				mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo,columnsInfo.name,columnsInfo.id,columnsInfo.templetCode, NewListFragement.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mNewsListAdapter;
	}
	
	/**
	 * Unlike the other getters, this builds a new adapter on every call.
	 */
	private ReadilyShootAdapter getReadilyShootAdapter() {
		mReadilyShootAdapter = new ReadilyShootAdapter(getActivity(), mListReadilyShootData,mNewListFragement);
		return mReadilyShootAdapter;
	}
	
	/**
	 * Builds the video adapter once from the three parallel lists and the home layout.
	 */
	private VideoAdapter getAdapterVideo() {
		if (mAdapterVideo == null) {
			mAdapterVideo = new VideoAdapter(getActivity(), mListVideo,mListDefaultImg,mListArticleListInfo,llhomeview);
		}
		return mAdapterVideo;
	}
	
	/**
	 * Builds the two-column adapter once from the left and right lists.
	 */
	private NewsListAdapterTwoItem getNewsListAdapterTwoItem() {
		if (mNewsListAdapterTwoItem == null) {
			mNewsListAdapterTwoItem = new NewsListAdapterTwoItem(getActivity(), mListArticleListInfoleft,mListArticleListInforight,columnsInfo.name,columnsInfo.id);
		}
		return mNewsListAdapterTwoItem;
	}
	
	/**
	 * Resets the playing row to -1, marks nothing as playing, redraws the rows and releases the
	 * player. Without a video adapter it does nothing.
	 */
	private void pauseVideo(){
		if(mAdapterVideo!=null){
			mAdapterVideo.setindexPostion(-1);
			mAdapterVideo.setisPlaying(false);
			mAdapterVideo.notifyDataSetChanged();
			MediaHelp.release();
		}
	}
	
	/**
	 * Configures the embedded web view on first use and returns that same instance afterwards. It
	 * enables zoom without on-screen controls, DOM storage, a 9 MB app cache (1024*1024*9 =
	 * 9,437,184 bytes), file access, JavaScript and the page object "AppJsObj".
	 */
	private WebView getWebview(View view,int resID){
		if(nomal_link_web==null){
			nomal_link_web=(WebView) view.findViewById(resID);
			settings = nomal_link_web.getSettings();
			nomal_link_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			listener=new AudioManager.OnAudioFocusChangeListener() {//聚焦
				
				@Override
				public void onAudioFocusChange(int focusChange) {
					
				}
			};
			settings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
			settings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
			settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
			settings.setDomStorageEnabled(true);
			settings.setAppCacheMaxSize(1024*1024*9);//设置缓冲大小为9M
			settings.setAllowFileAccess(true);
			settings.setAppCacheEnabled(true);//开启缓存功能
			settings.setJavaScriptEnabled(true); //支持js
			WebViewUtils.setUserAgentString(nomal_link_web, mContext);
			nomal_link_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			nomal_link_web.getSettings().setUseWideViewPort(true);
			nomal_link_web.getSettings().setLoadWithOverviewMode(true);
			nomal_link_web.addJavascriptInterface(new JavascriptInterfaceUtils(null,getActivity(),nomal_link_web,null,null,null), "AppJsObj");
			nomal_link_web.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// Network images are blocked while a page is loading.
					settings.setBlockNetworkImage(true);
					super.onPageStarted(view, url, favicon);
					showProgressDialog();
				}
				
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					dismissProgressDialog();
					// A finished page whose URL starts with tel: is handed to the system viewer.
					if(url.startsWith("tel:")){
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						startActivity(intent);
					}  
				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					super.shouldOverrideUrlLoading(view, url);
					// A weixin: link launches that package's launcher activity in a new task. If
					// the launch fails, a toast is shown.
					if(url.startsWith("weixin:")){
						try {
							// 启动微信
							Intent intent = new Intent();
							ComponentName cop = new ComponentName("com.tencent.mm",
							"com.tencent.mm.ui.LauncherUI");
							intent.setAction(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setComponent(cop);
							startActivityForResult(intent, 0);
						} catch (Exception e) {
							e.printStackTrace();
							showToast("打开微信失败，请检查是否安装微信客户端！");
						}
						return true;
					}
					if(url.startsWith("tel:")){
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						startActivity(intent);
						return true;
					}else{
						view.loadUrl(url);
					}
					return false;
				}
			});
		}
		return nomal_link_web;
	}
	
	/**
	 * While a finger is down on the web view, the list is asked not to intercept the gesture, so
	 * the page scrolls itself. On ACTION_UP the list may intercept again.
	 */
	private void noSlidingListView(final XListView mXListview,WebView nomal_link_web){
		nomal_link_web.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					mXListview.requestDisallowInterceptTouchEvent(false);
				}else{
					mXListview.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
	}
	
	/**
	 * Hides the image view when the URL is empty; otherwise shows it and loads the image.
	 */
	private void getImageFromNet(ImageView ivThreePiC,String url){
		if(!TextUtils.isEmpty(url)){
			ivThreePiC.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(url,ivThreePiC);
		}else{
			ivThreePiC.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds the video-style tab strip for the sub-columns under parentCodeKey, adds it as the
	 * list header, selects the first tab and loads it. Each tab's click swaps the adapter, clears
	 * the lists and reloads, or for NOMAL_LINK shows a web page in place of the list.
	 */
	private void addThreeView(String parentCodeKey){
		mListThreeImageView=new ArrayList<ImageView>();
		try {
			mListColumnsVideoThress = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where().eq("parentCode", parentCodeKey).query();
			mListViewVideoLine=new ArrayList<View>();
			viewVideoHead=LayoutInflater.from(getActivity()).inflate(R.layout.item_carouselfigure_video, null);
			viewItemVideoLayout=LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_layout_video, null);
			hs_activity_itemVideo=(HorizontalScrollView) viewVideoHead.findViewById(R.id.hs_activity_item);
			viewheaddivisionVideo=(View) viewVideoHead.findViewById(R.id.viewheaddivision);
			ll_activity_itemVideo=(LinearLayout) viewItemVideoLayout.findViewById(R.id.ll_activity_item);
			ll_item_viewVideo=(LinearLayout) viewVideoHead.findViewById(R.id.ll_item_view);
			ll_item_viewVideo.setVisibility(View.GONE);
			hs_activity_itemVideo.setVisibility(View.VISIBLE);
			viewheaddivisionVideo.setVisibility(View.VISIBLE);
			hs_activity_itemVideo.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						myViewPagerScrollble.setScanScroll(false);
					} else if(MotionEvent.ACTION_MOVE == event.getAction()){
						myViewPagerScrollble.setScanScroll(false);
					} else if(MotionEvent.ACTION_UP == event.getAction()){
						myViewPagerScrollble.setScanScroll(true);
					}
					return false;
				}
			});
			if(mListColumnsVideoThress != null && mListColumnsVideoThress.size() > 0){
				for(int i=0;i<mListColumnsVideoThress.size();i++){
					View view= LayoutInflater.from(getActivity()).inflate(R.layout.item_activity_video, null);
					// With exactly two tabs, each takes half the screen; a width of 1080 px gives
					// 540 px per tab.
					if(mListColumnsVideoThress.size()==2){
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity())/2, RelativeLayout.LayoutParams.WRAP_CONTENT);
						view.setLayoutParams(params);
					}
					TextView textView=(TextView) view.findViewById(R.id.tvactivity);
					ImageView ivThreePiC=(ImageView) view.findViewById(R.id.ivThreePiC);
					mListThreeImageView.add(ivThreePiC);
					View itemLine=view.findViewById(R.id.viewindexlinevideo);
					textView.setText(mListColumnsVideoThress.get(i).name);
					mListViewVideoLine.add(itemLine);
					// The selected tab's icon uses the "3.png" suffix and the other tabs use
					// "30.png". A click swaps them.
					if(i==0){
						getImageFromNet(ivThreePiC,mListColumnsVideoThress.get(i).imageUrl+"3.png");
						if(view!=null && itemLine!=null){
							view.setSelected(true);
							itemLine.setVisibility(View.VISIBLE);
						}
					}else{
						getImageFromNet(ivThreePiC,mListColumnsVideoThress.get(i).imageUrl+"30.png");
					}
					final View activity_item=view;
					activity_item.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Any visible web page is hidden and playback stops before another tab
							// loads.
							if(nomal_link_web!=null && nomal_link_web.isShown()){
								nomal_link_web.setVisibility(View.GONE);
							}
							pauseVideo();
							if(ll_activity_itemVideo!=null && ll_activity_itemVideo.getChildCount()>0 && mListColumnsVideoThress!=null && mListColumnsVideoThress.size()>=ll_activity_itemVideo.getChildCount()){
								String templecode="";
								for(int i=0;i<ll_activity_itemVideo.getChildCount();i++){
									if(ll_activity_itemVideo.getChildAt(i).equals(activity_item)){
										if(mListThreeImageView!=null && mListThreeImageView.size()>i){
											getImageFromNet(mListThreeImageView.get(i),mListColumnsVideoThress.get(i).imageUrl+"3.png");
										}
										mListViewVideoLine.get(i).setVisibility(View.VISIBLE);
										ll_activity_itemVideo.getChildAt(i).setSelected(true);
										
										if(!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_NOMAR")){
											mBaseAdapter=getNewsListAdapter();
											mXListview.setAdapter(mNewsListAdapter);
											mListArticleListInfo.clear();
											mNewsListAdapter.notifyDataSetChanged();
											templecode="NEWS_NOMAR";
											mColumnsVideoThressType="NEWS_NOMAR";
										}else if(!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_VIDEO_PLF")){
											if(mAdapterVideo==null){
												mAdapterVideo=getAdapterVideo();
											}
											mBaseAdapter=mAdapterVideo;
											mXListview.setAdapter(mAdapterVideo);
											mListArticleListInfo.clear();
											mListVideo.clear();
											mListDefaultImg.clear();
											mAdapterVideo.notifyDataSetChanged();
											templecode="NEWS_VIDEO_PLF";
											mColumnsVideoThressType="NEWS_VIDEO_PLF";
										}else if(!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NEWS_NORMAL_NOTOP_PLF")){
											mListArticleListInfo.clear();
											mNewsListAdapter = new NewsListAdapter(getActivity(), mListArticleListInfo,columnsInfo.name,columnsInfo.id,"NEWS_NORMAL_NOTOP_PLF", NewListFragement.class);
											mBaseAdapter=mNewsListAdapter;
											mXListview.setAdapter(mNewsListAdapter);
											
											templecode="NEWS_NORMAL_NOTOP_PLF";
											mColumnsVideoThressType="NEWS_NOMAR";
										}else if(!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && mListColumnsVideoThress.get(i).templetCode.equals("NOMAL_LINK")){
											if(F1_firstf.instance!=null){
												if(F1_firstf.instance.mViewPager!=null){
													F1_firstf.instance.mViewPager.setScanScroll(false);
												}
											}
											
											nomal_link_web=getWebview(viewVideoHead, R.id.nomal_link_web);
											nomal_link_web.setVisibility(View.VISIBLE);
											mXListview.setPullLoadEnable(false);
											mXListview.setPullRefreshEnable(false);
											noSlidingListView(mXListview,nomal_link_web);
											nomal_link_web.loadUrl(mListColumnsVideoThress.get(i).getColumnsUrl());
											mXListview.setAdapter(null);
										}else{
											mBaseAdapter=getNewsListAdapter();
											mXListview.setAdapter(mNewsListAdapter);
											mListArticleListInfo.clear();
											mNewsListAdapter.notifyDataSetChanged();
											mColumnsVideoThressType="NEWS_NOMAR";
											templecode="NEWS_NOMAR";
										}
										// Every tab except NOMAL_LINK clears the list and reloads
										// its articles from the first page.
										if(!TextUtils.isEmpty(mListColumnsVideoThress.get(i).templetCode) && !mListColumnsVideoThress.get(i).templetCode.equals("NOMAL_LINK")){
											mListArticleListInfo.clear();
											mNewsListAdapter.notifyDataSetChanged();
											getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsVideoThress.get(i).id,"","",0, false, true,"","","",mListColumnsVideoThress.get(i).name,templecode);//h和加载新闻菜单
										}
										videoThreeIndex=i;
									}else{
										if(mListThreeImageView!=null && mListThreeImageView.size()>i){
											getImageFromNet(mListThreeImageView.get(i),mListColumnsVideoThress.get(i).imageUrl+"30.png");
										}
										mListViewVideoLine.get(i).setVisibility(View.INVISIBLE);
										ll_activity_itemVideo.getChildAt(i).setSelected(false);
									}
								}
							}
						}
					});
					ll_activity_itemVideo.addView(view);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			hs_activity_itemVideo.removeAllViews();
			hs_activity_itemVideo.addView(ll_activity_itemVideo);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mXListview.setOnKeyListener(backlistener);//listview返回键监听
		mXListview.addHeaderView(viewVideoHead);
		// The first sub-column chooses the starting adapter or web page, and its articles load
		// right away.
		if(mListColumnsVideoThress!=null && mListColumnsVideoThress.size()>0){
			if(nomal_link_web!=null && nomal_link_web.isShown()){
				nomal_link_web.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_NOMAR")){
				mBaseAdapter=getNewsListAdapter();
				mXListview.setAdapter(mNewsListAdapter);
				mColumnsVideoThressType="NEWS_NOMAR";
			}else if(!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NEWS_VIDEO_PLF")){
				mBaseAdapter=mAdapterVideo=getAdapterVideo();
				mXListview.setAdapter(mAdapterVideo);
				mColumnsVideoThressType="NEWS_VIDEO_PLF";
			}else if(!TextUtils.isEmpty(mListColumnsVideoThress.get(0).templetCode) && mListColumnsVideoThress.get(0).templetCode.equals("NOMAL_LINK")){
				if(F1_firstf.instance!=null){
					if(F1_firstf.instance.mViewPager!=null){
						F1_firstf.instance.mViewPager.setScanScroll(false);
					}
				}
				nomal_link_web=getWebview(viewVideoHead, R.id.nomal_link_web);
				nomal_link_web.setVisibility(View.VISIBLE);
				nomal_link_web.loadUrl(mListColumnsVideoThress.get(0).columnsUrl);
				noSlidingListView(mXListview,nomal_link_web);
				mXListview.setAdapter(null);
			}else{
				mBaseAdapter=getNewsListAdapter();
				mXListview.setAdapter(mNewsListAdapter);
				mColumnsVideoThressType="NEWS_NOMAR";
			}
			getNewsList(Configs.appId, Configs.getUserInfo().getSessionId(), Configs.getUserInfo().getToken(), "true", mListColumnsVideoThress.get(0).id,"","",0, false, true,"","","",mListColumnsVideoThress.get(0).name,mColumnsVideoThressType);//h和加载新闻菜单
		}
		// Same rule as the video column's scroll listener, but with an offset of 2. With first
		// visible 6 and last 12, only indices 4 to 10 keep playing.
		mXListview.setOnScrollListener(new OnScrollListener() {//播放中的视频滑出可见范围时停止
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				if(mAdapterVideo!=null && (mAdapterVideo.getindexPostion() < (mXListview.getFirstVisiblePosition()-2) || mAdapterVideo.getindexPostion() > (mXListview.getLastVisiblePosition()-2)) && mAdapterVideo.getisPlaying()){
					mAdapterVideo.setindexPostion(-1);
					mAdapterVideo.setisPlaying(false);
					mAdapterVideo.notifyDataSetChanged();
					MediaHelp.release();
				}
			}
		});
	}
	/**
	 * 获取多媒体
	 */
	private void getAllMedia(){
		RequestParams mRequestParams=new RequestParams(Net.URL+"getAllMedia.html");
		mRequestParams.addBodyParameter("appId", Configs.appId);
		mRequestParams=HttpsUtils.setXtuilsHttps(mRequestParams);
		x.http().post(mRequestParams, new CallBackAllMedia());
	}
	private class CallBackAllMedia extends MainCallBack{
		
		@Override
		public void onWaiting() {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onLoading(long total, long current,
				boolean isDownloading) {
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
		@Override
		public void onMySuccess(String result) {
			AllMediaDataClass mAllMediaDataClass=new AllMediaDataClass();
			mAllMediaDataClass.getDataClassFromStr(result);
			// Code "0" replaces the list. Otherwise the server message, or a fallback text, is
			// toasted and the old items stay.
			if (!TextUtils.isEmpty(mAllMediaDataClass.code) && mAllMediaDataClass.code.equals("0")) {
				mArrayListAllMedia.clear();
				mArrayListAllMedia.addAll(mAllMediaDataClass.data.dataList);
			}else if(!TextUtils.isEmpty(mAllMediaDataClass.msg)){
				showToast(mAllMediaDataClass.msg);
			}else{
				showToast("没有更多数据");
			}
			mCommonAdapterAllMedia.notifyDataSetChanged();
		}
	}
	
	/**
	 * Holder type given to CommonAdapter with the row layout. handle casts each row's holder
	 * object to it.
	 */
	public static class ViewHolderAllMedia{
		ImageView ivAllMedioIcon;
		TextView tvAllMedioText;
	}
	private HandleCallBack mHandleCallBackAllMedia=new HandleCallBack() {//多媒体adapter回调
		
		@Override
		public void handle(final int position, final View item, ViewGroup mViewGroup, Object itemView, Object data) {
			final ViewHolderAllMedia mHolder=(ViewHolderAllMedia)itemView;
			mHolder.tvAllMedioText.setText(mArrayListAllMedia.get(position).name);
			if(!TextUtils.isEmpty(mArrayListAllMedia.get(position).minImageUrl)){
				ImageLoader.getInstance().displayImage(mArrayListAllMedia.get(position).minImageUrl, mHolder.ivAllMedioIcon, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
						ImageLoader.getInstance().displayImage("drawable://"+R.drawable.default_pic, mHolder.ivAllMedioIcon);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
						mHolder.ivAllMedioIcon.setImageBitmap(loadedImage);
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			}else{
				ImageLoader.getInstance().displayImage("drawable://"+R.drawable.default_pic, mHolder.ivAllMedioIcon);
			}
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type "1" opens the linkUrl in BottomLifeWebView, and type "2" opens
					// NewspaperActvity with the column id and name.
					if(mArrayListAllMedia!=null && mArrayListAllMedia.size()>position && !TextUtils.isEmpty(mArrayListAllMedia.get(position).type) && mArrayListAllMedia.get(position).type.equals("1")){//多媒体内部URL
						Intent intent=new Intent(getActivity(),BottomLifeWebView.class);
						intent.putExtra("qmt", mArrayListAllMedia.get(position).linkUrl);
						startActivity(intent);
					}else if(mArrayListAllMedia!=null && mArrayListAllMedia.size()>position && !TextUtils.isEmpty(mArrayListAllMedia.get(position).type) && mArrayListAllMedia.get(position).type.equals("2")){//多媒体子模块
						Intent mIntent=new Intent(mContext,NewspaperActvity.class);
						mIntent.putExtra("newsid", mArrayListAllMedia.get(position).columnsId);
						mIntent.putExtra("newsTitle", mArrayListAllMedia.get(position).name);
						startActivity(mIntent);
					}else if(mArrayListAllMedia!=null && mArrayListAllMedia.size()>position){
						int maintitleindex=0;
						if(!TextUtils.isEmpty(mArrayListAllMedia.get(position).topColumnsIndex)){
							try {
								// A value that is not a number throws before the assignment, so
								// maintitleindex stays 0 and no jump happens.
								maintitleindex = Integer.parseInt(mArrayListAllMedia.get(position).topColumnsIndex)+1;
								if(MainActicityBottomMenu.instance!=null){
									MainActicityBottomMenu.instance.setChioceItem(maintitleindex);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if(!TextUtils.isEmpty(mArrayListAllMedia.get(position).type) && !TextUtils.isEmpty(mArrayListAllMedia.get(position).columnsId)){
							try {
								String mediacolumnId = mArrayListAllMedia.get(position).columnsId;
								SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, mediacolumnId);
								if(maintitleindex==1){
									F1_firstf.instance.jumpToColumn(mediacolumnId);
									SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
								}else if(maintitleindex==2){
									F3_threef.instance.jumpToColumn(mediacolumnId);
									SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	};
	/**
	 * On a key press, a visible report popup is closed and isVideoPopShow is set to true.
	 * Returning false lets the list handle the key as usual.
	 */
	private View.OnKeyListener backlistener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if(mReadilyShootAdapter!=null && mReadilyShootAdapter.mPopuwindowReport!=null && mReadilyShootAdapter.mPopuwindowReport.isShowing()){
					mReadilyShootAdapter.clostPopWin();
					SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
				}
			}else if(event.getAction()==KeyEvent.KEYCODE_VOLUME_DOWN || event.getAction()==KeyEvent.KEYCODE_VOLUME_UP){
				SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
			}
			return false;
		}
	};
	/**
	 * Advert flags for the carousel, "1" or "0", at the same index as infos.
	 */
	private ArrayList<String> infosAdver=new ArrayList<String>();
	/**
	 * Scratch lists for the offline fallbacks, holding the article rows and the banner rows read
	 * from the cache.
	 */
	private List<NewListInfo> mNewListInfoData=new ArrayList<NewListItemDataClass.NewListInfo>();
	private List<NewListInfo> mNewListInfo = new ArrayList<NewListInfo>();
	/**
	 * Sub-columns found in the default branch of onCreateView. When this is non-empty, refresh and
	 * load-more treat the column as a tab strip.
	 */
	List<GetColumnRequestDataClass.ColumnsInfo> mListColumnsVideoTemp = null;
}
