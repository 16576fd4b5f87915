/*
 * Hosts a CommonWebView in an activity. The static gotoX5Activity helpers pack a
 * WebViewIntentParam and a NewsEntity into the launching Intent, and onCreate reads both back
 * under the same CommonWebView keys and hands them to the view, which loads the page. Back presses
 * step through the page's history before closing the activity.
 */
package com.teltavia.x5webviewcomponent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.x5webviewcomponent.R;
import com.teltavia.x5webviewcomponent.WebViewIntentParam;
import com.teltavia.x5webviewcomponent.customview.CommonWebView;

public class X5WebActivity extends BaseActivity {
    CommonWebView webView;
    WebViewIntentParam mIntentParam;
    NewsEntity mNewListInfo;

    /**
     * 跳转至webview
     */
    public static void gotoX5Activity(Context fromAc, WebViewIntentParam webViewIntentParam, NewsEntity newsEntity) {
        Intent intent = new Intent(fromAc, X5WebActivity.class);
        intent.putExtra(CommonWebView.INTENT_PARAM_KEY, webViewIntentParam);
        intent.putExtra(CommonWebView.NEWSINFO_KEY, newsEntity);
        fromAc.startActivity(intent);
    }

    /**
     * Launches a plain page with the bottom bar and the top-right more button hidden and the top
     * bar shown with the given title. The URL travels in an otherwise empty NewsEntity.
     */
    public static void gotoX5Activity(Context fromAc, String title, String urlWebview) {
        WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
        webViewIntentParam.setHideBottom(true);
        webViewIntentParam.setBackMain(true);
        webViewIntentParam.setHideTop(false);
        webViewIntentParam.setHideTopMore(true);
        webViewIntentParam.setTitleTop(title);

        NewsEntity newsEntity = new NewsEntity();
        newsEntity.setUrl(urlWebview);
        gotoX5Activity(fromAc, webViewIntentParam, newsEntity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_layoiut);
        // Both extras are read as Serializable under the same keys gotoX5Activity writes, so the
        // keys and types on the two sides must stay in step.
        mIntentParam = (WebViewIntentParam) getIntent().getSerializableExtra(CommonWebView.INTENT_PARAM_KEY);
        mNewListInfo = (NewsEntity) getIntent().getSerializableExtra(CommonWebView.NEWSINFO_KEY);
        webView = (CommonWebView) findViewById(R.id.commonWeb);
        // The view needs its layout inflated first, so setData can only run after setContentView
        // and findViewById.
        webView.setData(mNewListInfo, mIntentParam);
    }

    @Override
    public void onBackPressed() {
        // The activity itself closes only once the web view has no earlier page left to return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
