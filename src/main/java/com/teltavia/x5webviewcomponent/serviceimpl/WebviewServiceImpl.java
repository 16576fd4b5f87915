/*
 * Serves WebviewService callers by packing seven page display flags into a WebViewIntentParam and
 * returning it as a JSON string. The navigation and lifecycle methods keep no state, and goBack
 * returns a fixed result.
 */
package com.teltavia.x5webviewcomponent.serviceimpl;

import com.blankj.utilcode.util.GsonUtils;
import com.teltavia.basecomponet.service.x5webviewcomponent.WebviewService;
import com.teltavia.x5webviewcomponent.WebViewIntentParam;

public class WebviewServiceImpl implements WebviewService {

    @Override
    public String getWebParam(boolean hideTop, boolean hideTopMore, boolean hideBottom, boolean hideBottomZan, boolean hideBottomComment, boolean hideBottomCollect, boolean backMain) {
        WebViewIntentParam webViewIntentParam=new WebViewIntentParam();
        webViewIntentParam.setHideTop(hideTop);
        webViewIntentParam.setHideTopMore(hideTopMore);
        webViewIntentParam.setHideBottom(hideBottom);
        webViewIntentParam.setHideBottomZan(hideBottomZan);
        webViewIntentParam.setHideBottomComment(hideBottomComment);
        webViewIntentParam.setHideBottomCollect(hideBottomCollect);
        webViewIntentParam.setBackMain(backMain);
        // Gson serializes the object filled by the setters, so the JSON keys follow
        // WebViewIntentParam's fields, and each flag is written even when it is false.
        return GsonUtils.toJson(webViewIntentParam);
    }

    @Override
    public boolean goBack() {
        // Always reports false to callers.
        return false;
    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
