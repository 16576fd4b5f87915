/*
 * Shows video items as swipeable pages, either one item or a list passed in the intent, and keeps
 * the current item in step with the server. onCreate reads the extras and sets up the adapter's
 * paging by content type. For types other than 1, onResume fetches details through requestVideo
 * and then requestExtraInfo, and displayVideoAndExtraInfo merges the result into the current item
 * and the visible row and builds the share bean; after that, the praise, comment and share taps
 * are allowed. Paging for types 1 and 2 goes through getNewsList, with mLastId as the shared
 * cursor. Viewing spans are reported through the user service, and reply-count changes travel over
 * EventBus, which is registered between onCreate and onDestroy.
 */
package com.teltavia.dyvideobusiness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.umengsharecomponent.UmengConstant;
import com.alrilia.umengsharecomponent.entity.ShareDialogBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.basecomponet.base.EventBusEntity;
import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.entity.BusinessDetailEntity;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.LifeCall;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.basecomponet.service.usercomponent.UserService;
import com.teltavia.cq.util.NumDataChange;
import com.teltavia.dyvideobusiness.DYConstants;
import com.teltavia.dyvideobusiness.R;
import com.teltavia.dyvideobusiness.entity.DoPraiseResponseEntity;
import com.teltavia.dyvideobusiness.request.Request;
import com.teltavia.videocomponet.activity.VideoDouYinListActivity;
import com.teltavia.videocomponet.entity.SmallVideoListResponseBean;
import com.teltavia.videocomponet.option.DouyinAdapterOption;
import com.teltavia.videocomponet.request.VideoRequest;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Builds on the parent screen's adapter, mainRc recycler and mMainSwp refresh layout, and
 * overrides its page and click hooks to add detail loading, praise, comment, share and paging.
 */
public class TikTokDetailActivity extends VideoDouYinListActivity
      implements BaseQuickAdapter.UpFetchListener, BaseQuickAdapter.RequestLoadMoreListener {

  /**
   * Intent extra keys written by the start overloads and read back in onCreate; EXTRA_LIST_OR_NOT
   * selects list mode, and EXTRA_VIDEO_TYPE becomes mType.
   */
  public static final String EXTRA_NEWS_ITEM_INFO = "EXTRA_NEWS_ITEM_INFO";
  public static final String EXTRA_NEWS_LIST_INFO = "EXTRA_NEWS_LIST_INFO";
  public static final String EXTRA_CAN_SCROLL ="EXTRA_CAN_SCROLL" ;
  public static final String EXTRA_CURRENT_POS = "EXTRA_CURRENT_POS";
  public static final String EXTRA_COLUMNSID = "extra_columnsid";
  public static final String EXTRA_VIDEO_TYPE = "EXTRA_VIDEO_TYPE";
  public static final String EXTRA_LIST_OR_NOT = "EXTRA_list_or_not";

  Activity mActivity;
  private String mColunmsId;
  /**
   * Serves as both the position where up-fetch starts and the adapter's preload count for
   * load-more, so with 4 the next page is requested while the user is still about four items from
   * that end.
   */
  public int preGetIndex = 4;

  /**
   * True when launched with a list. In that case the current item is taken from the list, and
   * praise and reply updates are written back into the adapter list. onStop reports views only
   * when this is false.
   */
  private boolean listOrNot = false;

  /**
   * Content type from EXTRA_VIDEO_TYPE: 1 is small-video paging by column, 2 is up/down paging
   * around a cursor, and any other value gets no paging from getNewsList.
   */
  private int mType = 0;

  private ImageView mDoPraiseView;
  private TextView mDoPraiseCountView;
  private UMShareAPI mShareAPI;
  private ShareDialogBean mShareDialogBean;
  private ShellService service;

  /**
   * Replaced in onCreate by the intent's list, which is null when no list extra was sent.
   */
  private ArrayList<NewsEntity> mDatas = new ArrayList<>();
  /**
   * The item the screen currently acts on. onCreate, requestVideo and onPageSelected each replace
   * it, and praise, comment, share and view reports all read it.
   */
  private NewsEntity mExtraNewItemInfo;

  private Date enterDate;    //进入页面的时间
  private String sessionId = "";    //会话ID
  private String token = "";        //token
  /**
   * Also set on page selection and by each tap handler, and used as the slot that praise and reply
   * updates write into.
   */
  int toDoPos = 0;                 //点击的位置
  boolean canScroll = false;
  private int currentPos = -1;   //点击当前第几个item
  /**
   * Empty means the next reply replaces the list; otherwise this id is sent as the paging anchor.
   */
  private String mLastId = "";  //分页起始的id
  /**
   * Holds back praise, comment and the bottom share button until a detail reply has been shown.
   * For type 1 it is opened at once in onResume, because that type skips the detail request.
   */
  private boolean hasDetailRequestDone = false;


  /**
   * Single-item mode with no list and type 0, so onResume fetches details and onStop reports the
   * viewing time.
   */
  public static void start(Context context, NewsEntity entity) {
    Intent intent = new Intent(context, TikTokDetailActivity.class);
    intent.putExtra(EXTRA_NEWS_ITEM_INFO,entity);
    intent.putExtra(EXTRA_LIST_OR_NOT,false);
    intent.putExtra(EXTRA_VIDEO_TYPE,0);
    context.startActivity(intent);
  }

  /**
   * Wraps one item as a one-element list at position 0, with scrolling on and an empty column id,
   * so the screen opens in list mode.
   */
  public static void start(Context context, NewsEntity entity, int mType) {
    ArrayList<NewsEntity> list = new ArrayList<>();
    list.add(entity);
    start(context, mType,list,0,true,"");
  }


  /**
   * Entry point for list mode; currentPo picks which list element becomes the current item and is
   * scrolled to.
   */
  public static void start(Context context, int mType, ArrayList<NewsEntity> list, int currentPo, boolean canScroll, String columnsId) {
    Intent intent = new Intent(context, TikTokDetailActivity.class);
    intent.putExtra(EXTRA_NEWS_LIST_INFO,list);
    intent.putExtra(EXTRA_CAN_SCROLL,canScroll);
    intent.putExtra(EXTRA_CURRENT_POS,currentPo);
    intent.putExtra(EXTRA_COLUMNSID,columnsId);
    intent.putExtra(EXTRA_LIST_OR_NOT,true);
    intent.putExtra(EXTRA_VIDEO_TYPE,mType);
    context.startActivity(intent);
  }



  /**
   * Defaults the type to 1, the small-video list.
   */
  public static void start(Context context, ArrayList<NewsEntity> list,int currentPo,boolean canScroll,String columnsId){
    start(context,1,list,currentPo,canScroll,columnsId);
  }

  /**
   * Reports the span from enterDate to now, both formatted as yyyy-MM-dd HH:mm:ss, only in
   * single-item mode.
   */
  @Override
  public void onStop() {
    super.onStop();
    if (mExtraNewItemInfo != null) {
      if (!listOrNot)
        ServiceManager.get(UserService.class).addViewCount(mExtraNewItemInfo.getInformationId(), mExtraNewItemInfo.getSourceType() + "", TimeUtils.date2String(enterDate, "yyyy-MM-dd HH:mm:ss"), TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"), null);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered here and unregistered in onDestroy, so refreshItemData receives reply-count
    // events for the screen's whole lifetime.
    EventBus.getDefault().register(this);
    enterDate = new Date();

    mActivity = this;

    Intent intent = getIntent();
    // Kept so that onActivityResult can pass share results on to the share SDK.
    mShareAPI = UMShareAPI.get(mActivity);
    service = ServiceManager.get(ShellService.class);
    if(null != intent) {
      mExtraNewItemInfo = (NewsEntity) intent.getSerializableExtra(EXTRA_NEWS_ITEM_INFO);
      mColunmsId = intent.getStringExtra(EXTRA_COLUMNSID);
      mDatas = (ArrayList<NewsEntity>) intent.getSerializableExtra(EXTRA_NEWS_LIST_INFO);

      // The inner call both stores listOrNot and serves as the default, so a missing
      // EXTRA_CAN_SCROLL means scrolling follows list mode; for the single-item start this makes
      // both false.
      canScroll = intent.getBooleanExtra(EXTRA_CAN_SCROLL, listOrNot = intent.getBooleanExtra(EXTRA_LIST_OR_NOT, listOrNot));
      // Stays -1 when the extra is missing.
      currentPos = intent.getIntExtra(EXTRA_CURRENT_POS, currentPos);


      mType = intent.getIntExtra(EXTRA_VIDEO_TYPE, mType);

      // Vertical swiping is allowed only when scrolling and list mode are both on.
      adapter.setOption(new DouyinAdapterOption()
              .setDesMaxLine(3)
              .setHorizonScroll(false)
              .setIsHeadCallDefaultClick(DYConstants.INSTANCE.getCLICK_HEAD_GOTO_ZONE())
              .setVerticalScroll(canScroll&& listOrNot)
              .setSeekbarScroll(true)
      );

      // Type 2 pages in both directions: up-fetch near the top and load-more near the bottom.
      if (mType == 2) {
        adapter.setUpFetchEnable(true);
        adapter.setStartUpFetchPosition(preGetIndex);
        adapter.setUpFetchListener(this);
        adapter.setPreLoadNumber(preGetIndex);
        adapter.setEnableLoadMore(true);
        adapter.getOption().setScrollVerticalVideo(true);
        adapter.setOnLoadMoreListener(this, mainRc);
      } else {
        adapter.setUpFetchEnable(false);
        // Other types page downward only, and only when scrolling is allowed.
        if (canScroll) {
          adapter.setEnableLoadMore(true);
          adapter.setPreLoadNumber(preGetIndex);
          adapter.setOnLoadMoreListener(this, mainRc);
        }
        if (mType == 1) {
          adapter.getOption().setIsSmallVideo(true);
        }
      }


      // In list mode, the item at currentPos becomes the current item and overrides any
      // single-item extra.
      if(listOrNot){
        if (null !=mDatas && mDatas.size()>currentPos) {
          mExtraNewItemInfo = mDatas.get(currentPos);
        }
      }
      // The current item's id seeds the paging cursor, so a first load is anchored on it instead
      // of starting a fresh list.
      if (null != mExtraNewItemInfo) {
        mLastId = mExtraNewItemInfo.getId();
      }
      if (ObjectUtils.isNotEmpty(mDatas)) {
        adapter.setDataList(mDatas);
      }
      // Pull-to-refresh and pull-up are both switched by canScroll.
      mMainSwp.setEnableRefresh(canScroll);
      mMainSwp.setEnableLoadMore(canScroll);

      // Without a list extra, the screen loads its first page itself. For the single-item start,
      // which uses type 0, getNewsList only ends the loading state.
      if(null != mDatas) {
        adapter.setDataList(mDatas);
        if (currentPos > -1 && mDatas.size() > currentPos) {
          mainRc.scrollToPosition(currentPos);
        }
      }else {
        getNewsList(FlipDirection.FLIP_BOTTOM);
      }
    }
  }


  /**
   * Requests reading points only for items with source type 1, and never on type 1 screens; called
   * from onPageSelected.
   */
  private void addIntegral() {
    if (mType != 1 && null != mExtraNewItemInfo && !TextUtils.isEmpty(mExtraNewItemInfo.getSourceType() + "")) {
      if(mExtraNewItemInfo.getSourceType() == 1) {
        ServiceManager.get(UserService.class).addIntergralByReadArtical(mExtraNewItemInfo.getId());
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume. Type 1 skips the detail request and opens the gate at once.
    if(mType !=1) {
      requestVideo();
    }else {
      hasDetailRequestDone = true;
    }
  }

  /**
   * Fetches the current item's detail, merges it with the fields already known locally, and then
   * continues with requestExtraInfo at index 0 in every case: reply with data, reply without data,
   * or failure. The progress shown here is dismissed by requestExtraInfo's callbacks. Needs a
   * non-null current item.
   */
  private void requestVideo() {
    showLoadingProgress();
    LifeCall<CustomResponse<NewsEntity>> request = RetrofitUtil.createRequest(Request.class).
            getVideoDetail(mExtraNewItemInfo.getId(), "1");
    request.setShowRemoteErrorMsg(false);
    request.request(new HttpCallBack<CustomResponse<NewsEntity>>() {
      @Override
      public void onSuccess(Response<CustomResponse<NewsEntity>> response) {

        if(null != response.body().data) {
          // Fills gaps in the server copy: the local id is kept when none came back, and source
          // type 0 is treated as 1.
          if (ObjectUtils.isEmpty(response.body().data.getId())) {
            response.body().data.setId(mExtraNewItemInfo.getId());
          }
          if (response.body().data.getSourceType() == 0) {
            response.body().data.setSourceType(1);
          }
          // Non-empty local text and URLs override the server's values, so what the list showed is
          // kept.
          if (ObjectUtils.isNotEmpty(mExtraNewItemInfo.getSynopsis())) {
            response.body().data.setSynopsis(mExtraNewItemInfo.getSynopsis());
          }

          if (ObjectUtils.isNotEmpty(mExtraNewItemInfo.getDetailTitle())) {
            response.body().data.setDetailTitle(mExtraNewItemInfo.getDetailTitle());
          }

          if (ObjectUtils.isNotEmpty(mExtraNewItemInfo.getTitle())) {
            response.body().data.setTitle(mExtraNewItemInfo.getTitle());
          }
          if (ObjectUtils.isNotEmpty(mExtraNewItemInfo.getContentUrl())) {
            response.body().data.setContentUrl(mExtraNewItemInfo.getContentUrl());
          }
          if (ObjectUtils.isNotEmpty(mExtraNewItemInfo.getShareImgUrl())) {
            response.body().data.setShareImgUrl(mExtraNewItemInfo.getShareImgUrl());
          }
          if(ObjectUtils.isNotEmpty(mExtraNewItemInfo.getUrl())) {
            response.body().data.setUrl(mExtraNewItemInfo.getUrl());
          }
          // From here on, the merged server object replaces the current item.
          mExtraNewItemInfo = response.body().data;

          requestExtraInfo(mExtraNewItemInfo,0);

        } else {
          requestExtraInfo(mExtraNewItemInfo, 0);
        }
      }

      @Override
      public void onFailed(String msg) {
        requestExtraInfo(mExtraNewItemInfo, 0);

      }
    }, this);
  }

  /**
   * Loads counts, praise state and share data for the given item. A reply with data is rendered
   * and opens the detail gate; a failure only hides the progress, so the gate stays as it was.
   */
  private void requestExtraInfo(NewsEntity item,int index) {

    LifeCall<CustomResponse<BusinessDetailEntity>> request = RetrofitUtil.createRequest(Request.class).getBusinessDetail("0", item.getId(), item.getSourceType() + "");
    request.setShowRemoteErrorMsg(false);
    request.request(new HttpCallBack<CustomResponse<BusinessDetailEntity>>() {
      @Override
      public void onSuccess(Response<CustomResponse<BusinessDetailEntity>> response) {
        dismissLoadingProgress();
        if (null != response.body().data) {
          displayVideoAndExtraInfo(response.body().data, index);
          hasDetailRequestDone = true;
        }

      }

      @Override
      public void onFailed(String msg) {
        dismissLoadingProgress();
      }
    }, this);
  }

  /**
   * Writes detail data into the current item and the visible row, then rebuilds the share bean.
   * The passed index is only a fallback: the loop replaces it with the current item's position in
   * the adapter, so ids a, b, c with current item b give 1. Returns early when there is no current
   * item.
   */
  private void displayVideoAndExtraInfo(BusinessDetailEntity data, int i) {
    if (this.mExtraNewItemInfo == null) {
      return;
    }

    RecyclerView rv = mainRc;

    // Only the first attached child view of the recycler is updated directly, as the page on
    // screen.
    View v = rv.getChildAt(0);
    NewsEntity item = mExtraNewItemInfo;
    List<NewsEntity> list = adapter.getData();
    for (int j = 0; j < list.size(); j++) {
      if (list.get(j).getId().equals(this.mExtraNewItemInfo.getId())) {
        i = j;
        break;
      }
    }

    // The publisher name falls back to @ followed by the app name when empty.
    String nodeName = "@" + AppUtils.getAppName();
    String name;
    if (!ObjectUtils.isEmpty(this.mExtraNewItemInfo.getPublisherName())) {
      name = this.mExtraNewItemInfo.getPublisherName();
    } else {
      name = nodeName;
    }
    item.setDetailTitle(data.getDetailTitle());
    item.setShareImgUrl(data.getShareImgUrl());


    item.setPublisherName(name);
    item.setPraiseCount(data.getPraiseCount());
    item.setReplyCount(data.getReplyCount());
    item.setContentUrl(this.mExtraNewItemInfo.getContentUrl());
    // Praise state maps true to 1 and false to 0.
    item.setThumbsUpState(data.isPraised() ? 1 : 0);

    if(v != null) {
      TextView zanCountTv = v.findViewById(R.id.zanCountTv);
      zanCountTv.setText(item.getPraiseCount());
      TextView commentCountTv = v.findViewById(R.id.commentCountTv);
      commentCountTv.setText(NumDataChange.Companion.onlyShowNumText(item.getReplyCount()));
      TextView nameTv = v.findViewById(R.id.nameTv);
      nameTv.setText(item.getPublisherName());
      ImageView zan = v.findViewById(R.id.img1);
      if (zan != null) {
        Glide.with(this).load(data.isPraised() ? R.drawable.dy_thumbsup_focus : R.drawable.dy_thumbsup_blur).into(zan);
      }
    }
    // If the index lies beyond the adapter list, the whole list is replaced by this one item, so
    // an empty adapter ends up holding just the current item.
    if (adapter.getData() != null && adapter.getData().size() > i) {
      adapter.getData().set(i, item);
    } else {
      List<NewsEntity> e = new ArrayList<>();
      e.add(item);
      adapter.setDataList(e);
    }
    if (mShareDialogBean == null) {
      mShareDialogBean = new ShareDialogBean();
    }
    mShareDialogBean.shareUrl = this.mExtraNewItemInfo.getShareUrl();
    // The share image falls back from the detail reply, to the current item, to the default share
    // image.
    String shareImg = data.getShareImgUrl();
    if (ObjectUtils.isEmpty(shareImg)) {
      shareImg = this.mExtraNewItemInfo.getShareImgUrl();
    }
    if (ObjectUtils.isEmpty(shareImg)) {
      shareImg = UmengConstant.SHARE_IMG_DEFAULT_URL;
    }
    mShareDialogBean.shareImageUrl = shareImg;
    mShareDialogBean.shareImgUrl = shareImg;
    mShareDialogBean.shareDescription = data.getShareDescription();
    mShareDialogBean.shareTitle = data.getShareTitle();
    mShareDialogBean.newsId = this.mExtraNewItemInfo.getId();
    mShareDialogBean.sourceType = this.mExtraNewItemInfo.getSourceType() + "";
    mShareDialogBean.shareUrlQQ = data.getShareUrlQQ();
    mShareDialogBean.shareUrlQzone = data.getShareUrlQzone();
    mShareDialogBean.shareUrlWx = data.getShareUrlWx();
    mShareDialogBean.shareUrlWxMoments = data.getShareUrlWxMoments();
    mShareDialogBean.shareUrlWeibo = data.getShareUrlWeibo();


  }


  /**
   * Opens the share dialog with the bean serialized as JSON. The image comes from the current item
   * or the default. For type 1, each per-platform URL is taken from the item when non-empty;
   * otherwise the value left by the last detail reply is kept. Other types use the bean as
   * displayVideoAndExtraInfo last filled it.
   */
  private void displayShareDialog(int position) {
    if (mExtraNewItemInfo == null) return;
    toDoPos = position;    //记录当前位置
    if (null == mShareDialogBean) {
      mShareDialogBean = new ShareDialogBean();
    }
    mShareDialogBean.shareImageUrl = mExtraNewItemInfo.getShareImgUrl();
    if (TextUtils.isEmpty(mShareDialogBean.shareImageUrl))
      mShareDialogBean.shareImageUrl = UmengConstant.SHARE_IMG_DEFAULT_URL;
    if (mType == 1) {
      //视频
      mShareDialogBean.shareUrlQQ = ObjectUtils.isEmpty(mExtraNewItemInfo.getShareUrlQQ()) ?
              mShareDialogBean.shareUrlQQ : mExtraNewItemInfo.getShareUrlQQ();
      mShareDialogBean.shareUrlQzone = ObjectUtils.isEmpty(mExtraNewItemInfo.getShareUrlQzone()) ?
              mShareDialogBean.shareUrlQzone : mExtraNewItemInfo.getShareUrlQzone();
      mShareDialogBean.shareUrlWx = ObjectUtils.isEmpty(mExtraNewItemInfo.getShareUrlWx()) ?
              mShareDialogBean.shareUrlWx : mExtraNewItemInfo.getShareUrlWx();
      mShareDialogBean.shareUrlWxMoments = ObjectUtils.isEmpty(mExtraNewItemInfo.getShareUrlWxMoments()) ?
              mShareDialogBean.shareUrlWxMoments : mExtraNewItemInfo.getShareUrlWxMoments();
      mShareDialogBean.shareUrlWeibo = ObjectUtils.isEmpty(mExtraNewItemInfo.getShareUrlWeibo()) ?
              mShareDialogBean.shareUrlWeibo : mExtraNewItemInfo.getShareUrlWeibo();

    }
    service.openShareDialog(GsonUtils.toJson(mShareDialogBean), null);
  }


  /**
   * @Due 尝试点赞
   */
  private void tryDoPraise(ImageView zanImg, TextView zanCountTv) {

    this.mDoPraiseView = zanImg;
    this.mDoPraiseCountView = zanCountTv;

    doPraise();
  }

  /**
   * @Due 进行点赞
   */
  private void doPraise() {
    Map<String, String> map = new HashMap<>();
    map.put("title", mExtraNewItemInfo.getTitle());
    map.put("type", "0");
    String informationId = mExtraNewItemInfo.getInformationId() + "";
    map.put("sourceId", mType == 1 ? mExtraNewItemInfo.getId() : informationId);
    map.put("v", "1");
    map.put("sourceType", mExtraNewItemInfo.getSourceType() + "");
    RetrofitUtil.createRequest(Request.class).doPraise(map).request(new HttpCallBack<CustomResponse<DoPraiseResponseEntity>>() {
      @Override
      public void onSuccess(Response<CustomResponse<DoPraiseResponseEntity>> response) {
        DoPraiseResponseEntity dateBean = response.body().data;
        // When the server returns points, the points popup is shown; otherwise a plain toast.
        if (dateBean != null && ObjectUtils.isNotEmpty(dateBean.point)) {
          ServiceManager.get(UserService.class).showIntegralPop("点赞成功", dateBean.point);
        } else {
          Toast.makeText(mActivity, "点赞成功", Toast.LENGTH_SHORT).show();
        }


        mExtraNewItemInfo.setThumbsUpState(1);

        if (mDoPraiseView != null) {
          Glide.with(TikTokDetailActivity.this).load(R.drawable.dy_thumbsup_focus).into(mDoPraiseView);
        }
        if (mDoPraiseCountView != null) {
          // The count is bumped from the displayed text, so 12 becomes 13; text that does not
          // parse as a number is kept unchanged.
          String countText = (String) mDoPraiseCountView.getText();
          try {
            int i = Integer.parseInt(countText);
            countText = (i + 1) + "";
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
          mExtraNewItemInfo.setPraiseCount(countText);
        }
        mExtraNewItemInfo.setThumbsUpState(1);
        mExtraNewItemInfo.setIsPraised(1);

        if (listOrNot) {
          adapter.getData().set(toDoPos, mExtraNewItemInfo);
        }
        // The event carries a NewsEntity rather than a String, so this screen's own
        // refreshItemData ignores it, while other subscribers receive the updated item and its
        // position.
        EventBusEntity evb = new EventBusEntity("NEED_UPDATE_COMMENT_COUNT");
        evb.setData(mExtraNewItemInfo);
        evb.setPostion(toDoPos);
        EventBus.getDefault().post(evb);

        setCurrentItemData(mExtraNewItemInfo, toDoPos);
      }

      @Override
      public void onFailed(String msg) {

      }
    }, this);

  }

  /**
   * Builds a slim copy of the current item for the comment page and passes it as JSON along with
   * the id. Type 1 uses the id as the information id; other types keep the item's own information
   * id.
   */
  private void toCommentPage() {
    NewsEntity newsEntity = new NewsEntity();
    newsEntity.setId(mExtraNewItemInfo.getId() + "");
    newsEntity.setSourceId(mExtraNewItemInfo.getId());
    newsEntity.setSourceType(mExtraNewItemInfo.getSourceType());
    if (mType == 1)
      newsEntity.setInformationId(mExtraNewItemInfo.getId());
    else
      newsEntity.setInformationId(mExtraNewItemInfo.getInformationId());
    newsEntity.setTitle(mExtraNewItemInfo.getTitle());

    String entity = GsonUtils.toJson(newsEntity);
    service.toCommentListPage(mExtraNewItemInfo.getId(), entity);
  }


  /**
   * Records the position even when the tap is dropped because details are still loading.
   */
  @Override
  public void onThumbsUpClick(int position, View view) {
    toDoPos = position;
    if (!hasDetailRequestDone) {
      return;
    }
    tryDoPraise(view.findViewById(R.id.img1), view.findViewById(R.id.zanCountTv));

  }

  /**
   * Taps on the header do nothing on this screen.
   */
  @Override
  public void doHeadClick(int position) {

  }

  @Override
  public void doCommentClick(int position) {
    toDoPos = position;
    if (!hasDetailRequestDone) {
      return;
    }
    toCommentPage();
  }

  /**
   * Gated like praise and comment; displayShareDialog records the position itself.
   */
  @Override
  public void doShareClick(int position) {
    if(!hasDetailRequestDone) {
      return;
    }
    displayShareDialog(position);
  }

  @Override
  public void backClick() {
    finish();
  }

  /**
   * The top share button opens the dialog without waiting for the detail gate.
   */
  @Override
  public void topShareClick(int position) {
    displayShareDialog(position);
  }


  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The share SDK needs the result of the platform screen to deliver its share callbacks.
    mShareAPI.onActivityResult(requestCode, resultCode, data);
  }


  /**
   * Pull-up on the refresh layout and the adapter's own load-more both end in loadMoreData.
   */
  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    super.onLoadMore(refreshLayout);
    loadMoreData();

  }

  /**
   * Uses the last loaded item's id as the cursor; an empty adapter keeps the previous cursor.
   */
  private void loadMoreData() {
    //加载更多
    if (adapter.getData().size() > 0) {
      mLastId = adapter.getData().get(adapter.getData().size() - 1).getId();
    }
    getNewsList(FlipDirection.FLIP_BOTTOM);
  }

  @Override
  public void onLoadMoreRequested() {
    loadMoreData();
  }

  /**
   * Anchors on the first item only when there are at least two. Marks the adapter as fetching so
   * it does not fire again until responseEnd clears the flag.
   */
  @Override
  public void onUpFetch() {
    if (adapter.getData().size() > 1) {
      mLastId = adapter.getData().get(0).getId();
    }
    adapter.setUpFetching(true);
    getNewsList(FlipDirection.FLIP_TOP);
  }


  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    super.onRefresh(refreshLayout);
    // Non-type-2 lists restart from the top with an empty cursor, which makes the reply replace
    // the list; type 2 pages backward from the first item.
    if (mType != 2) {
      toDoPos = 0;
      mLastId = "";
    } else {
      if (null != adapter.getData() && adapter.getData().size() > 0) {
        mLastId = adapter.getData().get(0).getId();
      }
    }
    getNewsList(FlipDirection.FLIP_TOP);

  }


  /**
   * Fetches one page for the current type, using mLastId as the cursor, and calls responseEnd on
   * every reply so the loading indicators stop. The direction matters only for type 2.
   */
  private void getNewsList(FlipDirection direction) {
    if(mType == 1) {
      RetrofitUtil.createRequest(VideoRequest.class).getSmallVideoList(mLastId, "", Configs.getUserId(), mColunmsId, "1", "").request(new HttpCallBack<CustomResponse<SmallVideoListResponseBean>>() {
        @Override
        public void onSuccess(Response<CustomResponse<SmallVideoListResponseBean>> response) {
          responseEnd();
          // An empty or missing page changes nothing, not even the cursor.
          if (null != response.body().data && null != response.body().data.getDataList() && response.body().data.getDataList().size() > 0) {
            List<NewsEntity> data = response.body().data.getDataList();
            for (int i = 0; i < data.size(); i++) {
              // Each item's title is copied into its synopsis for display.
              data.get(i).setSynopsis(data.get(i).getTitle());
            }
            // An empty cursor means a fresh list, so the page replaces the data; otherwise the
            // page is appended.
            if (ObjectUtils.isEmpty(mLastId)) {
              adapter.setDataList(data);
            } else {
              adapter.addData(data);
            }
            // Type 1 moves the cursor to the new last id, so after items x, y, z it becomes z.
            mLastId = data.get(data.size() - 1).getId();
          }
        }

        @Override
        public void onFailed(String msg) {
          responseEnd();
        }
      }, this);
    }else if(mType ==2) {
      LogUtils.i("getNewsList: lastid "+mLastId);
      // FLIP_TOP asks for BACKWARD items before the cursor, and FLIP_BOTTOM asks for FORWARD items
      // after it.
      RetrofitUtil.createRequest(VideoRequest.class).getUpDownVideoList(mLastId, direction == FlipDirection.FLIP_TOP ? "BACKWARD" : "FORWARD").
              request(new HttpCallBack<CustomResponse<List<NewsEntity>>>() {
                @Override
                public void onSuccess(Response<CustomResponse<List<NewsEntity>>> response) {
                  responseEnd();
                  if (null != response.body().data && null != response.body().data && response.body().data.size() > 0) {
                    List<NewsEntity> data = response.body().data;
                    for (int i = 0; i < data.size(); i++) {
                      data.get(i).setSynopsis(data.get(i).getTitle());
                    }
                    LogUtils.i("notifiy: 1    "+System.currentTimeMillis());

                    // Type 2 leaves mLastId unchanged; callers set it from the first or last item
                    // before each request.
                    if (ObjectUtils.isEmpty(mLastId)) {
                      adapter.setDataList(data);
                    } else {
                      if (direction == FlipDirection.FLIP_BOTTOM) {
                        adapter.addData(data);
                      } else {
                        // Items fetched from the top are put in front of the list.
                        adapter.addData(0, data);
                      }
                    }
                  }

                }

                @Override
                public void onFailed(String msg) {
                  responseEnd();

                }
              }, this);
    } else {
      // Other types have no list source, so only the loading state is ended.
      responseEnd();
    }




  }

  /**
   * FLIP_TOP comes from refresh and up-fetch, FLIP_BOTTOM from load-more and the initial load;
   * only type 2 sends it on to the server.
   */
  enum FlipDirection {
    FLIP_TOP,
    FLIP_BOTTOM
  }

  /**
   * Resets every loading indicator, whichever of refresh, load-more or up-fetch started the
   * request.
   */
  private void responseEnd() {
    mMainSwp.finishLoadMoreRefresh();
    mMainSwp.finishRefresh();
    adapter.setUpFetching(false);
    adapter.loadMoreComplete();

  }


  /**
   * Makes the selected page current and reloads its detail data. For types other than 1, it also
   * grants reading points and reports the start of viewing with an empty end time.
   */
  @Override
  public void onPageSelected(int position, boolean isBottom) {
    super.onPageSelected(position, isBottom);
    toDoPos = position;

    if (null != adapter.getDataList() && adapter.getDataList().size() > position) {
      mExtraNewItemInfo = adapter.getDataList().get(position);

    }
    requestExtraInfo(adapter.getDataList().get(position), position);
    if (mType != 1) {
      addIntegral();
    }
    if(mExtraNewItemInfo!= null) {
      if( mType !=1) {
        ServiceManager.get(UserService.class).addViewCount(mExtraNewItemInfo.getInformationId(), mExtraNewItemInfo.getSourceType() + "", TimeUtils.date2String(enterDate, "yyyy-MM-dd HH:mm:ss"), "", null);
      }
    }
  }

  /**
   * Reports the view span ending now for the item that is current when a page is released; type 1
   * is not reported.
   */
  @Override
  public void onPageRelease(boolean isNext, int position) {
    super.onPageRelease(isNext, position);
    if (mExtraNewItemInfo != null) {
      if( mType !=1)
      ServiceManager.get(UserService.class).addViewCount(mExtraNewItemInfo.getInformationId(), mExtraNewItemInfo.getSourceType() + "", TimeUtils.date2String(enterDate, "yyyy-MM-dd HH:mm:ss"),
              TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"), null);
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshItemData(EventBusEntity entity) {
    if (null != entity) {
      if (entity.getKey().equals("NEED_UPDATE_COMMENT_COUNT")) {
        if (null != entity.getData() && entity.getData() instanceof String) {
          if (entity.getPostion() == -1) {
            if (listOrNot && adapter.getData() != null && adapter.getData().size() > toDoPos) {
              String data = (String) entity.getData();

              adapter.getData().set(toDoPos, mExtraNewItemInfo);


              adapter.getData().get(toDoPos).setReplyCount(data);
              adapter.notifyItemChanged(toDoPos);

              entity.setPostion(toDoPos);
              entity.setData(adapter.getData().get(toDoPos));
              EventBus.getDefault().post(entity);
            }

          }
        }

      }
    }

  }

  /**
   * Unregistering pairs with the registration in onCreate.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
