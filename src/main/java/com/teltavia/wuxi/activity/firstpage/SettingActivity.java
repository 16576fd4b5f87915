/*
 * Settings screen that shows and edits the account rows, one stored settings record and two
 * preference flags. onCreate looks up every view and attaches its listener through initView, then
 * fills the views through initUserData. onResume runs initUserData again, so values changed on
 * other screens show on return. The push, night and no-picture switches and the font-size dialog
 * each reload settings row 1 through SettingDao, change one field and write it back; the location
 * and share switches only write shared-preference flags. Logging out posts the session to the
 * server and, on a zero result code, blanks the stored user and opens the login screen.
 */
package com.teltavia.wuxi.activity.firstpage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.application.XinhualongApplication;
import com.teltavia.wuxi.bean.response.AllBackData;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.DataCleanManager;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.UpdataAPP;
import com.teltavia.wuxi.view.BottomDiaogThreeButton;
import com.teltavia.wuxi.view.SlideSwitch;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Handles clicks on the row views itself; the back button and the switches get their own anonymous
 * listeners instead.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent with the storage permission request in onClick and matched in
     * onRequestPermissionsResult, so a grant can go on to start the update.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 12;

    //TopTitle
    private TextView tv_title;
    //    修改手机号
    private LinearLayout liner_changePhoneNum;
    //    修改密码
    private LinearLayout liner_changePwd;
    /**
     * Logout row, hidden unless the stored user has a non-empty token.
     */
    private TextView tv_logout;
    //    版本更新
    private TextView tv_version;
    /**
     * Row whose click starts the version update; tv_version next to it shows the application's os
     * field.
     */
    private LinearLayout liner_version;
    //    用户协议
    private LinearLayout liner_xieyi;
    //    修改手机号
    private TextView tv_changePhoneNum;
    //    清除缓存
    private LinearLayout liner_cache;
    //    缓存大小
    private TextView tv_cache;
    //    字体大小
    private LinearLayout liner_fontSize;
    //text of font  size
    private TextView tv_fontSize;
    //    推送开关
    private SlideSwitch switch_push;
    //    夜间模式
    private SlideSwitch switch_night;
    //    无图模式
    private SlideSwitch switch_noPic;
    //    定位权限
    private SlideSwitch switch_location;
    //  分享授权管理
    private SlideSwitch switch_umeng;
    /**
     * Set to this at the start of onCreate; used as the Context for DAOs, toasts and cache calls,
     * including inside anonymous listeners where this means the listener.
     */
    private FragmentActivity activity;
    /**
     *
     * 日夜间切换
     */
    @ID("lldaynighmode")
    private LinearLayout mLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout must be set before initView, because findViewById only finds views in the
        // inflated layout.
        setContentView(R.layout.setting_activity);

        // initView must run first: initUserData writes into the fields that initView assigns.
        initView();
        initUserData();
    }

    @Override
    protected void onResume() {
        // Refreshes user and settings each time the screen comes back, for example after the
        // change-phone screen, which this activity stays open behind.
        initUserData();
        super.onResume();
    }

    /**
     * Fills the account rows from the stored user, the switches and font label from settings row
     * 1, the cache size label, and the location and share switches. The first three sections each
     * sit in their own try/catch, so an exception in one still lets the later ones run.
     */
    private void initUserData() {
        UserClass userClass = Configs.getUserInfo();



        //判断用户是否登录来显示
        try {
            // A user counts as logged in only with a non-null, non-empty token; otherwise the
            // logout, change-password and change-phone rows are hidden.
            if (userClass != null&&userClass.getToken()!=null&&!userClass.getToken().equals("")) {
                //                显示退出登录
            } else {
                //隐藏  退出登录/修改密码/修改手机
                tv_logout.setVisibility(View.GONE);
                liner_changePwd.setVisibility(View.GONE);
                liner_changePhoneNum.setVisibility(View.GONE);
            }
            // Shows the raw number first; the telephone check below replaces it with a masked one.
            if (userClass.getTelephone() != null && !userClass.getTelephone().equals("")) {
                //修改手机号
                tv_changePhoneNum.setText(userClass.getTelephone());
            }
            // Any login_type other than 0 hides the password and phone rows, but the telephone
            // check after this runs later and sets their final visibility.
            if (userClass.login_type != 0) {
//                隐藏修改密码
                liner_changePwd.setVisibility(View.GONE);
//                隐藏修改手机号码
                liner_changePhoneNum.setVisibility(View.GONE);
            }
            // A non-empty telephone shows both rows plus the number masked by dealPhoneShowStar;
            // an empty one hides both rows and clears the text. Because this check comes last, it
            // decides the visibility of those two rows.
            if (userClass!=null&&!TextUtils.isEmpty(userClass.getTelephone())){
                liner_changePwd.setVisibility(View.VISIBLE);
                tv_changePhoneNum.setText(BaseTools.getInstance().dealPhoneShowStar(userClass.getTelephone()));
                liner_changePhoneNum.setVisibility(View.VISIBLE);
            }else{
                liner_changePwd.setVisibility(View.GONE);
                liner_changePhoneNum.setVisibility(View.GONE);
                tv_changePhoneNum.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        SettingDao sd = new SettingDao(activity);
        // All settings live in the single record with id 1, which every listener below also reads
        // and updates.
        SettingClass sc = sd.queryForId(1);
//        通知栏推送
        try {
            // Each flag is stored as an int; any non-zero value turns its switch on, so 0 is the
            // only off value.
            switch_push.setState(sc.isPush != 0);
//            夜间模式
            switch_night.setState(sc.isNightStyle != 0);
//            无图模式
            switch_noPic.setState(sc.isNoPic != 0);
//            字体大小
            if (sc.fontsize == 1) {
                // fontsize 1, 2 and 3 map to the small, medium and large labels; any other value
                // leaves the label text unchanged.
                tv_fontSize.setText("小");
            } else if (sc.fontsize == 2) {
                tv_fontSize.setText("中");
            } else if (sc.fontsize == 3) {
                tv_fontSize.setText("大");
            }
//
//            版本更新
            tv_version.setText(XinhualongApplication.getInstance().os);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The size string from DataCleanManager is shown as it is returned.
            String cacheSize = DataCleanManager.getAllCacheSize(activity);
            tv_cache.setText("" + cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Reads the flag with false as its default and writes the same value back, so a missing
        // key ends up stored explicitly as false and the switch shows off.
        if ((boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false) == true) {
            switch_location.setState(true);
            SPreferencesmyy.setData(mContext, Configs.LOCATION_AUTHORIZE, true);
        } else {
            switch_location.setState(false);
            SPreferencesmyy.setData(mContext, Configs.LOCATION_AUTHORIZE, false);
        }


        // Same read-and-store-back pattern for the share authorisation flag.
        if ((boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false) == true) {
            switch_umeng.setState(true);
            SPreferencesmyy.setData(mContext, Configs.SHARE_AUTHORIZE, true);
        } else {
            switch_umeng.setState(false);
            SPreferencesmyy.setData(mContext, Configs.SHARE_AUTHORIZE, false);
        }
    }

    /**
     * Looks up each view once, stores the ones later read or hidden in fields, and attaches
     * listeners; rows go to onClick and each switch gets its own open/close listener.
     */
    private void initView() {
        // The privacy row is not kept in a field; only its click listener is needed, and onClick
        // handles it.
        findViewById(R.id.liner_yins).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Closing uses the reverse of the slide used when this screen opens other screens.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("设置");

        liner_changePhoneNum = (LinearLayout) findViewById(R.id.liner_changePhoneNum);
        liner_changePhoneNum.setOnClickListener(this);
        liner_changePwd = (LinearLayout) findViewById(R.id.liner_changePwd);
        liner_changePwd.setOnClickListener(this);

        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(this);

        tv_version = (TextView) findViewById(R.id.tv_version);
        liner_version = (LinearLayout) findViewById(R.id.liner_version);
        liner_version.setOnClickListener(this);

        liner_xieyi = (LinearLayout) findViewById(R.id.liner_xieyi);
        liner_xieyi.setOnClickListener(this);

        tv_changePhoneNum = (TextView) findViewById(R.id.tv_changePhoneNum);

        liner_cache = (LinearLayout) findViewById(R.id.liner_cache);
        liner_cache.setOnClickListener(this);
        tv_cache = (TextView) findViewById(R.id.tv_cache);

        liner_fontSize = (LinearLayout) findViewById(R.id.liner_fontSize);
        liner_fontSize.setOnClickListener(this);
        tv_fontSize = (TextView) findViewById(R.id.tv_fontSize);

        switch_push = (SlideSwitch) findViewById(R.id.switch_push);
        // On open: resume JPush, set the push consent flag, save isPush=1, and rerun the app's
        // JPush setup. On close: stop JPush, clear the flag and save isPush=0.
        switch_push.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                SettingDao sd = new SettingDao(activity);
                SettingClass sc = sd.queryForId(1);
                // setId(1) keeps the update aimed at the single settings row.
                sc.setId(1);
                sc.setIsPush(1);
                JPushInterface.resumePush(mContext);//恢复推送
                SPreferencesmyy.setData(mContext, Configs.PUSH_AUTHORIZE , true);
                new SettingDao(activity).update(sc);
                XinhualongApplication.getApp().initJpush();
            }

            @Override
            public void close() {
                SettingDao sd = new SettingDao(activity);
                SettingClass sc = sd.queryForId(1);
                sc.setId(1);
                sc.setIsPush(0);
                JPushInterface.stopPush(mContext);//停止推送
                SPreferencesmyy.setData(mContext, Configs.PUSH_AUTHORIZE , false);
                new SettingDao(activity).update(sc);
            }
        });

        switch_night = (SlideSwitch) findViewById(R.id.switch_night);
        // Night switch saves isNightStyle and, only when mLinearLayout has been set, tints it
        // translucent black or clears it back to fully transparent.
        switch_night.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                SettingDao sd = new SettingDao(activity);
                SettingClass sc = sd.queryForId(1);
                sc.setId(1);
                sc.setIsNightStyle(1);
                new SettingDao(activity).update(sc);
                if (mLinearLayout!=null) {
                    mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));//第一个参数透明度，第二参数为黑色
                }
            }

            @Override
            public void close() {
                SettingDao sd = new SettingDao(activity);
                SettingClass sc = sd.queryForId(1);
                sc.setId(1);
                sc.setIsNightStyle(0);
                new SettingDao(activity).update(sc);
                if (mLinearLayout!=null) {
                    mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        });

        switch_noPic = (SlideSwitch) findViewById(R.id.switch_noPic);
        // The no-picture switch only saves isNoPic; no view changes here.
        switch_noPic.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                SettingDao sd = new SettingDao(activity);
                SettingClass sc = sd.queryForId(1);
                sc.setId(1);
                sc.setIsNoPic(1);
                new SettingDao(activity).update(sc);
            }

            @Override
            public void close() {
                SettingDao sd = new SettingDao(activity);
                SettingClass sc = sd.queryForId(1);
                sc.setId(1);
                sc.setIsNoPic(0);
                new SettingDao(activity).update(sc);
            }
        });

        switch_location = (SlideSwitch) findViewById(R.id.switch_location);
        // The location switch stores only the preference flag, which initUserData reads back to
        // set the switch.
        switch_location.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                SPreferencesmyy.setData(SettingActivity.this, Configs.LOCATION_AUTHORIZE, true);
            }

            @Override
            public void close() {
                SPreferencesmyy.setData(SettingActivity.this, Configs.LOCATION_AUTHORIZE, false);
            }
        });


        switch_umeng = (SlideSwitch) findViewById(R.id.switch_umeng);
        // Turning sharing on runs the app's Umeng setup before the flag is set; turning it off
        // only clears the flag.
        switch_umeng.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                XinhualongApplication.getApp().initUmengSetting();
                SPreferencesmyy.setData(SettingActivity.this, Configs.SHARE_AUTHORIZE, true);
            }

            @Override
            public void close() {
                SPreferencesmyy.setData(SettingActivity.this, Configs.SHARE_AUTHORIZE, false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; an unmatched id falls to the empty default and does
        // nothing.
        switch (view.getId()) {
            case R.id.liner_changePhoneNum:
//                修改手机号码
                startActivity(new Intent(this, ChangPhoneNumActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.liner_changePwd:
//                修改密码
                startActivity(new Intent(this, ChangPassWordActivity.class));
                // This screen is closed when the password screen opens, unlike the change-phone
                // case, which keeps it open and refreshes it in onResume.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tv_logout:
//                logout
                logOut();
                break;
            // Without storage write permission, the app asks for it and the update waits for
            // onRequestPermissionsResult; with permission, the update starts at once.
            case R.id.liner_version:
//                versionUpDate
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    //判断磁盘读写权限
                    try {
                        ActivityCompat.requestPermissions(mContext,
                                new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UpdataAPP upapp = new UpdataAPP(this);
                    upapp.updateAPP();
                }
                break;
            case R.id.liner_xieyi:
//                service_agreement
                WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
                webViewIntentParam.setHideBottom(true);
                webViewIntentParam.setHideTop(false);
                webViewIntentParam.setHideTopMore(true);
                webViewIntentParam.setTitleTop("用户协议");
                IntentManager.intentToX5WebView(mContext,webViewIntentParam, IntentManager.setInfoUrl(Net.USER_PROTOCOL_URL));
                break;
            case R.id.liner_yins:
//                privacy_policy
                WebViewIntentParam webViewIntentParam1 = new WebViewIntentParam();
                webViewIntentParam1.setHideBottom(true);
                webViewIntentParam1.setHideTop(false);
                webViewIntentParam1.setHideTopMore(true);
                webViewIntentParam1.setTitleTop("隐私政策");
                IntentManager.intentToX5WebView(mContext, webViewIntentParam1,IntentManager.setInfoUrl(Net.PRIVACY_URL));
                break;
            case R.id.liner_cache:
//            清除程序缓存
                DataCleanManager.cleanAllAppData(activity, "" + new File("/data/data/" + activity.getPackageName()));
                try {
                    String cacheSize = DataCleanManager.getAllCacheSize(activity);
                    if ("0.0".equals(cacheSize)) {
                        tv_cache.setText("" + cacheSize);
                        BaseTools.getInstance().showToast(activity, "缓存已清除");
                    } else {
                        tv_cache.setText("0MB");
                        BaseTools.getInstance().showToast(activity, "缓存已清除");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Universal Image Loader keeps its own disk and memory caches, so they are cleared
                // separately here.
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().clearMemoryCache();
                break;

            case R.id.liner_fontSize:
//                调整文字大小
                final BottomDiaogThreeButton dialog = new BottomDiaogThreeButton(SettingActivity.this);
                Button btn_1 = (Button) dialog.getButton1();
                Button btn_2 = (Button) dialog.getButton2();
                Button btn_3 = (Button) dialog.getButton3();
                btn_1.setText("大");
                btn_2.setText("中");
                btn_3.setText("小");
                dialog.btn_1_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingDao sd = new SettingDao(activity);
                        com.teltavia.wuxi.dataclass.SettingClass sc = sd.queryForId(1);
                        sc.fontsize = 3;
                        new SettingDao(activity).update(sc);
                        tv_fontSize.setText("大");
                        dialog.dismiss();
                    }
                });
                dialog.btn_2_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingDao sd = new SettingDao(activity);
                        com.teltavia.wuxi.dataclass.SettingClass sc = sd.queryForId(1);
                        sc.fontsize = 2;
                        new SettingDao(activity).update(sc);
                        tv_fontSize.setText("中");
                        dialog.dismiss();
                    }
                });
                dialog.btn_3_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingDao sd = new SettingDao(activity);
                        com.teltavia.wuxi.dataclass.SettingClass sc = sd.queryForId(1);
                        sc.fontsize = 1;
                        new SettingDao(activity).update(sc);
                        tv_fontSize.setText("小");
                        dialog.dismiss();
                    }
                });
                dialog.btn_cancel_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
        }
    }

    /**
     * Posts appId, sessionId and token to the logout endpoint; callBack with flag 1 handles the
     * reply.
     */
    private void logOut() {
        RequestParams requestParams = new RequestParams(Net.URL + "logout.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        UserClass ui = Configs.getUserInfo();
        requestParams.addBodyParameter("sessionId", ui.getSessionId());
        requestParams.addBodyParameter("token", ui.getToken());
        // The params object returned by setXtuilsHttps is the one posted, which is why it is
        // reassigned.
        requestParams = HttpsUtils.setXtuilsHttps(requestParams);
        x.http().post(requestParams, new callBack(1));
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * xUtils callback whose flag chooses the handling in onMySuccess. Only flag 1, logout, is
     * acted on; other flag values leave a success reply unhandled.
     */
    private class callBack extends MainCallBack {
        int flag = -1;

        public callBack(int flag) {
            this.flag = flag;
        }


        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Any network error shows the generic error message from Configs.
            BaseTools.getInstance().showToast(SettingActivity.this, Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Closes the progress dialog that onWaiting opened.
            BaseTools.getInstance().closeProgressDialog();

        }

        @Override
        public void onMySuccess(String result) {
            try {
                if (flag == 1) {
                    // The reply is parsed with Gson into AllBackData, and its code decides the
                    // branch.
                    AllBackData data = new Gson().fromJson(result, AllBackData.class);
                    // A code equal to WANT_LOGIN_CODE sends the user to login. Code 0 is success,
                    // and any other code shows the server's message.
                    if (data != null && data.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (data != null && data.code == 0) {
                        BaseTools.getInstance().showToast(activity, "已注销");
                        // Keeps user record id 1 but empties its token, login state, avatar, phone
                        // and union id, and clears Configs.openId. After that, the login screen
                        // opens and this screen closes.
                        UserClass userClass = Configs.getUserInfo();
                        userClass.setId(1);
                        userClass.setToken("");
                        userClass.setIs_login(0);
                        userClass.setImg_url("");
                        userClass.setTelephone("");
                        userClass.setUnionId("");
                        Configs.openId = "";
                        new UserDao(activity).update(userClass);
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        BaseTools.getInstance().showToast(activity, data.message);
                    }
                }
            } catch (Exception e) {
                // Any exception in the branches above, including a reply Gson cannot parse, ends
                // in the data-parse-error toast.
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }
        }

        @Override
        public void onWaiting() {
            // Shows a "logging out, please wait" progress dialog while the request is pending.
            BaseTools.getInstance().openProgressDialog(SettingActivity.this, null, "正在退出登录，请稍后...");
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onStarted() {
        }
    }

    //    ActivityCompat.OnRequestPermissionsResultCallback
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled. The update starts when the first result is
        // granted; an empty result array counts as refused.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    UpdataAPP upapp = new UpdataAPP(this);
                    upapp.updateAPP();
                } else {
                    showToast("授权失败");
                }
                break;
            }
        }
    }


}
