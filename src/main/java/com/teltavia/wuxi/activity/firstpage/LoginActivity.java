/*
 * Shows a login screen that signs a user in either with an account name and password or through a
 * QQ, WeChat or Sina authorization obtained with the Umeng share SDK. Both routes end in
 * sendLogin, which puts the form fields and any third-party identity held in this activity's
 * fields into a sorted map, hands it to EncryptUtils to build the request, and posts it with
 * xUtils. The password route first makes sure Configs holds a session id, fetching one through
 * getSessionRequestNet with mInterface when it does not. callBack parses the reply with Gson,
 * copies the returned profile into the UserClass from Configs, saves it with UserDao, and finishes
 * with RESULT_OK.
 */
package com.teltavia.wuxi.activity.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.bean.response.LoginResponseBean;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.SinaGetInfoDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.dialog.SingletonDialog;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.AppUtil;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.BaseTools.GetSessionRequestNetInterFace;
import com.teltavia.wuxi.util.EncryptUtils;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity implements OnClickListener {
    private EditText edit_useName = null;
    private EditText edit_passWord = null;
    /**
     * Read from the "remember" preference (default true) in onCreate before initViews runs; it
     * only decides whether the two fields are prefilled.
     */
    private boolean remember_flag = true;
    private String useName = null;
    private String passWord = null;
    /**
     * Mirrors the remember checkbox and is read only after a successful login, to decide whether
     * the name and password are written back to preferences.
     */
    private boolean ischeck = false;
    private TextView register;
    private Activity activity;
    /**
     * Handed to getSessionRequestNet so that sendLogin runs once a session id has been fetched.
     */
    private GetSessionRequestNetInterFace mInterface;
    private TextView tv_emailadd;
    private TextView forgetPassword;
    private TextView bt_login;
    private TextView tv_title;
    private TextView tv_loginQQ;
    private TextView tv_loginWeChat;
    private TextView tv_loginSina;
    private TextView tv_loginHuaLongWang;
    private LinearLayout linearlayoutOtherLogin;
    TextView tv_privacy_check;
    private CheckBox cb_rember;

    private UMShareAPI mShareAPI = null;
    /**
     * Comes from the launching intent; when true, the row of third-party login buttons is hidden.
     */
    private boolean isOnlyPhoneLogin = false;

    /**
     * These five third-party identity fields are set only by umAuthListenergetInfo and stay set
     * for the life of the activity. sendLogin sends each one as "" while it is null.
     */
    private String type;
    private String imgUrl;
    private String openId;
    private String unionId;
    private String nickName;
    /**
     * Stands for agreement to the user agreement and privacy policy; the login button refuses to
     * proceed while it is unchecked.
     */
    CheckedTextView ctv_isagree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.login);
        // Preferences are read before initViews because the prefill there uses useName and
        // passWord. Missing keys fall back to "", so the setSelection call gets index 0 instead of
        // failing.
        SharedPreferences preferences = getSharedPreferences("SAVE_USENAME",
                Context.MODE_PRIVATE);
        remember_flag = preferences.getBoolean("remember", true);
        useName = preferences.getString("name", "");
        passWord = preferences.getString("pwd", "");

        // Must be set before any third-party button can be clicked; onActivityResult also forwards
        // to it.
        mShareAPI = UMShareAPI.get(this);
        initViews();

        linearlayoutOtherLogin = findViewById(R.id.linearlayout_other_login);
        isOnlyPhoneLogin = getIntent().getBooleanExtra("isOnlyPhoneLogin", false);
        if (isOnlyPhoneLogin) {
            linearlayoutOtherLogin.setVisibility(View.GONE);
        }
    }

    private void initViews() {

        ctv_isagree = findViewById(R.id.ctv_isagree);
        // A CheckedTextView does not toggle itself on click, so the handler flips the state and
        // swaps the login button background to show whether login is allowed.
        ctv_isagree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ctv_isagree.isChecked()) {
                    ctv_isagree.setChecked(false);
                    bt_login.setBackgroundResource(R.drawable.bg_yuanjiao_privacy_bt);
                } else {
                    ctv_isagree.setChecked(true);
                    bt_login.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                }
            }
        });

        tv_privacy_check = findViewById(R.id.tv_privacy_check);
        tv_privacy_check.setOnClickListener(this);

        // Runs after the session request completes, continuing the same password login that
        // triggered it.
        mInterface = new GetSessionRequestNetInterFace() {

            @Override
            public void doMyWork() {
                sendLogin();
            }
        };
        findViewById(R.id.login_user_agreement).setOnClickListener(this);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closeKey();
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("登录");

        forgetPassword = (TextView) findViewById(R.id.forgetPassword);
        forgetPassword.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,
                        ForgetPasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });
        register = (TextView) findViewById(R.id.register);
        // Unlike forget-password, this handler finishes the login screen after opening
        // registration.
        register.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //先隐藏键盘
                AppUtil.KeyBoard(edit_useName, "clost");

                Intent intent = new Intent(LoginActivity.this,
                        RegisterActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_left_out);
            }
        });

        cb_rember = (CheckBox) findViewById(R.id.cbrember);
        // The listener is attached before the prefill below calls setChecked(true), so ischeck
        // follows that programmatic change as well as user taps.
        cb_rember
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        ischeck = isChecked;
                    }
                });
        edit_useName = (EditText) findViewById(R.id.et_name);
        edit_passWord = (EditText) findViewById(R.id.et_pwd);

        tv_emailadd = (TextView) findViewById(R.id.tv_emailadd);
        bt_login = (TextView) findViewById(R.id.tv_login);

        if (remember_flag) {
            cb_rember.setChecked(true);
            edit_useName.setText(useName);
            // Puts the cursor after the prefilled name.
            edit_useName.setSelection(useName.length());
            edit_passWord.setText(passWord);
        } else {
            edit_useName.setText("");
            edit_passWord.setText("");
        }
        bt_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String useName = edit_useName.getText().toString().trim();
                String passwrd = edit_passWord.getText().toString().trim();

                // Checks run in this order: both fields empty, name empty, password empty,
                // agreement unchecked. Only the first failing check shows a toast.
                if (TextUtils.isEmpty(useName) && TextUtils.isEmpty(passwrd)) {
                    BaseTools.getInstance().showToast(activity, "请输入账号和密码");
                    return;
                }
                if (TextUtils.isEmpty(useName)) {
                    BaseTools.getInstance().showToast(LoginActivity.this, "请输入用户名！");
                    return;
                }
                if (TextUtils.isEmpty(passwrd)) {
                    BaseTools.getInstance().showToast(LoginActivity.this, "请输入密码！");
                    return;
                }
                if (!ctv_isagree.isChecked()) {
                    BaseTools.getInstance().showToast(activity, "请阅读并同意用户协议和隐私政策");
                    return;
                }

                // Without user info or a session id, the login is deferred until a session is
                // fetched; otherwise it is sent at once.
                if (Configs.getUserInfo() == null || TextUtils.isEmpty(Configs.getUserInfo().getSessionId())) {
                    BaseTools.getInstance().getSessionRequestNet(mContext, mInterface);
                } else {
                    sendLogin();
                }

            }
        });
        tv_loginQQ = findViewById(R.id.tv_loginQQ);
        tv_loginQQ.setOnClickListener(this);
        tv_loginWeChat = findViewById(R.id.tv_loginWeChat);
        tv_loginWeChat.setOnClickListener(this);
        tv_loginSina = findViewById(R.id.tv_loginSina);
        tv_loginSina.setOnClickListener(this);
        tv_loginHuaLongWang = findViewById(R.id.tv_loginHuaLongWang);
        tv_loginHuaLongWang.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Handles every view registered with this activity as its listener: the agreement and
        // privacy links, the three SDK platforms and the separate LoginHualongWangActivity entry.
        switch (v.getId()) {

            case R.id.login_user_agreement:
                WebViewIntentParam Param = new WebViewIntentParam();
                Param.setHideBottom(true);
                Param.setHideTop(false);
                Param.setHideTopMore(true);
                Param.setTitleTop("用户协议");
                IntentManager.intentToX5WebView(mContext, Param, IntentManager.setInfoUrl(Net.USER_PROTOCOL_URL));
                break;
            case R.id.tv_loginQQ:
                // Third-party login is allowed only when the SHARE_AUTHORIZE preference is true.
                // It defaults to false, which shows a toast instead.
                boolean authorize1 = (boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false);
                if (authorize1) {
                    SHARE_MEDIA platform = SHARE_MEDIA.QQ;
                    // Starts the chain doOauthVerify → umAuthListener.onComplete → getPlatformInfo
                    // → umAuthListenergetInfo.onComplete → sendLogin.
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                } else {
                    BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
                }
                break;
            case R.id.tv_loginWeChat:
                boolean authorize2 = (boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false);
                if (authorize2) {
                    SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                } else {
                    BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
                }
                break;
            case R.id.tv_loginSina:
                boolean authorize3 = (boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false);
                if (authorize3) {
                    SHARE_MEDIA platform = SHARE_MEDIA.SINA;
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                } else {
                    BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
                }
                break;
            case R.id.tv_loginHuaLongWang:
                // Opens a separate screen and leaves this activity on the stack.
                startActivity(new Intent(this, LoginHualongWangActivity.class));
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_left_out);
                break;
            case R.id.tv_privacy_check:

                WebViewIntentParam privacy_Param = new WebViewIntentParam();
                privacy_Param.setHideBottom(true);
                privacy_Param.setHideTop(false);
                privacy_Param.setHideTopMore(true);
                privacy_Param.setTitleTop("隐私政策");
                IntentManager.intentToX5WebView(mContext, privacy_Param, IntentManager.setInfoUrl(Net.PRIVACY_URL));

                break;
        }
    }

    private void sendLogin() {
        //先隐藏键盘
        AppUtil.KeyBoard(edit_useName, "clost");

        // The TreeMap gives getMD5 its keys in alphabetical order: appId, imgUrl, lat, lng,
        // loginName, nickName, openId, place, pwd, sessionId, type, unionId.
        TreeMap<String, Object> map = new TreeMap<String, Object>();

        map.put("appId", Configs.appId);
        UserClass userInfo = Configs.getUserInfo();
        // The third-party route reaches here without the session check, so an absent user sends an
        // empty sessionId.
        map.put("sessionId", userInfo == null ? "" : userInfo.getSessionId());
        map.put("loginName", edit_useName.getText().toString().trim());
        if (!TextUtils.isEmpty(edit_passWord.getText().toString())) {
            // The password is sent as an MD5 hash of the trimmed text; an empty field sends "".
            map.put("pwd", BaseTools.getInstance().getMD5(edit_passWord.getText().toString().trim()));
        } else {
            map.put("pwd", "");
        }
        map.put("place", Configs.place);
        map.put("lng", Configs.lng);
        map.put("lat", Configs.lat);
        // Each null identity field becomes "", so all twelve keys are always present in the
        // request.
        map.put("openId", openId == null ? "" : openId);
        map.put("type", type == null ? "" : type);
        map.put("nickName", nickName == null ? "" : nickName);
        map.put("unionId", unionId == null ? "" : unionId);
        map.put("imgUrl", imgUrl == null ? "" : imgUrl);


        try {
            // If MD5 is unavailable, the exception is only printed: no request is posted and the
            // user sees no message.
            RequestParams params = HttpsUtils
                    .setXtuilsHttps(EncryptUtils.getInstance().getMD5(
                            map, Net.URL + "/login.html"));
            x.http().post(params,
                    new callBack(1));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag picks how onMySuccess reads the reply. Only flag 1 (login) is handled; any other
     * value ignores the success body.
     */
    public class callBack extends MainCallBack {
        int flag = -1;

        public callBack(int i) {
            flag = i;
        }

        @Override
        public void onMySuccess(String result) {
            try {
                if (flag == 1) {
                    Gson gs = new Gson();
                    LoginResponseBean loginBean = gs.fromJson(result, LoginResponseBean.class);
                    // Codes in order: WANT_LOGIN_CODE sends the user to Configs.gotoLogin, 0 is
                    // success, and anything else shows the server message.
                    if (loginBean != null && loginBean.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (loginBean != null && loginBean.code == 0) {
                        if (SingletonDialog.getInstance().isShowing()) {
                            SingletonDialog.getInstance().disMiss();
                        }
                        // An empty Configs.openId marks a password login. In this activity it is
                        // set only when a third-party profile arrives.
                        if (TextUtils.isEmpty(Configs.openId)) {
                            // A password login whose password fails isLetterDigit shows dialog 2,
                            // clears the password and returns before preferences or the user
                            // record are saved.
                            if (!BaseTools.isLetterDigit(edit_passWord.getText().toString())) {
                                SingletonDialog.getInstance().showDialog(2);
                                edit_passWord.setText("");
                                return;
                            }
                        } else {
                            // For a third-party login, the stored user is first cleared and saved,
                            // then filled from the response and saved again below.
                            UserClass info = Configs.getUserInfo();
                            info.setId(1);
                            info.setToken("");
                            info.setIs_login(0);
                            info.setImg_url("");
                            info.setTelephone("");
                            info.setUnionId("");
                            info.setUserId("");

                            UserDao userDao = new UserDao(activity);
                            userDao.update(info);
                        }
                        BaseTools.getInstance().showToast(activity, "登录成功");
                        // When the box is unchecked, "remember" is saved as false and the name and
                        // password as "", so the next onCreate leaves both fields blank.
                        getSharedPreferences("SAVE_USENAME", Context.MODE_PRIVATE).edit().putBoolean("remember", ischeck)
                                .putString("name", ischeck ? edit_useName.getText().toString().trim() : "")
                                .putString("pwd", ischeck ? edit_passWord.getText().toString().trim() : "").apply();
                        UserClass info = Configs.getUserInfo();
                        info.setId(1);
                        info.setUserId(loginBean.data.userId);
                        info.setToken(loginBean.data.token);
                        info.setNickname(loginBean.data.nickName);
                        // unionId holds the WeChat value after a WeChat login and "" after QQ or
                        // Sina, since the profile callback resets it first.
                        SPreferencesmyy.setData(mContext, "unionId", unionId);
                        info.setImg_url(loginBean.data.imgUrl);
                        info.setTelephone(loginBean.data.phone);
                        info.setIs_login(1);

                        // Gender 0, 1 and 2 map to the three labels; any other value leaves the
                        // stored sex unchanged.
                        if (loginBean.data.gender == 0) {
                            info.setSex("保密");
                        } else if (loginBean.data.gender == 1) {
                            info.setSex("男");
                        } else if (loginBean.data.gender == 2) {
                            info.setSex("女");
                        }
                        if (loginBean.data.isAuthenticated) {
                            SPreferencesmyy.setData(mContext, "isAuthenticed", "已认证");
                        } else {
                            SPreferencesmyy.setData(mContext, "isAuthenticed", "未认证");
                        }
                        //本地 login_type 与服务端 loginType 的取值相反
                        if (loginBean.data.loginType == 1) {
                            info.setLogin_type(0);
                        } else {
                            info.setLogin_type(1);
                        }

                        info.setUnionId("" + unionId);
                        info.setEmail(loginBean.data.email);

                        closeKey();
                        UserDao userDao = new UserDao(activity);
                        userDao.update(info);
                        Intent intent = new Intent();
                        // The caller receives RESULT_OK only on this success path; all failure
                        // paths keep the activity open.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        BaseTools.getInstance().showToast(activity, loginBean.message);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }
        }

        @Override
        public void onWaiting() {
            // Opens the progress dialog; onFinished closes it after either success or error.
            BaseTools.getInstance()
                    .openProgressDialog(LoginActivity.this, null,
                            "正在获取数据，请稍后...");
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Network failures show the shared INTENT_ERROR text. The progress dialog is still
            // closed by onFinished.
            BaseTools.getInstance().showToast(activity, Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().closeProgressDialog();
        }
    }


    /**
     * Exceptions from hiding the keyboard are printed and ignored, so the back handler and the
     * success path always continue.
     */
    private void closeKey() {
        try {

            BaseTools.getInstance().closeKeyBoard(edit_useName);
            BaseTools.getInstance().closeKeyBoard(edit_passWord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * UMShare授权回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthListenergetInfo);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), platform + "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), platform + "登录取消", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * UMShare授权获取个人信息回调
     */
    private UMAuthListener umAuthListenergetInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Reset on each profile reply so that a QQ or Sina login never sends an earlier WeChat
            // unionid.
            unionId = "";
            if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("QQ")) {
                openId = data.get("openid");
                type = "2";
                nickName = data.get("screen_name");
                imgUrl = data.get("profile_image_url");

            } else if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("WEIXIN")) {

                openId = data.get("openid");
                type = "0";
                unionId = data.get("unionid");
                nickName = data.get("nickname");
                imgUrl = data.get("headimgurl");

            } else if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("SINA")) {
                String userInfo_sina = data.get("result");

                SinaGetInfoDataClass sinauserinfo = new SinaGetInfoDataClass();
                sinauserinfo.getDataClassFromStr(userInfo_sina);

                type = "1";
                openId = sinauserinfo.idstr;
                nickName = sinauserinfo.screen_name;
                imgUrl = sinauserinfo.profile_image_url;

            }
            // Recording openId in Configs lets callBack take the third-party branch instead of the
            // password-format check.
            Configs.openId = openId;
            sendLogin();
        }

        // A failed or cancelled profile request shows nothing and sends no login.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the keyboard whenever the screen leaves the foreground, for example when another
        // activity or a platform authorization opens.
        AppUtil.KeyBoard(edit_useName, "clost");
    }

    /**
     * 在需要使用友盟分享功能的Activity中加入以下回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result to the Umeng SDK, which needs it to complete authorization and call
        // umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the same empty-field checks as the login button, then sends directly, without the
     * agreement check or the session lookup.
     */
    private void otherLogin() {
        //先判断用户密码不能为空
        if (TextUtils.isEmpty(edit_useName.getText().toString().trim())) {
            BaseTools.getInstance().showToast(LoginActivity.this, "请输入用户名！");
            return;
        }
        if (TextUtils.isEmpty(edit_passWord.getText().toString().trim())) {
            BaseTools.getInstance().showToast(LoginActivity.this, "请输入密码！");
            return;
        }
        sendLogin();
    }

}
