package com.teltavia.wuxi.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.teltavia.basecomponet.customview.BottomDiaogThreeButton;
import com.teltavia.basecomponet.http.TokenPastInterceptor;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shell's configuration: the app's id and key, the current location, preference keys,
 * broadcast actions, messages, and the signed-in user (row 1 of table user).
 */
public class Configs {

    /** 本应用在服务端的 appId（巫溪，见 basecomponet Configs.getMap） */
    public static final String appId = "5";
    public static final String appName = "巫溪";
    /**
     * Key appended to the signed parameters (EncryptUtils); it is the server's secret for appId,
     * so nothing in the code gives it: set it here (or at start-up) to the server's value.
     */
    public static String key = "";

    /** 服务端"请重新登录"的返回码，与 TokenPastInterceptor 相同 */
    public static final int WANT_LOGIN_CODE = TokenPastInterceptor.TOKEN_PAST_CODE;
    /** 绑定手机号时"该手机号已绑定其他账号"的返回码 */
    public static final String BINDPHONEFAIL = "-102000104";

    // 定位信息，由定位回调写入；经纬度须是数字串，请求前会被 parseDouble
    public static String lat = "0";
    public static String lng = "0";
    public static String place = "";
    public static String location = "";

    /** 最近一次 getUserInfo 读到的 sessionId */
    public static String sessionId = "";
    /** 第三方登录的 openId，空表示手机号登录 */
    public static String openId = "";
    /** 没有图片可分享时用的图片地址 */
    public static String shareImageUrl = "";
    /** 首页浮窗广告的总开关，1 显示 */
    public static int isShowAdverforMainActicityBottomMenu = 1;
    /** Whether a comment keeps the picture chosen before the camera was cancelled. */
    public static boolean commentflag = false;

    // SPreferencesmyy 的键
    public static final String SHARE_AUTHORIZE = "SHARE_AUTHORIZE";
    public static final String PUSH_AUTHORIZE = "PUSH_AUTHORIZE";
    public static final String LOCATION_AUTHORIZE = "LOCATION_AUTHORIZE";
    /** 待跳转的栏目 id（String），空表示无 */
    public static final String MEDIALSCROLL = "MEDIALSCROLL";
    /** 待切换的主界面底部页（int），-1 表示无 */
    public static final String MEDIALSCROLLFORMAIN = "MEDIALSCROLLFORMAIN";

    // 广播 action
    public static final String POLITICS_VIEW_DETAIL = "POLITICS_VIEW_DETAIL";
    public static final String ADD_COMMENT = "ADD_COMMENT";

    /** Intent extra: the longest video to pick, in milliseconds */
    public static final String VIDEOTIME = "VIDEOTIME";

    // 提示语
    public static final String INTENT_ERROR = "网络请求失败，请稍后重试";
    public static final String NOTE_NONETWORK_MSG = "网络不可用，请检查网络设置";
    public static final String NOTE_MSG = "网络连接失败，当前显示的是本地缓存";
    public static final String COMMENT_FAIL = "操作失败，请稍后重试";
    public static final String noDataInterface = "暂无数据";
    public static final String noMoreDataInterface = "没有更多数据";

    /** sourceType of an advertisement */
    private static final String ADVER_SOURCE_TYPE = "27";

    /** The user row handed out last, and the row as it was read from the table at that time. */
    private static UserClass userInfo;
    private static String userInfoRowJson;

    /**
     * The signed-in user, row 1 of table user, or null when there is no row yet.
     * <p>
     * Callers change the returned object over several calls and then save it
     * ({@code Configs.getUserInfo().token = ""; ... new UserDao(c).update(Configs.getUserInfo())}),
     * so the same object is returned as long as the row in the table is unchanged; once the row
     * has been written (by whatever object), the new row is read and returned. Also keeps
     * {@link #sessionId} up to date.
     */
    public static synchronized UserClass getUserInfo() {
        UserClass row = null;
        try {
            row = new UserDao(Utils.getApp()).queryForId(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (row == null) {
            userInfo = null;
            userInfoRowJson = null;
            return null;
        }
        String rowJson = new Gson().toJson(row);
        if (userInfo == null || !rowJson.equals(userInfoRowJson)) {
            userInfo = row;
            userInfoRowJson = rowJson;
        }
        sessionId = userInfo.getSessionId() == null ? "" : userInfo.getSessionId();
        return userInfo;
    }

    /**
     * 打开登录页
     */
    public static void gotoLogin(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * 内容类型的名称，如 "1" 为新闻（见 basecomponet BaseTools.getSourceType）
     */
    public static String getSourceType(String sourceType) {
        try {
            return com.teltavia.basecomponet.utils.BaseTools.getSourceType(Integer.parseInt(sourceType));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * The query to add to a detail page's url in no-picture mode (settings row 1, isNoPic 1):
     * "isNoPic=1" after "?" or "&"; empty otherwise.
     */
    public static String isNoImgStyle(Context context, NewListItemDataClass.NewListInfo info, String url) {
        try {
            SettingClass setting = new SettingDao(context).queryForId(1);
            if (setting != null && setting.isNoPic == 1) {
                return (url != null && url.contains("?") ? "&" : "?") + "isNoPic=1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Whether the news item is an advertisement (sourceType 27).
     */
    public static boolean isAdver(NewListItemDataClass.NewListInfo info) {
        return info != null && ADVER_SOURCE_TYPE.equals(info.sourceType);
    }

    /**
     * The session id and token as JSON text, e.g. {"sessionId":"..","token":".."}; empty values
     * when there is no user.
     */
    public static String getSessionIdAndToken(Context context) {
        UserClass user = getUserInfo();
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
            json.put("token", user == null || user.getToken() == null ? "" : user.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The session id and token as a JavaScript string literal holding the JSON, ready to be put
     * between the parentheses of a page's callback: {@code '{"sessionId":"..","token":".."}'}.
     */
    public static String getTokenParams(Context context) {
        return " '" + getSessionIdAndToken(context) + "'";
    }

    /**
     * Tells the page the font size chosen in the settings (1 小, 2 中, 3 大; 2 when unset).
     */
    public static void getWebViewFontSize(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        int fontLevel = 2;
        try {
            SettingClass sc = new SettingDao(context).queryForId(1);
            if (sc != null && sc.fontsize > 0) {
                fontLevel = sc.fontsize;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.loadUrl("javascript:changeFontSize(" + fontLevel + ")");
    }

    /**
     * 字体大小选择：大、中、小，保存到设置并立即作用于页面
     */
    public static void showFontSizeAlert(final Activity activity, final WebView webView) {
        final BottomDiaogThreeButton dialog = new BottomDiaogThreeButton(activity);
        ((Button) dialog.getButton1()).setText("大");
        ((Button) dialog.getButton2()).setText("中");
        ((Button) dialog.getButton3()).setText("小");
        dialog.btn_1_Listener(new FontSizeClick(activity, webView, dialog, 3));
        dialog.btn_2_Listener(new FontSizeClick(activity, webView, dialog, 2));
        dialog.btn_3_Listener(new FontSizeClick(activity, webView, dialog, 1));
        dialog.btn_cancel_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private static class FontSizeClick implements View.OnClickListener {
        private final Activity activity;
        private final WebView webView;
        private final BottomDiaogThreeButton dialog;
        private final int fontLevel;

        FontSizeClick(Activity activity, WebView webView, BottomDiaogThreeButton dialog, int fontLevel) {
            this.activity = activity;
            this.webView = webView;
            this.dialog = dialog;
            this.fontLevel = fontLevel;
        }

        @Override
        public void onClick(View v) {
            try {
                SettingDao settingDao = new SettingDao(activity);
                SettingClass sc = settingDao.queryForId(1);
                if (sc != null) {
                    sc.setFontsize(fontLevel);
                    settingDao.update(sc);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getWebViewFontSize(webView, activity);
            dialog.dismiss();
        }
    }

    /**
     * 问政排序按钮显示所选排序字段的图标（空为智能排序）
     */
    public static void setGovernanceSortBG(ImageView imageView, String sortColumn) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(sortColumn)) {
            imageView.setImageResource(R.drawable.governance_sort_auto);
        } else if (sortColumn.equals("view_count")) {
            imageView.setImageResource(R.drawable.governance_sort_viewcount);
        } else if (sortColumn.equals("reply_count")) {
            imageView.setImageResource(R.drawable.governance_sort_reply_count);
        } else if (sortColumn.equals("create_time")) {
            imageView.setImageResource(R.drawable.governance_sort_time);
        }
    }
}
