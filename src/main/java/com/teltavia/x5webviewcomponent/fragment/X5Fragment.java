/*
 * Fragment whose layout holds an X5WebView, which initView looks up and points at a fixed start
 * URL.
 */
package com.teltavia.x5webviewcomponent.fragment;

import com.teltavia.basecomponet.base.BaseFragment;
import com.teltavia.x5webviewcomponent.R;
import com.teltavia.x5webviewcomponent.customview.X5WebView;

public class X5Fragment extends BaseFragment {
    X5WebView webView;
    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.x5_fragment_layout;
    }

    @Override
    protected void initView() {
         // The cast assumes the view with id webview in this fragment's layout is an X5WebView.
         webView = (X5WebView) mView.findViewById(R.id.webview);
         webView.loadUrl("http://www.baidu.com");
    }
}
