/*
 * Exposes app data to page JavaScript: each @JavascriptInterface method returns a string computed
 * from the stored Context through app helper classes.
 */
package com.teltavia.wuxi.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.webview.view.CommonWebView;

public class JavascriptInterfaceUtils_New {
    private Context mContext;
    private CommonWebView webView;
    /**
     * Stores only the context, so webView stays null with this constructor.
     */
    public JavascriptInterfaceUtils_New(Context context, WebView webView){
        this.mContext=context;
    }
    public JavascriptInterfaceUtils_New(Context context, CommonWebView webView){
        this.mContext=context;
        this.webView=webView;
    }
    /**
     * Only methods annotated this way can be called from page scripts.
     */
    @JavascriptInterface
    public String getUserInfo(){//根据后台提供的接口传递参数，这里传递用户的信息。
        String userInfoString= Configs.getSessionIdAndToken(mContext);
        return userInfoString;
    }

    @JavascriptInterface
    public String getNetworkType(){
        String netWorkStatus = BaseTools.getInstance().getNetWorkStatus(mContext);
        return netWorkStatus;
    }

    @JavascriptInterface
    public String appStorage(String key){
        // Returns whatever AppUtil has stored under key for this app.
        String value = AppUtil.getAppStorage(mContext, key);
        return value;
    }
}
