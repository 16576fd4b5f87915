/*
 * Object exposed to page script in a Tencent X5 WebView, whose @JavascriptInterface methods let
 * the page verify a long-pressed QR result, start face certification, open the system browser or
 * Wi-Fi settings, pay and share. Answers go back by loading a "javascript:name('value')" URL into
 * the same WebView, with the function name chosen by the page. Payment and sharing hand this
 * object to services as their callback target. Sharing also keeps state between calls:
 * shareToPlatform stores the page's callback name, and shareSuccess or shareError later report to
 * whichever name was stored last.
 */
package com.teltavia.x5webviewcomponent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.interfacer.JsUMengCallBack;
import com.teltavia.basecomponet.service.longclickvertifyqrcomponent.VerifyQrCodeService;
import com.teltavia.basecomponet.service.paycomponent.PayComponentService;
import com.teltavia.basecomponet.service.umengsharecomponent.ShareService;
import com.teltavia.basecomponet.utils.KtExtKt;
import com.xiaojinzi.component.impl.BiCallback;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterResult;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功  能：js调用原生的方法
 */

public class XHLJavascriptInterfaceUtils implements JsUMengCallBack {

    /**
     * Supplies the Context for every native call and is the target of every script callback.
     */
    private WebView webView;

    /**
     * Script function name from the latest shareToPlatform that carried shareCallBack; null before
     * any such call.
     */
    private String UMengCallback;

    public XHLJavascriptInterfaceUtils(WebView webView) {
        this.webView = webView;
    }

    /**
     * Hands the long-pressed string to the QR verification service; when the host is a
     * BaseActivity, the service instance is added as a lifecycle observer so it follows that
     * activity's lifecycle.
     */
    @JavascriptInterface
    public void webViewLongClick(String result) {
        VerifyQrCodeService verifyQrCodeService = ServiceManager.get(VerifyQrCodeService.class);
        verifyQrCodeService.verifyQr(webView.getContext(), result);
        if (webView.getContext() instanceof BaseActivity){
            BaseActivity context = (BaseActivity)  webView.getContext();
            context.getLifecycle().addObserver(verifyQrCodeService.getInstance());
        }
    }

    @JavascriptInterface
    public void realNameCertify(final String callBackWrap){
        Gson gson = new Gson();
        final JsonObject sInfo = gson.fromJson(callBackWrap, JsonObject.class);
        if (sInfo!=null&&sInfo.has("certifyType")) {
            // Only certifyType "4" is handled, and only when a callback name is present; any other
            // value or a missing key makes the call do nothing.
            if (sInfo!=null&&"4".equals(sInfo.get("certifyType").getAsString())) {

                if (sInfo.has("callback")) {
                    final String finalCallback = sInfo.get("callback").getAsString();

                    if (this.webView != null ) {
                        // Routes to the face certification screen with the page's realName and
                        // idNumber and waits for its result Intent.
                        Router
                                .with(webView.getContext())
                                .host("alipay")
                                .path("alipay.facecertifyactivity")
                                .putString("userName", sInfo.get("realName").getAsString())
                                .putString("userIdCard", sInfo.get("idNumber").getAsString())
                                .requestCodeRandom()
                                .forwardForIntent(new BiCallback.BiCallbackAdapter<Intent>() {
                                    @Override
                                    public void onSuccess(RouterResult result, Intent intent) {
                                        super.onSuccess(result, intent);
                                        if (intent != null) {
                                            // The result map is serialized to JSON and passed as a
                                            // quoted string, so callback onCert with result map R
                                            // gives javascript:onCert('<R as JSON>').
                                            HashMap result1 = (HashMap) intent.getExtras().get("faceVerifyResult");
                                            webView.loadUrl("javascript:" + finalCallback + "('" + GsonUtils.toJson(result1) + "')");
                                        }
                                    }
                                });
                    }
                }

            }
        }
    }


    /**
     * 描述：开启系统浏览器
     **/
    @JavascriptInterface
    public void OpenSystemWeb(final String callbackWrap){
        Gson gson = new Gson();
        final JsonObject json = gson.fromJson(callbackWrap, JsonObject.class);
        // Acts only when the JSON has a url; the view intent is posted to the host Activity's UI
        // thread, so the context must be an Activity for this cast to hold.
        if(json.has("url")){
            ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(json.get("url").getAsString());
                    intent.setData(content_url);
                    // When no app can handle the URL, startActivity throws
                    // ActivityNotFoundException, which is logged instead of propagating.
                    try {
                        webView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.e("OpenSystemWeb", e);
                    }
                }
            });
        }


    }

    /**
     * 描述：跳转到系统WiFi设置
     **/
    @JavascriptInterface
    public void openSettingWifi() {
        // Opens the system Wi-Fi settings screen; nothing is sent back to the page.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        webView.getContext().startActivity(intent);
    }

    @JavascriptInterface
    public void appPay(int payType, String orderInfo, String callbackFnName) {

        PayComponentService service = ServiceManager.get(PayComponentService.class);
        // When no payment service is registered, the call is dropped and the page gets no
        // callback.
        if (service != null) {
            service.doPayUtils(this, webView.getContext(), payType, orderInfo, callbackFnName);
        }

    }


    public void payCallbackFn(final String callbackFn, final String notifyData) {
        // A null or empty callback name means nothing is sent.
        if (!TextUtils.isEmpty(callbackFn)) {
            KtExtKt.getImplActivity(webView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For example, callbackFn payDone with notifyData ok gives
                    // javascript:payDone('ok'); the data is placed inside single quotes unchanged.
                    String url = "javascript:" + callbackFn + "('" + notifyData + "')";
                    webView.loadUrl(url);
                }
            });
        }
    }

    @Override
    public void shareSuccess() {
        LogUtils.d("shareSuccess");
        // Uses the name stored by the last shareToPlatform; with none stored, the URL names null.
        String url = "javascript:" + UMengCallback + "('success')";
        webView.loadUrl(url);
    }

    @Override
    public void shareError(Throwable e) {
        LogUtils.d("shareError" + e);
        // The page receives the throwable's toString text.
        String url = "javascript:" + UMengCallback + "('" + e + "')";
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void shareToPlatform(final String jsonParam) {
        try {
            // A parse failure is only printed; the share below still runs with the raw string and
            // the previously stored callback name.
            JSONObject jsonObject =new JSONObject(jsonParam);
            if (jsonObject.has("shareCallBack")){
                UMengCallback = jsonObject.optString("shareCallBack");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Passes this object as the callback, so the share service can report back through
        // shareSuccess or shareError.
        ServiceManager.get(ShareService.class).doShare(webView.getContext(),jsonParam,this);
    }
}
