/*
 * Shared web view settings. setUserAgentString tags the User-Agent with the app version, appId and
 * the current session and token. shouldOverrideUrlLoading keeps ordinary page loads inside the
 * view and hands other schemes to the system. An instance used as the download listener passes
 * each download link to whatever app can view it.
 */
package com.teltavia.wuxi.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;

/**
 * 壳工程网页的公共设置：User-Agent 标识、下载和外部链接处理。
 * 作为 DownloadListener 使用时，网页里的下载交给系统浏览器。
 */
public class WebViewUtils implements DownloadListener {

    /**
     * 追加在系统 User-Agent 后的标识开头，重复设置时据此去掉旧的追加部分
     */
    private static final String UA_MARK = " XHLApp/";

    private final Context mContext;

    public WebViewUtils(Context context) {
        this.mContext = context;
    }

    /**
     * 在 User-Agent 后追加 “ XHLApp/版本名 appId/… sessionId/… token/…”，网页据此识别应用和当前用户。
     * 登录状态变化后需要重新调用。
     */
    public static void setUserAgentString(WebView webView, Context context) {
        if (webView == null || context == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        if (ua == null) {
            ua = "";
        }
        // Cutting at the mark drops an earlier tag, so repeated calls, such as after a login
        // change, replace the tag instead of stacking copies.
        int mark = ua.indexOf(UA_MARK);
        if (mark >= 0) {
            ua = ua.substring(0, mark);
        }
        UserClass user = Configs.getUserInfo();
        // A missing user, session or token becomes an empty value, so every field name is still
        // present in the tag.
        String sessionId = user == null || user.getSessionId() == null ? "" : user.getSessionId();
        String token = user == null || user.getToken() == null ? "" : user.getToken();
        settings.setUserAgentString(ua + UA_MARK + getVersionName(context)
                + " appId/" + Configs.appId
                + " sessionId/" + sessionId
                + " token/" + token);
    }

    /**
     * 处理网页内跳转：电话、短信、邮件和其他应用的链接交给系统打开并返回 true；
     * http(s) 等普通网页返回 false，由网页控件自己加载
     */
    public static boolean shouldOverrideUrlLoading(Activity activity, WebView webView, String url) {
        if (TextUtils.isEmpty(url) || activity == null) {
            return false;
        }
        String lower = url.toLowerCase();
        // These schemes are loaded by the web view itself, so false is returned.
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")
                || lower.startsWith("about:") || lower.startsWith("javascript:") || lower.startsWith("data:")) {
            return false;
        }
        try {
            Intent intent;
            if (lower.startsWith("tel:")) {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            } else if (lower.startsWith("sms:") || lower.startsWith("smsto:") || lower.startsWith("mailto:")) {
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            } else if (lower.startsWith("intent://") || lower.startsWith("intent:")) {
                // Intent-scheme links are parsed into a full intent. Adding BROWSABLE and clearing
                // the component and selector lets only activities that accept browsable links
                // receive it, not a component named in the link.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未安装可打开此链接的应用", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True is returned even when launching failed, so the web view never tries to load a
        // scheme it cannot show.
        return true;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (TextUtils.isEmpty(url) || mContext == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context requires NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "没有可下载此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // Any lookup failure leaves the version part of the tag empty.
            return "";
        }
    }
}
