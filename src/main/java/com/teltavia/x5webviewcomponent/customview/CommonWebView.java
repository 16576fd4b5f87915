/*
 * A compound view that inflates one layout holding an X5WebView between a configurable top bar and
 * a comment bottom bar. The constructor inflates and wires the child views. setData then turns a
 * WebViewIntentParam into top-bar and bottom-bar configs and loads the entity's URL, so it must
 * follow construction. callBackJs pushes results back into the page by loading javascript: URLs.
 * onPause and onResume bracket page video by taking and then releasing transient audio focus with
 * one shared listener, and back navigation walks web history before deferring to the top bar.
 */
package com.teltavia.x5webviewcomponent.customview;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.teltavia.basecomponet.customview.commentbottom.BottomBarConfig;
import com.teltavia.basecomponet.customview.commentbottom.CommentBottomView;
import com.teltavia.basecomponet.customview.topbar.CommonTopBar;
import com.teltavia.basecomponet.customview.topbar.TopBarConfig;
import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.x5webviewcomponent.R;
import com.teltavia.x5webviewcomponent.WebViewIntentParam;
import com.teltavia.x5webviewcomponent.interfacer.JsCallbackInfterface;

import java.lang.reflect.Method;

public class CommonWebView extends LinearLayout implements JsCallbackInfterface {
    public static final String INTENT_PARAM_KEY = "intentParam";
    public static final String NEWSINFO_KEY = "newsinfo";
    private View view;
    private Context context;
    private X5WebView mWebView;
    private CommentBottomView bottomView;
    private CommonTopBar topBar;
    private WebViewIntentParam mWebViewIntentParam;
    private NewsEntity mNewListInfo;

    /**
     * Holds the URL last loaded through setData. It stays empty when no entity with a URL has been
     * given.
     */
    private String url = "";

    private WebSettings settings;
    private UserClass user;
    private FrameLayout videoLayout;
    private FrameLayout contentLayout;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private AudioManager mAudioManager;
    private OnAudioFocusChangeListener listener;
    private String token, tokenParams;

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * return current the Declaration WebView object
     *
     * @return WebView
     */
    public WebView getWebview() {
        if (mWebView != null) {
            return mWebView;
        }
        return null;
    }

    /**
     * 刷新webView
     */
    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Each hide flag is inverted into the "1"/"0" show strings the bar configs take; for example,
     * isHideTop false gives setIsShowTop("1"). The intent param must be non-null because its
     * fields are read straight away.
     */
    public void setData(NewsEntity newsClass, WebViewIntentParam webViewIntentParam) {
        mWebViewIntentParam = webViewIntentParam;

        TopBarConfig topBarConfig = new TopBarConfig();
        topBarConfig.setIsShowBackBtn(mWebViewIntentParam.getHideBack() ? "0" : "1");
        topBarConfig.setIsShowTop(mWebViewIntentParam.isHideTop ? "0" : "1");
        topBarConfig.setIsShowMoreBtn(mWebViewIntentParam.isHideTopMore ? "0" : "1");
        topBarConfig.setShowTitle(mWebViewIntentParam.titleTop);
        topBarConfig.setMoreBtnDrawable(mWebViewIntentParam.moreDrawable);
        topBarConfig.setShowRightText(mWebViewIntentParam.isShowText);
        topBarConfig.setIsShowClose(mWebViewIntentParam.isHideClose ? "0" : "1");
        setTopBarConfig(topBarConfig);

        BottomBarConfig bottomBarConfig = new BottomBarConfig();
        bottomBarConfig.setIsShowBottom(mWebViewIntentParam.isHideBottom ? "0" : "1");

        setBottomBarConfig(bottomBarConfig);

        mNewListInfo = newsClass;
        // A null entity or an empty URL only configures the bars and loads nothing, leaving url
        // unchanged.
        if (mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.getUrl())) {
            url = mNewListInfo.getUrl();
            mWebView.loadUrl(newsClass.getUrl());
        }
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    private void initView() {
        // The layout is inflated without a parent; addView at the end of this method attaches it
        // to this LinearLayout.
        view = LayoutInflater.from(context).inflate(R.layout.common_webview_layout, null);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        mWebView = (X5WebView) view.findViewById(R.id.webview);
        topBar = (CommonTopBar) view.findViewById(R.id.topbar);
        View leftIcon = topBar.findViewById(R.id.ll_back);
        // The back arrow is routed through topBarBackClick so that it walks web history before the
        // bar's own back handling.
        leftIcon.setOnClickListener(topBarBackClick);
        bottomView = (CommentBottomView) view.findViewById(R.id.buttomView);

        // X5内核视频播放参数
        Bundle data = new Bundle();
        // These video settings go to the X5 core through its misc-method hook. They are applied
        // only when getX5WebViewExtension returns non-null; otherwise the view keeps the core's
        // defaults.
        data.putBoolean("standardFullScreen", false);
        data.putBoolean("supportLiteWnd", true);
        data.putInt("DefaultVideoScreen", 1);
        if (mWebView.getX5WebViewExtension() != null) {
            mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
        addView(view);
    }

    public void setTopBarConfig(TopBarConfig topBarConfig) {
        topBar.setTopBarConfig(topBarConfig);
    }

    public void setBottomBarConfig(BottomBarConfig bottomBarConfig) {
        bottomView.setBottomBarConfig(bottomBarConfig);
    }

    /**
     * 按type回调h5对应的js方法
     */
    public void callBackJs(int type, String replyListParams, String data) {
        if (mWebView == null) {
            return;
        }
        if (type == 1) {// 点击评论回调
            loadUrl("javascript:cq_callBack_reply(" + replyListParams + ")");
        } else if (type == 2) {// 评论列表回调
            loadUrl("javascript:cq_callback_replyList()");
        } else if (type == 3) //点赞
        {
            loadUrl("javascript:cq_callBack_praise(" + replyListParams + "," + data + ")");
        } else if (type == 4) {//收藏
            mWebView.loadUrl("javascript:cq_callBack_collect(" + replyListParams + "," + data + ")");
        } else if (type == 5) {//分享
            loadUrl("javascript:cq_callBack_share(" + replyListParams + ",'" + data + "')");
        }
    }

    @Override
    public void callBackAuthorization(String authorization) {

    }

    @Override
    public void callbackReplyComment(Object comment) {

    }

    @Override
    public void showGradeDialog() {

    }

    public void onResume() {
        onResumeWebviewVideo();
    }

    public void onPause() {
        onPauseWebviewVideo();
    }

    /**
     * Destroys the inner web view. mWebView keeps its reference afterwards, so this belongs at the
     * end of the host's lifecycle.
     */
    public void onDestory() {
        mWebView.destroy();
    }

    public void onPauseWebviewVideo() {
        // On SDK 7 and below, the method returns without touching audio focus.
        if (Build.VERSION.SDK_INT <= 7) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int rst = 0;
        int tries = 0;
        // 请求音频焦点以暂停网页中的视频，最多尝试10次
        if (listener == null) {
            // The listener is created once and kept in a field because onResumeWebviewVideo
            // abandons focus with this same instance.
            listener = new OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                }
            };
        }
        while (true) {
            rst = audioManager.requestAudioFocus(listener
                    , AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // tries grows only after a refused request, so at most ten requests are made: if every
            // one is refused, the tenth refusal raises tries to 10 and the loop ends.
            if (rst == AudioManager.AUDIOFOCUS_REQUEST_GRANTED || ++tries >= 10) {
                break;
            }
        }
    }

    /**
     * Calls the web view's public onResume by reflection, then releases the focus taken on pause.
     * A reflection failure is printed and does not stop the focus release.
     */
    private void onResumeWebviewVideo() {
        try {
            Class c = mWebView.getClass();
            Method m = c.getMethod("onResume");
            m.invoke(mWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT <= 7) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // Abandons focus with the listener field, the same listener that onPauseWebviewVideo
            // requested focus with.
            am.abandonAudioFocus(listener);
        }
    }

    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    /**
     * Steps back in web history when possible. When there is no history or no web view, the top
     * bar's own handleBack runs instead.
     */
    View.OnClickListener topBarBackClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mWebView != null) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    topBar.handleBack();
                }
            } else {
                topBar.handleBack();
            }
        }
    };

    /**
     * 右上角点击监听
     */
    private OnClickListener rightClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastUtils.showLong("onclick right top");
        }
    };
}
