/*
 * Bridges a web page and native screens. Methods marked @JavascriptInterface are called from page
 * scripts: they store the name of a page callback and start a native screen for a result. The
 * host's onActivityResult then calls the matching host-side method here, which runs that callback
 * through callJs. Callback names for login, scan, location, picture and sub-page results live in
 * static fields, so a fresh two-argument instance or a static method can answer a request made
 * through another instance. Each stored name is overwritten by the next request of its kind, and
 * UI work is posted to the Activity or the WebView.
 */
package com.teltavia.wuxi.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alrilia.umengsharecomponent.entity.ShareDialogBean;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.teltavia.qrcomponent.google.zxing.android.CaptureActivity;
import com.teltavia.wuxi.activity.MyLocationActivity;
import com.teltavia.wuxi.activity.ReadLocalImageActivity;
import com.teltavia.wuxi.activity.ReadLocalVideoActivity;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.PushToControllerDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.interfacer.JsCallbackInfterface;
import com.teltavia.wuxi.webview.model.BottomBarConfig;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.TopBarConfig;
import com.teltavia.wuxi.webview.view.CommonWebView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网页与原生的桥（以 “AppJsObj” 注入网页）。
 * 网页调用带回调函数名的方法（登录、扫码、定位、拍照、选图、上传视频、打开子页面等），原生打开对应页面，
 * 宿主在 onActivityResult 中用约定的请求码调回本类，本类再调用网页登记的回调函数。
 * 请求码：10001 登录、291 登录后取会话、30001 扫码、30000 定位、1011 拍照、1010 选图、1111 本地视频、20001 子页面。
 * 回调函数名保存在静态字段里，宿主可以新建实例或调静态方法来回调。
 */
public class JavascriptInterfaceUtils {

    /**
     * startForResult launches screens with these codes. The host receives the same code back and
     * uses it to pick which method here to call.
     */
    private static final int REQUEST_LOGIN = 10001;
    private static final int REQUEST_LOGIN_FOR_TOKEN = 291;
    private static final int REQUEST_SCAN = 30001;
    private static final int REQUEST_LOCATION = 30000;
    private static final int REQUEST_TAKE_PHOTO = 1011;
    private static final int REQUEST_CHOOSE_PICTURE = 1010;
    private static final int REQUEST_LOCAL_VIDEO = 1111;
    private static final int REQUEST_WEB_FOR_RESULT = 20001;
    /**
     * 申请相机权限的请求码，CommonWebView 对它提示授权结果
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1002;

    /**
     * 网页要求登录时登记的回调函数，登录完成（或手机号注册登录后回到页面）时以会话参数调用
     */
    public static String loginBackActionJsFunction = "";
    /**
     * 网页取会话时用户未登录，登录完成（请求码 291）后以会话参数调用的函数
     */
    public static String loginCallBackJs = "";

    /**
     * Pending callback names, one for each request kind. Nothing here clears them, so each stays
     * until the next request of the same kind overwrites it.
     */
    private static String sScanCallBack = "";
    private static String sLocationCallBack = "";
    private static String sPictureCallBack = "";
    private static String sWebResultCallBack = "";
    /**
     * 拍照输出文件的路径
     */
    private static String sPhotoPath = "";

    private final Gson mGson = new Gson();

    /**
     * Which of these are set depends on the constructor used. Several page methods return early
     * when the field they need is null.
     */
    private Activity mActivity;
    private WebView mWebView;
    private CommonWebView mCommonWebView;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private JsCallbackInfterface mJsCallback;
    private UMShareAPI mShareAPI;
    /**
     * 网页登记的横竖屏变化回调
     */
    private String mRotationCallBack = "";

    /**
     * 普通网页控件使用；没有的参数传 null
     */
    public JavascriptInterfaceUtils(CommonWebView commonWebView, Activity activity, WebView webView,
                                    NewListItemDataClass.NewListInfo newListInfo, JsCallbackInfterface jsCallback,
                                    UMShareAPI shareAPI) {
        this.mCommonWebView = commonWebView;
        this.mActivity = activity;
        this.mWebView = webView;
        this.mNewListInfo = newListInfo;
        this.mJsCallback = jsCallback;
        this.mShareAPI = shareAPI;
    }

    /**
     * CommonWebView 使用
     */
    public JavascriptInterfaceUtils(Activity activity, CommonWebView commonWebView, UMShareAPI shareAPI,
                                    NewListItemDataClass.NewListInfo newListInfo, JsCallbackInfterface jsCallback,
                                    WebView webView) {
        this(commonWebView, activity, webView, newListInfo, jsCallback, shareAPI);
    }

    /**
     * 只用于在 onActivityResult 中回调网页
     */
    public JavascriptInterfaceUtils(Activity activity, WebView webView) {
        // This constructor leaves the CommonWebView, page callback and share API null, so the page
        // methods that need them do nothing. The host-side callbacks need only mWebView and
        // mActivity.
        this(null, activity, webView, null, null, null);
    }

    public void setmNewListInfo(NewListItemDataClass.NewListInfo newListInfo) {
        this.mNewListInfo = newListInfo;
    }

    /****************************** 网页调用的方法 ******************************/

    /**
     * 打开登录页，登录完成后调用 callback(会话参数)
     */
    @JavascriptInterface
    public void login(final String callback) {
        // A null callback is stored as empty, which makes callBackJsFunction skip the page call
        // after login.
        loginBackActionJsFunction = callback == null ? "" : callback;
        startForResult(new Intent(mActivity, LoginActivity.class), REQUEST_LOGIN);
    }

    /**
     * 以会话参数调用 fn。网页调用且用户未登录时先打开登录页，登录完成后再调用。
     */
    @JavascriptInterface
    public void getSessionToken(String fn) {
        if (TextUtils.isEmpty(fn) || mActivity == null) {
            return;
        }
        UserClass user = Configs.getUserInfo();
        boolean logined = user != null && user.is_login == 1;
        // fn is called at once when the user is logged in. It is also called at once when fn is
        // the name already waiting in loginCallBackJs, so a repeated request for the same function
        // does not open the login screen again.
        if (logined || fn.equals(loginCallBackJs)) {
            callJs(mWebView, fn, Configs.getTokenParams(mActivity));
            return;
        }
        // A CommonWebView host gets the name in loginCallBackJs with code 291. Any other host gets
        // it in loginBackActionJsFunction with code 10001, so callBackJsFunction answers it.
        if (mCommonWebView != null) {
            loginCallBackJs = fn;
            startForResult(new Intent(mActivity, LoginActivity.class), REQUEST_LOGIN_FOR_TOKEN);
        } else {
            // 普通网页宿主只处理 10001
            loginBackActionJsFunction = fn;
            startForResult(new Intent(mActivity, LoginActivity.class), REQUEST_LOGIN);
        }
    }

    /**
     * 扫一扫，结果（扫到的文字）交给 callback
     */
    @JavascriptInterface
    public void scanQRCode(String callback) {
        sScanCallBack = callback == null ? "" : callback;
        if (mActivity == null) {
            return;
        }
        // The callback is stored even when camera permission is missing. After requesting
        // permission this method starts nothing, so the scan runs only on a later call made with
        // permission already granted.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        startForResult(new Intent(mActivity, CaptureActivity.class), REQUEST_SCAN);
    }

    /**
     * 选择位置，结果（位置 JSON）交给 callback
     */
    @JavascriptInterface
    public void getLocation(String callback) {
        sLocationCallBack = callback == null ? "" : callback;
        startForResult(new Intent(mActivity, MyLocationActivity.class), REQUEST_LOCATION);
    }

    /**
     * 拍照并上传，结果交给 callback，见 UpPictureUtils
     */
    @JavascriptInterface
    public void takePhoto(String callback) {
        sPictureCallBack = callback == null ? "" : callback;
        if (mActivity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        // The photo goes into the app's external Pictures folder as js_photo_<millis>.jpg. Its
        // path is kept in the static sPhotoPath before the camera starts, so the host can later
        // read it through getPhotoPath, even from another instance.
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            Toast.makeText(mActivity, "存储不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        File photo = new File(dir, "js_photo_" + System.currentTimeMillis() + ".jpg");
        sPhotoPath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app receives a content URI from the app's FileProvider rather than a file
        // path. The write-grant flag lets it save to that URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(mActivity, "com.teltavia.wuxi.fileProvider", photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 从相册选一张图片并上传，结果交给 callback，见 UpPictureUtils
     */
    @JavascriptInterface
    public void choosePicture(String callback) {
        sPictureCallBack = callback == null ? "" : callback;
        Intent intent = new Intent(mActivity, ReadLocalImageActivity.class);
        // The picker is asked for a single image through the picNum extra.
        intent.putExtra("picNum", 1);
        startForResult(intent, REQUEST_CHOOSE_PICTURE);
    }

    /**
     * 选择或录制本地视频并上传，完成后以 {videoUrl, videoPic} 调用 callback
     */
    @JavascriptInterface
    public void uploadLocalVideo(String callback) {
        Intent intent = new Intent(mActivity, ReadLocalVideoActivity.class);
        // This callback travels inside the Intent rather than in a static field.
        // localVideoUploadCallbackFun reads it back from the result Intent, so the video screen
        // must return that extra.
        intent.putExtra(ReadLocalVideoActivity.EXTRA_UPLOAD_CALLBACK, callback);
        intent.putExtra(ReadLocalVideoActivity.EXTRA_FROM_WHERE, ReadLocalVideoActivity.FROM_JS);
        startForResult(intent, REQUEST_LOCAL_VIDEO);
    }

    /**
     * 在新页面打开 url；新页面调用 finishWithResult(data) 关闭后，以 data 调用 callback
     */
    @JavascriptInterface
    public void openWebForResult(final String url, String callback) {
        // The name is stored before the url check, so an empty url leaves the callback registered
        // without opening a page.
        sWebResultCallBack = callback == null ? "" : callback;
        if (mActivity == null || TextUtils.isEmpty(url)) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page is started with code 20001. The data its finishWithResult call sets
                // comes back through actWebViewCallBack.
                IntentManager.intentToX5WebView(mActivity, IntentManager.hideBottom(""),
                        IntentManager.setInfoUrl(url), REQUEST_WEB_FOR_RESULT);
            }
        });
    }

    /**
     * 以 openWebForResult 打开的页面调用：带着 data 关闭本页
     */
    @JavascriptInterface
    public void finishWithResult(String data) {
        if (mActivity == null) {
            return;
        }
        // The result is RESULT_OK with a "data" extra, which is what actWebViewCallBack reads; a
        // null data arrives at the page as an empty string.
        Intent intent = new Intent();
        intent.putExtra("data", data);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * 长按网页图片（CommonWebView 注入的脚本调用）：询问后把图片保存到系统相册目录
     */
    @JavascriptInterface
    public void webViewLongClick(final String src) {
        // Only http and https sources go on, because DownloadManager accepts only those schemes;
        // other sources, such as data URIs, are ignored.
        if (mActivity == null || TextUtils.isEmpty(src)
                || !(src.startsWith("http://") || src.startsWith("https://"))) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Activity may have started finishing before this runnable runs, and showing a
                // dialog on a finishing Activity can fail.
                if (mActivity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(mActivity)
                        .setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveImage(src);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * 取用户的第三方 unionId 后调用 callback：已有时直接回调，否则先做微信授权并保存
     */
    @JavascriptInterface
    public void authorization(final String callback) {
        // The answer goes to the host through mJsCallback.callBackAuthorization rather than
        // callJs, so nothing happens without mJsCallback.
        if (mActivity == null || mJsCallback == null || TextUtils.isEmpty(callback)) {
            return;
        }
        final UserClass user = Configs.getUserInfo();
        // WeChat authorization is skipped when there is no user, a unionId is already stored or
        // there is no share API; the callback still runs in each case.
        if (user == null || !TextUtils.isEmpty(user.getUnionId()) || mShareAPI == null) {
            callAuthorization(callback);
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        // A "unionid" from the platform data is saved on the user and in the
                        // database. A database failure is only printed. Complete, error and cancel
                        // all end by calling the callback, so the page always gets an answer.
                        String unionId = data == null ? null : data.get("unionid");
                        if (!TextUtils.isEmpty(unionId)) {
                            user.setUnionId(unionId);
                            try {
                                new UserDao(mActivity).update(user);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        callAuthorization(callback);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        Toast.makeText(mActivity, "授权失败", Toast.LENGTH_SHORT).show();
                        callAuthorization(callback);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        callAuthorization(callback);
                    }
                });
            }
        });
    }

    /**
     * 网页发表回复后把回复数据交给底部评论栏
     */
    @JavascriptInterface
    public void replyComment(String json) {
        if (mJsCallback == null || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // Parsing runs on the calling thread. Malformed JSON throws inside the try, so the
            // reply bar receives nothing.
            final PushToControllerDataClass data = mGson.fromJson(json, PushToControllerDataClass.class);
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    mJsCallback.callbackReplyComment(data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为问政事件评分
     */
    @JavascriptInterface
    public void grade(final String governanceId) {
        if (mJsCallback == null) {
            return;
        }
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mJsCallback.showGradeDialog(governanceId);
            }
        });
    }

    /**
     * 网页配置顶部栏（TopBarConfig 的 JSON）
     */
    @JavascriptInterface
    public void setTopBarConfig(String json) {
        if (mCommonWebView == null || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // This is passed to CommonWebView on the calling thread; setShareConfig, by contrast,
            // posts to the UI thread.
            mCommonWebView.setTopBarConfig(mGson.fromJson(json, TopBarConfig.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网页配置底部栏（BottomBarConfig 的 JSON）
     */
    @JavascriptInterface
    public void setBottomBarConfig(String json) {
        if (mCommonWebView == null || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            mCommonWebView.setBottomBarConfig(mGson.fromJson(json, BottomBarConfig.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网页接管分享内容（ShareDialogBean 的 JSON）
     */
    @JavascriptInterface
    public void setShareConfig(String json) {
        if (mCommonWebView == null || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            final ShareDialogBean bean = mGson.fromJson(json, ShareDialogBean.class);
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    mCommonWebView.setShareConfig(bean, mCommonWebView);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登记横竖屏变化的回调，参数为 'landscape' 或 'portrait'
     */
    @JavascriptInterface
    public void setRotationCallBack(String callback) {
        // A null name clears the registration, and rotationCallBack then does nothing.
        mRotationCallBack = callback == null ? "" : callback;
    }

    /****************************** 宿主调用的方法 ******************************/

    /**
     * 登录完成（请求码 10001）：以会话参数调用网页登记的登录回调，并清除手机号登录标记
     */
    public void callBackJsFunction() {
        if (mActivity != null) {
            // The phone-login flag is cleared whether or not a callback is pending.
            // loginBackActionJsFunction itself is not cleared, so a later call runs it again.
            SPreferencesmyy.setData(mActivity, "isPhoneLogined", false);
        }
        if (!TextUtils.isEmpty(loginBackActionJsFunction)) {
            callJs(mWebView, loginBackActionJsFunction, Configs.getTokenParams(mActivity));
        }
    }

    /**
     * CommonWebView 登录完成（请求码 10001）：刷新 User-Agent 里的会话后回调网页
     */
    public void loginSuccessCallBack() {
        if (mWebView != null && mActivity != null) {
            // The User-Agent is reset before the page callback, so the page's next requests carry
            // the new session.
            WebViewUtils.setUserAgentString(mWebView, mActivity);
        }
        callBackJsFunction();
    }

    /**
     * 本地视频上传完成（请求码 1111）：以 {"videoUrl","videoPic"} 调用选择视频时登记的回调
     */
    public void localVideoUploadCallbackFun(Intent intent) {
        if (intent == null) {
            return;
        }
        String callback = intent.getStringExtra(ReadLocalVideoActivity.EXTRA_UPLOAD_CALLBACK);
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        // Missing extras become empty strings. The object is then quoted as a JavaScript string
        // literal, so the page receives text rather than an object, for example
        // cb("{\"videoUrl\":\"v.mp4\",\"videoPic\":\"\"}").
        JSONObject result = new JSONObject();
        try {
            result.put("videoUrl", nonNull(intent.getStringExtra("videoUrl")));
            result.put("videoPic", nonNull(intent.getStringExtra("videoPic")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        callJs(mWebView, callback, JSONObject.quote(result.toString()));
    }

    /**
     * 返回时通知网页（appBack），网页据此保存阅读状态等
     */
    public void appBackApply(AppBackJsParam param) {
        // Gson leaves out null fields, so a param whose id is null also gives "{}". An id of "42"
        // gives appBack("{\"id\":\"42\"}").
        String json = param == null ? "{}" : mGson.toJson(param);
        callJs(mWebView, "appBack", JSONObject.quote(json));
    }

    /**
     * 返回键（AnswerActivity）：网页有历史时后退一页，没有时关闭页面
     */
    public void doBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * 横竖屏变化（BaseTools.rotationUIListener 调用）
     */
    public void rotationCallBack(boolean isLandscape) {
        if (!TextUtils.isEmpty(mRotationCallBack)) {
            // The quotes make the argument a JavaScript string literal, for example
            // fn('landscape').
            callJs(mWebView, mRotationCallBack, isLandscape ? "'landscape'" : "'portrait'");
        }
    }

    /**
     * 图片上传结果（UpPictureUtils 调用），result 为 JSON 字符串
     */
    public void pictureCallBack(String result) {
        if (!TextUtils.isEmpty(sPictureCallBack)) {
            callJs(mWebView, sPictureCallBack, JSONObject.quote(result));
        }
    }

    /**
     * 最近一次拍照的输出文件路径
     */
    public String getPhotoPath() {
        // The value is static, so any instance returns the path set by the most recent takePhoto.
        // It stays empty until takePhoto has run.
        return sPhotoPath;
    }

    /**
     * 子页面关闭（请求码 20001）：以子页面带回的 data 调用 openWebForResult 登记的回调
     */
    public static void actWebViewCallBack(Intent intent, Activity activity, WebView webView) {
        if (TextUtils.isEmpty(sWebResultCallBack)) {
            return;
        }
        // A null result Intent, or one without "data", still calls the callback, with an empty
        // string.
        String data = intent == null ? "" : nonNull(intent.getStringExtra("data"));
        callJs(webView, sWebResultCallBack, JSONObject.quote(data));
    }

    /**
     * 选择位置完成（请求码 30000）：以位置 JSON 调用 getLocation 登记的回调
     */
    public static void backPositionFunction(String locationJsonString, Activity activity, WebView webView) {
        if (TextUtils.isEmpty(sLocationCallBack)) {
            return;
        }
        callJs(webView, sLocationCallBack, JSONObject.quote(nonNull(locationJsonString)));
    }

    /**
     * 扫码完成（请求码 30001）：以扫到的文字调用 scanQRCode 登记的回调
     */
    public static void sendTwoDimensonalCodeToH5(Context context, Intent intent, WebView webView) {
        // Unlike actWebViewCallBack, a null Intent here means the page callback is not called at
        // all. The scanned text is read from the "codedContent" extra.
        if (TextUtils.isEmpty(sScanCallBack) || intent == null) {
            return;
        }
        callJs(webView, sScanCallBack, JSONObject.quote(nonNull(intent.getStringExtra("codedContent"))));
    }

    /**
     * 手机号注册或登录成功后调用：记下标记，回到网页时（onResume）回调 loginBackActionJsFunction
     */
    public static void isPhoneLogined_true(Context context) {
        // This only sets the flag; callBackJsFunction clears it again.
        SPreferencesmyy.setData(context, "isPhoneLogined", true);
    }

    /**
     * appBackApply 传给网页的参数
     */
    public static class AppBackJsParam {
        /**
         * 当前文章 id
         */
        public String id;
    }

    /****************************** 内部方法 ******************************/

    private void callAuthorization(final String callback) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Each path into here goes through authorization, which has already checked
                // mJsCallback for null.
                mJsCallback.callBackAuthorization(callback);
            }
        });
    }

    private void startForResult(final Intent intent, final int requestCode) {
        // Without a live Activity the request is dropped, and the page callback never fires.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A start failure, such as no app to handle the camera Intent, is only
                    // printed, and the page gets no callback.
                    mActivity.startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The Activity is preferred and the WebView's queue is the fallback. With neither set, the
     * task is dropped.
     */
    private void runOnUi(Runnable task) {
        if (mActivity != null) {
            mActivity.runOnUiThread(task);
        } else if (mWebView != null) {
            mWebView.post(task);
        }
    }

    private void saveImage(String src) {
        DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            // The file name comes from the URL's last path segment. A path ending in /a/pic.png
            // gives pic.png, while one ending in /img has no dot and gets img_<millis>.jpg.
            String name = Uri.parse(src).getLastPathSegment();
            if (TextUtils.isEmpty(name) || !name.contains(".")) {
                name = "img_" + System.currentTimeMillis() + ".jpg";
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(src));
            // The file goes to the public Pictures folder and is offered to the media scanner. Any
            // failure while building or queueing the request shows a failure toast.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, name);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            manager.enqueue(request);
            Toast.makeText(mActivity, "图片已开始保存", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // 没有存储权限
            e.printStackTrace();
            Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 在主线程执行 javascript:fn(args)；args 须已是合法的 js 表达式
     */
    private static void callJs(final WebView webView, String fn, String args) {
        if (webView == null || TextUtils.isEmpty(fn)) {
            return;
        }
        // The script is built by plain string joining. For fn "onScan" and args "\"abc\"" the
        // result is javascript:onScan("abc"), and null args gives onScan().
        final String script = "javascript:" + fn + "(" + (args == null ? "" : args) + ")";
        // Posting to the WebView makes loadUrl run on its thread, whichever thread the host or
        // page call came from.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
