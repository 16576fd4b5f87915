/*
 * Loads an external web link for a scenery item in a WebView and wraps it with a native comment
 * bar, a share dialog and JavaScript bridges. onCreate reads a serialized SceneryContentVo from
 * the intent and normalizes its link. It then turns the item into a NewListInfo, which the comment
 * bar, the "AppJsObj" bridge and the share dialog all share, and finally builds the views and
 * loads the page. Login state reaches the page as a quoted JSON string in tokenParams, sent
 * through a javascript: URL on resume. Results from pickers, camera, login and location screens
 * come back through onActivityResult, which hands each one to the comment bar first and then
 * answers the page through bridge calls or the pending file-chooser callback.
 */
package com.teltavia.wuxi.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.SceneryContentVo;
import com.teltavia.wuxi.dataclass.ShareDialogBean;
import com.teltavia.wuxi.dataclass.ShareItemDataClass;
import com.teltavia.wuxi.interfacer.CommentInterface;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils_New;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.UpPictureUtils;
import com.teltavia.wuxi.util.WebViewUtils;
import com.teltavia.wuxi.view.CommentBottomView;

import java.io.File;

/**
 * 描述：专门用来加载外链
 */
public class SceneryOuterLinkActivity extends BaseActivity implements View.OnClickListener, CommentInterface {
    /**
     * Same object as this, set in onCreate and passed to bridge helpers that take an Activity.
     */
    private Activity activity;

    /**
     * Used for the first load and for reloads requested by the picture viewer; after onCreate it
     * contains a scheme whenever the intent carried a SceneryContentVo.
     */
    String linkUrl;

    /**
     * Built from sceneryContentVo in toChangeNewListInfo and stays null when the intent has no
     * such extra; later writes (shareUrl on navigation, isPraised on a like) are read by
     * showShare.
     */
    NewListItemDataClass.NewListInfo mNewListInfo;

    private CommentBottomView commentBottomView;

    private static final int ACCESS_COARSE_LOCATION_CODE = 100;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;
    private static final int CAMER_REQUEST_CODE = 102;
    /**
     * Request codes for the camera and the local image screen; the switch in onActivityResult has
     * no case for 0 or 1008, so these results reach the comment bar only.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int CHOOSEPICTURE = 1008;

    private String mCamerPath;

    TextView tvTitle;// 提示
    LinearLayout llBack;
    ImageView ivShare;// 分享

    WebView webView;
    WebSettings webSettings;

    /**
     * Quoted JSON text holding sessionId and token, ready to be pasted in as a JS string argument;
     * null until getSessionIdAndToken first succeeds.
     */
    private String tokenParams;
    private JavascriptInterfaceUtils javascriptInterfaceUtils;

    SceneryContentVo sceneryContentVo;

    /**
     * Set to true when the chrome client reports 100% progress, and set to false in
     * onPageFinished.
     */
    private boolean isLoadCompleteWeb;

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so that a login made on another screen is picked up before the
        // JS call below.
        getSessionIdAndToken();
        //登录成功：页面会执行loginBackActionJsFunction方法，告诉h5，登录成功了，拿到token和sessionId
        //手机端登录成功刷新页面js回调
        boolean isPhoneLogined = (boolean) SPreferencesmyy.getData(mContext, "isPhoneLogined", false);
        // When the stored "isPhoneLogined" flag is true, the page's login callback runs as
        // "javascript:" + function name + "(" + tokenParams + ")".
        if (isPhoneLogined) {//手机端登录成功刷新页面js回调
            String url = "javascript:" + JavascriptInterfaceUtils.loginBackActionJsFunction + "(" + tokenParams + ")";
            webView.loadUrl(url);
        }
    }

    private void getSessionIdAndToken() {
        try {
            // For example, sessionId "s1" and token "t1" give "
            // '{"sessionId":"s1","token":"t1"}'"; the single quotes make it a JS string literal
            // once it is joined into a javascript: URL.
            tokenParams = " '{\"sessionId\":\"" + Configs.getUserInfo().getSessionId()
                    + "\",\"token\":\"" + Configs.getUserInfo().getToken() + "\"}'";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.scenery_out_link_activity);
        getSessionIdAndToken();
        sceneryContentVo = (SceneryContentVo) getIntent().getSerializableExtra("sceneryContentVo");
        if (sceneryContentVo!=null) {
            linkUrl = sceneryContentVo.getLinkUrl();
            if (!linkUrl.contains("http://") && !linkUrl.contains("https://")) {
                linkUrl="http://"+linkUrl;
            }
        }
        // Order matters here: toChangeNewListInfo copies the normalized linkUrl into shareUrl, and
        // both init and initWebview read mNewListInfo, so it must run before them.
        toChangeNewListInfo();
        init();
        initWebview();
    }

    private void init() {
        tvTitle = findViewById(R.id.tv_top_title);// 顶部标题
        tvTitle.setText("");

        llBack = findViewById(R.id.ll_back);//回退
        llBack.setOnClickListener(this);

        ivShare = findViewById(R.id.tv_main_search);//分享
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);
        // The share icon's image is replaced with the ellipse drawable, so the button looks like a
        // menu.
        Bitmap shareBit = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ellipse1);

        ivShare.setImageBitmap(shareBit);

        commentBottomView = findViewById(R.id.comment_bottom_view);
        // Falls back to the scenery image when the list info has no images; when mNewListInfo is
        // null, the comment bar receives null.
        if (mNewListInfo!=null) {
            if (TextUtils.isEmpty(mNewListInfo.images)) {
                if (sceneryContentVo!=null&&!TextUtils.isEmpty(sceneryContentVo.getImageUrl())) {
                    mNewListInfo.images = sceneryContentVo.getImageUrl();
                }
            }
        }
        commentBottomView.setData(mNewListInfo, this, null, null);

    }


    private void initWebview() {
        webView = findViewById(R.id.scenery_webview);


        webSettings = webView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webView.setScrollBarStyle(0);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        //设置缓存
        webSettings.setAppCacheMaxSize(1024 * 1024 * 9);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // The same helper runs again in onActivityResult each time another screen returns.
        WebViewUtils.setUserAgentString(webView, getApplicationContext());

        //设置Web视图
        javascriptInterfaceUtils=new JavascriptInterfaceUtils(null, mContext, webView, mNewListInfo, null, null);

        //js方法
        webView.addJavascriptInterface(javascriptInterfaceUtils, "AppJsObj");
        // Page scripts reach the two bridges as window.AppJsObj and window.New_AppJsObj.
        webView.addJavascriptInterface(new JavascriptInterfaceUtils_New(mContext, webView), "New_AppJsObj");

        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the URL in this same view and records it as shareUrl, so sharing uses the
                // current page; a tel: URL also starts a dial-view intent and returns true, and
                // any other URL returns false.
                view.loadUrl(url);
                mNewListInfo.shareUrl = url;

                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoadCompleteWeb=false;
                // Repeats the tel: check on finished loads, so a phone link that finishes loading
                // also opens the dialer.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }

        });
        webView.setWebChromeClient(new MyWebChromeClient());

        // First load; every later navigation goes through shouldOverrideUrlLoading above.
        webView.loadUrl(linkUrl);

    }

    /**
     * Maps the scenery record onto the list-item model used by the comment bar and the share
     * dialog: id and informationId both get the scenery id, and images and imgs both get the image
     * URL string; nothing happens when there is no sceneryContentVo.
     */
    private void toChangeNewListInfo() {
        if (sceneryContentVo!=null) {
            mNewListInfo=new NewListItemDataClass.NewListInfo();
            mNewListInfo.id=String.valueOf(sceneryContentVo.getId());
            mNewListInfo.informationId=String.valueOf(sceneryContentVo.getId());
            mNewListInfo.title=sceneryContentVo.getName();
            mNewListInfo.shareTitle=sceneryContentVo.getName();
            mNewListInfo.content=sceneryContentVo.getSynopsis();
            mNewListInfo.sourceType=String.valueOf(sceneryContentVo.getSourceType());
            mNewListInfo.detailViewType=String.valueOf(sceneryContentVo.getDetailViewType());
            mNewListInfo.shareUrl =linkUrl;
            mNewListInfo.images =sceneryContentVo.getImageUrl();
            mNewListInfo.imgs =sceneryContentVo.getImageUrl();
            mNewListInfo.synopsis=sceneryContentVo.getSynopsis();
            mNewListInfo.url=sceneryContentVo.getUrl();
            mNewListInfo.commentType=sceneryContentVo.getCommentType()+"";
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://顶部返回
                // The page receives its back callback before the screen closes.
                callBackJS();
                finish();
                break;
            case R.id.tv_main_search://分享
                showShare(mNewListInfo, "");
                break;
        }
    }

    private void callBackJS() {
        // Tells the page that the user is leaving, passing the current item id through
        // appBackApply on a new bridge bound to this WebView; onKeyDown calls this as well.
        JavascriptInterfaceUtils.AppBackJsParam appBackJsParam = new JavascriptInterfaceUtils.AppBackJsParam();
        //新闻Id
        appBackJsParam.id =mNewListInfo.id;
        JavascriptInterfaceUtils backTools=new JavascriptInterfaceUtils(activity, webView);
        //回退js回调
        backTools.appBackApply(appBackJsParam);
    }


    // 分享
    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
        // A "删除" tap does nothing; a "赞" tap with isCollection true marks the item as praised, so
        // the next showShare opens with the like state set.
        @Override
        public void onClick(ShareItemDataClass item, Boolean isCollection, int position) {
            if ("删除".equals(item.getShareName())) {

            } else if ("赞".equals(item.getShareName())) //   点赞
            {
                if (isCollection) {
                    mNewListInfo.isPraised="1";
                }
            }

        }
    };

    /**
     * Message 0 shows progressBar and message 1 hides it; progressBar is assigned in
     * initWebViewFireChoose, and messages are ignored when the current thread is interrupted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
     * Fills the share dialog with one extra option, "举报". The image is the first entry of the
     * scenery's comma-separated list, e.g. "a.jpg,b.jpg" gives "a.jpg", or Configs.shareImageUrl
     * when that list is empty; the other fields come from the list info passed in.
     */
    public void showShare(NewListItemDataClass.NewListInfo mNewListInfo, String newsId) {

        String[] itemNames = new String[1];//显示的选项内容

        itemNames[0] = "举报";

        ShareDialogBean dialogBean = new ShareDialogBean();
        String images = "";
        if (!TextUtils.isEmpty(sceneryContentVo.getImageUrl())) {
            images = sceneryContentVo.getImageUrl().split(",")[0];
        } else {
            images = Configs.shareImageUrl;
        }
        dialogBean.shareUrl = mNewListInfo.shareUrl;

        dialogBean.shareImgUrl = images;
        dialogBean.shareTitle = mNewListInfo.title;
        dialogBean.shareContext = mNewListInfo.synopsis;
        dialogBean.newsId =mNewListInfo.id;
        dialogBean.informationId =mNewListInfo.informationId;
        // "1" is the value the share listener writes after a like.
        if ("1".equals(mNewListInfo.isPraised)) {
            dialogBean.setPraised(true);
        }
        dialogBean.sourceType = mNewListInfo.sourceType;

        BaseTools.getInstance().openShareDialog(mContext, null, itemNames, dialogBean, shareListener, 0, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restores the WebView user agent each time another screen returns.
        WebViewUtils.setUserAgentString(webView,this);
        //点赞需要更新底部按钮状态
        commentBottomView.onActivityResult(requestCode, resultCode, data);

        // Only successful results reach the page callbacks in this switch; the file-chooser
        // branches below run on cancel as well.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000://登录
                    // After login, the page's loginCallBack function is called.
                    webView.loadUrl("javascript:loginCallBack()");
                    break;
                case 10001:
                    JavascriptInterfaceUtils backTools=new JavascriptInterfaceUtils(mContext, webView);
                    backTools.callBackJsFunction();
                    break;
                // The picture results pass the intent data to the main bridge so it can report to
                // the page; the photo case also closes the progress dialog.
                case 1010: //选择图片
                    UpPictureUtils upPictureUtils = new UpPictureUtils();
                    upPictureUtils.callBackChoicePicture(mContext, data, javascriptInterfaceUtils);
                    break;
                case 1011://拍照
                    UpPictureUtils upPictureUtil = new UpPictureUtils();
                    upPictureUtil.callBackTackPhoto(mContext, data, javascriptInterfaceUtils);
                    dismissProgressDialog();
                    break;
                case 1001://H5打开图片轮播图
                    // Reloads the original link only when the viewer returns a true "freshLoad"
                    // extra.
                    if (data != null && data.getBooleanExtra("freshLoad", false)) {
                        //刷新页面
                        webView.loadUrl(linkUrl);
                    }
                    break;
                case 20001:
                    JavascriptInterfaceUtils.actWebViewCallBack(data, activity, webView);
                    break;
                case 30000://定位
                    // The location JSON extra is passed to the page through backPositionFunction.
                    String location = data.getStringExtra("locationJsonString");
                    String code = data.getStringExtra("location");
                    JavascriptInterfaceUtils.backPositionFunction(location, activity, webView);
                    break;
            }
        }


        // Chooser requests are answered even when cancelled: the callback gets null (single-Uri
        // form) or an empty array (Android 5 form) and is then cleared, so each request is
        // answered once and a result with no pending callback returns early.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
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
      // Runs for every key before the key code is checked; the back key then goes to the comment
      // bar and returns false without calling super, while other keys get the default handling.
      callBackJS();//h5回退
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            commentBottomView.onKeyDown(keyCode, event);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 评论
    // 开始从相册拿图片
    @Override
    public void goToCommentGallery() {
        // Without write-storage permission it asks for that permission and opens nothing; with it,
        // it opens the local image screen limited to one picture ("picNum" 1) under CHOOSEPICTURE.
        try {
            int permission_write = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission_write != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                Intent intent = new Intent(mContext, ReadLocalImageActivity.class);
                intent.putExtra("picNum",1);
                startActivityForResult(intent, CHOOSEPICTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 开始拍照
    @Override
    public void takePhoto() {
        // Checks camera permission first, asking for camera and storage together, then checks
        // storage alone; the camera starts only when both are granted.
        try {
            int permission_camera = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            if (permission_camera != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMER_REQUEST_CODE);
            } else {
                int permission_write = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission_write != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The path is "<external storage>/myimage/<current millis>.jpg"; it is stored
                    // on commentBottomView, which receives the TAKE_PICTURE result in
                    // onActivityResult.
                    commentBottomView.mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
                    File photo = new File(commentBottomView.mCamerPath);
                    // Creates the folder for a new file; a file already at that path is deleted so
                    // the camera writes a fresh one.
                    if (!photo.exists()) {
                        photo.getParentFile().mkdirs();
                    } else if (photo.exists()) {
                        photo.delete();
                    }
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                    startActivityForResult(camera, TAKE_PICTURE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks load progress, shows page alerts natively and routes page file inputs to the system
     * picker.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only a full 100 sets the completion flag; lower values leave it unchanged.
            if (newProgress==100) {
                isLoadCompleteWeb=true;
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Page alerts appear as a dialog that cannot be cancelled; result.confirm() on "ok"
            // lets the page script continue, and returning true stops the default alert.
            AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext())
                    .setTitle("详情提示：")
                    .setMessage(message)
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            b2.setCancelable(false);
            b2.create();
            b2.show();
            return true;
        }

        /**
         * These single-Uri overloads serve older WebView APIs and all go to openFileChooserImpl;
         * the accept-type and capture hints are ignored, and images are always requested.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            openFileChooserImpl(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openFileChooserImpl(valueCallback);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            openFileChooserImpl(valueCallback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }
    }

    //h5文件
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request codes for the two chooser forms; onActivityResult checks them outside its RESULT_OK
     * switch.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Pending chooser callbacks, set when a chooser opens and reset to null once answered.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    private ProgressDialog progressBar;

    /**
     * Creates the spinner-style progress dialog that the handler shows and hides.
     */
    private void initWebViewFireChoose() {

        progressBar = new ProgressDialog(mContext);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

    }


    /**
     * Stores the callback, then opens a system chooser titled "File Chooser" for openable image
     * content.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * Same flow as openFileChooserImpl, but the chooser intent is built by hand with EXTRA_INTENT
     * and EXTRA_TITLE.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
