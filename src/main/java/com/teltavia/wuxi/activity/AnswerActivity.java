/*
 * Shows the page named by the launching intent's "url" extra in a WebView with JavaScript, DOM
 * storage, app cache and zoom gestures turned on, and lets that page call into the app through two
 * script bridges. onCreate configures everything and loads the page once. The WebViewClient shows
 * a progress dialog from each page start to its finish and hands tel: links to the dialer. The
 * hardware back key goes to the bridge kept in javascriptInterfaceUtils, while onBackPressed walks
 * the WebView's history.
 */
package com.teltavia.wuxi.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils_New;
import com.teltavia.wuxi.util.WebViewUtils;

public class AnswerActivity extends BaseActivity {

    private WebSettings settings;
    private String url = "";
    private WebView webView;
    /**
     * Kept as a field so onKeyDown can forward the back key to the same bridge instance that page
     * script reaches as AppJsObj.
     */
    JavascriptInterfaceUtils javascriptInterfaceUtils;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_activity);
        webView = (WebView) findViewById(R.id.webView);
        // Replaces the empty default; this address is loaded once, at the end of onCreate.
        url = this.getIntent().getStringExtra("url");

        this.settings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setSupportZoom(true);// 支持通过手势控制缩放，默认是true
        settings.setBuiltInZoomControls(true);// 是否显示原生的缩放控件，默认是false
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 9 = 9,437,184 bytes, a 9 MB limit for the application cache turned on two
        // lines below.
        settings.setAppCacheMaxSize(1024 * 1024 * 9);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);

        //重新设置useragent
        WebViewUtils.setUserAgentString(webView,getApplicationContext());

        //使用默认缓存策略
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        //缩放至屏幕的大小-自适应
        webView.getSettings().setUseWideViewPort(true);
        //将图片调整到适合WebView的大小
        webView.getSettings().setLoadWithOverviewMode(true);

        javascriptInterfaceUtils = new JavascriptInterfaceUtils(this, webView);

        // Page script reaches this object by the name AppJsObj, so the name has to match what the
        // page calls.
        webView.addJavascriptInterface(javascriptInterfaceUtils, "AppJsObj");

        // Second bridge, exposed as New_AppJsObj; no reference is kept because only page script
        // calls it.
        webView.addJavascriptInterface(new JavascriptInterfaceUtils_New(this, webView), "New_AppJsObj");

        webView.setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches "tel:" anywhere in the address, so "tel:10086" opens the dialer with
                // that number filled in. Returning true stops the WebView loading it; returning
                // false lets the WebView load every other address itself.
                if (url.contains("tel:")){
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    return true;
                }

                return false;
            }

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                //显示加载的进度框
                showProgressDialog();
            }

            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
                //关闭加载的进度框

            }


        });

        webView.loadUrl(this.url);
    }

    @Override public void onBackPressed() {

        // Back steps through the page history first and leaves the activity only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Called after super.onDestroy(), releasing the WebView once the activity is torn down.
        webView.destroy();
    }

        @Override
        public void finish() {
             ((ViewGroup) (getWindow().getDecorView())).removeAllViews();
             super.finish();
        }



    /**
     * Returns false, so horizontal flings are reported as not handled.
     */
    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //左右滑动
        return false;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is handed to the bridge's doBack() and super is not called for it; every
        // other key takes the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK  ){
            javascriptInterfaceUtils.doBack();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 109 is handled, and only the first result is judged; an empty result
        // array counts as a refusal.
        if (requestCode == 109) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToast("授权成功");
            } else {
                showToast("授权失败");
            }

        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs after any child activity returns, whatever its request or result code, and sets the
        // WebView's user agent again.
        WebViewUtils.setUserAgentString(webView,this);
    }
}
