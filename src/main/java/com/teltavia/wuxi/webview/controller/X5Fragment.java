/*
 * Hosts a CommonWebView for a detail page and wires it to a top bar and a bottom comment bar, all
 * fed from the fragment arguments. The first onCreateView reads the arguments and builds the
 * views, and each call then posts a business-detail request whose result goes to both bars. A
 * visit record is written when the view is created and again in onDestroy with an exit date, and
 * broadcast receivers owned by two other fragments are registered here and unregistered on
 * destroy. Activity results and permission results are forwarded to the web view and the comment
 * bar, and a one-second timer can award reading points.
 */
package com.teltavia.wuxi.webview.controller;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.ReadLocalImageActivity;
import com.teltavia.wuxi.activity.firstpage.PersonalCenterActivity;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.common.VisitRecord;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.control.ParamControl;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.InfomationDetailDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.fragement.MyPolictsFragment;
import com.teltavia.wuxi.fragement.NewPoliticsPlfFragment;
import com.teltavia.wuxi.http.HttpCallBack;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.interfacer.CommentInterface;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.ScreenUtils;
import com.teltavia.wuxi.view.CommentBottomView;
import com.teltavia.wuxi.view.CommonTopBar;
import com.teltavia.wuxi.view.MyViewPagerScrollble;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;
import com.teltavia.wuxi.webview.view.CommonWebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class X5Fragment extends BaseFragement implements CommentInterface{

    /**
     * Request code for the single-image picker started by goToCommentGallery; the result reaches
     * commentBottomView through onActivityResult.
     */
    private final static int CHOOSEPICTURE = 1008;
    private static final int TAKE_PICTURE = 0;

    /**
     * Request code for the storage-only permission request, also matched in
     * onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0x6e;
    /**
     * Cached root view: it is inflated only while null, so the arguments are read and the views
     * wired once per fragment instance.
     */
    private View mView = null;

    private CommentBottomView commentBottomView;//底部评论栏
    private FrameLayout contentLayout,videoLayout;
    private CommonWebView webView;
    private UMShareAPI mShareAPI;

    private CommonTopBar mTopBar;
    private WebViewIntentParam mIntentParam;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private String newsid;
    private String informationId;
    private String newstitle;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String strCurrentTime = "";// 进入详情的时间 格式如：2015-10-10 00:00:00
    private String leaveCurrentTime = "";// 离开详情的时间 格式如2015-10-10 00:00:00
    /**
     * Tick counter for the reading timer; it is read on the timer thread but incremented on the UI
     * thread.
     */
    private int num = 0;
    private Timer timer;
    private TimerTask task;
    private LinearLayout lldaynighmode;
    private MyViewPagerScrollble mViewPager;
    private int mScreenWidth;

    /**
     * Last value from Configs.getTokenParams; it keeps the previous value (initially null) if that
     * call throws.
     */
    private String tokenParams;
    /**
     * Entry time, paired with the exit date passed to VisitRecord in onDestroy.
     */
    private Date intoDate;

    /**
     * 获取token、ID
     */
    private String getSessionIdAndToken(){
        // Any exception is printed and the cached tokenParams is returned unchanged.
        try{
            tokenParams = Configs.getTokenParams(mContext);
        }catch (Exception e){
            e.printStackTrace();
        }

        return tokenParams;
    }

    /**
     * Both fields are nulled after cancelling because a cancelled java.util.Timer cannot schedule
     * again, so startTimer must create new ones; a second call does nothing thanks to the null
     * checks.
     */
    private void stopTimer(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Creates the timer and task only when they are null, so calling this while the timer runs
     * schedules nothing extra.
     */
    private void startTimer(){
        if (timer == null){
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // The first run happens at 0 ms, and while num is below 5 each tick posts an
                    // increment; once a tick sees 5 (about five seconds in), the award and
                    // stopTimer run on the UI thread.
                    if (num == 5) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Points are awarded only when the news item exists and its
                                // sourceType is exactly "1".
                                if (mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.sourceType) && mNewListInfo.sourceType.equals("1")) {
                                    UserIntegralSystem.getInstance().userIntegralAddPointOfReadArticle(getActivity(), newsid);
                                }
                                // Stopping here makes the award happen at most once per started
                                // timer.
                                stopTimer();
                            }
                        });
                    } else if (num < 5){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                num++;
                            }
                        });
                    }
                }
            };
            // Delay 0 and period 1000 ms: one tick per second starting immediately.
            timer.schedule(task, 0, 1000);
        }

    }

    @Override
    public void onResume() {
        // The web view is resumed before the fragment's own resume logic runs.
        webView.onResume();
        super.onResume();
        //手机号码登录完成Js回调
        getSessionIdAndToken();
        // The flag is cleared before the script is loaded, so the login callback fires once per
        // phone login.
        if ((boolean) SPreferencesmyy.getData(mContext,"isPhoneLogined", false)
                && !TextUtils.isEmpty(JavascriptInterfaceUtils.loginBackActionJsFunction)){
            SPreferencesmyy.setData(mContext, "isPhoneLogined", false);
            // tokenParams is pasted raw into the call, so it must already be a valid JavaScript
            // argument; for example, a callback named cb gives "javascript:cb(" + tokenParams +
            // ")", and a null token gives the literal text null.
            String url = "javascript:" + JavascriptInterfaceUtils.loginBackActionJsFunction
                    + "(" + tokenParams + ")";
            webView.loadUrl(url);
        }
    }


    @Override
    public void onPause() {
        try {
            // Any exception while pausing the web view is printed and super.onPause still runs.
            webView.onPause();
        } catch (Exception e){
            e.printStackTrace();
        }

        super.onPause();

    }

    /**
     * Reads isNightStyle from settings row 1: 0 makes the overlay fully transparent, and any other
     * value makes it black at alpha 0x99 (153 of 255). A missing row or a database error is
     * printed and leaves the colour unchanged.
     */
    public void settinglldaynighmode(){
        try {
            int isN = new SettingDao(mContext.getApplicationContext()).queryForId(1).isNightStyle;
            if (isN == 0) {
                if (lldaynighmode != null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                if (lldaynighmode != null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window settings are applied on every call: ADJUST_RESIZE shrinks the content when the
        // keyboard opens for the comment input.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (mView == null){
            mView = inflater.inflate(R.layout.x5_fragment,container,false);
            getIntentParam();
        }
        // Runs on every view creation and dereferences mNewListInfo at once, so the "newscontent"
        // argument must be present.
        getBusinessDetail();
        Date date = new Date(System.currentTimeMillis());
        strCurrentTime = formatter.format(date);
        intoDate = new Date();
        // A null end date marks the entry; onDestroy calls the same method with an end date.
        VisitRecord.visitIntoDetailRecord((Activity) mContext, mNewListInfo, intoDate,null);

        // Starts X5 environment initialisation; both callbacks are empty, so its outcome does not
        // affect this fragment.
        QbSdk.initX5Environment(getActivity(), new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        });


        return mView;
    }

    /**
     * Must run after mIntentParam and mNewListInfo are read, because the top bar, bottom bar and
     * web view each receive those objects and references to one another.
     */
    private void initView(){
        mShareAPI = UMShareAPI.get(mContext);
        mTopBar = mView.findViewById(R.id.mTopBar);
        commentBottomView = mView.findViewById(R.id.comment_bottom_view);
        webView = mView.findViewById(R.id.webView);


        mTopBar.setData(mIntentParam, webView, mNewListInfo,this);
        commentBottomView.setData(mNewListInfo, this,mTopBar,webView);
        commentBottomView.setDataWebView(webView);
        contentLayout = mView.findViewById(R.id.new_x5_content_layout);
        videoLayout = mView.findViewById(R.id.new_detail_video_layout);
        webView.setData(mTopBar, mNewListInfo, commentBottomView, contentLayout, videoLayout, mIntentParam);

        // Applies the same night-mode overlay as settinglldaynighmode, using the same settings
        // row.
        lldaynighmode = mView.findViewById(R.id.lldaynighmode);
        try {
            int isN = new SettingDao(mContext.getApplicationContext()).queryForId(1).isNightStyle;
            if (isN == 0) {
                if (lldaynighmode != null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                if (lldaynighmode != null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        //根据按下位置决定是否允许ViewPager左右滑动
        if (mViewPager != null && webView != null && webView.getWebview() != null){
            mScreenWidth = ScreenUtils.getScreenWidth(mContext);
            webView.getWebview().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() != MotionEvent.ACTION_DOWN){
                        mViewPager.setScanScroll(true);
                    } else {
                        //当触摸点位于屏幕左右边缘50像素内时允许viewpaper滚动
                        float x = event.getX();
                        int itemX = (int) x;
                        // Only a press strictly inside the 50-pixel edge bands lets the pager
                        // scroll; with a width of 1080, x = 20 or x = 1040 allows paging, while x
                        // = 540, x = 0 or x = 50 does not.
                        if ((itemX > 0 && itemX < 50) || (itemX > (mScreenWidth - 50) && itemX < mScreenWidth)){
                            mViewPager.setScanScroll(true);
                        } else {
                            mViewPager.setScanScroll(false);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the web view still handles
                    // it.
                    return false;
                }
            });
        }
    }

    /**
     * Must be set before the fragment's view is first created, or no edge-swipe listener is
     * attached.
     */
    public void setmViewPager(MyViewPagerScrollble mViewPager){
        this.mViewPager = mViewPager;
    }

    /**
     * 获取传递的信息
     */
    private void getIntentParam() {
        // Everything runs inside one try, so an exception at any step (for example null arguments
        // or a missing "intentParam") skips all later steps.
        Bundle mBundle = getArguments();
        try {
            mIntentParam = (WebViewIntentParam) mBundle.getSerializable("intentParam");
            mNewListInfo = (NewListItemDataClass.NewListInfo) mBundle.getSerializable("newscontent");
            if (mNewListInfo != null){
                newsid = mNewListInfo.id;
                informationId = mNewListInfo.informationId;
                newstitle = mNewListInfo.title;
            }
            // The views are built only after the argument fields are filled, because initView
            // hands those fields to the bars and the web view.
            initView();
            //作为积分商城单独使用
            if (!TextUtils.isEmpty((CharSequence) mBundle.getSerializable("MallGridViewAdapter"))) {
                String where = mBundle.getSerializable("MallGridViewAdapter").toString();
                if ("ExchangeRecordsAdapter".equals(where) || "MallGridViewAdapter".equals(where)) {
                    webView.setWebviewReload(true);
                }else {
                    webView.setWebviewReload(false);
                }
            }else {
                webView.setWebviewReload(false);
            }
            // From here on mIntentParam must be non-null, since its flags are read directly.
            commentBottomView.hideBottomZan(mIntentParam.isHideBottomZan);
            commentBottomView.hideBottomCollect(mIntentParam.isHideBottomCollect);
            commentBottomView.hideBottomComment(mIntentParam.isHideBottomComment);
            if (mIntentParam.isHideTop) {
                mTopBar.setVisibility(View.GONE);
            } else {
                mTopBar.setVisibility(View.VISIBLE);
            }

            if(mIntentParam.isHideBottom){
                commentBottomView.setVisibility(View.GONE);
            } else {
                // For an advert the bottom bar is hidden and isHideBottom is set to true on the
                // shared param object.
                if (mNewListInfo != null && Configs.isAdver(mNewListInfo)) {
                    mIntentParam.isHideBottom = true;
                    commentBottomView.setVisibility(View.GONE);
                } else {
                    commentBottomView.setVisibility(View.VISIBLE);
                }
            }

            //根据内容类型和详情样式判断是否使用暗黑主题
            if(!"3".equals(mNewListInfo.getContextType())
                    && "1".equals(mNewListInfo.getDetailViewType())){
                //切换为暗黑模式
                mTopBar.setThemeConfig(true);
                // Both bars get the same dark theme; the condition above dereferences
                // mNewListInfo, so a missing news item throws there and the catch skips the
                // remaining steps.
                commentBottomView.setThemeConfig(true);
            }


            // A view returned from onCreateView must not already have a parent, so the cached view
            // is detached from any previous one.
            ViewGroup parent = (ViewGroup)mView.getParent();
            if (parent != null){
                parent.removeView(mView);
            }

            // Receivers are registered before the browse broadcast below is sent, so they can
            // receive it.
            registerBoradcastReceiver();

            //sourceType为2时发送广播增加浏览量
            if (!TextUtils.isEmpty(mNewListInfo.sourceType) && mNewListInfo.sourceType.trim().equals("2")){
                sendBoradCastView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goToCommentGallery() {
        try {
            // When storage permission is missing, only the request is made and no picker opens;
            // the user has to trigger the gallery again after granting.
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions((Activity) mContext,new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                Intent intent = new Intent(mContext, ReadLocalImageActivity.class);
                intent.putExtra("picNum", 1);
                // picNum 1 limits the picker to one image; the result comes back under
                // CHOOSEPICTURE.
                startActivityForResult(intent, CHOOSEPICTURE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void takePhoto() {
        try {
            // Two stages: a missing camera permission asks for camera and storage under 101, and a
            // granted camera with missing storage asks for storage only under 0x6e. The capture
            // starts only when both are granted.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions((Activity) mContext,new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 101);
            } else {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions((Activity)mContext,new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                }else {
                    // 拍照跳转
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //"android.media.action.IMAGE_CAPTURE"
                    // The path is stored on commentBottomView so its onActivityResult can find the
                    // photo, e.g. <external storage>/myimage/<current millis>.jpg.
                    commentBottomView.mCamerPath= Environment.getExternalStorageDirectory()+"/myimage/" + System.currentTimeMillis() + ".jpg";
                    File file = new File(commentBottomView.mCamerPath);
                    Uri uri;
                    // Creates the myimage directory when the file is new; an existing file at the
                    // same path is deleted first.
                    if(!file.exists()){
                        file.getParentFile().mkdirs();
                    }else {
                        if(file.exists())
                            file.delete();
                    }

                    if (Build.VERSION.SDK_INT >= 24) {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        Uri uri2 = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        uri = uri2;
                    }else {
                        uri = Uri.fromFile(file);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, TAKE_PICTURE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the share API, the web view and the comment bar regardless of
        // request code.
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode,resultCode,data);
        commentBottomView.onActivityResult(requestCode,resultCode,data);

    }

    @Override
    public void onDestroy() {
        // Refreshes the personal center's info if that activity currently exists.
        if (PersonalCenterActivity.instance != null){
            PersonalCenterActivity.instance.getinfo();
        }
        Date date = new Date(System.currentTimeMillis());
        leaveCurrentTime = formatter.format(date);
        //注销广播
        if (NewPoliticsPlfFragment.instance != null && isRegister){
            try {
                mContext.unregisterReceiver(NewPoliticsPlfFragment.instance.mBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (MyPolictsFragment.instance != null && isRegister2){
            try {
                mContext.unregisterReceiver(MyPolictsFragment.instance.mBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Closes the visit record started in onCreateView by passing the exit date.
        VisitRecord.visitIntoDetailRecord((Activity) mContext, mNewListInfo, intoDate,new Date());

        super.onDestroy();
    }

    /**
     * 注册浏览量广播接收器
     */
    private Boolean isRegister = false, isRegister2 = false;
    /**
     * Both receivers listen for the same POLITICS_VIEW_DETAIL action, and each flag is set only
     * when that fragment's instance exists.
     */
    public void registerBoradcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Configs.POLITICS_VIEW_DETAIL);

        if (NewPoliticsPlfFragment.instance != null){
            isRegister = true;
            mContext.registerReceiver(NewPoliticsPlfFragment.instance.mBroadcastReceiver, myIntentFilter);
        }

        if (MyPolictsFragment.instance != null){
            isRegister2 = true;
            mContext.registerReceiver(MyPolictsFragment.instance.mBroadcastReceiver, myIntentFilter);
        }

    }

    public void sendBoradCastView(){
        // The extras carry the flag "BrowseVolume" and the news id, so a receiver can count one
        // view for that item.
        Intent mIntent = new Intent(Configs.POLITICS_VIEW_DETAIL);
        mIntent.putExtra("politicsFlag","BrowseVolume");
        mIntent.putExtra("politicsId",mNewListInfo.id);
        mContext.sendBroadcast(mIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The web view sees every permission result first; the switch below only shows toasts,
        // except for 109.
        if (webView != null) {
            webView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            // On grant for 109 the web view reloads; this class itself requests only 0x6e and 101.
            case 109:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    if (webView != null) {
                        webView.reload();
                    }
                } else {
                    showToast("授权失败");
                }
                break;

            case 101:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取业务详情
     */
    private void getBusinessDetail(){
        // TextUtils.isEmpty already covers null, so any null or empty sourceType skips the
        // request.
        if (mNewListInfo.sourceType == null || TextUtils.isEmpty(mNewListInfo.sourceType)) return;
        UserClass uc = Configs.getUserInfo();
        Map<String,String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        // A missing user or session yields empty strings rather than absent keys.
        params.put("sessionId",(uc == null || uc.getSessionId() == null) ? "" : uc.getSessionId());
        params.put("token", (uc == null || uc.getToken() == null) ? "" : uc.getToken());
        //如果是广告
        if (Configs.isAdver(mNewListInfo)){
            params.put("sourceId", mNewListInfo.informationId);
        }else {
            params.put("sourceId", mNewListInfo.getId());
        }
        // communityId is sent only for a non-empty columnsId, and mIntentParam must be non-null
        // here.
        if (!TextUtils.isEmpty(mIntentParam.columnsId)) params.put("communityId", mIntentParam.columnsId);
        params.put("sourceType", mNewListInfo.getSourceType());
        params.put("columnsType", ParamControl.getColumnsType(mIntentParam.columnsId, mNewListInfo.getSourceType()));
        String getBusinessDetailURL = Net.URL + "getBusinessDetail.html";
        // On success both bars receive the parsed detail; failures are ignored and the bars keep
        // their current state.
        HttpHelper.getInstance().post(null, getBusinessDetailURL, params, new HttpCallBack<InfomationDetailDataClass>() {
            @Override
            public void onSuccess(InfomationDetailDataClass obj) {
                mTopBar.setBusinessDetail(obj);
                commentBottomView.setBusinessDetail(obj);

            }

            @Override
            public void onFailure(String err) {

            }
        });
    }

}
