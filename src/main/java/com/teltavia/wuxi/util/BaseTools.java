/*
 * A single shared helper object for the app shell, reached through getInstance(). It keeps three
 * pieces of mutable state: the one progress dialog and the page that opened it, one orientation
 * listener per page, and the list of callers waiting on a session request. Most methods are
 * independent wrappers that guard against null input or a finishing page before touching views,
 * dialogs or system services. The session path runs from getSessionRequestNet, which posts to
 * userVisit.html, through saveSession, which stores the returned sessionId, and then releases
 * every waiting callback. getShareValue fills a share bean from article detail and list data.
 */
package com.teltavia.wuxi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrilia.umengsharecomponent.entity.ShareDialogBean;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.smtt.sdk.WebView;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.service.dyvideocomponent.DouYinComponentService;
import com.teltavia.wuxi.activity.ShareDialog;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass;
import com.teltavia.wuxi.dataclass.InfomationDetailDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.dataclass.UserInfoDataClass;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.fragement.NewListFragement;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.interfacer.IsCollectedInterface;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.view.XListView;
import com.teltavia.wuxi.webview.view.CommonWebView;
import com.teltavia.wuxi.dataclass.UserMessageDataClass;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 壳工程的通用工具：提示、键盘、网络状态、会话获取、分享、图片处理等。
 * 通过 getInstance() 以实例方式调用，少数方法为静态。
 */
public class BaseTools {

    /**
     * getUnFormatTime 的格式，getDayBetweenTwoDate 按同一格式解析
     */
    private static final String UNFORMAT_TIME = "yyyyMMddHHmmss";

    /**
     * getBitMBitmap 解码时长边的上限，像素
     */
    private static final int MAX_BITMAP_SIDE = 1280;

    /**
     * Only one dialog is kept, and opening another one replaces it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * mProgressDialog 所属的页面
     */
    private Context mProgressOwner;

    /**
     * 每个页面只保留一个横竖屏监听
     */
    private final Map<Activity, OrientationEventListener> mRotationListeners = new WeakHashMap<Activity, OrientationEventListener>();

    /**
     * 等待进行中的会话请求结果的回调；为空表示没有进行中的请求
     */
    private final List<GetSessionRequestNetInterFace> mSessionWaiters = new ArrayList<GetSessionRequestNetInterFace>();

    /**
     * Private, so the Holder instance is the only one and every caller shares its state.
     */
    private BaseTools() {
    }

    public static BaseTools getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 会话获取完成后的回调，见 getSessionRequestNet
     */
    public interface GetSessionRequestNetInterFace {
        /**
         * 服务端已返回 sessionId 并写入本地用户后调用
         */
        void doMyWork();
    }

    /****************************** 提示与控件 ******************************/

    /**
     * 短时提示；空消息不提示
     */
    public void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载框，已显示时只更新文字
     */
    public void openProgressDialog(Context context, String title, String msg) {
        // A finishing page gets no dialog, and any dialog already showing is left as it is.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // When the same page asks again while the dialog shows, only the message changes and the
        // title stays as it was, so repeated calls do not stack dialogs.
        if (mProgressDialog != null && mProgressDialog.isShowing() && mProgressOwner == context) {
            mProgressDialog.setMessage(msg);
            return;
        }
        // A dialog owned by another page is closed before a new one is made for this context.
        closeProgressDialog();
        try {
            mProgressOwner = context;
            mProgressDialog = new ProgressDialog(context);
            if (!TextUtils.isEmpty(title)) {
                mProgressDialog.setTitle(title);
            }
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        } catch (Exception e) {
            // 非 Activity 的 context 不能显示对话框
            e.printStackTrace();
            mProgressDialog = null;
            mProgressOwner = null;
        }
    }

    /**
     * 关闭 openProgressDialog 打开的加载框
     */
    public void closeProgressDialog() {
        if (mProgressDialog != null) {
            try {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                // 所属页面已销毁
                e.printStackTrace();
            }
            mProgressDialog = null;
        }
        // The owner is cleared even when no dialog exists, so the next open always builds a fresh
        // dialog.
        mProgressOwner = null;
    }

    /**
     * 只有“确定”按钮的提示框
     */
    public void alertDialog(Context context, String title, String msg) {
        // Nothing is shown for a null or finishing page, where a new window cannot be attached.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 收起 v 所在窗口的软键盘
     */
    public void closeKeyBoard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 收起页面当前焦点控件的软键盘；context 不是 Activity 时不处理
     */
    public void hideMsgIputKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        // Only the focused view's window is used, so nothing happens when no view has focus.
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) {
            closeKeyBoard(focus);
        }
    }

    /**
     * 防止重复点击：请求期间置为不可点，结束后恢复
     */
    public void setClickable(View view, boolean clickable) {
        if (view != null) {
            view.setClickable(clickable);
        }
    }

    public int dip2px(Context context, float dpValue) {
        return DataTools.dip2px(context, dpValue);
    }

    /**
     * 结束列表的下拉刷新和上拉加载状态
     */
    public void stopPullLoadAndRefresh(XListView listView) {
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    /**
     * 打开列表的下拉刷新和上拉加载
     */
    public void openPullLoadAndRefresh(XListView listView) {
        if (listView != null) {
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
        }
    }

    /**
     * 切到名称（或编码）为 column 的栏目页；栏目页与 columns 顺序一致，找不到时不动
     */
    public void jumpToColumn(String column, List<GetColumnRequestDataClass.ColumnsInfo> columns, ViewPager viewPager) {
        // An empty column, a null list or a null pager changes nothing.
        if (TextUtils.isEmpty(column) || columns == null || viewPager == null) {
            return;
        }
        for (int i = 0; i < columns.size(); i++) {
            GetColumnRequestDataClass.ColumnsInfo info = columns.get(i);
            // The first column whose name or code equals the argument wins, and later duplicates
            // are never reached.
            if (info != null && (column.equals(info.name) || column.equals(info.getCode()))) {
                // The page index is the list index, checked against the adapter count so that a
                // list longer than the pager cannot select a missing page. Either way, the search
                // stops at the first match.
                if (viewPager.getAdapter() != null && i < viewPager.getAdapter().getCount()) {
                    viewPager.setCurrentItem(i);
                }
                return;
            }
        }
    }

    /**
     * 显示当前用户头像：已登录且有头像地址时加载网络图片，否则显示默认头像
     */
    public void displayHeader(Activity activity, ImageView imageView) {
        if (activity == null || imageView == null || activity.isFinishing()) {
            return;
        }
        int defaultHead = com.teltavia.basecomponet.R.drawable.personal_head_default;
        UserClass user = Configs.getUserInfo();
        // A network image is tried only for a logged-in user (is_login 1) who has an image
        // address. The default drawable also stands in while the image loads and when loading
        // fails.
        if (user != null && user.is_login == 1 && !TextUtils.isEmpty(user.img_url)) {
            Glide.with(activity)
                    .load(user.img_url)
                    .apply(new RequestOptions().placeholder(defaultHead).error(defaultHead))
                    .into(imageView);
        } else {
            imageView.setImageResource(defaultHead);
        }
    }

    /****************************** 网络与会话 ******************************/

    public boolean isNetworkOK(Context context) {
        // Reports a connection only when an active network exists and is connected; a null context
        // or a missing service gives false.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型：wifi、2g、3g、4g、mobile（未识别的移动网络）或 none
     */
    public String getNetWorkStatus(Context context) {
        // Past this check, isNetworkOK has shown that an active, connected network exists, so info
        // below is non-null.
        if (!isNetworkOK(context)) {
            return "none";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Mobile subtypes map to generations; for example, HSPAP gives 3g and LTE gives 4g. Any
        // subtype not listed here reports mobile.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    /**
     * 向服务端登记访问（userVisit.html）以获取 sessionId，写入本地用户（id 为 1 的行）后回调 doMyWork。
     * 服务端未返回 sessionId 时不回调，以免调用方反复重试。已有请求进行中时只登记回调，
     * 由那次请求的结果一并回调。
     */
    public void getSessionRequestNet(Context context, GetSessionRequestNetInterFace callBack) {
        if (context == null) {
            return;
        }
        // An empty waiter list means no request is in flight. It is read before the caller is
        // added, so the first caller starts the request and later callers only join it.
        boolean requesting = !mSessionWaiters.isEmpty();
        // A callback registered twice is still called only once.
        if (!mSessionWaiters.contains(callBack)) {
            mSessionWaiters.add(callBack);
        }
        if (requesting) {
            return;
        }
        // The application context is kept for the callbacks, which may run after the calling page
        // is gone.
        final Context appContext = context.getApplicationContext();
        UserClass uc = Configs.getUserInfo();
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("appId", Configs.appId);
        // A missing session or token is sent as an empty string rather than left out.
        params.put("sessionId", uc == null || uc.getSessionId() == null ? "" : uc.getSessionId());
        params.put("token", uc == null || uc.getToken() == null ? "" : uc.getToken());
        params.put("phoneCode", SystemUtil.getPhoneCode(appContext));
        params.put("place", Configs.place);
        params.put("lng", Configs.lng);
        params.put("lat", Configs.lat);
        RequestParams requestParams;
        try {
            // If building the request fails, every waiter is dropped without being called, which
            // also lets the next call start a new request.
            requestParams = EncryptUtils.getInstance().getMD5(params, Net.URL + "userVisit.html");
        } catch (Exception e) {
            e.printStackTrace();
            mSessionWaiters.clear();
            return;
        }
        x.http().post(HttpsUtils.setXtuilsHttps(requestParams), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                // 先取出等待者，回调里再次请求会话时会发起新的请求
                List<GetSessionRequestNetInterFace> waiters = new ArrayList<GetSessionRequestNetInterFace>(mSessionWaiters);
                mSessionWaiters.clear();
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.optJSONObject("data");
                    // A non-zero code, a missing code (read as -1), a missing data object or an
                    // empty sessionId all end here. The server message is shown, and the copied
                    // waiters are discarded without being called.
                    if (object.optInt("code", -1) != 0 || data == null
                            || TextUtils.isEmpty(data.optString("sessionId"))) {
                        showToast(appContext, object.optString("message"));
                        return;
                    }
                    // A storage failure inside saveSession lands in the catch below, which shows
                    // the parse-error text and also skips the callbacks.
                    saveSession(appContext, data.optString("sessionId"), data.optString("phoneCode"));
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(appContext, "数据解析错误");
                    return;
                }
                // Callbacks run only after the session is stored, in registration order, and null
                // entries are skipped.
                for (GetSessionRequestNetInterFace waiter : waiters) {
                    if (waiter != null) {
                        waiter.doMyWork();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Both a network failure and a cancellation clear the waiters without calling
                // them, so the next call starts a fresh request.
                mSessionWaiters.clear();
                showToast(appContext, Configs.INTENT_ERROR);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                mSessionWaiters.clear();
            }
        });
    }

    /**
     * 本地只有一条用户记录（id 1）：没有时新建，有则更新会话
     */
    private void saveSession(Context context, String sessionId, String phoneCode) throws Exception {
        UserClass uc = Configs.getUserInfo();
        UserDao userDao = new UserDao(context);
        // Both branches force id 1 and store the phone code. Whether the row is created or updated
        // depends only on whether Configs.getUserInfo returned null.
        if (uc == null) {
            uc = new UserClass();
            uc.setId(1);
            uc.setSessionId(sessionId);
            uc.setPhoneCode(phoneCode);
            userDao.create(uc);
        } else {
            uc.setId(1);
            uc.setSessionId(sessionId);
            uc.setPhoneCode(phoneCode);
            userDao.update(uc);
        }
    }

    /**
     * 本地缓存的用户资料（user_info 表的第一行），没有时返回 null
     */
    @SuppressWarnings("unchecked")
    public UserInfoDataClass.UserInfo getUserInfo(Context context) {
        // Loads every row and returns the first; any database error is printed and treated like an
        // empty table.
        try {
            List<UserInfoDataClass.UserInfo> list = DatabaseHelper.getHelper(context)
                    .getDao(UserInfoDataClass.UserInfo.class).queryForAll();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /****************************** 文本与时间 ******************************/

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 11 位非空即视为手机号
     */
    public boolean isNotNumber(String mobiles) {
        return com.teltavia.basecomponet.utils.BaseTools.isNotNumber(mobiles);
    }

    /**
     * 6-20 位且同时含字母和数字
     */
    public static boolean isLetterDigit(String str) {
        // A null string is rejected here before the call is delegated.
        return str != null && com.teltavia.basecomponet.utils.BaseTools.isLetterDigit(str);
    }

    /**
     * 当前用户的 sessionId 与 token（未登录时为空串）
     */
    public UserMessageDataClass getSessionIdAndToken(Activity activity) {
        // Returns a new object on each call, and nulls from the stored user become empty strings.
        UserMessageDataClass tokens = new UserMessageDataClass();
        UserClass user = Configs.getUserInfo();
        tokens.sessionId = user == null || user.getSessionId() == null ? "" : user.getSessionId();
        tokens.token = user == null || user.getToken() == null ? "" : user.getToken();
        return tokens;
    }

    public static boolean isEmail(String email) {
        return com.teltavia.basecomponet.utils.BaseTools.isEmail(email);
    }

    /**
     * 手机号中间四位显示为 *
     */
    public String dealPhoneShowStar(String phone) {
        return com.teltavia.basecomponet.utils.BaseTools.dealPhoneShowStar(phone);
    }

    /**
     * 32 位小写 MD5，用于密码
     */
    public String getMD5(String str) {
        // A null input is hashed as the empty string.
        return com.teltavia.basecomponet.utils.BaseTools.getMD5(str == null ? "" : str);
    }

    /**
     * 当前时间，格式 yyyyMMddHHmmss
     */
    public String getUnFormatTime() {
        // Creates a new formatter on each call, since SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat(UNFORMAT_TIME, Locale.CHINA).format(new Date());
    }

    /**
     * 两个 getUnFormatTime 时间相差的自然天数（date1 - date2），解析失败返回 0
     */
    public static int getDayBetweenTwoDate(String date1, String date2) {
        // Both times are moved to the same hour of their own day before subtracting, so hours are
        // ignored. For example, 23:00 one day against 09:00 the next day gives 1, and the reverse
        // order gives -1.
        SimpleDateFormat format = new SimpleDateFormat(UNFORMAT_TIME, Locale.CHINA);
        try {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(format.parse(date1));
            Calendar c2 = Calendar.getInstance();
            c2.setTime(format.parse(date2));
            clearTime(c1);
            clearTime(c2);
            // Long division truncates toward zero before the cast to int.
            long days = (c1.getTimeInMillis() - c2.getTimeInMillis()) / (24L * 60 * 60 * 1000);
            return (int) days;
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static void clearTime(Calendar calendar) {
        // Sets the time to 12:00:00.000, not midnight, on the calendar's own date.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /****************************** 文件与图片 ******************************/

    public boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Uri 对应的本地文件路径：file 直接取路径，content 查询 _data 列；取不到返回 null
     */
    public String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri without a scheme is treated as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Only the _data column is requested. A provider without that column, or an empty
                // result, gives null, and the cursor is closed on every path.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Other schemes, such as http, give null.
        return null;
    }

    /**
     * 照片 Exif 中记录的旋转角度：0、90、180 或 270
     */
    public int getBitmapDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // Flip and transpose orientations are not pure rotations and report 0, as do a file
            // without Exif data and a file that cannot be read.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按长边不超过 1280 像素缩小解码本地图片；path 可带 file:// 前缀，失败返回 null
     */
    public Bitmap getBitMBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String filePath = path.startsWith("file://") ? path.substring("file://".length()) : path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // The sample size doubles until the long side fits. A 4000x3000 image steps through 4000
        // and 2000 to 1000 and stops at a sample size of 4, giving 1000x750. An unreadable file
        // leaves non-positive bounds, so the loop never runs and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_BITMAP_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 按角度旋转图片；角度为 0 或图片为空时原样返回
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Any multiple of 360, including 0 and -360, returns the same object untouched.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the same object, so only a distinct copy lets the source be
            // recycled. After a successful rotation, callers must not use the bitmap they passed
            // in.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            // When memory runs out, the source is returned unrotated and not recycled.
            e.printStackTrace();
            return bitmap;
        }
    }

    /****************************** 分享 ******************************/

    /**
     * 以网页形式分享到指定平台
     */
    public static void doShare(Activity activity, String url, String title, UMImage image, String content,
                               SHARE_MEDIA platform, UMShareListener listener) {
        // The share is sent as a web link carrying a title, a thumbnail and a description, and the
        // outcome goes to listener.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(content);
        new ShareAction(activity).setPlatform(platform).setCallback(listener).withMedia(web).share();
    }

    /**
     * 打开分享弹框
     *
     * @param hideItems 弹框中要隐藏的功能项名称
     */
    public void openShareDialog(Activity activity, WebView webView, String[] hideItems, ShareDialogBean shareDialogBean,
                                ShareDialog.MyDialogListener listener, int backPosition, NewListFragement newListFragement,
                                CommonWebView commonWebView, IsCollectedInterface isCollectedInterface) {
        // Nothing is shown for a missing or finishing page; every other argument passes straight
        // to ShareDialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ShareDialog(activity, webView, hideItems, shareDialogBean, listener, backPosition,
                newListFragement, commonWebView, isCollectedInterface).show();
    }

    /**
     * 打开分享框前把详情接口返回的分享配置写入 bean（只写非空值），并补上文章的 id 和类型；
     * 分享地址、标题和描述为空时取文章自己的。页面 js 已接管分享配置时不覆盖分享内容。
     *
     * @param hideItems 本次要隐藏的功能项；隐藏了“收藏”或“赞”时不同步对应状态
     */
    public void getShareValue(String[] hideItems, boolean takeOverByJs, InfomationDetailDataClass detail,
                              NewListItemDataClass.NewListInfo info, ShareDialogBean bean) {
        if (bean == null) {
            return;
        }
        // Detail values overwrite the bean only when they are non-empty, so an empty field in the
        // response keeps whatever the bean already had. This whole block is skipped when js owns
        // the share content.
        if (!takeOverByJs && detail != null && detail.data != null) {
            if (!TextUtils.isEmpty(detail.data.shareImgUrl)) {
                // The same image goes into both image fields.
                bean.shareImgUrl = detail.data.shareImgUrl;
                bean.shareImageUrl = detail.data.shareImgUrl;
            }
            if (!TextUtils.isEmpty(detail.data.shareTitle)) {
                bean.shareTitle = detail.data.shareTitle;
            }
            if (!TextUtils.isEmpty(detail.data.shareDescription)) {
                bean.shareDescription = detail.data.shareDescription;
            }
            if (!TextUtils.isEmpty(detail.data.shareUrlQQ)) {
                bean.shareUrlQQ = detail.data.shareUrlQQ;
            }
            if (!TextUtils.isEmpty(detail.data.shareUrlQzone)) {
                bean.shareUrlQzone = detail.data.shareUrlQzone;
            }
            if (!TextUtils.isEmpty(detail.data.shareUrlWx)) {
                bean.shareUrlWx = detail.data.shareUrlWx;
            }
            if (!TextUtils.isEmpty(detail.data.shareUrlWxMoments)) {
                bean.shareUrlWxMoments = detail.data.shareUrlWxMoments;
            }
            if (!TextUtils.isEmpty(detail.data.shareUrlWeibo)) {
                bean.shareUrlWeibo = detail.data.shareUrlWeibo;
            }
        }
        // The collected and praised states sync even under js takeover. Hiding 收藏 or 加入收藏 blocks
        // the first, and hiding 赞 blocks the second.
        if (detail != null && detail.data != null) {
            if (!contains(hideItems, "收藏") && !contains(hideItems, "加入收藏")) {
                bean.isCollected = detail.data.isCollected;
            }
            if (!contains(hideItems, "赞")) {
                bean.isPraised = detail.data.isPraised;
            }
        }
        // Ids and type only fill empty bean fields, so values that are already set are kept.
        if (info != null) {
            if (TextUtils.isEmpty(bean.newsId)) {
                bean.newsId = info.id;
            }
            if (TextUtils.isEmpty(bean.informationId)) {
                bean.informationId = info.informationId;
            }
            if (TextUtils.isEmpty(bean.sourceType)) {
                bean.sourceType = info.sourceType;
            }
        }
        // Runs after the detail block, so article values only fill what the detail response left
        // empty. For the title, a detail shareTitle is kept; otherwise the article's shareTitle is
        // used, and failing that its title.
        if (info != null && !takeOverByJs) {
            if (TextUtils.isEmpty(bean.shareUrl)) {
                bean.shareUrl = info.shareUrl;
            }
            if (TextUtils.isEmpty(bean.shareTitle)) {
                bean.shareTitle = TextUtils.isEmpty(info.shareTitle) ? info.title : info.shareTitle;
            }
            if (TextUtils.isEmpty(bean.shareDescription)) {
                bean.shareDescription = info.synopsis;
            }
        }
    }

    /**
     * Uses an exact, case-sensitive match, and a null array contains nothing. name must not be
     * null.
     */
    private static boolean contains(String[] items, String name) {
        if (items == null) {
            return false;
        }
        for (String item : items) {
            if (name.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /****************************** 视频 ******************************/

    /**
     * 竖屏短视频（videoImgDirection 为 2）交给抖音式详情页打开并返回 true；其他内容返回 false，由调用方自行打开
     */
    public static boolean canGoDouYinDetail(Activity activity, NewListItemDataClass.NewListInfo info) {
        // Only entries with a video address and a direction of "2" qualify; anything else is left
        // to the caller.
        if (activity == null || info == null || TextUtils.isEmpty(info.videoUrl)
                || !"2".equals(info.videoImgDirection)) {
            return false;
        }
        // When no component service is registered, the method returns false and the caller opens
        // the item itself.
        DouYinComponentService service = ServiceManager.get(DouYinComponentService.class);
        if (service == null) {
            return false;
        }
        try {
            // The item is copied into a NewsEntity through a JSON round trip, so only fields whose
            // JSON names match carry over. A conversion failure returns false.
            NewsEntity entity = GsonUtils.fromJson(GsonUtils.toJson(info), NewsEntity.class);
            if (entity == null) {
                return false;
            }
            service.gotoDYDetailActivity(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 监听设备横竖屏变化并通知网页（jsUtils 的旋转回调）。页面销毁时自动停止监听。
     *
     * @param followSensor   true 时页面随设备转向
     * @param fullScreenView 横屏时隐藏、竖屏时显示的控件，可为 null
     */
    public void rotationUIListener(Context context, final boolean followSensor, final View fullScreenView,
                                   final JavascriptInterfaceUtils jsUtils) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        // A fresh listener is made on each call. Its lastState starts at -1, so the first clear
        // reading always fires.
        final OrientationEventListener listener = new OrientationEventListener(activity) {
            private int lastState = -1; // 0 竖屏，1 横屏

            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int state;
                // Angles near 90 or 270 (61-119 and 241-299) mean landscape, and angles near 0 or
                // 180 (below 30, above 330, and 151-209) mean portrait. The bands in between are
                // ignored, so a tilt around 45 keeps the last state and small wobbles never flip
                // it.
                if (orientation > 60 && orientation < 120 || orientation > 240 && orientation < 300) {
                    state = 1;
                } else if (orientation < 30 || orientation > 330 || orientation > 150 && orientation < 210) {
                    state = 0;
                } else {
                    return;
                }
                // Repeated readings in the same state do nothing, so the page and the web side
                // hear of each change only once.
                if (state == lastState) {
                    return;
                }
                lastState = state;
                boolean landscape = state == 1;
                if (followSensor) {
                    // SENSOR_LANDSCAPE lets the page follow either landscape direction, while
                    // portrait is fixed upright.
                    activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (fullScreenView != null) {
                    fullScreenView.setVisibility(landscape ? View.GONE : View.VISIBLE);
                }
                if (jsUtils != null) {
                    jsUtils.rotationCallBack(landscape);
                }
            }
        };
        // Without an orientation sensor, nothing is registered.
        if (!listener.canDetectOrientation()) {
            return;
        }
        // Keys are held weakly, and a second call for the same page disables the listener it
        // replaces.
        OrientationEventListener old = mRotationListeners.put(activity, listener);
        if (old != null) {
            old.disable();
        }
        listener.enable();
        // The lifecycle callback ties the listener's life to the page. When that page is
        // destroyed, it stops listening, drops the map entry and unregisters itself, and events
        // from other pages are ignored.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    listener.disable();
                    mRotationListeners.remove(activity);
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    /**
     * Holder is loaded on the first getInstance call, so the instance is created lazily, and class
     * initialization makes that creation happen only once, even across threads.
     */
    private static class Holder {
        static final BaseTools INSTANCE = new BaseTools();
    }
}
