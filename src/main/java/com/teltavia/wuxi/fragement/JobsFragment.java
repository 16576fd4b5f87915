/*
 * Shows a column's web page inside a pager tab and relays picture results back to it. newInstance
 * stores the URL, name and template code as arguments, onCreate reads them, and onViewCreated
 * configures the WebView, adds two JavaScript bridges and loads the URL. A picture result can
 * arrive in two ways: through onActivityResult with request code 1010 or 1011, or as a broadcast
 * handled by PoliticsReceiver. Both paths pass it to UpPictureUtils together with the same
 * AppJsObj bridge instance. While the tab is visible, the parent LifeFragment's pager gets
 * setScanScroll(false) for link templates and true otherwise, reached through
 * LifeFragment.instance.
 */
package com.teltavia.wuxi.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils_New;
import com.teltavia.wuxi.util.UpPictureUtils;
import com.teltavia.wuxi.util.WebViewUtils;

/**
 * 招聘H5里的fragment
 * A simple {@link Fragment} subclass.
 * Use the {@link JobsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class JobsFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     * Changing a key on one side only leaves the matching field null.
     */
    private static final String COLUMNSURL = "columnsUrl";
    private static final String NAME = "name";
    private static final String TEMPLETCODE = "templetCode";

    /**
     * Assigned in onViewCreated and null before that, which is why the back-button listener checks
     * it.
     */
    WebView webviewjob;
    private String columnsUrl;
    private String name;
    private String templetCode;
    /**
     * The same object is exposed to the page as AppJsObj and handed to UpPictureUtils, so picture
     * results reach the bridge the page called.
     */
    private JavascriptInterfaceUtils javascriptInterfaceUtils;
    private WebSettings settings;
    ImageView im_back;
    /**
     * Being non-null is what stops onActivityCreated from registering a second receiver for this
     * instance.
     */
    private PoliticsReceiver politicsReceiver;

    public JobsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment JobsFragment.
     */
    public static JobsFragment newInstance(String columnsUrl, String name, String templetCode) {
        JobsFragment fragment = new JobsFragment();
        Bundle args = new Bundle();
        args.putString(COLUMNSURL, columnsUrl);
        args.putString(NAME, name);
        args.putString(TEMPLETCODE, templetCode);
        // Arguments are kept when the system recreates the fragment, unlike constructor
        // parameters, so onCreate reads the values from here.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only NOMAL_LINK and P_NOMAL_LINK, the codes LifeFragment builds this fragment for,
            // pass false. templetCode is set in onCreate, so a call before that finds it null and
            // takes the else branch.
            if (!TextUtils.isEmpty(templetCode) && (templetCode.equals("P_NOMAL_LINK") || templetCode.equals("NOMAL_LINK"))) {
                if (LifeFragment.instance != null && LifeFragment.instance.viewPager != null) {
                    LifeFragment.instance.viewPager.setScanScroll(false);
                }
            } else {
                if (LifeFragment.instance != null && LifeFragment.instance.viewPager != null) {
                    LifeFragment.instance.viewPager.setScanScroll(true);
                }
            }
        } else {
            // Leaving the tab always passes true, so the next page does not inherit the false
            // setting.
            if (LifeFragment.instance != null && LifeFragment.instance.viewPager != null) {
                LifeFragment.instance.viewPager.setScanScroll(true);
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("JobsFragment.wuxi.teltavia.com");
        // Returns after building the filter but before registering, so a repeated
        // onActivityCreated does not register twice.
        if (politicsReceiver != null) {
            return;
        }
        politicsReceiver = new PoliticsReceiver();
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(politicsReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(politicsReceiver,intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onActivityCreated.
        getActivity().unregisterReceiver(politicsReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null: onViewCreated then loads nothing and
        // setUserVisibleHint takes its true branch.
        if (getArguments() != null) {
            columnsUrl = getArguments().getString(COLUMNSURL);
            name = getArguments().getString(NAME);
            templetCode = getArguments().getString(TEMPLETCODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_jobs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webviewjob = (WebView) view.findViewById(R.id.webviewjob);
        im_back = (ImageView) view.findViewById(R.id.im_back);
        // Navigates only the WebView's own history. Whether the button shows at all is decided in
        // onPageFinished.
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webviewjob != null && webviewjob.canGoBack()) {

                    webviewjob.goBack();
                }
            }
        });
        //禁用缩放
        settings = webviewjob.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // 9 * 1024 * 1024 = 9,437,184 bytes of app cache, kept in the app-private directory
        // fetched on the next line.
        settings.setAppCacheMaxSize(9 * 1024 * 1024);
        String dir = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(dir);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        // The user agent must be set before the first loadUrl, and it is applied again in
        // onActivityResult.
        WebViewUtils.setUserAgentString(webviewjob, getContext());
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //允许媒体无需用户手势自动播放
            webviewjob.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // The bridge gets the activity and this WebView, with the other arguments null.
        javascriptInterfaceUtils = new JavascriptInterfaceUtils(null, getActivity(), webviewjob, null, null, null);
        webviewjob.addJavascriptInterface(javascriptInterfaceUtils, "AppJsObj");
        webviewjob.setDownloadListener(new WebViewUtils(getActivity()));
        // A second, separate bridge under New_AppJsObj. It is not stored, so picture callbacks
        // never go through it.
        webviewjob.addJavascriptInterface(new JavascriptInterfaceUtils_New(getContext(), webviewjob), "New_AppJsObj");
        webviewjob.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The back button shows only when the WebView has history and the column name is
                // "招聘". For example, a second page in the "招聘" column shows it, while the same
                // page in another column hides it. Every other path sets GONE.
                if (webView != null) {
                    if (webView.canGoBack()) {
                        if ("招聘".equals(name)) {
                            im_back.setVisibility(View.VISIBLE);
                        } else {
                            im_back.setVisibility(View.GONE);
                        }

                    } else {
                        im_back.setVisibility(View.GONE);
                    }
                } else {
                    im_back.setVisibility(View.GONE);
                }
            }

            // Returning true stops the WebView from loading the URL itself, and false lets it
            // load, so WebViewUtils decides which links leave the page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //通用的跳转 JS
                return WebViewUtils.shouldOverrideUrlLoading(getActivity(), webView, s);

            }
        });
        // A null or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(columnsUrl)) {
            webviewjob.loadUrl(columnsUrl);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        WebViewUtils.setUserAgentString(webviewjob, getActivity());
        // Cancelled results and request codes other than 1010 and 1011 are dropped, so the page
        // gets no callback for them.
        if (resultCode == getActivity().RESULT_OK) {
            //1010: 选择图片, 1011: 拍照
            if (requestCode != 1010) {
                //拍照响应
                if (requestCode == 1011) {
                    new UpPictureUtils().callBackTackPhoto(getActivity(), data, javascriptInterfaceUtils);
                }
            } else {
                new UpPictureUtils().callBackChoicePicture(getActivity(), data, javascriptInterfaceUtils);
            }
        }
    }
    /**
     * Second route for picture results, selected by the string extra "JobsFragment". The broadcast
     * intent itself is passed on as the result data, so the sender must put the picture data on
     * it.
     */
    class PoliticsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String data = intent.getStringExtra("JobsFragment");
            // Null, empty or unrecognised extra values are ignored. The action check repeats what
            // the filter already ensures.
            if(action.equals("JobsFragment.wuxi.teltavia.com") && !TextUtils.isEmpty(data)){
                if (data.equals("CHOOSEPICTUREJS")) {
                    //图片选择
                    new UpPictureUtils().callBackChoicePicture(getActivity(),intent, javascriptInterfaceUtils);
                } else if (data.equals("TAKE_PICTUREJS")) {
                    //拍照
                    new UpPictureUtils().callBackTackPhoto(getActivity(), intent, javascriptInterfaceUtils);
                }
            }

        }
    }
}
