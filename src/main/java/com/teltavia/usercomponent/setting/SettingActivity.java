/*
 * Builds the account settings screen. It shows the masked phone number, the disk cache size and a
 * sharing-permission switch, and it hides the password, phone and logout entries depending on the
 * stored user record. onCreate finds the views and wires their clicks, then fills them from
 * UserUtils. onResume fills them again each time the screen comes back, so edits saved to the
 * stored user in the meantime are reflected. Taps are dispatched by view id to web pages, router
 * destinations, cache clearing or logout, and logout changes the stored user only after the server
 * call succeeds.
 */
package com.teltavia.usercomponent.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.alrilia.umengsharecomponent.UmengConstant;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.base.EventBusEntity;
import com.teltavia.basecomponet.customview.slideswitch.SlideSwitch;
import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.basecomponet.utils.UserUtils;
import com.teltavia.usercomponent.R;
import com.teltavia.usercomponent.UserComponentConfigs;
import com.teltavia.x5webviewcomponent.activity.X5WebActivity;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.Action;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class SettingActivity extends BaseActivity {
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    private LinearLayout llPrivacyPolicy;
    private FragmentActivity activity;
    private LinearLayout mLinearLayout;
    private LinearLayout liner_changePhoneNum;
    private LinearLayout liner_xieyi;
    private TextView tv_changePhoneNum;
    private TextView tv_logout;

    private TextView tv_cache;
    private LinearLayout liner_cache;
    private TextView tv_fontSize;
    private LinearLayout liner_fontSize;

    private SlideSwitch switch_push;
    private SlideSwitch switch_location;
    private SlideSwitch switch_umeng;
    private SlideSwitch switch_night;
    private SlideSwitch switch_newmessage;
    private SlideSwitch switch_noPic;

    private LinearLayout liner_version;
    private LinearLayout liner_changePwd;

    private ImageView iv_redPiont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_layout);
        // 初始化控件和用户数据
        initView();
        // initUserData writes into views that initView looks up, so initView has to run first;
        // onResume calls initUserData again, so on first display it runs twice.
        initUserData();
    }

    private void initView() {
        // Snapshot taken here; onResume reads the stored user again before using it.
        user = UserUtils.getUserInfo();
        liner_changePhoneNum = findViewById(R.id.liner_changePhoneNum);
        liner_changePhoneNum.setOnClickListener(this);


        liner_changePwd = findViewById(R.id.liner_changePwd);
        liner_changePwd.setOnClickListener(this);
        tv_logout = findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(this);
        liner_version = findViewById(R.id.liner_version);
        liner_version.setOnClickListener(this);
        iv_redPiont = findViewById(R.id.iv_redPiont);

        // Red dot visibility follows isUpdataApp, and onResume repeats the same check on every
        // return to the screen.
        if (isUpdataApp()) {
            iv_redPiont.setVisibility(View.VISIBLE);
        } else {
            iv_redPiont.setVisibility(View.GONE);
        }

        liner_xieyi = findViewById(R.id.liner_xieyi);
        liner_xieyi.setOnClickListener(this);

        llPrivacyPolicy = findViewById(R.id.llPrivacyPolicy);
        llPrivacyPolicy.setOnClickListener(this);
        tv_changePhoneNum = findViewById(R.id.tv_changePhoneNum);
        liner_cache = findViewById(R.id.liner_cache);
        liner_cache.setOnClickListener(this);
        tv_cache = findViewById(R.id.tv_cache);
        liner_fontSize = findViewById(R.id.liner_fontSize);
        liner_fontSize.setOnClickListener(this);
        tv_fontSize = findViewById(R.id.tv_fontSize);

        switch_push = (SlideSwitch) findViewById(R.id.switch_push);
        switch_push.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
            }

            @Override
            public void close() {
            }
        });

        switch_location = (SlideSwitch) findViewById(R.id.switch_location);
        switch_location.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
            }

            @Override
            public void close() {
            }
        });
        switch_umeng = (SlideSwitch) findViewById(R.id.switch_umeng);
        // 获取分享授权
        if (SPUtils.getInstance().getBoolean("SHARE_AUTHORIZE", false)) {
            switch_umeng.setState(true);
            BaseTools.putSp("SHARE_AUTHORIZE", true);
        } else {
            switch_umeng.setState(false);
            BaseTools.putSp("SHARE_AUTHORIZE", false);
        }

        // Turning the switch on initialises the Umeng SDK before saving true; turning it off only
        // saves false and makes no call to undo the earlier initialisation.
        switch_umeng.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                UmengConstant.doUmengInit();
                BaseTools.putSp("SHARE_AUTHORIZE", true);
            }

            @Override
            public void close() {
                BaseTools.putSp("SHARE_AUTHORIZE", false);
            }
        });

        switch_night = (SlideSwitch) findViewById(R.id.switch_night);
        switch_night.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {

            }

            @Override
            public void close() {
            }
        });

        switch_newmessage = (SlideSwitch) findViewById(R.id.switch_newmessage);
        switch_newmessage.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {

            }

            @Override
            public void close() {
            }
        });

        switch_noPic = (SlideSwitch) findViewById(R.id.switch_noPic);
        switch_noPic.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {

            }

            @Override
            public void close() {
            }
        });

    }

    /**
     * Last user record read from UserUtils; initView and onResume assign it, and only onResume
     * reads it, to set the phone text.
     */
    UserClass user;

    /**
     * Sets the visibility of the logout, change-password and change-phone entries and the masked
     * phone text, then shows the cache size; each half has its own try, so a failure in the user
     * part still lets the cache size be shown.
     */
    private void initUserData() {
        UserClass userInfo = UserUtils.getUserInfo();
        try {
            // A missing or empty token hides logout; nothing in this class makes tv_logout visible
            // again, so it stays hidden for the life of this screen.
            if (userInfo == null || userInfo.getToken() == null || userInfo.getToken().equals("")) {
                tv_logout.setVisibility(View.GONE);
                liner_changePwd.setVisibility(View.GONE);
                liner_changePhoneNum.setVisibility(View.GONE);
            }
            if (userInfo.getTelephone() != null && !userInfo.getTelephone().equals("")) {
                tv_changePhoneNum.setText(BaseTools.dealPhoneShowStar(userInfo.getTelephone()));
            }
            // Hides the two phone-account entries for non-phone logins, but the telephone check
            // below runs afterwards and decides their final visibility.
            if (userInfo.getLoginType() != 0) {
                // 不是手机号登录
                liner_changePwd.setVisibility(View.GONE);
                liner_changePhoneNum.setVisibility(View.GONE);

            }
            // This block has the last word: both entries are shown exactly when a telephone is
            // stored, whatever the token or login type. For example, loginType 1 with a stored
            // telephone ends with both visible, and an empty telephone also clears the phone text.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getTelephone())){
                liner_changePwd.setVisibility(View.VISIBLE);
                //设置手机号
                tv_changePhoneNum.setText(BaseTools.dealPhoneShowStar(userInfo.getTelephone()));
                liner_changePhoneNum.setVisibility(View.VISIBLE);

            }else {
                liner_changePwd.setVisibility(View.GONE);
                liner_changePhoneNum.setVisibility(View.GONE);
                tv_changePhoneNum.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 展示缓存数据
        try {
            // BaseTools.getFormatSize turns the raw cache size into display text; if either call
            // throws, the previous text stays on screen.
            String fileSize = BaseTools.getFormatSize(CacheDiskUtils.getInstance().getCacheSize());
            tv_cache.setText("" + fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // user is read again here so it matches the stored record used by initUserData.
        initUserData();
        user = UserUtils.getUserInfo();
        if (isUpdataApp()) {
            iv_redPiont.setVisibility(View.VISIBLE);
        } else {
            iv_redPiont.setVisibility(View.GONE);
        }
        // A non-empty token overwrites the phone text set by initUserData, using the freshly read
        // telephone.
        if (user != null && !TextUtils.isEmpty(user.getToken())){
            tv_changePhoneNum.setText(BaseTools.dealPhoneShowStar(user.getTelephone()));
        }else {
            tv_changePhoneNum.setText("");
        }
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        // BaseActivity's onClick runs first for every tap, then the tapped view's id picks the
        // branch.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.llPrivacyPolicy) {
            // Both legal pages open in X5WebActivity with a fixed title and URL.
            X5WebActivity.gotoX5Activity(this, "隐私政策", "http://news.example/online/privacy/index.html");
        } else if (id == R.id.liner_xieyi) {
            X5WebActivity.gotoX5Activity(this, "用户协议", "http://news.example/online/agreement/index.html");
        } else if (id == R.id.liner_version) {
        } else if (id == R.id.liner_changePhoneNum) {// 修改登录手机号
            // Both account edits navigate through the router to the user module by path; onResume
            // re-reads the stored user when this screen returns.
            Router.with(this).host("user").path("user.changebindphoneaccountactivity").forward();
        } else if (id == R.id.liner_changePwd) {// 修改密码
            Router.with(this).host("user").path("user.modifypasswordactivity").forward();
        } else if (id == R.id.liner_cache) {//清除缓存
            // 清除缓存
            CacheDiskUtils.getInstance().clear();

            // After clearing, the size is read again. The text is shown as is only when it formats
            // to exactly "0.0", and any other result is displayed as "0MB". The toast appears
            // before the Glide cache below is cleared.
            try {
                String fileSize = BaseTools.getFormatSize(CacheDiskUtils.getInstance().getCacheSize());
                if ("0.0".equals(fileSize)) {
                    tv_cache.setText("" + fileSize);
                } else {
                    tv_cache.setText("0MB");
                }
                ToastUtils.showLong("缓存已清除");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Glide's disk cache is cleared on a separate new thread, and nothing here waits for
            // it to finish.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Glide.get(SettingActivity.this).clearDiskCache(); // 必须是在后台线程中执行
                }
            }).start();
        } else if (id == R.id.liner_fontSize) {//设置字体
        } else if (id == R.id.tv_logout) {// 退出登录
            logOut();
        }
    }

    /**
     * 退出接口
     */
    private void logOut() {
        // Everything depends on the request result: onFailed is empty, so on failure the stored
        // user, the screen and the result code stay as they were.
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().loginOut(), new HttpCallBack<CustomResponse<Object>>() {
            @Override
            public void onSuccess(Response<CustomResponse<Object>> response) {
                ToastUtils.showLong("已退出");

                // Blanks the identity fields of the stored record, sets id to 1 and is_login to 0,
                // and saves it; fields not listed here keep their values.
                UserClass userClass = UserUtils.getUserInfo();
                userClass.setId(1);
                userClass.setToken("");
                userClass.setUserId("");
                userClass.setIs_login(0);
                userClass.setImg_url("");
                userClass.setTelephone("");
                userClass.setUnionId("");
                userClass.setNickName("");
                UserUtils.saveUserInfo(userClass);
                // RESULT_OK goes to the activity that started this one for a result, and the
                // EventBus event then reaches any subscribed screens.
                setResult(RESULT_OK);
                //退出成功通知我的页面 更新退出登录后的状态
                EventBusEntity eventBusEntity = new EventBusEntity("LOGIN_OUT_SUCCESS");
                EventBus.getDefault().post(eventBusEntity);
                //退出登录后 跳转登录页面，并关闭当前页面
                Router.with(SettingActivity.this).host("user").path("user" + ".loginactivity").afterAction(new Action() {
                    @Override
                    public void run() {
                        finish();
                    }
                }).forward();
            }

            @Override
            public void onFailed(String error) {
            }
        });

    }

    public boolean isUpdataApp() {
        return false;
    }
}
