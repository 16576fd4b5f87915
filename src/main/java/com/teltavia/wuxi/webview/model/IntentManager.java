/*
 * Starts the X5 web page screen or builds X5 fragments, in each case packing a WebViewIntentParam
 * under the key "intentParam" and a NewListInfo carrying the page URL under "newscontent". The
 * same two keys appear whatever the entry point. The small factories hideBottom,
 * nothideTopAndBottom, hideTop and setInfoUrl build those two objects for callers that only have a
 * title or a URL. The launch overloads take the objects ready-made and differ only in extra keys
 * and in whether a result is expected back.
 */
package com.teltavia.wuxi.webview.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teltavia.wuxi.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.wuxi.webview.controller.X5Activity;
import com.teltavia.wuxi.webview.controller.X5Fragment;
import com.teltavia.wuxi.webview.controller.X5FragmentOld;

public class IntentManager {
    /**
     * Plain start: both objects go into a Bundle attached as extras, which is why putSerializable
     * needs them to be Serializable types.
     */
    public static void intentToX5WebView(Context context, WebViewIntentParam intentParam, NewListInfo newscontent) {
        Intent intent = new Intent(context, X5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", intentParam);
        bundle.putSerializable("newscontent", newscontent);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void intentToX5WebView(Context context, String title, String url) {
        Intent intent = new Intent(context, X5Activity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this overload start the screen from a context that is not an
        // Activity; setFlags below replaces every flag, so NEW_TASK ends up the only one set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // hideBottom shows the top bar with the title, and the bottom bar stays hidden only
        // because WebViewIntentParam starts with isHideBottom set to true.
        bundle.putSerializable("intentParam", hideBottom(title));
        bundle.putSerializable("newscontent", setInfoUrl(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void intentToX5WebView(Context context, WebViewIntentParam intentParam, NewListInfo newscontent, String object) {
        Intent intent = new Intent(context, X5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", intentParam);
        bundle.putSerializable("newscontent", newscontent);
        // Besides the two standard extras, the caller's string is stored under the key
        // "MallGridViewAdapter".
        bundle.putSerializable("MallGridViewAdapter", object);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void intentToX5WebView(Context context, WebViewIntentParam intentParam, NewListInfo newscontent, String object, String source) {
        Intent intent = new Intent(context, X5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", intentParam);
        bundle.putSerializable("newscontent", newscontent);
        bundle.putSerializable("MallGridViewAdapter", object);
        // Same as the previous overload, plus a caller-supplied string under the key "source".
        bundle.putSerializable("source", source);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Needs an Activity because startActivityForResult returns the outcome to that Activity's
     * onActivityResult, tagged with requestCode.
     */
    public static void intentToX5WebView(Activity context, WebViewIntentParam intentParam, NewListInfo newscontent, int requestCode) {
        Intent intent = new Intent(context, X5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", intentParam);
        bundle.putSerializable("newscontent", newscontent);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The caller supplies the Intent, so its target and flags are whatever the caller set;
     * putExtras merges the bundle into any extras already present, replacing same-named keys.
     */
    public static void intentToX5WebView(Activity context, WebViewIntentParam intentParam, NewListInfo newscontent, int requestCode, Intent intent, String object) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", intentParam);
        bundle.putSerializable("newscontent", newscontent);
        bundle.putSerializable("MallGridViewAdapter", object);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    public static void intentToX5WebView(Activity context, WebViewIntentParam intentParam, NewListInfo newscontent, int requestCode, Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", intentParam);
        bundle.putSerializable("newscontent", newscontent);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Both bars shown, with the title on the top one.
     */
    public static WebViewIntentParam nothideTopAndBottom(String title) {
        WebViewIntentParam intentParam = new WebViewIntentParam();
        intentParam.setHideBottom(false);
        intentParam.setHideTop(false);
        intentParam.setTitleTop(title);
        return intentParam;
    }

    public static WebViewIntentParam hideBottom(String title) {
        WebViewIntentParam intentParam = new WebViewIntentParam();
        intentParam.setHideTop(false);
        intentParam.setTitleTop(title);
        return intentParam;
    }

    /**
     * Top bar hidden and bottom bar shown, with no title set.
     */
    public static WebViewIntentParam hideTop() {
        WebViewIntentParam intentParam = new WebViewIntentParam();
        intentParam.setHideBottom(false);
        intentParam.setHideTop(true);
        return intentParam;
    }

    /**
     * Wraps a bare URL in a NewListInfo whose other fields keep their defaults.
     */
    public static NewListInfo setInfoUrl(String url) {
        NewListInfo newsContent = new NewListInfo();
        newsContent.setUrl(url);
        return newsContent;
    }

    /**
     * 隐藏顶部和底部状态栏，只放x5的fragment
     */
    public static X5Fragment intentOnlyWebviewFragment(String url, String templetCode) {
        // Setting both flags here makes the result independent of WebViewIntentParam's defaults;
        // templetCode travels along with the display options.
        WebViewIntentParam webIntentParam = new WebViewIntentParam();
        webIntentParam.setHideTop(Boolean.valueOf(true));
        webIntentParam.setHideBottom(Boolean.valueOf(true));
        webIntentParam.setTempletCode(templetCode);
        NewListInfo newsInfo = new NewListInfo();
        newsInfo.setUrl(url);
        X5Fragment fragment = new X5Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", webIntentParam);
        bundle.putSerializable("newscontent", newsInfo);
        // Arguments are attached before the fragment is returned, so they are already in place
        // when a transaction adds it.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * X5FragmentOld gets params with only templetCode set, so both bars follow the defaults, which
     * hide them.
     */
    public static X5FragmentOld getX5Fragment(String path, String templetCode) {
        X5FragmentOld X5Fragment = new X5FragmentOld();
        WebViewIntentParam intentParam = new WebViewIntentParam();
        intentParam.setTempletCode(templetCode);
        NewListInfo newscontent = setInfoUrl(path);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intentParam", intentParam);
        bundle.putSerializable("newscontent", newscontent);
        X5Fragment.setArguments(bundle);
        return X5Fragment;
    }
}
