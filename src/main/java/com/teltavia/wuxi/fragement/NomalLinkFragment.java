/*
 * Shows one web page inside a pager tab and keeps its sound and the pager's swiping in step with
 * whether the tab is visible. The URL, template code and title come from a constructor or from the
 * arguments Bundle. onCreateView builds and configures a WebView once, caches it and loads the
 * URL, and setUserVisibleHint loads it once more the first time the tab is shown. Visibility and
 * lifecycle callbacks call openVoice and stopVoice, which resume or pause the WebView and release
 * or request audio focus, and they also set the scroll flag of the pager held by
 * F1_firstf.instance.
 */
package com.teltavia.wuxi.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.firstpage.F1_firstf;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils_New;
import com.teltavia.wuxi.util.WebViewUtils;

import java.lang.reflect.InvocationTargetException;

/**
 * 普通链接Fragment
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi", "InlinedApi" })
public class NomalLinkFragment extends Fragment implements OnClickListener{

    // Stays null until the first onCreateView, so each method that touches it either checks for
    // null or runs after that call.
    private WebView nomal_link_web;

    // Inflated once and kept when the view is re-created, so the WebView keeps its page and
    // history while the pager recycles the tab.
    private View mViewWebView;
    private String columnsUrl;

    private WebSettings settings;
    private String templetCode;
    // Set to the fragment that last inflated its view, which lets other classes reach the current
    // tab.
    public static NomalLinkFragment instance;

    // Guards the lazy load in setUserVisibleHint so that showing the tab again does not reload the
    // page; onDestroy clears it.
    private boolean isWebLoad = false;//设置是否加载过Url
    // The listener ignores focus changes; it only gives requestAudioFocus and abandonAudioFocus
    // the same registration.
    private AudioManager.OnAudioFocusChangeListener listener;
    private ImageView ivWebviewBack;
    // Only the value "招聘" lets onPageFinished show the back button.
    private String name;

    // The system re-creates this fragment through this constructor after the activity is restored.
    public NomalLinkFragment() {
    }

    // Sets no arguments, so after the system re-creates the fragment through the empty
    // constructor, the URL and template code are null.
    public NomalLinkFragment(String columnsUrl,String templetCode){
        this.columnsUrl = columnsUrl;
        this.templetCode = templetCode;
    }

    // Also stores the three values in the arguments Bundle, which onCreate reads back after
    // re-creation.
    public NomalLinkFragment(String columnsUrl, String templetCode, String name) {
        this.columnsUrl = columnsUrl;
        this.templetCode = templetCode;
        this.name = name;
        Bundle args = new Bundle();
        args.putString("columnsUrl", columnsUrl);
        args.putString("templetCode", templetCode);
        args.putString("name", name);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a fragment re-created by the system keeps its page from the arguments
        if (getArguments() != null) {
            // Overwrites the fields set by the constructor; on first creation the keys hold the
            // same values, so nothing changes.
            columnsUrl = getArguments().getString("columnsUrl");
            templetCode = getArguments().getString("templetCode");
            name = getArguments().getString("name");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only "P_NOMAL_LINK" and "NOMAL_LINK" turn the pager's scroll flag off, and any other
            // code, including null or empty, turns it on. openVoice runs right after and goes on
            // only when getScanScroll() returns false, so this order decides whether the WebView
            // resumes.
            if(!TextUtils.isEmpty(templetCode) && (templetCode.equals("P_NOMAL_LINK") || templetCode.equals("NOMAL_LINK"))){
                //如果是链接的话，就不能让左右滚动事件和webview滚动事件冲突了
                if(F1_firstf.instance != null && F1_firstf.instance.mViewPager != null){
                    F1_firstf.instance.mViewPager.setScanScroll(false);
                }
            }else{
                if(F1_firstf.instance != null && F1_firstf.instance.mViewPager != null){
                    F1_firstf.instance.mViewPager.setScanScroll(true);
                }
            }
            openVoice();
            if(!isWebLoad){//如果加载过就不再加载了
                // This hint can arrive before onCreateView while the WebView is still null;
                // isWebLoad then stays false and the load in onCreateView serves instead.
                if(nomal_link_web != null){
                    isWebLoad = true;
                    nomal_link_web.loadUrl(columnsUrl);
                }
            }
        } else {
            // Leaving the tab turns pager scrolling back on before the page is paused.
            if(F1_firstf.instance != null && F1_firstf.instance.mViewPager != null){
                F1_firstf.instance.mViewPager.setScanScroll(true);
            }
            stopVoice();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isWebLoad = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        openVoice();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopVoice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Later calls reuse the cached view, and none of the setup below runs again.
        if (mViewWebView == null) {
            instance = this;
            mViewWebView = inflater.inflate(R.layout.nomal_link_fragment, container, false);
            nomal_link_web = (WebView) mViewWebView.findViewById(R.id.nomal_link_web);
            ivWebviewBack = (ImageView) mViewWebView.findViewById(R.id.ivWebviewBack);
            ivWebviewBack.setOnClickListener(this);
            settings = nomal_link_web.getSettings();
            nomal_link_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            listener = new OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };
            settings.setSupportZoom(true);         //支持缩放  
            settings.setBuiltInZoomControls(true); //启用内置缩放装置  
            settings.setDisplayZoomControls(false); //不显示放大缩小 按钮
            settings.setDomStorageEnabled(true);
            // 1024 * 1024 * 9 = 9,437,184 bytes of application cache.
            settings.setAppCacheMaxSize(1024 * 1024 * 9);
            settings.setAllowFileAccess(true);      //设置可以访问文件
            settings.setAppCacheEnabled(true);//设置使用本地缓存
            settings.setJavaScriptEnabled(true);
            WebViewUtils.setUserAgentString(nomal_link_web, getContext());
            settings.setDefaultTextEncodingName("utf-8");
            //设置使用默认缓存模式
            nomal_link_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // 设置此属性，可任意比例缩放。大视图模式
            nomal_link_web.getSettings().setUseWideViewPort(true);
            // to scale down the webview ,设置webview 能够缩放
            nomal_link_web.getSettings().setLoadWithOverviewMode(true);
            // Page scripts reach Java through "AppJsObj" and "New_AppJsObj"; each bridge is given
            // this WebView so it can call back into the page.
            nomal_link_web.addJavascriptInterface(new JavascriptInterfaceUtils(null, getActivity(), nomal_link_web, null, null, null), "AppJsObj");
            nomal_link_web.addJavascriptInterface(new JavascriptInterfaceUtils_New(getContext(), nomal_link_web), "New_AppJsObj");
            nomal_link_web.setDownloadListener(new WebViewUtils(getActivity()));
            nomal_link_web.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Shows the button only when the WebView has history and the title is "招聘",
                    // for example a "招聘" tab after following one link; in every other case it is
                    // hidden.
                    if (nomal_link_web != null
                            && nomal_link_web.canGoBack()
                            && !TextUtils.isEmpty(name)
                            && "招聘".equals(name)) {
                        ivWebviewBack.setVisibility(View.VISIBLE);
                    } else {
                        ivWebviewBack.setVisibility(View.GONE);
                    }

                    // A "tel:" URL is passed to the system with ACTION_VIEW instead of being kept
                    // in the page.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    super.shouldOverrideUrlLoading(webView, url);
                    // The super call's result is discarded, so only WebViewUtils decides whether
                    // the WebView loads the URL itself.
                    return WebViewUtils.shouldOverrideUrlLoading(getActivity(), webView, url);
                }

            });
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned for a new one.
        ViewGroup parent = (ViewGroup) mViewWebView.getParent();
        if (parent != null) {
            parent.removeView(mViewWebView);
        }
        // Runs on every view creation whatever isWebLoad holds, so a re-created view loads the
        // page again.
        nomal_link_web.loadUrl(columnsUrl);
        return mViewWebView;
    }



    public void stopVoice() {
        if(nomal_link_web != null){
            // On API level 7 or lower, the method returns before requesting focus or pausing the
            // WebView.
            if (Build.VERSION.SDK_INT <= 7) {
                return;
            }
            AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int result = 0, count = 0;
            // Makes at most 10 requests. The loop ends on AUDIOFOCUS_REQUEST_GRANTED or once count
            // reaches 10, so after ten denied requests the method goes on without focus.
            do { //获取音频焦点，有的时候一次性获取不到，所以需要多次执行
                if (count >= 10) {
                    break;
                } else {
                    result = am.requestAudioFocus(listener,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                }
                count++;
            } while (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED);

            try {
                // Looks up onPause by reflection; any failure is printed and the method still
                // stops loading.
                nomal_link_web.getClass().getMethod("onPause")
                        .invoke(nomal_link_web, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            nomal_link_web.stopLoading();//增加停止Webview网页视频继续在后台播放声音
        }
    }

    public void openVoice() {
        if(nomal_link_web != null){
            //只有在ViewPager禁止左右滑动时才恢复WebView并释放音频焦点
            if(F1_firstf.instance == null || F1_firstf.instance.mViewPager == null || F1_firstf.instance.mViewPager.getScanScroll()){
              return;
            }
            try {

                // Looks up onResume by reflection; a failure is printed and audio focus is still
                // abandoned.
                nomal_link_web.getClass().getMethod("onResume")
                        .invoke(nomal_link_web, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT <= 7) {
                return;
            }
            AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.abandonAudioFocus(listener);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,@Nullable Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // The user agent is set again before any result is handled, including cancelled ones.
        WebViewUtils.setUserAgentString(nomal_link_web,getActivity());
        // Only RESULT_OK results are acted on, and request codes not listed are ignored.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case 10000://登录完成
                    nomal_link_web.loadUrl("javascript:loginCallBack()");
                    break;
                case 30001://H5拿到URL，直接从这里返回
                    JavascriptInterfaceUtils.sendTwoDimensonalCodeToH5(getActivity(), data, nomal_link_web);
                    break;
                case 1001://刷新界面请求
                    // A null intent or a missing or false "freshLoad" extra leaves the page as it
                    // is.
                    if(data != null && data.getBooleanExtra("freshLoad",false)){
                        nomal_link_web.loadUrl(columnsUrl);
                    }
                    break;
                case 10001://回调到JS界面通知
                    // Creates a new bridge over the same WebView for this callback instead of
                    // using the one registered as "AppJsObj".
                    new JavascriptInterfaceUtils(getActivity(),nomal_link_web).callBackJsFunction();
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Hides the button, then goes back; onPageFinished for the earlier page shows or hides it
        // again from the history that remains.
        if (v.getId() == R.id.ivWebviewBack) {
            if (nomal_link_web != null && nomal_link_web.canGoBack()) {
                ivWebviewBack.setVisibility(View.GONE);
                nomal_link_web.goBack();
            } else {
                ivWebviewBack.setVisibility(View.VISIBLE);
            }
        }
    }

}
