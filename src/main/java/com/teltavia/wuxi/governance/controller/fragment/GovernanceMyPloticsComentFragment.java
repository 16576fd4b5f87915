/*
 * Shows the user's sent and received comments as two swipeable lists loaded page by page from the
 * server, and lets the user delete a sent comment or reply to a received one through an overlay
 * panel with an optional picture, an anonymous flag and a location. onCreateView builds the views
 * once and caches them. Page switches, visibility and pull gestures call getData, and its callBack
 * fills data1 or data2 and moves the lastIdPage cursors. Deletes and replies use the same callBack
 * with flags 3 and 4. The reply target and the picture paths are fields shared by the reply
 * button, the activity results and the send button.
 */
package com.teltavia.wuxi.governance.controller.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.BigPicActivity2;
import com.teltavia.wuxi.activity.MyLocationActivity;
import com.teltavia.wuxi.activity.ReadLocalImageActivity;
import com.teltavia.wuxi.adapter.ViewPageAdapter;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.CommentDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.response.AllBackData;
import com.teltavia.wuxi.response.CommentItem;
import com.teltavia.wuxi.response.MyCommentsResponseBean;
import com.teltavia.wuxi.util.AppUtil;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.ImageFactory;
import com.teltavia.wuxi.util.Options;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.CircleImageView;
import com.teltavia.wuxi.view.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements View.OnClickListener so one onClick switch handles every button of the reply panel.
 * Page tabs use the separate pageListener.
 */
public class GovernanceMyPloticsComentFragment extends BaseFragement implements View.OnClickListener {

    private XListView xlistview1;
    private LinearLayout lleditcontent,llAddCommentPic,llAddCommentShowPic,lldellocation,llplaceposition;
    private RelativeLayout tokenParams,rlcommentview;
    private Button btsendcomment;
    private TextView tvcommentcancel,tvDeleteCommentPic,tvplaceposition;
    private ImageView ivCommentCamera, ivCommentGallery;
    private CheckBox cbwhetheranonymous;

    private XListView xlistview2;
    private ViewPager viewPager;
    private ViewPageAdapter viewPageAdapter;
    /**
     * Rows of the first page, the comments the user sent. It is filled by callBack flag 1 and
     * shrunk by flag 3.
     */
    private ArrayList<CommentItem> data1 = new ArrayList<CommentItem>();
    /**
     * Rows of the second page, the comments the user received. It is appended to by callBack flag
     * 2 and cleared only by page selection or pull-to-refresh.
     */
    private ArrayList<CommentItem> data2 = new ArrayList<CommentItem>();
    /**
     * True while the pager is dragging or settling. onPageScrolled moves the indicator for page 1
     * only while it is true.
     */
    private boolean pageScrolling;
    private MyPage1ListAdapter page1adapter;
    private MyPage2ListAdapter page2adapter;
    /**
     * Set to each parsed row of page 1 in turn, so it ends as the last one. A reply button
     * overwrites it with the reply target, which commentSave reads through dealPicture.
     */
    private CommentItem item;
    /**
     * Paging cursors, the replyId of the last row loaded on each page. An empty string means the
     * next request asks for the first page.
     */
    private String lastIdPage1 = "";
    private String lastIdPage2 = "";
    /**
     * Adapter position of the received comment being replied to. It is passed to commentSave as
     * the callback position.
     */
    private int itemindex;

    private TextView tv_title;
    private TextView tv_title1, tv_title2,tv_title3;
    private ImageView steta_line;
    private int screen_width;
    /**
     * Both resolve to half the screen width, the x offset of the tab indicator under the second
     * title.
     */
    private int left1, left2;
    private View page1, page2, view;
    private List<View> viewList = null;
    private int defaultColor = R.color.myplitics_default_tv_font;
    private int selectedColor = R.color.white;

    // 评论
    private static final int ACCESS_COARSE_LOCATION_CODE = 103;// 定位
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;//存储
    private static final int CAMER_REQUEST_CODE = 102;//照相
    /**
     * onActivityResult matches this and CHOOSEPICTURE by their literal values 0 and 1008, so
     * changing them here alone breaks the photo and gallery results.
     */
    private static final int TAKE_PICTURE = 0; // 照相
    private static final int CHOOSEPICTURE = 1008;// 内存卡
    private static final int GETLOCATION = 1000; // 获取地址
    private LinearLayout mLlwritecomment; //评论头
    private ImageView ivAddCommentPic; // 添加图片
    /**
     * File path of the picture attached to the reply. takePhoto sets it before the camera runs,
     * and a gallery pick sets it to the chosen file.
     */
    private String mCamerPath; //照相地址
    /**
     * Paths returned by the gallery activity under "selectorpicture". Only the first entry is
     * used.
     */
    private ArrayList<String> mListPictureAdd; // 获取图片地址List(接收用)
    /**
     * Place names offered to MyLocationActivity. It is cleared before each location request and
     * filled by MyLocationListener.
     */
    private ArrayList<String> mListLocation; // 获取地址List（全部获取的）
    /**
     * Picture string sent as the "img" parameter. It is produced by ImageFactory.bitmapToString
     * from the chosen path, or is empty when no picture is attached.
     */
    private String uploadPictureStr; // 最后上传的图片
    /**
     * Set from mCamerPath only after a camera or gallery result comes back OK. The send button
     * converts a picture only when this is non-empty.
     */
    private String mCamerPathToServer;//照相地址或者是选择图片地址
    // 定位
    public LocationClient mLocationClient = null;
    /**
     * Receives fixes once mLocationClient.start() is called from the location row click.
     */
    public BDLocationListener myListener = new MyLocationListener();
    private LocationClientOption option;
    private FragmentActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        activity = getActivity();
        // The inflated root is cached in the field, so a later call skips all setup and returns
        // the same view, with lists, listeners and data kept.
        if (view == null) {
            // Inflated with attachToRoot false, because the view is returned to the fragment
            // manager, which adds it to the container itself.
            view = inflater.inflate(R.layout.governance_my_coment_fragment,container, false);

            // 评论
            mListLocation = new ArrayList<>();
            // 定位
            mLocationClient = new LocationClient(mContext.getApplicationContext());     //声明LocationClient类
            mLocationClient.registerLocationListener(myListener);    //注册监听函数
            initLocation();
            // Must run before initView, because it inflates page1 and page2, in which initView
            // then looks up xlistview1 and xlistview2.
            initViewPager(view);
            initView(view);
            // Needs the list views and adapters that initView created.
            initRefresh();

            rlcommentview.setOnClickListener(this);
            // 定位
            llplaceposition.setOnClickListener(this);
            // 清空位置
            lldellocation.setOnClickListener(this);

            // Hides the load-more footers at first. callBack.onFinished hides them again after
            // every request.
            xlistview1.mFooterView.hide();
            xlistview2.mFooterView.hide();


        }

        // A cached view may still be attached to the container of an earlier onCreateView. Android
        // refuses to add a view that already has a parent, so it is detached before being
        // returned.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the push library, which keeps its own per-page statistics.
        JPushInterface.onPause(mContext);
    }

    // 重写改方法，实现当viewpage切换的时候的监听
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the sent-comments page from its start each time the fragment becomes visible.
        // The received page is loaded only when it is selected.
        if (isVisibleToUser) {
            getData(1, "");

        }
    }


    private void initLocation() {
        // Configures a single high-accuracy fix in the bd09ll coordinate system, with address,
        // place description and nearby POIs included. MyLocationListener uses the POI names to
        // build the list the user picks from.
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span=0;
        // A scan span of 0 asks for one fix per start() call. MyLocationListener still stops the
        // client after the first result.
        option.setScanSpan(span);//0即仅定位一次
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }


    private void initView(View view) {


        lleditcontent = (LinearLayout)view.findViewById(R.id.lleditcontent);
        // setOnClickListener marks the view clickable even with a null listener, so taps on the
        // edit area are consumed there.
        lleditcontent.setOnClickListener(null);

        // 评论
        mLlwritecomment = (LinearLayout)view.findViewById(R.id.llwritecomment);
        mLlwritecomment.setOnClickListener(this);
        llAddCommentShowPic = (LinearLayout) view.findViewById(R.id.llAddCommentShowPic);
        tvDeleteCommentPic = (TextView) view.findViewById(R.id.tvDeleteCommentPic);
        tvDeleteCommentPic.setOnClickListener(this);
        llAddCommentPic = (LinearLayout) view.findViewById(R.id.llAddCommentPic);
        // The picture buttons start visible. The preview row llAddCommentShowPic is shown only
        // once a picture has been picked.
        llAddCommentPic.setVisibility(View.VISIBLE);
        ivCommentCamera = (ImageView) view.findViewById(R.id.ivCommentCamera);
        ivCommentCamera.setOnClickListener(this);
        ivAddCommentPic = (ImageView) view.findViewById(R.id.ivAddCommentPic);
        ivAddCommentPic.setOnClickListener(this);
        ivCommentGallery = (ImageView) view.findViewById(R.id.ivCommentGallery);
        ivCommentGallery.setOnClickListener(this);
        tokenParams = (RelativeLayout)view.findViewById(R.id.comment_bg);
        rlcommentview = (RelativeLayout)view.findViewById(R.id.rlcommentview);
        rlcommentview.setOnClickListener(this);
        cbwhetheranonymous = (CheckBox)view.findViewById(R.id.cbwhetheranonymous);
        tvcommentcancel = (TextView)view.findViewById(R.id.tvcommentcancel);
        etinputcommont = (EditText)view.findViewById(R.id.etinputcommont);
        etinputcommont.setOnClickListener(this);
        btsendcomment = (Button)view.findViewById(R.id.btsendcomment);
        lldellocation = (LinearLayout)view.findViewById(R.id.lldellocation);
        tvplaceposition = (TextView)view.findViewById(R.id.tvplaceposition);
        llplaceposition = (LinearLayout)view.findViewById(R.id.llplaceposition);
        ivlocation = (ImageView) view.findViewById(R.id.ivlocation);
        // The comment_bg layout starts hidden and is not shown anywhere else in this class.
        tokenParams.setVisibility(View.GONE);
        tvcommentcancel.setOnClickListener(this);
        btsendcomment.setOnClickListener(this);
        // 评论

        xlistview1 = (XListView)page1.findViewById(R.id.xlistview1);
        xlistview2 = (XListView)page2.findViewById(R.id.xlistview2);

        page1adapter = new MyPage1ListAdapter(activity);
        page2adapter = new MyPage2ListAdapter(activity);
        xlistview1.setAdapter(page1adapter);
        xlistview2.setAdapter(page2adapter);


    }


    /**
     * Sets up the two titled pages, the indicator line and the pager listeners. The indicator is
     * half the screen wide and moves by half a screen per page.
     */
    private void initViewPager(View view) {
        tv_title1 = (TextView) view.findViewById(R.id.tv_title1);
        tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
        // 定义屏幕的宽度 适配不同手机
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_width = dm.widthPixels;
        // 定义文字的字体颜色 选中白色 未选中灰色
        tv_title1.setTextColor(getResources().getColor(R.color.white));
        tv_title1.setSelected(true);
        tv_title2.setSelected(false);
        tv_title1.setText("发出的评论");
        tv_title2.setText("收到的评论");
        tv_title1.setOnClickListener(pageListener);
        tv_title2.setOnClickListener(pageListener);
        steta_line = (ImageView) view.findViewById(R.id.state_line);

        steta_line
                .setLayoutParams(new RelativeLayout.LayoutParams(screen_width / 2, 4));

        left1 = screen_width / 2;
        left2 = screen_width *1 / 2;


        viewList = new ArrayList<View>();
        viewList.add(getviewPage1());

        viewList.add(getviewPage2());

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPageAdapter = new ViewPageAdapter(viewList);
        viewPager.setAdapter(viewPageAdapter);


        // Returning false leaves the touch unconsumed, so the pager still handles swipes normally.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    if (position == 0) {
                        // 判断手机版本 3.0 后的后用动画
                        if (Build.VERSION.SDK_INT > 11) {
                            steta_line.setX(left1 * 0);
                        } else {
                            // 处理动画低版本不能用的方法
                            steta_line.setVisibility(View.INVISIBLE);
                        }
                        tv_title1.setTextColor(getResources().getColor(
                                R.color.white));
                        tv_title2.setTextColor(getResources().getColor(
                                R.color.darkgrey));

                        tv_title1.setSelected(true);
                        tv_title2.setSelected(false);
                        // 要清除之前数据
                        data1.clear();
                        page1adapter.notifyDataSetChanged();
                        getData(1, "");
                    }
                    else if (position == 1) {
                        if (Build.VERSION.SDK_INT > 11) {
                            steta_line.setX(left2);
                        }
                        tv_title1.setTextColor(getResources().getColor(
                                R.color.darkgrey));
                        tv_title2.setTextColor(getResources().getColor(
                                R.color.white));

                        tv_title1.setSelected(false);
                        tv_title2.setSelected(true);
                        // 要清除之前数据
                        data2.clear();
                        page2adapter.notifyDataSetChanged();
                        getData(2, "");


                    }
                } catch (Exception e) {
                    // Any failure while moving the indicator or reloading is only logged, and the
                    // page switch itself still happens.
                    e.printStackTrace();
                    Log.i("滑动报错", "手机版本过低不支持setX()滑动");
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                if (position == 0) {
                    steta_line.setX(positionOffsetPixels / 2);
                }
                if (position == 1) {
                    if (pageScrolling) {

                        // Starts from the second slot at screen_width / 2. The pager reports
                        // position 1 only while dragging beyond the last page, so the offset is
                        // normally 0 here.
                        steta_line
                                .setX(screen_width / 2 + positionOffsetPixels / 2);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // State 0 is ViewPager.SCROLL_STATE_IDLE. Both dragging and settling count as
                // scrolling.
                if (state != 0)
                    pageScrolling = true;
                else {
                    pageScrolling = false;
                }
            }
        });

    }


    View.OnClickListener pageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_title1:
                    // Going through the pager fires onPageSelected, which does the recolouring and
                    // reloading. The titles therefore need no logic of their own.
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_title2:
                    viewPager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }
    };

    private View getviewPage1() {
        // The pages are inflated with no parent because ViewPageAdapter adds them to the pager
        // itself.
        page1 = LayoutInflater.from(mContext.getApplicationContext()).inflate(
                R.layout.mycomment_activity_page1, null);
        return page1;
    }

    private View getviewPage2() {
        page2 = LayoutInflater.from(mContext.getApplicationContext()).inflate(
                R.layout.mycomment_activity_page2, null);
        return page2;
    }

    /**
     * Wires pull-to-refresh and load-more for both lists. Refresh clears the list and asks for the
     * first page, and load-more sends the stored cursor.
     */
    private void initRefresh() {
        xlistview1.stopLoadMore();
        xlistview1.stopRefresh();
        xlistview1.setPullLoadEnable(true);
        xlistview1.setPullRefreshEnable(true);
        xlistview1.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                data1.clear();
                page1adapter.notifyDataSetChanged();
                getData(1, "");
                // The cursor is reset only after the request has been sent. callBack reads
                // lastIdPage1 when the response arrives, to choose between the "no data" and "no
                // more data" messages.
                lastIdPage1 = "";
            }

            @Override
            public void onLoadMore() {
                // Sends the replyId of the last loaded row, so the server returns the rows that
                // follow it.
                getData(1, lastIdPage1);

            }
        });

        xlistview2.stopLoadMore();
        xlistview2.stopRefresh();
        xlistview2.setPullLoadEnable(true);
        xlistview2.setPullRefreshEnable(true);
        xlistview2.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                data2.clear();
                page2adapter.notifyDataSetChanged();
                getData(2, "");
                lastIdPage2 = "";
            }

            @Override
            public void onLoadMore() {
                getData(2, lastIdPage2);

            }
        });
    }

    /**
     * Posts to wz/myComments.html. type selects the list: 1 is sent comments and 2 is received
     * ones. last_id is the paging cursor, with an empty string meaning the first page. Session and
     * token fall back to empty strings when there is no user info.
     */
    private void getData(int type, String last_id) {
        RequestParams reParams = new RequestParams(Net.URL + "wz/myComments.html");
        reParams.addBodyParameter("appId", Configs.appId);
        UserClass userInfo = Configs.getUserInfo();
        reParams.addBodyParameter("sessionId", userInfo == null ? ""
                : userInfo.getSessionId());
        reParams.addBodyParameter("token", userInfo == null || userInfo.getToken() == null ? ""
                : userInfo.getToken());
        // Place and coordinates come from the shared Configs values. MyLocationListener updates
        // them only on a network fix.
        reParams.addBodyParameter("place", Configs.place);
        reParams.addBodyParameter("lng", Configs.lng);
        reParams.addBodyParameter("lat", Configs.lat);
        reParams.addBodyParameter("type", type + "");
        reParams.addBodyParameter("lastReplyId", last_id);
        reParams = HttpsUtils.setXtuilsHttps(reParams);
        // The callback position 1 is not read by flags 1 and 2. last_id lets the callback tell a
        // first-page response from an appended one.
        x.http().post(reParams, new callBack(type, 1, last_id));
    }

    /**
     * Shared response handler for every request in this fragment. flag chooses the branch: 1 is
     * the sent list, 2 is the received list, 3 is a delete, 4 is a reply. position is the row a
     * delete or reply refers to.
     */
    private class callBack extends MainCallBack {
        int flag = -1;
        int position = -1;
        private String lastReplyId;

        public callBack(int falg, int position, String lastId) {
            this.flag = falg;
            this.position = position;
            this.lastReplyId = lastId;
        }

        @Override
        public void onError(Throwable e, boolean isOnCallback) {
            e.printStackTrace();
            BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            // Re-enables the send button that onClick disabled. Both lists stop refreshing
            // whichever request finished.
            btsendcomment.setEnabled(true);
            xlistview1.stopRefresh();
            xlistview2.stopRefresh();
            xlistview1.mFooterView.hide();
            xlistview2.mFooterView.hide();
            dismissProgressDialog();
        }

        @Override
        public void onMySuccess(String result) {

            try {
                if (flag == 1) {
                    MyCommentsResponseBean res = new Gson().fromJson(result,
                            MyCommentsResponseBean.class);
                    if (res != null && res.code == Configs.WANT_LOGIN_CODE) {// 需要登录
                        Configs.gotoLogin(activity);
                    } else if (res != null && res.code == 0) {
                        // 判断集合内是否存在数据
                        if (lastIdPage1.equals("") && res.data.dataList.size() == 0) {
                            data1.clear();
                            page1adapter.notifyDataSetChanged();
                            BaseTools.getInstance().showToast(activity,Configs.noDataInterface);
                            return;
                        } else if (!lastIdPage1.equals("") && res.data.dataList.size() == 0) {
                            BaseTools.getInstance().showToast(activity,Configs.noMoreDataInterface);
                            return;
                        }
                        // A non-empty lastReplyId means this response is a further page, so the
                        // rows are appended. Otherwise it is a first page and replaces the list.
                        if (!TextUtils.isEmpty(lastReplyId))
                            ;
                        else {
                            data1.clear();
                        }
                        data1.addAll(res.data.dataList);
                        // Leaves lastIdPage1 as the last row's replyId for the next load-more. For
                        // example, rows with replyIds 30, 29 and 28 leave "28".
                        for (int i = 0; i < res.data.dataList.size(); i++) {
                            item = res.data.dataList.get(i);
                            if (i == res.data.dataList.size() - 1) {
                                lastIdPage1 = String.valueOf(res.data.dataList
                                        .get(i).getReplyId());
                            }
                        }
                        page1adapter.notifyDataSetChanged();
                    } else {
                        BaseTools.getInstance().showToast(activity,res.message);
                    }
                }

                if (flag == 2) {
                    MyCommentsResponseBean res = new Gson().fromJson(result,
                            MyCommentsResponseBean.class);
                    if (res != null && res.code == Configs.WANT_LOGIN_CODE) {// 需要登录
                        Configs.gotoLogin(activity);
                    }
                    else if (res != null && res.code == 0) {
                        // 判断集合内是否存在数据
                        if (lastIdPage2.equals("") && res.data.dataList.size() == 0) {
                            BaseTools.getInstance().showToast(activity,Configs.noDataInterface);
                            return;
                        } else if (!lastIdPage2.equals("") && res.data.dataList.size() == 0) {
                            BaseTools.getInstance().showToast(activity,Configs.noMoreDataInterface);
                            return;
                        }
                        // Rows are always appended. The first-page case relies on onPageSelected
                        // or onRefresh having cleared data2 already.
                        for (int i=0;i<res.data.dataList.size();i++){
                            CommentItem commentItem = new CommentItem();
                            commentItem = res.data.dataList.get(i);

                            data2.add(commentItem);
                            if (i == res.data.dataList.size() - 1){
                                lastIdPage2 = String.valueOf(res.data.dataList.get(i).getReplyId());
                            }
                        }
                        page2adapter.notifyDataSetChanged();

                    }else {
                        BaseTools.getInstance().showToast(activity,res.message);
                    }

                }else if(this.flag ==3){
                    AllBackData all = new Gson().fromJson(result,
                            AllBackData.class);
                    if (all != null
                            && all.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (all != null
                            && all.code == 0) {
                        BaseTools.getInstance().showToast(activity, "评论已删除");
                        // Removes the row at the position given to removeComment, so the list must
                        // not have changed between the tap and the response.
                        data1.remove(position);
                        page1adapter.notifyDataSetChanged();
                    } else {
                        BaseTools.getInstance().showToast(activity, all.message);
                    }

                }else if(this.flag == 4){
                    // The reply form is reset before the result is read, so it is emptied on
                    // failure too.
                    etinputcommont.setText("");
                    uploadPictureStr = "";
                    mCamerPath = "";
                    mCamerPathToServer = "";
                    ivAddCommentPic.setImageResource(0);
                    llAddCommentShowPic.setVisibility(View.GONE);
                    etinputcommont.setText("");
                    CommentDataClass cdc = new CommentDataClass();
                    cdc.getDataClassFromStr(result);
                    // CommentDataClass keeps the code as a string, so it is compared to the codes'
                    // decimal text.
                    if (!TextUtils.isEmpty(cdc.code)
                            && cdc.code.equals(Configs.WANT_LOGIN_CODE + "")) {
                        Configs.gotoLogin(activity);
                    } else if (!TextUtils.isEmpty(cdc.code)
                            && cdc.code.equals(0 + "")) {

                        closeCommentView();

                        // A non-empty point value opens the points dialog instead of a toast.
                        // mContext is cast to Activity for it.
                        if (cdc.data != null
                                && !TextUtils.isEmpty(cdc.data.point)) {
                            UserIntegralSystem.getInstance().createCustomDialog(
                                    (LayoutInflater) mContext
                                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                                    (Activity) mContext, "评论成功", cdc.data.point);
                        } else if (!TextUtils.isEmpty(cdc.msg)) {
                            BaseTools.getInstance().showToast(mContext, cdc.msg);
                        } else {
                            BaseTools.getInstance().showToast(mContext, "评论成功");
                        }
                    } else {
                        // The non-zero branch mirrors success: it closes the panel, and a point
                        // value still opens the dialog. Without one it shows the server message,
                        // or "评论失败" when there is none.
                        closeCommentView();

                        if (cdc.data != null
                                && !TextUtils.isEmpty(cdc.data.point)) {
                            UserIntegralSystem.getInstance().createCustomDialog(
                                    (LayoutInflater) mContext
                                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                                    (Activity) mContext, "评论成功", cdc.data.point);
                        } else if (!TextUtils.isEmpty(cdc.msg)) {
                            BaseTools.getInstance().showToast(mContext, cdc.msg);
                        } else {
                            BaseTools.getInstance().showToast(mContext, "评论失败");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }
        }

        @Override
        public void onStarted() {
            // Each request shows the progress dialog, which onFinished dismisses.
            showProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onWaiting() {

        }

    }

    /**
     * Posts to my/removeComment.html with the comment's replyId. position is carried to callBack
     * flag 3, which removes that row from data1.
     */
    private void removeComment(String cId, int position) {
        RequestParams reParams = new RequestParams(Net.URL + "my/removeComment.html");
        reParams.addBodyParameter("appId", Configs.appId);
        UserClass userInfo = Configs.getUserInfo();
        reParams.addBodyParameter("sessionId", userInfo.getSessionId());
        reParams.addBodyParameter("token", userInfo.getToken());
        reParams.addBodyParameter("replyId", cId);
        reParams = HttpsUtils.setXtuilsHttps(reParams);
        x.http().post(reParams, new callBack(3, position, ""));
    }


    /**
     * Posts a reply to the received comment item. The reply links to it through replyId,
     * passiveReplyName and passiveReplyId, and sourceId and sourceType say what was commented on.
     * isAnonymous is the text "true" or "false". pictures is the ImageFactory string, or empty.
     */
    private void commentSave(CommentItem item, int position,
                             String content, String isAnonymous, String location, String pictures) {
        RequestParams reParams = new RequestParams(Net.URL + "commentSave.html");
        reParams.addBodyParameter("appId", Configs.appId);
        UserClass userInfo = Configs.getUserInfo();
        reParams.addBodyParameter("sessionId", userInfo.getSessionId());
        reParams.addBodyParameter("token", userInfo.getToken());
        reParams.addBodyParameter("v", "1");
        reParams.addBodyParameter("sourceId", item.sourceId + "");
        reParams.addBodyParameter("sourceType", item.sourceType);
        // Location is the place text given by the caller. dealPicture passes Configs.location
        // here, not the text shown in tvplaceposition.
        reParams.addBodyParameter("place", location);
        reParams.addBodyParameter("lng", Configs.lng);
        reParams.addBodyParameter("lat", Configs.lat);
        reParams.addBodyParameter("replyId", item.replyId + "");
        reParams.addBodyParameter("passiveReplyName", item.userName);
        reParams.addBodyParameter("passiveReplyId", item.userId + "");
        reParams.addBodyParameter("content", content);
        reParams.addBodyParameter("img", pictures);
        reParams.addBodyParameter("isAnonymous", isAnonymous);
        reParams = HttpsUtils.setXtuilsHttps(reParams);
        x.http().post(reParams, new callBack(4, position, ""));
    }

    /**
     * Row adapter for data1. It binds the avatar, name, time, the user's own comment, the text it
     * answered and the attached pictures, and adds a delete button.
     */
    private class MyPage1ListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;


        public MyPage1ListAdapter(Context context) {
            super();
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data1.size();
        }

        @Override
        public Object getItem(int position) {
            return data1.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, because CommentItem data has no stable id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard ViewHolder reuse. Recycled rows keep their holder in the view tag, so every
            // binding below must reset visibility on both branches.
            if (convertView == null) {
                holder = new ViewHolder();


                convertView = layoutInflater.inflate(R.layout.mycoment_activity_item_send, null);

                holder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
                holder.tv_name_send = (TextView) convertView.findViewById(R.id.tv_name_send);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_myComment = (TextView) convertView.findViewById(R.id.tv_myComment);
                holder.btn_delete = (TextView) convertView.findViewById(R.id.btn_delete);
                holder.tv_commentText = (TextView) convertView.findViewById(R.id.tv_commentText);
                holder.llSeePicture = (LinearLayout) convertView.findViewById(R.id.llSeePicture);
                holder.ivCommentImageReplay_send = (ImageView) convertView.findViewById(R.id.ivCommentImageReplay_send);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Here item is the fragment field, last set by a list response or a reply tap. The
            // local of the same name is declared further down. The picture row is hidden only when
            // that field is set and this row has no imageUrl.
            if (item != null
                    && TextUtils.isEmpty(data1.get(position).imageUrl)) {
                holder.llSeePicture.setVisibility(View.GONE);
            } else {
                holder.llSeePicture.setVisibility(View.VISIBLE);
                holder.llSeePicture.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        NewListItemDataClass.NewListInfo namelist = new NewListItemDataClass.NewListInfo();
                        Intent intent = new Intent(mContext,
                                BigPicActivity2.class);

                        // position is read when the tap happens, so the row must still be in data1
                        // at that index.
                        intent.putExtra("strImage", data1.get(position).imageUrl);
                        intent.putExtra("typeclass", "0");
                        intent.putExtra("savedetail", "00");
                        intent.putExtra("fromActivtiy", "newdetail");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("newscontent", namelist);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }

            if (data1.get(position) != null
                    && TextUtils.isEmpty(data1.get(position).passiveReplyImageUrl)) {
                holder.ivCommentImageReplay_send.setVisibility(View.GONE);
            } else {
                // The reply image stays hidden until the loader returns a bitmap.
                // onLoadingComplete then shows it and makes it open full size, and a null bitmap
                // keeps it hidden.
                holder.ivCommentImageReplay_send.setVisibility(View.GONE);
                ImageLoader.getInstance()
                        .displayImage(data1.get(position).passiveReplyImageUrl,
                                holder.ivCommentImageReplay_send, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        if (bitmap != null) {
                                            final NewListItemDataClass.NewListInfo namelist = new NewListItemDataClass.NewListInfo();
                                            holder.ivCommentImageReplay_send.setVisibility(View.VISIBLE);
                                            holder.ivCommentImageReplay_send.setImageBitmap(bitmap);
                                            holder.ivCommentImageReplay_send.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mContext, BigPicActivity2.class);

                                                    intent.putExtra("strImage", data1.get(position).passiveReplyImageUrl);
                                                    intent.putExtra("typeclass", "0");
                                                    intent.putExtra("savedetail", "00");
                                                    intent.putExtra("fromActivtiy", "newdetail");
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("newscontent", namelist);
                                                    intent.putExtras(bundle);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                        } else {
                                            holder.ivCommentImageReplay_send.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {
                                    }
                                });
            }

            final CommentItem item = (CommentItem) data1.get(position);


            if (!TextUtils.isEmpty(item.headerImg)) {
                ImageLoader.getInstance().displayImage(item.headerImg, holder.iv_head, Options.getListOptions());
            } else {
                // A fixed drawable URI is the fallback avatar when the row has no headerImg.
                ImageLoader.getInstance().displayImage("drawable://2131231665", holder.iv_head, Options.getListOptions());
            }
            holder.tv_name_send.setText(item.getUserName());

            holder.tv_time.setText(item.getCommentTime());
            holder.tv_myComment.setText(item.getContent());

            String textString = "";
            // The quoted text is the comment this one answered when passiveReplyName is set, and
            // otherwise the title of the source item. A null source title leaves it empty.
            if (!TextUtils.isEmpty(item.passiveReplyName)) {
                if (item.passiveReplyName == null)
                    ;
                else
                    textString = item.passiveReplyContent;
            } else {
                if (item.sourceTitle == null)
                    ;
                else
                    textString = item.getSourceTitle();
            }
            // Status "99" shows the text bare and in red. Any other status wraps it as 评论"…" in
            // the normal colour. For example, passiveReplyContent hi becomes 评论"hi".
            if ("99".equals(data1.get(position).passiveRelpsyStatus)) {
                holder.tv_commentText.setText(textString);
                holder.tv_commentText.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            } else {
                holder.tv_commentText.setText("评论\"" + textString + "\"");
                holder.tv_commentText.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal_color));
            }

            holder.btn_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Deletes by the row's replyId and sends a broadcast with a fixed action
                    // string, so other screens listening for that action can react.
                    removeComment(item.replyId + "", position);
                    Intent intentPage1 = new Intent("mypolictsFragment.activity.chongqing.teltavia.com");
                    mContext.sendBroadcast(intentPage1);
                }
            });
            return convertView;
        }


        public class ViewHolder {
            public CircleImageView iv_head;
            public TextView tv_name_send;
            public TextView tv_time;
            public TextView tv_myComment;
            public TextView tv_commentText;
            public TextView btn_delete;
            public ImageView ivCommentImageReplay_send;
            public LinearLayout llSeePicture;
        }
    }

    /**
     * Row adapter for data2. It mirrors MyPage1ListAdapter without time or delete, and adds a
     * reply button that opens the comment panel for that row.
     */
    private class MyPage2ListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;

        public MyPage2ListAdapter(Context context) {
            super();
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data2.size();
        }

        @Override
        public Object getItem(int position) {
            return data2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.mycoment_activity_item_get, null);

                holder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
                holder.tv_name_send = (TextView) convertView.findViewById(R.id.tv_name_send);
                holder.tv_myComment = (TextView) convertView.findViewById(R.id.tv_myComment);
                holder.btn_reply = (TextView) convertView.findViewById(R.id.btn_reply);
                holder.tv_commentText = (TextView) convertView.findViewById(R.id.tv_commentText);
                holder.llSeePicture = (LinearLayout) convertView.findViewById(R.id.llSeePicture);
                holder.ivCommentImageReply_get = (ImageView) convertView.findViewById(R.id.ivCommentImageReply_get);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (data2.get(position) != null
                    && TextUtils.isEmpty(data2.get(position).passiveReplyImageUrl)) {
                holder.ivCommentImageReply_get.setVisibility(View.GONE);
            } else {
                holder.ivCommentImageReply_get.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(data2.get(position).passiveReplyImageUrl,
                        holder.ivCommentImageReply_get, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                if (bitmap != null) {
                                    final NewListItemDataClass.NewListInfo newListInfo = new NewListItemDataClass.NewListInfo();
                                    holder.ivCommentImageReply_get.setVisibility(View.VISIBLE);
                                    holder.ivCommentImageReply_get.setImageBitmap(bitmap);
                                    holder.ivCommentImageReply_get.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext, BigPicActivity2.class);

                                            intent.putExtra("strImage", data2.get(position).passiveReplyImageUrl);
                                            intent.putExtra("typeclass", "0");
                                            intent.putExtra("savedetail", "00");
                                            intent.putExtra("fromActivtiy", "newdetail");
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("newscontent", newListInfo);
                                            intent.putExtras(bundle);
                                            mContext.startActivity(intent);
                                        }
                                    });
                                } else {
                                    holder.ivCommentImageReply_get.setVisibility(View.GONE);
                                }
                            }
                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
            }


            if (data2.get(position) != null
                    && TextUtils.isEmpty(data2.get(position).imageUrl)) {
                holder.llSeePicture.setVisibility(View.GONE);
            } else {
                holder.llSeePicture.setVisibility(View.VISIBLE);
                holder.llSeePicture.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        NewListItemDataClass.NewListInfo namelist = new NewListItemDataClass.NewListInfo();
                        Intent intent = new Intent(mContext,
                                BigPicActivity2.class);

                        intent.putExtra("strImage", data2.get(position).imageUrl);
                        intent.putExtra("typeclass", "0");
                        intent.putExtra("savedetail", "00");
                        intent.putExtra("fromActivtiy", "newdetail");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("newscontent", namelist);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
            }

            if (!TextUtils.isEmpty(data2.get(position).headerImg)) {
                ImageLoader.getInstance().displayImage(data2.get(position).headerImg, holder.iv_head, Options.getListOptions());
            } else {
                ImageLoader.getInstance().displayImage("drawable://2131231665", holder.iv_head, Options.getListOptions());
            }
            holder.tv_name_send.setText(data2.get(position).getUserName());
            holder.tv_myComment.setText(data2.get(position).getContent());

            String textString = "";
            if (!TextUtils.isEmpty(data2.get(position).passiveReplyName)) {
                if (data2.get(position).passiveReplyName == null)
                    ;
                else
                    textString = data2.get(position).passiveReplyContent;
            } else {
                if (data2.get(position).sourceTitle == null)
                    ;
                else
                    textString = data2.get(position).getSourceTitle();
            }
            if ("99".equals(data2.get(position).passiveRelpsyStatus)) {
                holder.tv_commentText.setText(textString);
                holder.tv_commentText.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            } else {
                holder.tv_commentText.setText("评论\"" + textString + "\"");
                holder.tv_commentText.setTextColor(ContextCompat.getColor(mContext, R.color.text_normal_color));
            }
            // Opens the reply panel for this row. It resets the picture, text and place, and
            // records the row in item and itemindex for commentSave.
            holder.btn_reply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rlcommentview.setVisibility(View.VISIBLE);
                    // The anonymous checkbox is offered only when the user has a token. This reads
                    // getUserInfo() without a null check.
                    if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                        cbwhetheranonymous.setVisibility(View.GONE);
                    } else {
                        cbwhetheranonymous.setVisibility(View.VISIBLE);
                    }
                    uploadPictureStr = "";
                    mCamerPath = "";
                    mCamerPathToServer = "";
                    ivAddCommentPic.setImageResource(0);
                    llAddCommentShowPic.setVisibility(View.GONE); 
                    etinputcommont.setText("");
                    tvplaceposition.setText("点击获取位置");
                    // Lets the window resize for the keyboard while the panel is open.
                    // setInputSuspension switches back to ADJUST_NOTHING when the panel is
                    // dismissed.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    item = (CommentItem) data2.get(position);
                    itemindex = position;

                }
            });

            return convertView;
        }

        public class ViewHolder {
            public CircleImageView iv_head;
            public TextView tv_name_send, tv_time, tv_myComment, tv_commentText;
            public TextView btn_reply;
            public ImageView ivCommentImageReply_get;
            public LinearLayout llSeePicture;

        }

    }

    // 键盘平铺布局
    private void setInputSuspension() {
        // Stops the window from resizing for the keyboard and asks for it to be hidden. This
        // undoes the ADJUST_RESIZE set when the reply panel opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 评论的操作
     */
    private ImageView ivlocation;
    private EditText etinputcommont;

    // 关闭评论栏目
    private void closeCommentView() {
        // Hides the panel with push_up_out attached and closes the keyboard using the input
        // field's window token. The form is not reset here, and callers do that themselves.
        rlcommentview.setVisibility(View.GONE);
        Animation a = AnimationUtils.loadAnimation(
                mContext.getApplicationContext(), R.anim.push_up_out);
        rlcommentview.setAnimation(a);

        // 隐藏键盘
        ((InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etinputcommont.getWindowToken(),0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btsendcomment:
                // Whitespace-only text counts as empty. The field is cleared and nothing is sent.
                if (TextUtils.isEmpty(etinputcommont.getText().toString().trim())) {
                    showToast("请输入评论内容");
                    etinputcommont.setText("");
                    return;
                }
                String whetherAnonymous;
                if (cbwhetheranonymous.isChecked()) {
                    whetherAnonymous = "true";
                } else
                    whetherAnonymous = "false";
                // Disabled until callBack.onFinished runs, so repeated taps cannot send the same
                // reply twice while a request is pending.
                btsendcomment.setEnabled(false);
                // 获取位置信息
                if (!TextUtils.isEmpty(tvplaceposition.getText().toString())
                        && tvplaceposition.getText().toString().equals("点击获取位置")) {

                } else {
                    tvplaceposition.getText().toString();
                }
                // Converts the picture only once a camera or gallery result was accepted.
                // dealPicture converts again from mCamerPath if that is set.
                if (!TextUtils.isEmpty(mCamerPathToServer)) {
                    uploadPictureStr = ImageFactory.bitmapToString(mCamerPathToServer);
                }
                dealPicture(whetherAnonymous);
                break;
            case R.id.ivCommentCamera: // 照相
                BaseTools.getInstance().closeKeyBoard(v);
                try {
                    // Missing camera permission requests both camera and storage together. Missing
                    // storage alone requests only storage. After a grant the user has to tap
                    // again, because takePhoto runs only when both are already granted.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) mContext,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                CAMER_REQUEST_CODE);
                    } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) mContext,
                                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        takePhoto();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ivCommentGallery: // 图库
                BaseTools.getInstance().closeKeyBoard(v);
                try {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) mContext,
                                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        // Asks the local picture picker for one image. The result arrives in
                        // onActivityResult under 1008.
                        Intent gogoGallery = new Intent(mContext, ReadLocalImageActivity.class);
                        gogoGallery.putExtra("picNum", 1);
                        startActivityForResult(gogoGallery, CHOOSEPICTURE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tvDeleteCommentPic: //删除图片
                uploadPictureStr = "";
                mCamerPath = "";
                mCamerPathToServer = "";
                ivAddCommentPic.setImageResource(0);
                llAddCommentShowPic.setVisibility(View.GONE);
                break;

            case R.id.tvcommentcancel:
                closeCommentView();
                break;

            case R.id.rlcommentview:

                // A tap on the dimmed panel background acts as cancel when the panel is showing.
                // It resets the form, restores the keyboard mode and hides everything.
                if(rlcommentview.isShown()) {
                    uploadPictureStr = "";
                    mCamerPath = "";
                    mCamerPathToServer = "";
                    ivAddCommentPic.setImageResource(0);
                    llAddCommentShowPic.setVisibility(View.GONE);
                    etinputcommont.setText("");
                    //键盘悬浮
                    setInputSuspension();
                    // 隐藏键盘
                    ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            etinputcommont.getWindowToken(), 0);
                    rlcommentview.setVisibility(View.GONE);
                }
                break;

            // 定位
            case R.id.lldellocation:
                // Resets the place text to its prompt, which onActivityResult also treats as "no
                // location chosen", and hides the clear button.
                tvplaceposition.setText("点击获取位置");
                lldellocation.setVisibility(View.GONE);
                ivlocation.setBackground(getResources().getDrawable(R.drawable.location_bg));
                break;

            // 获取定位
            case R.id.llplaceposition:
                // A stored app-level location consent must be true before the system permission is
                // even checked. Without it the user only gets a toast.
                Boolean permission = (Boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false);
                if (permission) {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {// 未跳转过设置中 可访问坐标定位权限
                        ActivityCompat.requestPermissions((Activity) mContext,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                ACCESS_COARSE_LOCATION_CODE);
                    } else {
                        // Old place names are dropped so MyLocationListener builds a fresh list
                        // from this fix.
                        mListLocation.clear();
                        mLocationClient.start();
                    }
                } else {
                    BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_location));
                }
                break;

        }
    }




    /**
     * 点击照机按钮 启动 相机
     */
    public void takePhoto() {
        // 使用系统自带的相机拍照
        Intent intent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // 相机拍照图片保存的路径
        mCamerPath = Environment.getExternalStorageDirectory()
                + "/myimage/" + System.currentTimeMillis() + ".jpg";
        // A new file is not created here. Its parent folder is made so the camera can write there,
        // and an existing file of that name is deleted first.
        File cameraFile = new File(mCamerPath);
        if (!cameraFile.exists()) {
            cameraFile.getParentFile().mkdirs();
        } else if (cameraFile.exists()) {
            cameraFile.delete();
        }
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            imageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            imageUri = Uri.fromFile(cameraFile);
        }
        // 拍照后保存图片的uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 启动系统相机
        // The result comes back in onActivityResult under request code 0, with mCamerPath still
        // holding the file path.
        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * Closes the reply panel on Back and returns false when it was open. It returns true for every
     * other key or when the panel is hidden.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && rlcommentview.isShown()) { // 表示按返回键 时的操作
            rlcommentview.setVisibility(View.GONE);
            Animation a = AnimationUtils.loadAnimation(
                    mContext.getApplicationContext(), R.anim.push_up_out);
            rlcommentview.setAnimation(a);
            return false;
        }
        return true;
    }

    /**
     * Encodes mCamerPath when it is set, then sends the reply for the recorded target row, using
     * the shared Configs.location as the place.
     */
    private void dealPicture(String isAnonymous) {
        if (TextUtils.isEmpty(mCamerPath)) {
        } else {
            uploadPictureStr = ImageFactory.bitmapToString(mCamerPath);
        }
        commentSave(item, itemindex,
                etinputcommont.getText().toString().trim(), isAnonymous,
                Configs.location, uploadPictureStr);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
                // Only the first grant result is read. For the camera request that is the CAMERA
                // permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                }
            }
            break;
            case CAMER_REQUEST_CODE: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                }
            }
            break;
            case ACCESS_COARSE_LOCATION_CODE: //定位
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
            // Switches on the result code first. Request-specific handling then differs for OK and
            // for any other result.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    switch (requestCode) {
                        case 0: // 照相
                            // The camera wrote to mCamerPath, so that path is now accepted for
                            // upload and previewed from the file.
                            mCamerPathToServer = mCamerPath;
                            llAddCommentShowPic.setVisibility(View.VISIBLE);
                            ivAddCommentPic.setImageResource(0);
                            ImageLoader.getInstance().displayImage("file://" + mCamerPath, ivAddCommentPic);
                            break;
                        case 1008: //图库选取
                            mListPictureAdd = data.getStringArrayListExtra("selectorpicture");
                            if (mListPictureAdd != null && mListPictureAdd.size() > 0) {
                                // The first chosen path becomes both the preview path and the
                                // upload path.
                                mCamerPathToServer = mCamerPath = mListPictureAdd.get(0);
                                llAddCommentShowPic.setVisibility(View.VISIBLE);
                                ivAddCommentPic.setImageResource(0);
                                ImageLoader.getInstance().displayImage("file://" + mCamerPath, ivAddCommentPic);
                            }
                            break;

                        case GETLOCATION: // 地址
                            String stringExtra = data.getStringExtra("location");
                            tvplaceposition.setText(stringExtra);
                            // MyLocationActivity may return the prompt text itself. In that case
                            // the clear button and the active location icon stay off.
                            if (!TextUtils.isEmpty(tvplaceposition.getText().toString())
                                    && tvplaceposition.getText().toString().equals("点击获取位置")) {
                                lldellocation.setVisibility(View.GONE);
                                ivlocation.setBackground(getResources().getDrawable(R.drawable.location_bg));
                            } else {
                                // 可以点击的
                                lldellocation.setVisibility(View.VISIBLE);
                                ivlocation.setBackground(getResources().getDrawable(R.drawable.comment_location));
                            }
                            AppUtil.KeyBoard(etinputcommont, "open");
                            break;
                    }
                    break;
                default:
                    switch (requestCode) {
                        case 0:
                            // A cancelled camera run resets mCamerPath, unless Configs.commentflag
                            // is set. In that case it falls back to the last gallery pick, or to
                            // empty.
                            if (!Configs.commentflag) { //是否显示photo
                                mCamerPath = "";
                            } else {
                                if (mListPictureAdd != null && mListPictureAdd.size() > 0) {
                                    mCamerPath = mListPictureAdd.get(0);
                                } else {
                                    mCamerPath = "";
                                }
                            }
                            break;
                    }
                    break;
            }
    }

    public class MyLocationListener implements BDLocationListener {
        private String locationAddress;
        String cityname = "";

        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            // Only GPS and network fixes set locationAddress. Other result types keep the value
            // from an earlier fix, or null.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
                sb.append("\ndirection : ");
                sb.append(location.getDirection());// 单位度
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                locationAddress = location.getAddrStr();
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                cityname = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                // 存经纬度与地址
                Configs.lat = location.getLatitude() + "";
                Configs.lng = location.getLongitude() + "";
                sb.append("\ndescribe : ");
                locationAddress = location.getAddrStr();
                Configs.location = location.getAddrStr();

                sb.append("网络定位成功");
                cityname = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            List<Poi> list = location.getPoiList();// POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                // Each POI name is offered as a place choice, in the order the client returned
                // them.
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    mListLocation.add(p.getName());
                }
            }
            // With no POIs, the plain address is the only choice. It may be null if no GPS or
            // network fix has set it.
            if (mListLocation.size() == 0) {
                mListLocation.add(locationAddress);
            }

            Log.i("BaiduLocationApiDem", sb.toString());


            Intent intent = new Intent(mContext, MyLocationActivity.class);
            // 进入到页面之前将收集的地址名通知给下个页面
            intent.putExtra("listlocation", mListLocation);
            // The client is stopped before the picker opens, so it reports no further fixes until
            // the user taps the location row again.
            mLocationClient.stop();
            startActivityForResult(intent, GETLOCATION); // 页面显示
        }

    }




}
