/*
 * Hosts a WebView inside a LinearLayout and connects it to the app's top bar, bottom bar,
 * JavaScript bridges and Activity callbacks. The constructor inflates the layout and configures
 * the WebView, then setData supplies the bars, frames and news item and loads the item's URL.
 * Because context is cast to Activity throughout, the view must be created with an Activity, and
 * that Activity must forward onActivityResult, onRequestPermissionsResult, onResume, onPause and
 * onDestory here. File uploads go from the chrome client through permission requests to a chooser
 * Intent, and the pick comes back through onActivityResult. Native results reach the page as
 * javascript: URLs, and a five-star dialog posts a score to the server.
 */
package com.teltavia.wuxi.webview.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.ShareDialog;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.PushToControllerDataClass;
import com.alrilia.umengsharecomponent.entity.ShareDialogBean;
import com.teltavia.wuxi.dataclass.ShareItemDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.dataclass.WzSaveIntegralDataClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.interfacer.JsCallbackInfterface;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils_New;
import com.teltavia.wuxi.util.UpPictureUtils;
import com.teltavia.wuxi.util.WebViewUtils;
import com.teltavia.wuxi.view.CommentBottomView;
import com.teltavia.wuxi.view.CommonTopBar;
import com.teltavia.wuxi.webview.model.BottomBarConfig;
import com.teltavia.wuxi.webview.model.TopBarConfig;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.io.File;
import java.lang.reflect.Method;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements JsCallbackInfterface so the bridge objects can call back into this view, and
 * View.OnClickListener so the star dialog's views can share one click handler.
 */
public class CommonWebView extends LinearLayout implements JsCallbackInfterface, View.OnClickListener {

    /**
     * Written only by the constructor, so it always refers to the most recently constructed
     * CommonWebView; a second instance replaces the first.
     */
    private static CommonWebView instance;
    //自定义WebView
    private WebView mWebView;
    //顶部导航条配置项
    private CommonTopBar topBar;

    CommentBottomView bottomView;
    private FrameLayout contentLayout;
    private FrameLayout videoLayout;

    /**
     * Set by setData; onRefreshBottomHeight reads it and writes into it, so it must be non-null
     * before that method is called with a non-null argument.
     */
    private WebViewIntentParam webViewIntentParam;
    private NewListItemDataClass.NewListInfo mNewListInfo;

    private UMShareAPI mShareAPI = null;
    private Context context;
    private View view;
    /**
     * Remembers the URL loaded by setData so that request code 1001 with a freshLoad extra can
     * load the same page again.
     */
    private String url = "";
    /**
     * Becomes true the first time a page finishes at progress 100 and is never reset here, so the
     * long-press script is injected only once in the life of this view.
     */
    private boolean hasInsertJs = false;
    private boolean isWebviewReload = false;

    //是否刷新后重新加载
    public boolean isWebviewReload() {
        return isWebviewReload;
    }

    public void setWebviewReload(boolean webviewReload) {
        isWebviewReload = webviewReload;
    }

    //获取webview实例
    public WebView getWebview() {
        if (mWebView != null) {
            return mWebView;
        } else {
            return null;
        }
    }

    //重新加载当前url
    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Must be called after construction. jsUtils was created in initView while mNewListInfo was
     * still null, so the item is handed to the bridge here. An item that is null or has an empty
     * URL stores the references but loads nothing.
     */
    public void setData(CommonTopBar commonTopBar, NewListItemDataClass.NewListInfo newListInfo, CommentBottomView commentBottomView, FrameLayout fl_content, FrameLayout videoContent, WebViewIntentParam param) {
        this.topBar = commonTopBar;
        this.webViewIntentParam = param;
        this.bottomView = commentBottomView;
        this.mNewListInfo = newListInfo;
        this.contentLayout = fl_content;
        this.videoLayout = videoContent;
        jsUtils.setmNewListInfo(newListInfo);
        if (newListInfo != null && !TextUtils.isEmpty(newListInfo.url)) {
            url = mNewListInfo.url;
            mWebView.loadUrl(newListInfo.url);
        }
        // Registers jsUtils with BaseTools' rotation listener, using the same context, on each
        // call to setData.
        BaseTools.getInstance().rotationUIListener(context, false, null, jsUtils);
    }

    /**
     * Kept by onShowFileChooser so that a permission grant in onRequestPermissionsResult can
     * reopen the chooser with the same accept types.
     */
    private WebChromeClient.FileChooserParams mFilefileChooserParams;

    //刷新底部tab高度
    public void onRefreshBottomHeight(WebViewIntentParam param) {

        // A non-null argument only copies its hideBottom flag into the stored param. A null
        // argument, as onPageFinished passes, simply reapplies the flag that is already stored.
        if (param != null) {
            webViewIntentParam.setHideBottom(param.getHideBottom());
        }

        RelativeLayout.LayoutParams params;
        // The cast means the WebView's parent in common_webview must be a RelativeLayout, or a
        // ClassCastException is thrown here.
        params = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
        if (webViewIntentParam != null) {

            // When the bottom bar is visible, the page is lifted by 50dp, converted to pixels by
            // dip2px, so the bar does not cover it. When the bar is hidden, the margin is zero and
            // the page fills the space.
            if (!webViewIntentParam.getHideBottom()) {
                //显示底部tab
                params.setMargins(0, 0, 0, BaseTools.getInstance().dip2px(context,50));
            } else {
                //隐藏底部tab
                params.setMargins(0, 0, 0, 0);
            }
            mWebView.setLayoutParams(params);
            // Asks ancestors not to intercept the WebView's touch events, so the page keeps its
            // own scroll gestures.
            mWebView.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Posts the load to the Activity's UI thread, so callers that are not on the main thread can
     * still drive the WebView; callBackJs uses it for most of its callback types.
     */
    public void loadUrl(final String url){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }

    /**
     * The context passed here must be an Activity, because initView and many handlers cast it
     * without checking.
     */
    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        instance = this;
        initView();
    }

    private void initView() {
        mShareAPI = UMShareAPI.get(context);
        // The layout is inflated without a parent and attached by addView at the end of initView,
        // so every WebView setting is applied before the view joins the hierarchy.
        view = LayoutInflater.from(context).inflate(R.layout.common_webview, null);

        mWebView = (WebView) view.findViewById(R.id.mWebView);
        // Mixed-content mode is set only on API 21 and above, where the setting exists.
        if (android.os.Build.VERSION.SDK_INT >= 21)
            mWebView.getSettings().setMixedContentMode(0);

        settings = mWebView.getSettings();
        // The video parameters are passed only when the WebView exposes its extension object; when
        // the extension is null, the step is skipped and the defaults stay in place.
        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", false);
        data.putBoolean("supportLiteWnd", true);
        data.putInt("DefaultVideoScreen", 1);
        if (mWebView.getX5WebViewExtension() != null) {
            mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

         // Has no body and serves only as the key for audio focus: onPauseWebviewVideo requests
         // focus with it and onResumeWebviewVideo abandons focus with it, so both must use this
         // same instance.
         listener=  new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);
        //不允许缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Caps the application cache at 1024*1024*9 = 9,437,184 bytes, that is, 9 MB, stored in
        // the app-private "cache" directory given below.
        settings.setAppCacheMaxSize(1024*1024*9);
        String appCacheDir = this.getContext().getDir("cache", 0).getPath();
        settings.setAppCachePath(appCacheDir);
        settings.setAllowFileAccess(true); // 可以读取文件缓存(manifest生效)
        settings.setAppCacheEnabled(true);
        //启用js
        settings.setJavaScriptEnabled(true);
        //设置User-Agent
        WebViewUtils.setUserAgentString(mWebView, context);
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        //设置自适应屏幕，两者合用
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setGeolocationEnabled(true);

        //开启硬件加速
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            ((Activity)context).getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        ((Activity)context).getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 视频播放和窗口大小相关
        WindowManager wm = (WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // 如果有网络就使用默认显示,如果没有网络使用缓存
        if (BaseTools.getInstance().isNetworkOK(getContext())) {
            // LOAD_DEFAULT 默认加载模式
            mWebView.getSettings().setCacheMode(WebSettings
                    .LOAD_DEFAULT);
        } else {
            // LOAD_CACHE_ELSE_NETWORK 优先读取本地缓存数据
            mWebView.getSettings().setCacheMode(WebSettings
                    .LOAD_CACHE_ELSE_NETWORK);
        }
        ////////自定义Webview 交互

        jsUtils = new JavascriptInterfaceUtils((Activity)context,this, mShareAPI, mNewListInfo, this, mWebView);
        //设置默认编码
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        //媒体播放不需要用户手势
        if (Build.VERSION.SDK_INT >= 17){
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // Page scripts reach native code through the names AppJsObj and New_AppJsObj. The injected
        // long-press script calls window.AppJsObj.webViewLongClick, so renaming this bridge also
        // breaks that script.
        mWebView.addJavascriptInterface(jsUtils, "AppJsObj");
        mWebView.addJavascriptInterface(new JavascriptInterfaceUtils_New(context,this), "New_AppJsObj");
        // WebView 点击下载
        mWebView.setDownloadListener(new WebViewUtils(getContext()));
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            // After every finished page, this schedules backCallFun in the page one second later,
            // reapplies the bottom margin, applies the font size from Configs, and injects the
            // image long-press script once.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //延迟一秒加载完页面后调用
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:backCallFun()");
                    }
                }, 1000);
                onRefreshBottomHeight(null);
                /**
                 * web设置字体大小
                 */
                Configs.getWebViewFontSize(mWebView, context);
                // Injection needs both a completed load and the one-shot flag. The flag is set
                // before the 2-second delay, so a second finish during the wait cannot schedule a
                // duplicate script.
                if (mWebView.getProgress() == 100 && !hasInsertJs) {
                    hasInsertJs = true;
                    mWebView.postDelayed(new Runnable() {
                        // 因为嵌入的h5是一段一段显示的，等它加载完成，延迟执行
                        @Override
                        public void run() {
                            addImageClickListener(view);
                        }
                    }, 2000);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // The superclass result is ignored, and WebViewUtils alone decides whether the URL
                // is handled by the app or loaded in the WebView.
                return WebViewUtils.shouldOverrideUrlLoading((Activity) context, mWebView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the request, so the page does not load and the user sees
                // no prompt.
                sslErrorHandler.cancel();
            }
        });

        mWebView.setWebChromeClient(new MyWebChromeClient());

        addView(view);
    }

    private int gradeNumber = 0;

    //进度框显示/隐藏
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what of 0 shows the progress dialog and 1 hides it, while other values are
            // ignored. progressBar is only created by initWebViewFireChoose, so that method must
            // run before either message is sent.
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        progressBar.show();
                        break;
                    case 1:
                        progressBar.hide();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    //判断虚拟导航栏是否打开
    public boolean checkDeviceHasNavigationBar(Context context) {

        // Starts from the system config_showNavigationBar resource. The qemu.hw.mainkeys property,
        // read by reflection, then overrides it: "1" forces false and "0" forces true. Any other
        // value forces false on huawei and xiaomi devices. If reflection fails, the resource value
        // is kept; for example, a property value of "0" returns true whatever the resource says.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            } else {
                if (android.os.Build.MANUFACTURER.equalsIgnoreCase("huawei") || android.os.Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
                    hasNavigationBar = false;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    //获取虚拟按键的高度
    public final int getNavigationBarHeight(Context context) {
        // Returns 0 when checkDeviceHasNavigationBar is false. Otherwise it reads the system
        // navigation_bar_height dimen in pixels, and getDimensionPixelSize throws
        // Resources.NotFoundException if that identifier resolves to 0.
        int result = 0;
        if (checkDeviceHasNavigationBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //顶部导航栏配置
    public void setTopBarConfig(final TopBarConfig topBarConfig) {

        // Posting to the view's queue runs the update on the UI thread, but topBar must already
        // have been set by setData by the time the runnable runs.
        post(new Runnable() {
            @Override
            public void run() {
                topBar.setTopBarConfig(topBarConfig);
            }
        });
    }

    private BottomBarConfig bottomBar;

    //底部导航栏配置
    public void setBottomBarConfig(final BottomBarConfig bottomBarConfig) {
        // The config is stored at once, while the bottom view is updated later on the UI thread,
        // so the field can be ahead of what is on screen for a short time.
        bottomBar = bottomBarConfig;
        post(new Runnable() {
            @Override
            public void run() {
                bottomView.setBottomBarConfig(bottomBarConfig);
            }
        });

    }

    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {

        @Override
        public void onClick(ShareItemDataClass shareItemDataClass, Boolean isSelected, int position) {
            // Only a selected "赞" entry has an effect: it marks the current item as praised with
            // "1". Deselecting it, or choosing any other entry name, leaves mNewListInfo
            // unchanged.
            if ("删除".equals(shareItemDataClass.getShareName())) {

            } else if ("赞".equals(shareItemDataClass.getShareName())) {

                if (isSelected) {
                    mNewListInfo.isPraised = "1";
                }

            }

        }
    };

    //接管充cutomeView中js所配置的配置项
    public void setShareConfig(ShareDialogBean dialogBean, CommonWebView commonWebView) {
        //分享配置
        if (commonWebView != null) {
            // Each takeover needs both the passed view and the matching bar to be non-null. The
            // same dialog bean goes to the top bar and to the bottom bar.
            if (topBar != null) {
                topBar.takeOverShareConfigByJs(dialogBean);
            }
        }
        //底部配置
        if (commonWebView != null) {
            if (bottomView != null) {
                bottomView.takeOverShareConfigByJs(dialogBean);
            }
        }

    }

    //JS回调,type:回调类型，string:回调json,string2:targetId
    public void callBackJs(int type, String string, String string2) {

        // Chooses the page function by type: 1 reply, 2 reply list, 3 praise, 4 collect, 5 share.
        // Any other type is ignored, and nothing happens when the WebView is null.
        if (mWebView != null) {

            if (type == 1) {
                loadUrl("javascript:cq_callBack_reply(" + string + ")");

            } else if (type == 2) {
                loadUrl("javascript:cq_callback_replyList()");

            } else if (type == 3) {
                // The arguments are pasted in raw, so they must already be valid JavaScript
                // expressions. For example, type 3 with "1" and "7" loads
                // javascript:cq_callBack_praise(1,7).
                loadUrl("javascript:cq_callBack_praise(" + string + "," + string2 + ")");

            } else if (type == 4) {
                // Unlike the other types, this one calls the WebView directly instead of the
                // runOnUiThread wrapper, so it runs on whatever thread called callBackJs.
                mWebView.loadUrl("javascript:cq_callBack_collect(" + string + "," + string2 + ")");
            } else if (type == 5) {
                // Only the second argument is wrapped in single quotes here. For example, "{}" and
                // "a1" give cq_callBack_share({},'a1'), so string2 must not contain a single
                // quote.
                loadUrl("javascript:cq_callBack_share(" + string + ",'" + string2 + "')");
            }


        }
    }

    private String mCameraFilePath;
    /**
     * These values match the literal 1 and 2 that onActivityResult compares against, so changing
     * one requires changing the other.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private JavascriptInterfaceUtils jsUtils;
    private WebSettings settings;
    private ProgressDialog progressBar;
    /**
     * Filled by openFileChooserImpl for the single-Uri callback. mFileuploadMsg below is the field
     * the array-based path actually fills and clears.
     */
    public ValueCallback<Uri> mUploadMessage;//解决5.0之前版本
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private ValueCallback<Uri[]> mFileuploadMsg;
    /**
     * Used as request codes for storage and camera permissions; onRequestPermissionsResult handles
     * both by reopening the chooser.
     */
    public static final int WRITE_EXTERNAL_STORAGE = 55;
    public static final int CAMERA = 56;

    private FrameLayout fullscreenContainer;

    private void initWebViewFireChoose() {

        // Creates the spinner dialog that the handler shows and hides.
        progressBar = new ProgressDialog(context);
        // 设置进度条样式为圆形
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

    }

    //接收中间件数据，刷新界面
    @Override
    public void callbackReplyComment(PushToControllerDataClass pushToControllerDataClass) {
        // Passes the pushed reply data straight to the bottom view, so setData must have supplied
        // a non-null bottomView first.
        bottomView.callbackReplyComment(pushToControllerDataClass);
    }

    //授权回调
    @Override
    public void callBackAuthorization(String funcName) {
        // Builds a single-quoted JSON string so the named page function receives text. For
        // example, with unionId "u1" it loads javascript:f( '{"unionId":"u1"}'). When there is no
        // user or the unionId is empty, the result is '{"unionId":""}'.
        if (mWebView != null) {
            UserClass userInfo = Configs.getUserInfo();
            // 登录信息返回的
            String strUserInfo = " '{\"unionId\":\"";
            if (userInfo == null) {

            } else {
                if (!TextUtils.isEmpty(userInfo.getUnionId())) {
                    strUserInfo = strUserInfo + userInfo.getUnionId();
                }
            }
            strUserInfo = strUserInfo + "\"}'";
            mWebView.loadUrl("javascript:" + funcName + "(" + strUserInfo + ")");
        }
    }

    private Button textview_finish;
    private ImageView img1, img2, img3, img4, img5;
    private AlertDialog builder;
    private String governanceId = "";// 事件id

    // 评价
    @Override
    public void showGradeDialog(String governanceId) {
        // Resets the grade to 0 so that a previous rating cannot be submitted without a new tap.
        // The dialog is shown before its window content is replaced, so the fivestars layout takes
        // over an already built window, and the stars and the finish button are then looked up in
        // that window.
        this.governanceId = governanceId;
        gradeNumber = 0;
        builder = new AlertDialog.Builder(context).create();
        builder.show();
        builder.setTitle("请您为本次问政对象的服务评分");
        builder.getWindow().setContentView(R.layout.fivestars);

        img1 = (ImageView) builder.getWindow().findViewById(R.id.img1);
        img1.setOnClickListener(this);
        img2 = (ImageView) builder.getWindow().findViewById(R.id.img2);
        img2.setOnClickListener(this);
        img3 = (ImageView) builder.getWindow().findViewById(R.id.img3);
        img3.setOnClickListener(this);
        img4 = (ImageView) builder.getWindow().findViewById(R.id.img4);
        img4.setOnClickListener(this);
        img5 = (ImageView) builder.getWindow().findViewById(R.id.img5);
        img5.setOnClickListener(this);
        textview_finish = (Button) builder.getWindow().findViewById(R.id.bt_finish);
        textview_finish.setOnClickListener(this);
        builder.show();
    }

    /**
     * Resuming calls the WebView's own onResume and gives back the audio focus taken on pause.
     */
    public void onResume() {
        onResumeWebviewVideo();
    }

    public void onPause() {
        onPauseWebviewVideo();
    }

    /**
     * Destroys the WebView, so no other method of this view may use it afterwards.
     */
    public void onDestory() {
        mWebView.destroy();
    }
    private  AudioManager mAudioManager;
    private  AudioManager.OnAudioFocusChangeListener listener;
    /**
     * 停止视频的声音播放
     * 用于直播
     */
    public void onPauseWebviewVideo() {

        // Nothing is done on API 7 and below.
        if (Build.VERSION.SDK_INT <= 7) {
            return;
        }

        AudioManager localAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int count = 0;
        // Keeps requesting transient audio focus until it is granted, with at most 10 tries. If
        // every request is refused, count goes from 1 to 10; at 10 the check count < 10 fails and
        // the loop exits after exactly ten requests.
        while (true) {
            int i = localAudioManager.requestAudioFocus(listener, 3, 2);
            if (i != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                count ++;
                //重试十次
                if (count < 10) {
                    continue;
                }
            }
            break;
        }
    }

    /**
     * 停止视频声音后，恢复点播的声音单利
     * 用于恢复停止直播视频时停止的点播
     */
    private void onResumeWebviewVideo() {
        try {
            // Calls the WebView's public onResume by reflection; any failure is only printed, and
            // the audio focus is still abandoned afterwards.
            Method onResumeMethod = this.mWebView.getClass().getMethod("onResume", new Class[0]);
            onResumeMethod.invoke(this.mWebView, (Object[]) ((Object[]) null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT <= 7) {
            return;
        }
        AudioManager localAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (localAudioManager != null) {
            // Gives up the focus that onPauseWebviewVideo requested with the same listener, so
            // other audio, such as on-demand playback, can resume.
            localAudioManager.abandonAudioFocus(listener);
        }
    }
    //加载h5做评分，评分事件回调监听
    @Override
    public void onClick(View v) {
        // Tapping star n lights stars 1 to n and clears the rest, then records n as the grade. For
        // example, tapping img3 lights stars 1 to 3, clears stars 4 and 5, and sets gradeNumber to
        // 3.
        switch (v.getId()) {
            case R.id.img1: {
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_normal);
                img3.setImageResource(R.drawable.star_normal);
                img4.setImageResource(R.drawable.star_normal);
                img5.setImageResource(R.drawable.star_normal);
                gradeNumber = 1;
                break;
            }
            case R.id.img2: {
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_press);
                img3.setImageResource(R.drawable.star_normal);
                img4.setImageResource(R.drawable.star_normal);
                img5.setImageResource(R.drawable.star_normal);
                gradeNumber = 2;
                break;
            }
            case R.id.img3: {
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_press);
                img3.setImageResource(R.drawable.star_press);
                img4.setImageResource(R.drawable.star_normal);
                img5.setImageResource(R.drawable.star_normal);
                gradeNumber = 3;
                break;
            }
            case R.id.img4: {
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_press);
                img3.setImageResource(R.drawable.star_press);
                img4.setImageResource(R.drawable.star_press);
                img5.setImageResource(R.drawable.star_normal);
                gradeNumber = 4;
                break;
            }
            case R.id.img5: {
                img1.setImageResource(R.drawable.star_press);
                img2.setImageResource(R.drawable.star_press);
                img3.setImageResource(R.drawable.star_press);
                img4.setImageResource(R.drawable.star_press);
                img5.setImageResource(R.drawable.star_press);
                gradeNumber = 5;
                break;
            }

            case R.id.bt_finish: {
                // With no star chosen, a hint is shown and the dialog stays open. With a grade,
                // the dialog closes whether or not the network is available, and the score is only
                // sent when it is.
                if (gradeNumber == 0) {
                    BaseTools.getInstance().showToast(context, "请点击星星，为本次问政对象服务评分");

                } else {
                    if (!BaseActivity.isNetworkAvailable(context)) {
                        BaseTools.getInstance().showToast(context,Configs.INTENT_ERROR);
                    } else {
                        submitGrade();
                    }
                    builder.dismiss();
                }
                break;
            }
            default:
                break;
        }

    }

    // 提交评分
    private void submitGrade() {
        // A missing user sends an empty sessionId and token rather than leaving those parameters
        // out.
        UserClass userInfo = Configs.getUserInfo();
        String url = Net.URL + "wz/score.html";
        RequestParams params = new RequestParams(url);

        params.addBodyParameter("appId", Configs.appId);

        if (userInfo == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", userInfo.getSessionId());
            params.addBodyParameter("token", userInfo.getToken());
        }

        // The id is chosen in this order: the governanceId from showGradeDialog; else the item's
        // id when sourceType is "2"; else its informationId. The last two branches need a non-null
        // mNewListInfo.
        if (!TextUtils.isEmpty(governanceId)) {
            params.addBodyParameter("id", governanceId);
        } else if ("2".equals(mNewListInfo.sourceType)) {
            params.addBodyParameter("id", mNewListInfo.getId());
        } else {
            params.addBodyParameter("id", mNewListInfo.getInformationId());
        }

        params.addBodyParameter("score", gradeNumber + "");

        params = HttpsUtils.setXtuilsHttps(params);

        // CallBack(false, 3) sends the reply to the score branch of onMySuccess.
        x.http().post(params, new CommonWebView.CallBack(false, 3));
    }

    private FrameLayout decor;

    /**
     * Wraps the fullscreen view in a new container on the Activity's decor view. The decor is kept
     * in a field so hideCustomView can remove the same container later.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        decor = (FrameLayout) ((Activity)context).getWindow().getDecorView();
        fullscreenContainer = new FrameLayout(context);
        fullscreenContainer.addView(view);
        decor.addView(fullscreenContainer);
    }

    private void hideCustomView() {


        // The guard lets hideCustomView run safely even if no custom view was ever shown.
        if (decor != null && fullscreenContainer != null) {
            decor.removeView(fullscreenContainer);
        }
    }

    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {

        // Stores the single-Uri callback for onActivityResult request code 1 and always asks for
        // images, whatever the page requested.
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        ((Activity)context).startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        // Asks for storage permission first, then camera permission, and each request returns
        // without opening anything. onRequestPermissionsResult reenters this method after each
        // grant, so both permissions must be granted before the chooser appears.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
        } else if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.CAMERA}, CAMERA);

        } else {
            String[] acceptTypes;

            Intent intentDownMenu = new Intent("android.intent.action.CHOOSER");
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            acceptTypes = fileChooserParams.getAcceptTypes();
            String allTypes = "";
            int lengthpp = acceptTypes.length;
            if (lengthpp > 0) {
                for (String acceptType : acceptTypes) {
                    allTypes += "," + acceptType;
                }
                if (allTypes.startsWith(",")) {
                    allTypes = allTypes.substring(",".length());
                }
                intent.setType(allTypes);
            } else {
                intent.setType("*/*");
            }


            Intent i = null;
            if (allTypes.contains("image")) {
                i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                //原相机代码使用FileProvider
                mCameraFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

                // From Android N on, the camera receives a content Uri from the FileProvider
                // authority; older versions get a plain file Uri.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.teltavia.wuxi.fileProvider", new File(mCameraFilePath)));
                } else {
                    i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
                }

            }

            Intent k = null;
            if (allTypes.contains("video")) {
                k = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Video capture is limited to 10 seconds. Its output path is local to this block
                // and not kept, so onActivityResult has a fallback only for the photo path.
                k.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                k.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 设置拍摄视频质量，1为高质量，0为低质量
                String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    k.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.teltavia.wuxi.fileProvider", new File(filepath)));
                } else {
                    k.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filepath)));
                }

            }

            // Whichever capture intents exist are offered as extra entries in the chooser, next to
            // the content picker that is passed as EXTRA_INTENT.
            if (k != null && i != null) {
                intentDownMenu.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{i, k});
            } else {
                if (i != null) {
                    intentDownMenu.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{i});
                } else {
                    if (k != null) {
                        intentDownMenu.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{k});
                    }
                }
            }
            intentDownMenu.putExtra(Intent.EXTRA_TITLE, "File Chooser");
            intentDownMenu.putExtra(Intent.EXTRA_INTENT, intent);
            ((Activity)context).startActivityForResult(intentDownMenu, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The user agent is reapplied after every Activity result, before any callback runs.
        WebViewUtils.setUserAgentString(mWebView, context);
        Uri result = null;
        if (requestCode == 1) {
            if (null == mUploadMessage)
                return;
            // On cancel, or with no intent, the page receives null. The callback is then cleared
            // so it is answered only once.
            Uri result1 = intent == null || resultCode != ((Activity)context).RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result1);
            mUploadMessage = null;
        } else if (requestCode == 2) {
            if (null == mFileuploadMsg) {
                return;
            }

            // The order of choice is: a picked content Uri; else the captured photo, if the result
            // was OK and the file exists, after rotating it and clearing the path; else an empty
            // array. For example, a cancelled chooser gives an empty array, which still completes
            // the page's request.
            if (intent != null && resultCode == ((Activity)context).RESULT_OK) {
                result = intent.getData();
            }
            if (result != null) {
                mFileuploadMsg.onReceiveValue(new Uri[]{result});
            } else if (resultCode == ((Activity)context).RESULT_OK && !TextUtils.isEmpty(mCameraFilePath) && new File(mCameraFilePath).exists()) {
                mCameraFilePath = checkPhotoDegree(mCameraFilePath);
                result = Uri.fromFile(new File(mCameraFilePath));
                mFileuploadMsg.onReceiveValue(new Uri[]{result});
                mCameraFilePath = "";
            } else {
                mFileuploadMsg.onReceiveValue(new Uri[]{});
            }
            mFileuploadMsg = null;

        }
        // App-defined request codes are handled only on RESULT_OK. Codes 1 and 2 match none of
        // these cases, so the file chooser is never handled twice.
        if (resultCode == ((Activity)context).RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    //本地视频上传回调
                    jsUtils.localVideoUploadCallbackFun(intent);
                    break;
                case 1010:
                    //程序发起相册调用， 回调方法.
                    UpPictureUtils utils = new UpPictureUtils();
                    utils.callBackChoicePicture(context, intent, jsUtils);
                    break;
                case 1011:
                    //程序发起拍照调用， 回调方法.
                    utils = new UpPictureUtils();
                    utils.callBackTackPhoto(context, intent, jsUtils);
                    break;
                case 30000:
                    String location = intent.getStringExtra("location");
                    // Needs a non-null result intent. The locationJsonString extra goes to the
                    // page through backPositionFunction.
                    JavascriptInterfaceUtils.backPositionFunction(intent.getStringExtra("locationJsonString"), ((Activity)context), mWebView);
                    break;
                case 30001:
                    //程序向H5发送二维码.
                    JavascriptInterfaceUtils.sendTwoDimensonalCodeToH5(context, intent,mWebView);
                    break;

                case 43775:
                    //刷新页面
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.reload();
                        }
                    });
                    break;
                case 20001:
                    JavascriptInterfaceUtils.actWebViewCallBack(intent,((Activity)context),mWebView);
                    break;
                case 10001:
                    //登录成功后， 回调
                    jsUtils.loginSuccessCallBack();
                    break;
                case 272:// 刷新
                    mWebView.loadUrl("javascript:callBackRefresh()");
                    break;
                case 291:/*登录后 回调*/
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl("javascript:loginCallBack()");
                            // After notifying the page, a new bridge instance bound to this
                            // WebView requests the session token, passing the loginCallBackJs
                            // name.
                            new JavascriptInterfaceUtils(((Activity)context),mWebView).getSessionToken(JavascriptInterfaceUtils.loginCallBackJs);
                        }
                    });

                    break;
                case 1001:
                    //需要时重新加载当前url
                    if (intent != null && intent.getBooleanExtra("freshLoad", false)) {
                        mWebView.loadUrl(url);
                    }
                    break;
            }
        }
    }

    public boolean canGoBack() {
        // Returns false when the WebView is null instead of throwing.
        if (mWebView != null && mWebView.canGoBack()) {
            return true;
        } else {
            return false;
        }

    }

    public void goBack() {
        if (null != mWebView) {
            mWebView.goBack();
        }
    }

    /**
     * 添加图片长按事件
     */
    private void addImageClickListener(WebView view) {

        // The injected script starts an 800ms timer when an IMG is touched, and the timer calls
        // AppJsObj.webViewLongClick with the image src. A move of more than 10px on either axis
        // cancels it; for example, a 12px horizontal drift gives scx 12 > 10 and the timer is
        // cleared. Smaller moves call preventDefault so the page holds still, and touchend always
        // cancels the timer. The listeners sit on document, so images added later are covered too.
        view.loadUrl("javascript:((function () {\n" +
                "   let timeout = null, touch = '', startX = 0,startY = 0, scx = 0, scy = 0;\n" +
                "   document.addEventListener(\"touchstart\", function (e) {\n" +
                "     const target = e.target;\n" +
                "     if(target.nodeName === \"IMG\"){\n" +
                "       touch = e.touches[0];\n" +
                "       startX = Number(touch.pageX);\n" +
                "       startY = Number(touch.pageY);\n" +
                "       timeout = setTimeout(() => {\n" +
                "         window.AppJsObj.webViewLongClick(target.src);\n" +
                "       }, 800);\n" +
                "     }\n" +
                "   });\n" +
                "   document.addEventListener(\"touchmove\", function (e) {\n" +
                "     const target = e.target;\n" +
                "     if(target.nodeName === \"IMG\") {\n" +
                "       touch = e.touches[0];\n" +
                "       scx = Math.abs(Number(touch.pageX) - startX);\n" +
                "       scy = Math.abs(Number(touch.pageY) - startY);\n" +
                "       if (scx > 10 || scy > 10) {\n" +
                "         clearTimeout(timeout);\n" +
                "         touch = '';\n" +
                "         startX = 0;\n" +
                "         startY = 0;\n" +
                "         scx = 0;\n" +
                "         scy = 0;\n" +
                "       } else {\n" +
                "         e.preventDefault();\n" +
                "       }\n" +
                "     }\n" +
                "   });\n" +
                "   document.addEventListener(\"touchend\", function (e) {\n" +
                "     const target = e.target;\n" +
                "     if(target.nodeName === \"IMG\") {\n" +
                "       clearTimeout(timeout);\n" +
                "       touch = '';\n" +
                "       startX = 0;\n" +
                "       startY = 0;\n" +
                "       scx = 0;\n" +
                "       scy = 0;\n" +
                "     }\n" +
                "   });\n" +
                "})())");

    }



    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Codes 1002 and 101 only show a toast reporting whether the permission was granted.
        switch (requestCode){
            case 1002:
            case 101:{
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BaseTools.getInstance().showToast(context,"授权成功");
                } else {
                    BaseTools.getInstance().showToast(context,"授权失败");
                }
            }
            break;
            case WRITE_EXTERNAL_STORAGE:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant reopens the chooser with the stored callback and params. That rerun
                    // checks the permissions again, so after the storage grant the camera
                    // permission may be requested next. A denial answers the page with null and
                    // clears the callback.
                    openFileChooserImplForAndroid5(mFileuploadMsg, mFilefileChooserParams);
                } else if (mFileuploadMsg != null) {
                    mFileuploadMsg.onReceiveValue(null);
                    mFileuploadMsg = null;
                }
            }
            break;
            case CAMERA:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFileChooserImplForAndroid5(mFileuploadMsg, mFilefileChooserParams);
                } else if (mFileuploadMsg != null) {
                    mFileuploadMsg.onReceiveValue(null);
                    mFileuploadMsg = null;
                }
            }
            break;
        }

    }


    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public View getVideoLoadingProgressView() {

            // Supplies an empty frame that matches its parent in both dimensions, shown while
            // video loads.
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            return frameLayout;
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            // The orientation is unlocked before the fullscreen view appears. Hiding it later
            // forces portrait, whatever orientation the Activity had before.
            showCustomView(view, customViewCallback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {

            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Returning true tells the WebView the alert is handled here. The dialog
                    // cannot be cancelled, so the page's alert stays open until ok calls confirm.
                    AlertDialog.Builder b = new AlertDialog.Builder(view.getContext()).setTitle("详情提示：").setMessage(message).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
                    b.setCancelable(false);
                    b.create();
                    b.show();
                }
            });
            return true;
        }

        /**
         * Each legacy overload ignores the accept type and capture hints and opens an image-only
         * chooser.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            CommonWebView.this.openFileChooserImpl(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            CommonWebView.this.openFileChooserImpl(valueCallback);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            CommonWebView.this.openFileChooserImpl(valueCallback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallbacks, WebChromeClient.FileChooserParams fileChooserParams) {

            // The callback and params are stored before the permission checks, so
            // onRequestPermissionsResult can resume the same request. Returning true means this
            // class must answer valueCallbacks later.
            mFileuploadMsg = valueCallbacks;
            mFilefileChooserParams = fileChooserParams;

            openFileChooserImplForAndroid5(valueCallbacks, fileChooserParams);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            if (topBar != null) {

                if (!TextUtils.isEmpty(s.trim())) {
                    if (!s.contains("html")) {

                    }
                }
            }

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The prompt is built on the UI thread. Allow and deny both pass true as the
                    // last argument to invoke, which asks the engine to remember the choice for
                    // that origin.
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("位置信息");
                        builder.setMessage(origin + "允许获取您的地理位置信息吗？")
                                .setCancelable(true)
                                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        callback.invoke(origin, true, true);
                                    }
                                })
                                .setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        callback.invoke(origin, false, true);
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    /**
     * 共用回调
     */
    public class CallBack extends MainCallBack {

        /**
         * Selects which branch of onMySuccess handles the reply; only code 3, for the score, is
         * handled.
         */
        private final int code;
        private boolean isAdd;

        public CallBack(boolean isAdd, int code) {
            this.isAdd = isAdd;
            this.code = code;
        }

        @Override
        public void onMySuccess(String result) {
            try {
                // Server code "0" means success. With a point value, a points dialog is shown;
                // without one, the server msg is shown as a toast, or the fixed failure text if
                // msg is empty. The page's callBackRefresh runs after either case. Other codes
                // show msg as a toast, and any exception is printed.
                if (code == 3) {// 评分
                    WzSaveIntegralDataClass saveIntegralDataClass = new Gson().fromJson(result, WzSaveIntegralDataClass.class);
                    if (saveIntegralDataClass != null && "0".equals(saveIntegralDataClass.code)) {

                        // 是否展示积分反馈框
                        if (saveIntegralDataClass != null && saveIntegralDataClass.data != null && saveIntegralDataClass.data.point != null && !TextUtils.isEmpty(saveIntegralDataClass.data.point)) {

                            UserIntegralSystem.getInstance().createCustomDialog(((Activity)context).getLayoutInflater(), ((Activity)context), "评分提交成功", saveIntegralDataClass.data.point);
                        } else {

                            if (TextUtils.isEmpty(saveIntegralDataClass.msg)) {
                                BaseTools.getInstance().showToast(context, "评分提交失败");
                            } else {
                                BaseTools.getInstance().showToast(context, saveIntegralDataClass.msg);
                            }
                        }
                        mWebView.loadUrl("javascript:callBackRefresh()");
                    } else {

                        BaseTools.getInstance().showToast(context, saveIntegralDataClass.msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Errors, cancellation and progress events do nothing here, so a failed score request
         * shows no message to the user.
         */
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
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    }

    private String tokenParams;

    /**
     * android 图片旋转90度自适应
     */
    private String checkPhotoDegree(String mCameraFilePath) {
        // Resolves the file path and asks BaseTools for its rotation degree, then loads the
        // bitmap, rotates it by that degree and saves it as JPEG over the same file. It returns
        // the unchanged path, so the caller's file Uri points to the rotated image.
        Bitmap compressedBitmap = null;
        Uri uri = Uri.parse("file://" + mCameraFilePath);
        String path = BaseTools.getInstance().getPath(context, uri);
        int degree = BaseTools.getInstance().getBitmapDegree(path);
        compressedBitmap = BaseTools.getInstance().getBitMBitmap("file://" + mCameraFilePath);
        Bitmap rotateBitmap = BaseTools.getInstance().rotateBitmap(compressedBitmap, degree);
        ImageUtils.save(rotateBitmap, mCameraFilePath, Bitmap.CompressFormat.JPEG);
        return mCameraFilePath;
    }
}
