/*
 * Configures an X5-based web view for the app's pages, with every constructor running init. init
 * ties the view to a BaseActivity host's lifecycle, applies settings and a user agent carrying
 * login data, starts a thread that picks the cache mode from network state, and exposes a
 * JavaScript bridge. Page events flow through an inner WebViewClient that shows and hides the
 * host's loading indicator, injects scripts after a load, and sends each URL through
 * myShouldOverrideUrlLoading. URLs that are not http are handed to other apps through intents. The
 * context must be an Activity, because init and URL handling cast it to one.
 */
package com.teltavia.x5webviewcomponent.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.service.longclickvertifyqrcomponent.VerifyQrCodeService;
import com.teltavia.basecomponet.utils.UserUtils;
import com.teltavia.x5webviewcomponent.XHLJavascriptInterfaceUtils;
import com.xiaojinzi.component.impl.service.ServiceManager;

public class X5WebView extends WebView implements LifecycleObserver {

    /**
     * Chooses how myShouldOverrideUrlLoading treats other app schemes: 0 calls alertDialog, 1
     * launches directly through gotoOtherApp, and any other value takes no action. It is static,
     * so every instance shares it, and it starts at 0.
     */
    private static int openOtherApp;

    /**
     * Bridge object that page scripts can reach under the name AppJsObj; it is created in init
     * before it is registered.
     */
    private XHLJavascriptInterfaceUtils jsUtils;
    /**
     * Set the first time a page finishes at full progress and never cleared, so the
     * VerifyQrCodeService script is injected at most once per view instance.
     */
    private boolean hasInsertJs = false;
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not handled inside the view: the URL goes to whatever activity can
            // view it, and NEW_TASK lets startActivity run from a non-activity context.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    };

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Created and started once in init to run runnable, then set to null in onRelease.
     */
    Thread thread;
    /**
     * Lifecycle of the BaseActivity host. It stays null for any other host type, and then
     * onRelease is never invoked.
     */
    Lifecycle lifecycle;

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        // Only a BaseActivity host gets the lifecycle observer, and the null check on lifecycle
        // keeps the observer from being added twice if init runs again.
        if (getContext() != null && getContext() instanceof BaseActivity) {
            if (lifecycle == null) {
                lifecycle = ((BaseActivity) getContext()).getLifecycle();
                lifecycle.addObserver(this);
            }

        }

        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(0);
        }
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.setVerticalScrollBarEnabled(false);
        this.setVerticalScrollbarOverlay(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setHorizontalScrollbarOverlay(false);

        // The user agent suffix is built once, here, from the login data current at creation,
        // since this class calls setUserAgentString nowhere else.
        this.setUserAgentString(X5WebView.this, getContext());
        this.getSettings().setSupportZoom(false);
        this.getSettings().setBuiltInZoomControls(false);
        // The cache size is 1024 * 1024 * 9 = 9437184 bytes.
        this.getSettings().setAppCacheMaxSize(1024 * 1024 * 9);//设置缓冲大小

        //设置缓存地址
        String appCacheDir = this.getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        this.getSettings().setAppCachePath(appCacheDir);

        this.getSettings().setAllowFileAccess(true);
        this.getSettings().setAppCacheEnabled(true);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setDomStorageEnabled(true);

        //自适应屏幕
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        //定位使用的参数
        getSettings().setGeolocationEnabled(true);

        //开启窗口硬件加速
        if (Build.VERSION.SDK_INT >= 14/**android 4.0**/) {
            ((Activity) getContext()).getWindow().setFlags(16777216, 16777216);
        }
        ((Activity) getContext()).getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The cache mode is set on a separate thread, so it reflects connectivity at the moment
        // that thread runs.
        thread = new Thread(runnable);
        thread.start();

        //创建JS工具类对象
        jsUtils = new XHLJavascriptInterfaceUtils(this);

        //设置好默认的编码
        getSettings().setDefaultTextEncodingName("utf-8");

        // 允许媒体无需用户手势即可播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WebSettings s = getSettings();
            s.setMediaPlaybackRequiresUserGesture(false);
        }
        //初始化腾讯x5内核
        QbSdk.initX5Environment(getContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {
                LogUtils.i("x5 onCoreInitFinished: ");
            }
        });
        // Registered after jsUtils exists, so the name AppJsObj on the page's window object is
        // never bound to null.
        addJavascriptInterface(jsUtils, "AppJsObj");
        setDownloadListener(downloadListener);
        setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView webView, String str,
                                      Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                // The loading indicator is driven only when the host is a BaseActivity; each show
                // here pairs with a dismiss in onPageFinished.
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).showLoadingProgress();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).dismissLoadingProgress();
                }
                // Every finished page calls the page's backCallFun one second after the finish.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadUrl("javascript:backCallFun()");
                    }
                }, 1000);
                // Injection is gated on progress 100. A finish reported below full progress skips
                // it and leaves hasInsertJs false, so a later finish can still inject.
                if (getProgress() == 100) {
                    if (!hasInsertJs) {//防止多次调用
                        hasInsertJs = true;
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The script string comes from the VerifyQrCodeService that
                                // ServiceManager returns, and it is loaded two seconds after the
                                // finish.
                                loadUrl(ServiceManager.get(VerifyQrCodeService.class).getInsertJsStr());
                            }
                        }, 2000);
                    }
                }
                // Runs on every page finish, right away rather than delayed.
                getWebViewFontSize(X5WebView.this, getContext());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // The result of super is ignored, so the decision rests on
                // myShouldOverrideUrlLoading, which needs the context to be an Activity.
                return myShouldOverrideUrlLoading((Activity) getContext(), url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load, so a page with a certificate problem is not
                // shown.
                sslErrorHandler.cancel();
            }
        });
        setWebChromeClient(new MyWebChromeClient());
    }

    public boolean myShouldOverrideUrlLoading(Activity activity, String url) {
        if (url.startsWith("http") || url.startsWith("https")) {
            HitTestResult hitTestResult = getHitTestResult();// hitTestResult==null解决重定向问题
            if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                loadUrl(url);
                return true;
            }
            return false;
        } else {
            // A tel: link goes to an ACTION_VIEW intent carrying the number.
            if (url.startsWith("tel:")) {
                activity.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri
                        .parse(url)));
            } else if (url.startsWith("weixin:")) {
                // Starts the launcher activity of the fixed package named below, not the URL
                // itself. If starting it throws, a long toast tells the user that app could not be
                // opened.
                try {
                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    activity.startActivityForResult(intent, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLong("打开微信失败，请检查是否安装微信客户端！");
                }
            } else {
                //处理其它scheme
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Other schemes are acted on only when some installed activity resolves the
                // intent; otherwise nothing is started and true is still returned.
                if (intent1.resolveActivity(activity.getPackageManager()) != null) {
                    if (openOtherApp == 0) {
                        alertDialog(activity, url, this);
                    } else if (openOtherApp == 1) {
                        gotoOtherApp(activity, url);
                    }
                }
            }
        }
        // Every URL that does not start with http ends here, so the web view never tries to load
        // it itself.
        return true;
    }

    public static void alertDialog(final Activity activity, final String url,
                                   final View view) {
    }

    private static void gotoOtherApp(Activity activity, String url) {
        // RESET_TASK_IF_NEEDED together with NEW_TASK starts the target app in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 设置webview的UA
     */
    public void setUserAgentString(WebView webView, Context context) {
        // Builds a suffix such as " CQ_XHL(12;Android;A1;s9;t7;2)" for version code 12, app id A1,
        // session s9, token t7 and a user with a telephone number.
        String userAgent = webView.getSettings().getUserAgentString();
        int versionCode = AppUtils.getAppVersionCode();
        UserClass userClass = UserUtils.getUserInfo();
        String userId = "";
        String token = "";
        // A missing user, session or token leaves an empty field rather than the text null.
        if (userClass != null && userClass.getSessionId() != null) {
            userId = userClass.getSessionId();
        }
        if (userClass != null && userClass.getToken() != null) {
            token = userClass.getToken();
        }
        int loginStatus;
        // Status is 0 without a token, 1 with a token but no telephone, and 2 with both. userClass
        // is non-null whenever the token is non-empty, so getTelephone is never called on a null
        // user.
        if (TextUtils.isEmpty(token)) {
            loginStatus = 0;
        } else {
            if (TextUtils.isEmpty(userClass.getTelephone())) {
                loginStatus = 1;
            } else {
                loginStatus = 2;
            }
        }
        String newUserAgent = " " + "CQ_XHL" + "(" + versionCode + ";" + "Android" + ";" + Configs.getAppId() + ";" + userId + ";" + token + ";" + loginStatus + ")";
        // Appends to whatever user agent the settings already hold, so each call adds another
        // suffix.
        userAgent += newUserAgent;
        webView.getSettings().setUserAgentString(userAgent);
    }

    //设置字体大小
    public void getWebViewFontSize(WebView webView, Context context) {
        int fontLevel;
        // The level is fixed at 1, so every page receives changeFontSize(1).
        fontLevel = 1;
        webView.loadUrl("javascript:changeFontSize(" + fontLevel + ")");
    }


    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // When the network is available, LOAD_DEFAULT applies normal HTTP caching. Offline,
            // cached copies are used first even if stale, with the network as a fallback.
            if (NetworkUtils.isAvailable()) {
                X5WebView.this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                X5WebView.this.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
    };

    /**
     * On the host's ON_STOP the references are dropped, but the thread is neither interrupted nor
     * joined.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onRelease() {
        thread = null;
        runnable = null;
    }
}
