/*
 * A chrome client for the X5 web view. It serves new-window requests with a child web view whose
 * navigation is sent back to the opener, shows JavaScript alerts and geolocation prompts as
 * dialogs, hides the host's loading indicator at full progress, and opens a system content picker
 * for file inputs. mContext is captured on the first progress callback, and the geolocation and
 * file-chooser paths return early until it is set. Pending upload callbacks sit in public fields,
 * and the picker is started with one of two request codes that tell the single-Uri and Uri-array
 * paths apart.
 */
package com.teltavia.x5webviewcomponent.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.teltavia.basecomponet.base.BaseActivity;

public class MyWebChromeClient extends WebChromeClient {
    /**
     * The pending callback from the single-Uri openFileChooser overloads. It is replaced on each
     * new request.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private String TAG = "MyWebChromeClient";

    /**
     * These are passed as request codes to startActivityForResult: 1 for the single-Uri path and 2
     * for the Uri-array path.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private Context mContext;

    @Override
    public boolean onCreateWindow(final WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The new view becomes a child of the opener and is handed back through the
        // WebViewTransport carried in resultMsg. Sending the message completes the window
        // creation.
        WebView newWebView = new WebView(webView.getContext());
        webView.addView(newWebView);
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();

        // Any URL the new window tries to open is loaded in the opener instead, and returning true
        // keeps the child from loading it.
        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        return true;
    }

    @Override
    public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {


        // The first progress event fixes mContext to the view's context. The dialogs and pickers
        // below later cast it to Activity.
        if (mContext == null) {
            mContext = view.getContext();
        }

        // The loading indicator is dismissed only at 100 and only when the context is a
        // BaseActivity.
        if (newProgress == 100 && view.getContext() instanceof BaseActivity)
            ((BaseActivity) view.getContext()).dismissLoadingProgress();

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(final com.tencent.smtt.sdk.WebView view, String url, final String message, final JsResult result) {
        ((Activity) view.getContext()).runOnUiThread(new Runnable() {
            public void run() {
                // No dialog is built while the activity is finishing.
                if (!((Activity) view.getContext()).isFinishing()) {
                    AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext()).setTitle("详情提示：").setMessage(message).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
                    // The dialog is not cancellable, so the page's alert stays pending until the
                    // ok button calls result.confirm.
                    b2.setCancelable(false);
                    b2.create();
                    b2.show();
                }
            }
        });
        // Returning true tells the engine the alert is handled here rather than by its default
        // dialog.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooserImpl(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooserImpl(uploadMsg, "");
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        openFileChooserImpl(uploadFile, acceptType);
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the engine a chooser is being shown and that filePathCallback will
        // be answered.
        openFileChooserImplForAndroid5(filePathCallback, fileChooserParams);
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissionsCallback callback) {
        // Until mContext is set, no prompt is shown and the callback is not invoked.
        if (mContext == null) return;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("位置信息");
                builder.setMessage(origin + "允许获取您的地理位置信息吗？")
                        .setCancelable(true)
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // The third argument true asks the engine to remember this answer
                                // for the origin; the deny button does the same with false.
                                callback.invoke(origin, true, true);
                            }
                        })
                        .setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                callback.invoke(origin, false, true);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }


    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (mContext == null) return;
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);

        i.addCategory(Intent.CATEGORY_OPENABLE);

        i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        ((Activity) mContext).startActivityForResult(
                Intent.createChooser(i, "File Chooser"),
                FILECHOOSER_RESULTCODE);
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {

        if (mContext == null) return;
        mUploadMessageForAndroid5 = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                && fileChooserParams.getAcceptTypes().length > 0
                && !TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) {
            i.setType(fileChooserParams.getAcceptTypes()[0]);
        } else {
            i.setType("*/*");
        }
        ((Activity) mContext).startActivityForResult(
                Intent.createChooser(i, "File Chooser"),
                FILECHOOSER_RESULTCODE_FOR_ANDROID_5);

    }

}
