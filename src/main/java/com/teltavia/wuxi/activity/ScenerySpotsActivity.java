/*
 * Shows one scenic spot that arrives in the launching intent as a SceneryContentVo. The screen has
 * a header with the spot's name and place, an image banner filled from a server list, a WebView
 * that loads the spot's page with two JavaScript bridges, and a comment bar at the bottom.
 * onCreate builds the views, copies the spot into mNewListInfo, requests the banner images and
 * loads the page. Each onResume passes the current login token to the page and reloads the
 * business detail for the comment bar. Results from pickers, the camera, sharing and other screens
 * all return through onActivityResult, which hands them to the share API, the comment bar, the
 * page's JavaScript or a pending file-chooser callback.
 */
package com.teltavia.wuxi.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.InfomationDetailDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.SceneryContentVo;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.alrilia.umengsharecomponent.entity.ShareDialogBean;
import com.teltavia.wuxi.dataclass.ShareItemDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpCallBack;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.interfacer.CommentInterface;
import com.teltavia.wuxi.interfacer.NewDetailZhuanTiInterface;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils_New;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.ScreenUtils;
import com.teltavia.wuxi.util.UpPictureUtils;
import com.teltavia.wuxi.util.WebViewUtils;
import com.teltavia.wuxi.view.CommentBottomView;
import com.teltavia.wuxi.view.ImageCycleViewCount;
import com.teltavia.wuxi.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ScenerySpotsActivity extends BaseActivity implements View.OnClickListener, NewDetailZhuanTiInterface, CommentInterface {
    private ImageCycleViewCount icBannerSubjectPic;
    private TextView tvSceneryName;
    private TextView tvScenerAdd;
    private WebSettings webSettings;
    private WebView webView;
    private RelativeLayout rlLocationView;
    /**
     * Banner image URLs. The list starts with one empty entry so the banner has a slot, and the
     * tourismImageList response replaces it.
     */
    private ArrayList<String> infos;
    private LoadingDialog progressDialog = null;
    private ProgressDialog progressBar;
    /**
     * Request code for the single-image gallery picker opened by goToCommentGallery. The three
     * codes after it only choose which request onRequestPermissionsResult is answering.
     */
    private static final int CHOOSEPICTURE = 1008;
    private static final int ACCESS_COARSE_LOCATION_CODE = 100;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;
    private static final int CAMER_REQUEST_CODE = 102;
    private UMShareAPI mShareAPI;
    private SceneryContentVo sceneryContentVo;
    private Activity activity;
    private ImageView ivPersonHead;
    private TextView tvTitle;
    /**
     * Login JSON wrapped in single quotes, with a leading space, so it can be pasted as a
     * JavaScript string argument. It is rebuilt by getSessionIdAndToken.
     */
    private String tokenParams;
    private ImageView ivBack;
    private CommentBottomView commentBottomView;
    private Context context;
    private String mCamerPath;
    private JavascriptInterfaceUtils javascriptInterfaceUtils;
    /**
     * Banner callbacks: a tap opens the full-screen viewer at the tapped image, and each slot's
     * image is drawn only if the no-picture setting allows it.
     */
    private ImageCycleViewCount.ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewCount.ImageCycleViewListener() {
        @Override
        public void onImageClick(String imageUrl, int position, View v) {
            // Joins every URL with commas and no trailing comma. For example
            // ["a.jpg","b.jpg","c.jpg"] becomes "a.jpg,b.jpg,c.jpg".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < infos.size(); i++) {
                if (i < infos.size() - 1) {
                    sb.append(infos.get(i));
                    sb.append(",");
                } else {
                    sb.append(infos.get(i));
                }
            }
            Intent intent = new Intent(context, BigPicActivity2.class);
            intent.putExtra("strImage", sb.toString());
            intent.putExtra("strImagedescs", "");
            // The tapped position is the start index, so the viewer opens on the same image the
            // user tapped.
            intent.putExtra("indexStart", position);
            intent.putExtra("typeclass", "0");
            intent.putExtra("savedetail", "00");// 禁止
            startActivity(intent);
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            SettingDao settingDao;
            try {
                settingDao = new SettingDao(context);
                SettingClass settingClass = settingDao.queryForId(1);
                // Images load only when settings row 1 exists and isNoPic is 0. A missing row or
                // any other isNoPic value leaves the ImageView as it is, and a failed lookup is
                // only logged.
                if (settingClass != null && settingClass.isNoPic == 0) {
                    ImageLoader.getInstance().displayImage(imageURL, imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Callbacks the WebView is waiting on while a chooser is open. Each one is answered and
     * cleared once in onActivityResult.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request code of the camera intent in takePhoto. Its result goes through
     * commentBottomView.onActivityResult, the same as every other result.
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * Built from the spot in initControl. It stays null if the intent carried no spot, and
     * showShare, callBackJS and getBusinessDetail all read it.
     */
    private NewListItemDataClass.NewListInfo mNewListInfo;
    /**
     * 分享
     */
    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {

        @Override
        public void onClick(ShareItemDataClass shareItemDataClass, Boolean isNightStyle, int isLocationPosition) {
            // Only a tapped item named 赞 whose isNightStyle flag is true changes state. It marks
            // the item praised, and showShare reads that mark the next time the dialog opens.
            if (!"删除".equals(shareItemDataClass.getShareName())) {
                if ("赞".equals(shareItemDataClass.getShareName())) {
                    if (isNightStyle) {
                        mNewListInfo.isPraised = "1";
                    }
                }
            }
        }

    };

    // 0 显示进度框，1 隐藏进度框
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 shows the spinner and 1 hides it, and messages are ignored while the
            // thread is interrupted. progressBar exists only after initWebViewFireChoose has run.
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:
                        progressBar.show();
                        break;
                    case 1:
                        progressBar.hide();
                        break;
                }
            }
        }
    };

    /**
     * Request codes for the WebView file chooser: the single-Uri callback path and the Uri-array
     * path from onShowFileChooser.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    @Override
    protected void onResume() {
        super.onResume();
        // The token is read again on every resume, so the page gets the current user's session and
        // not the one captured in onCreate.
        getSessionIdAndToken();
        boolean isPhoneLogined = (boolean) SPreferencesmyy.getData(mContext, "isPhoneLogined", false);
        if (isPhoneLogined) {
            // For example this becomes javascript:<loginBackActionJsFunction>(
            // '{"sessionId":"s","token":"t"}'), calling the page's login function with the JSON
            // string.
            String re = "javascript:" + JavascriptInterfaceUtils.loginBackActionJsFunction + "(" + tokenParams + ")";
            webView.loadUrl(re);
        }
        // Runs on every resume, after onCreate has built mNewListInfo.
        getBusinessDetail();
    }

    private void getSessionIdAndToken() {
        try {
            UserClass user = Configs.getUserInfo();
            // If reading the user throws, the exception is logged and tokenParams keeps its
            // previous value.
            tokenParams = " '{\"sessionId\":\"" + user.getSessionId() + "\",\"token\":\"" + user.getToken() + "\"}'";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. initControl builds mNewListInfo and the banner before requiredata's
        // callback fills the banner and before initWebView hands mNewListInfo to the JavaScript
        // bridge.
        activity = this;
        setContentView(R.layout.scenery_spots_activity);
        mShareAPI = UMShareAPI.get(mContext);
        getSessionIdAndToken();
        context = this;
        // initControl checks this for null, but initWebView reads its URL without a check, so the
        // extra is required.
        sceneryContentVo = (SceneryContentVo) getIntent().getSerializableExtra("sceneryContentVo");
        initControl();
        requiredata();
        initWebView();
    }

    private void initControl() {
        rlLocationView = (RelativeLayout) findViewById(R.id.rlLocationView);
        rlLocationView.setOnClickListener(this);
        progressDialog = new LoadingDialog();
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_top_title);
        // The title text is set and then hidden a few lines below, and the same header view is
        // turned into the share icon.
        tvTitle.setText("旅游");
        tvSceneryName = (TextView) findViewById(R.id.scenery_spota_palce_name);
        tvScenerAdd = (TextView) findViewById(R.id.scenery_spots_loaction);
        if (sceneryContentVo != null) {
            tvSceneryName.setText(sceneryContentVo.getName());
            tvScenerAdd.setText(sceneryContentVo.getPlace());
        }
        ivPersonHead = (ImageView) findViewById(R.id.tv_main_search);
        ivPersonHead.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.INVISIBLE);
        ivPersonHead.setOnClickListener(this);
        //设置icon图标
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ellipse1);
        ivPersonHead.setImageBitmap(iconBitmap);
        icBannerSubjectPic = (ImageCycleViewCount) findViewById(R.id.icBannerSubjectPic);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icBannerSubjectPic.getLayoutParams();
        int w = ScreenUtils.getScreenWidth(context);
        // The banner is sized to 16:9 of the screen width with integer division. For example a
        // width of 1080 gives 1080/16 = 67, and 67 * 9 = 603 px high.
        int h = w / 16 * 9;
        params.height = h;
        icBannerSubjectPic.setLayoutParams(params);
        infos = new ArrayList<>();
        // One empty entry so the banner has a slot before the server list arrives.
        infos.add("");
        icBannerSubjectPic.setImageResources(infos, mAdCycleViewListener);
        commentBottomView = (CommentBottomView) findViewById(R.id.comment_bottom_view);
        // The comment bar hides its like and collect buttons on this screen.
        commentBottomView.hideBottomZan(true);
        commentBottomView.hideBottomCollect(true);
        if (sceneryContentVo != null) {
            // Maps the spot onto the news-item shape that the comment bar, the share dialog and
            // the bridge expect. The id is used both as id and as informationId, and the image URL
            // string as both images and imgs.
            mNewListInfo = new NewListItemDataClass.NewListInfo();
            mNewListInfo.id = String.valueOf(sceneryContentVo.getId());
            //这里存在图集
            mNewListInfo.images = sceneryContentVo.getImageUrl();
            //这里存在图集
            mNewListInfo.imgs = sceneryContentVo.getImageUrl();
            mNewListInfo.informationId = String.valueOf(sceneryContentVo.getId());
            mNewListInfo.title = sceneryContentVo.getName();
            mNewListInfo.shareTitle = sceneryContentVo.getName();
            mNewListInfo.content = sceneryContentVo.getSynopsis();
            mNewListInfo.sourceType = String.valueOf(sceneryContentVo.getSourceType());
            mNewListInfo.detailViewType = String.valueOf(sceneryContentVo.getDetailViewType());
            mNewListInfo.shareUrl = sceneryContentVo.getShareUrl();
            mNewListInfo.synopsis = sceneryContentVo.getSynopsis();
            mNewListInfo.url = sceneryContentVo.getUrl();
            mNewListInfo.commentType = "" + sceneryContentVo.getCommentType();
            commentBottomView.setData(mNewListInfo, this, null, null);
        }
        try {
            SettingDao settingDao = new SettingDao(getApplicationContext());
            SettingClass settingClass = settingDao.queryForId(1);
            // An isNightStyle of 0 gives a transparent overlay, and any other value gives a
            // translucent black one. If row 1 is missing, the null access is caught and the
            // layout's own background stays.
            if (settingClass.isNightStyle == 0) {
                LinearLayout lldaynighmode =
                        (LinearLayout) findViewById(R.id.lldaynighmode);
                if (lldaynighmode != null) {

                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                LinearLayout lldaynighmode =
                        (LinearLayout) findViewById(R.id.lldaynighmode);
                if (lldaynighmode != null) {

                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void requiredata() {
        UserClass user = Configs.getUserInfo();
        // Asks for the spot's image list, sending an empty string for any missing session, token
        // or spot id.
        RequestParams params = new RequestParams(Net.URL + "tourismImageList.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", user.getSessionId() == null ? "" : user.getSessionId());
        params.addBodyParameter("token", user.getToken() == null ? "" : user.getToken());
        params.addBodyParameter("tourismId", sceneryContentVo != null ? sceneryContentVo.getId() + "" : "");
        params = HttpsUtils.setXtuilsHttps(params);
        // Type 1 tells CallBack.onMySuccess to treat the response as the banner list.
        x.http().post(params, new CallBack(false, 1));
    }

    /**
     * Set to true by MyWebChromeClient when loading reaches 100 percent.
     */
    private boolean isLoadCompleteWeb;

    private void initWebView() {
        webView = (WebView) this.findViewById(R.id.secenry_spots_webview);
        webSettings = webView.getSettings();
        // 滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        // 不启用内置缩放装置
        webSettings.setBuiltInZoomControls(false);
        // dom存储
        webSettings.setDomStorageEnabled(false);
        // 1024 * 1024 * 9 = 9,437,184 bytes of application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 9);

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        WebViewUtils.setUserAgentString(webView, getApplicationContext());
        // The bridge gets mNewListInfo, so initControl must have run first. Pages reach the two
        // bridges as AppJsObj and New_AppJsObj.
        javascriptInterfaceUtils = new JavascriptInterfaceUtils(null, this, webView,
                mNewListInfo, null, null);
        webView.addJavascriptInterface(javascriptInterfaceUtils,
                "AppJsObj");
        webView.addJavascriptInterface(new JavascriptInterfaceUtils_New(mContext, webView), "New_AppJsObj");
        // This later call wins over the earlier setDomStorageEnabled(false), so DOM storage ends
        // up enabled.
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that contains tel: is kept from the WebView. Only URLs that start with
                // tel: open the dialer, so one like "x?tel:1" is simply dropped.
                if (url.contains("tel:")) {
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url));
                        startActivity(intent);
                    }
                    return true;
                } else {
                    // Other links load inside this same WebView and do not leave the app.
                    view.loadUrl(url);
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoadCompleteWeb = false;
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());
        // Loads the spot's page, which the intent's SceneryContentVo must supply.
        webView.loadUrl(sceneryContentVo.getUrl());
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        // 网页加载完成时记录状态
        public void onProgressChanged(WebView view, int newProgress) {
            // Only 100 marks the page as loaded, and earlier progress values leave the flag as it
            // is.
            if (newProgress == 100) {
                isLoadCompleteWeb = true;
            }
            super.onProgressChanged(view, newProgress);
        }


        //此处重写该函数，让Alert对话框无条件显示
        @Override
        public boolean onJsAlert(WebView view, final String url, final String message, final JsResult result) {
            // The dialog shows the page's alert message and cannot be cancelled. Its ok button
            // calls result.confirm(), which lets the page's script go on, and returning true stops
            // the default alert.
            new AlertDialog.Builder(view.getContext()).setTitle("详情提示：").setMessage(message).setPositiveButton("ok",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setCancelable(false).create().show();
            return true;
        }

        //以下方法处理webView中上传文件控件的文件选择
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // All three openFileChooser overloads, with or without acceptType and capture, ignore
            // their extra arguments and use the same single-Uri chooser.
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl(uploadMsg);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserImpl(uploadMsg);
        }

        //返回true，浏览器就不会执行默认处理逻辑
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            // Returning true means this activity now owns filePathCallback and must answer it in
            // onActivityResult.
            openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }
    }

    @Override
    public void goToCommentGallery() {
        try {
            // Without storage permission this only asks for it, and the grant result just shows a
            // toast, so the user has to tap again. With permission it opens the picker for one
            // image.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);

            } else {
                Intent intent = new Intent(context, ReadLocalImageActivity.class);
                intent.putExtra("picNum", 1);
                startActivityForResult(intent, CHOOSEPICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void takePhoto() {
        try {
            //拍照权限检测
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                // If the camera is missing, camera and storage are requested together. If only
                // storage is missing, storage alone is requested, and the photo intent starts only
                // when both are granted.
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        CAMER_REQUEST_CODE);

            } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The path is <external storage>/myimage/<current millis>.jpg. It is stored on
                // commentBottomView, whose onActivityResult handles the camera result.
                commentBottomView.mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
                File file = new File(commentBottomView.mCamerPath);

                // A missing folder is created. If a file with the same name already exists, it is
                // deleted so the camera writes a new one.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                } else {
                    if (file.exists()) {// 判断文件是否存在
                        file.delete();// 删除文件
                    }
                }
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);


                } else {
                    uri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, TAKE_PICTURE);
            }
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Back tells the page the screen is closing and hides the keyboard before finishing. The
        // location row opens the map with the spot, and the header icon opens sharing.
        switch (view.getId()) {
            case R.id.iv_back:
                callBackJS();
                BaseTools.getInstance().closeKeyBoard(view);
                finish();
                break;
            case R.id.rlLocationView:
                Intent toLocation = new Intent(context, BaiduMapActivity.class);
                toLocation.putExtra("sceneryContentVo", sceneryContentVo);
                startActivity(toLocation);
                break;
            case R.id.tv_main_search:
                showShare(mNewListInfo, "");
                break;
        }
    }

    private void callBackJS() {
        // Sends the spot id to the page's back handler through a new bridge instance. This needs
        // mNewListInfo to be non-null.
        JavascriptInterfaceUtils.AppBackJsParam appBackJsParam = new JavascriptInterfaceUtils.AppBackJsParam();
        appBackJsParam.id = mNewListInfo.id;
        new JavascriptInterfaceUtils(activity, webView).appBackApply(appBackJsParam);
    }


    @Override
    public void showProgressDialog() {
        // The checks keep the same fragment from being added twice. Any leftover fragment tagged
        // loading is removed in the same transaction before the dialog is shown and put on the
        // back stack.
        if (!progressDialog.isAdded() && !progressDialog.isVisible() && !progressDialog.isRemoving()) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("loading");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            progressDialog.show(ft, "loading");
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Exceptions from dismiss are logged and not passed on.
        if (progressDialog != null && !progressDialog.isHidden()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public class CallBack extends MainCallBack {
        /**
         * Chooses how onMySuccess reads a response. Only 1, the banner image list, is handled.
         */
        private int type;
        private boolean isAdd;

        public CallBack(boolean isAdd, int type) {
            this.type = type;
            this.isAdd = isAdd;
        }


        @Override
        public void onMySuccess(String result) {

            try {
                JSONObject obj = new JSONObject(result);
                if (type == 1) {
                    if (obj.has("data")) {
                        // Reads data.dataList as strings and replaces the banner list with them.
                        // An empty array leaves the banner list empty, and a missing dataList or a
                        // value that is not a string throws and is logged before the banner is
                        // reset.
                        JSONArray jsonArray = obj.getJSONObject("data").getJSONArray("dataList");
                        if (jsonArray != null) {
                            infos.clear();
                            for (int a = 0; a < jsonArray.length(); a++) {
                                infos.add((String) jsonArray.get(a));
                            }
                        }
                    }
                    // Runs even when data is absent, in which case the banner is set again with
                    // the current list.
                    icBannerSubjectPic.setImageResources(infos, mAdCycleViewListener);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    }

    public void showShare(NewListItemDataClass.NewListInfo newListInfo, String isNightStyle) {
        ShareDialogBean bean = new ShareDialogBean();
        String imageUrl;
        // The first comma-separated URL becomes the share image, for example "a.jpg,b.jpg" gives
        // "a.jpg". An empty string falls back to Configs.shareImageUrl.
        if (!TextUtils.isEmpty(sceneryContentVo.getImageUrl())) {
            imageUrl = sceneryContentVo.getImageUrl().split(",")[0];
        } else {
            imageUrl = Configs.shareImageUrl;
        }
        bean.shareUrl = newListInfo.shareUrl;
        bean.shareImgUrl = imageUrl;
        bean.shareTitle = newListInfo.title;
        bean.shareContext = newListInfo.synopsis;
        bean.newsId = newListInfo.id;
        bean.informationId = newListInfo.informationId;
        // Only "1" marks the share as praised. The mark comes from shareListener after a 赞 tap.
        if ("1".equals(newListInfo.isPraised)) {
            bean.setPraised(true);

        }
        bean.sourceType = newListInfo.sourceType;
        BaseTools.getInstance().openShareDialog((Activity) context, null, null, bean, shareListener, 0, null, null, null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share API first, and then the user agent is set again on the
        // WebView.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        WebViewUtils.setUserAgentString(webView, this);
        //拍照相关的逻辑封装在CommentBottomView中
        commentBottomView.onActivityResult(requestCode, resultCode, data);
        // These codes run only on RESULT_OK, and each one calls a page function or reloads the
        // page. 1011 and 1010 pass photo and picture results to the bridge object created in
        // initWebView.
        if (resultCode == RESULT_OK) { //判断是否操作成功
            switch (requestCode) {
                case 10000:
                    webView.loadUrl("javascript:loginCallBack()");
                    break;
                case 10001:
                    new JavascriptInterfaceUtils(this, webView).callBackJsFunction();
                    break;
                case 20001:
                    JavascriptInterfaceUtils.actWebViewCallBack(data, activity, webView);
                    break;
                case 30000:
                    // The location comes from the locationJsonString extra and is passed to the
                    // page's position callback.
                    String locationJsonString = data.getStringExtra("location");
                    locationJsonString = data.getStringExtra("locationJsonString");
                    JavascriptInterfaceUtils.backPositionFunction(locationJsonString, activity, webView);
                    break;
                case 1011:
                    //相机回调;
                    new UpPictureUtils().callBackTackPhoto(mContext, data, javascriptInterfaceUtils);
                    break;
                case 1010:
                    //选择图片回调
                    new UpPictureUtils().callBackChoicePicture(mContext, data, javascriptInterfaceUtils);
                    break;
                // A freshLoad extra set to true reloads the spot's page, and a null data or false
                // leaves the page as it is.
                case 1001:
                    if (data != null) {
                        if (data.getBooleanExtra("freshLoad", false)) {
                            String re = sceneryContentVo.getUrl();
                            webView.loadUrl(re);
                        }
                    }
                    break;
            }
        }

        // These chooser branches run whatever the result code is. If no callback is pending they
        // stop, and otherwise a cancel or empty result sends null.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == this.mUploadMessage) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;


        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            // A cancel or a missing Uri sends an empty array, not null. Either way the callback is
            // cleared, so the next file input can open a new chooser.
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press calls the page's back callback. For back, the event goes to the comment
        // bar, super is skipped and false is returned.
        callBackJS();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            commentBottomView.onKeyDown(keyCode, event);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showCustomeDialog(String[] telVoiceArr) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.call_phone_dialog, null);
        LinearLayout telephone_container_ll = (LinearLayout) inflate.findViewById(R.id.telephone_container_ll);
        // Each number gets a 1 px divider line above it and a 120 px-high centered row.
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        for (int a = 0; a < telVoiceArr.length; a++) {
            TextView line = new TextView(context);
            line.setLayoutParams(lineParams);
            line.setBackgroundColor(Color.parseColor("#DAD9DB"));
            telephone_container_ll.addView(line);
            TextView textView = new TextView(context);
            textView.setLayoutParams(textViewParams);
            textView.setText(telVoiceArr[a]);
            textView.setTextColor(Color.parseColor("#5BCDB3"));
            textView.setGravity(Gravity.CENTER);
            // Captured for the row's click listener, which dials that exact number straight away
            // with ACTION_CALL.
            final String telephoneNumber = telVoiceArr[a];
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("tel:" + telephoneNumber);
                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    startActivity(intent);
                }
            });
            telephone_container_ll.addView(textView);
        }
        LinearLayout lldaynighmode = (LinearLayout) inflate.findViewById(R.id.lldaynighmode);
        try {
            SettingDao settingDao = new SettingDao(getApplicationContext());
            SettingClass settingClass = settingDao.queryForId(1);
            // Uses the same night-overlay rule as initControl, applied to the dialog's own
            // lldaynighmode.
            if (settingClass.isNightStyle == 0) {
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Dialog dialog = new Dialog(context, R.style.take_photo_anim);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Copies MATCH_PARENT width and WRAP_CONTENT height into the window, so the bottom sheet
        // is full width and only as tall as its rows.
        lp.width = params.width;
        lp.height = params.height;

        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACCESS_COARSE_LOCATION_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                return;
            }
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
            }
            break;

            case CAMER_REQUEST_CODE: {
                // Only the first grant result is checked. For the camera request that entry is the
                // camera, even when storage was asked for too.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
            }
            break;
        }
    }


    private void initWebViewFireChoose() {
        // Creates the spinner that the handler shows and hides.
        progressBar = new ProgressDialog(mContext);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }


    //===========================================
    //openFileChooserImpl 和 openFileChooserImplForAndroid5   为上传实现代码函数
    //===========================================

    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        // Keeps the callback until onActivityResult answers it, then lets the user pick any
        // openable image.
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*"); //限制图片类型
        // Wraps the image picker in a system chooser, and the result arrives under
        // FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);

    }

    private void getBusinessDetail() {
        // Without a sourceType no request is sent. TextUtils.isEmpty already treats null as empty.
        if (mNewListInfo.sourceType == null || TextUtils.isEmpty(mNewListInfo.sourceType)) {
            return;
        }

        UserClass user = Configs.getUserInfo();
        String url = Net.URL + "getBusinessDetail.html";

        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
        params.put("token", user == null || user.getToken() == null ? "" : user.getToken());
        // Items that Configs.isAdver accepts are looked up by informationId, and all others by id.
        params.put("sourceId", Configs.isAdver(mNewListInfo) ? mNewListInfo.informationId : mNewListInfo.getId());
        params.put("sourceType", mNewListInfo.getSourceType());
        HttpHelper.getInstance().post(null, url, params, new HttpCallBack<InfomationDetailDataClass>() {
            @Override
            public void onSuccess(InfomationDetailDataClass result) {
                // On success the detail goes to the comment bar. A failure leaves the bar
                // unchanged.
                commentBottomView.setBusinessDetail(result);
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }
}
