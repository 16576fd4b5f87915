/*
 * Drives a login screen that signs the user in with a name and password, or through third-party
 * authorization via the Umeng share API, and stores the result locally. The login button checks
 * the input and the agreement box. It then either calls sendLogin directly when a session id
 * exists, or first requests a visitor session whose callback calls sendLogin. The auth listener
 * fills openId, type, nickName, imgUrl and unionId before calling the same sendLogin. On success
 * sendLogin saves the remembered credentials and a merged UserClass, then calls getui, which
 * stores the user id, marks the user logged in, posts LOGIN_SUCCESS and finishes with RESULT_OK.
 */
package com.teltavia.usercomponent.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alrilia.umengsharecomponent.impl.XHLUMAuthListenerImpl;
import com.alrilia.umengsharecomponent.option.UMAuthVerifyUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.base.EventBusEntity;
import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.interfacer.CommonInterface;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.basecomponet.utils.ForceLoginSingletonDialog;
import com.teltavia.basecomponet.utils.UserUtils;
import com.teltavia.usercomponent.R;
import com.teltavia.usercomponent.UserRequest;
import com.teltavia.usercomponent.UserServiceImpl;
import com.teltavia.x5webviewcomponent.WebViewIntentParam;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.Action;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles most clicks in its own onClick; the login button instead gets an anonymous listener in
 * initView.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    private EditText edit_useName = null;
    private EditText edit_passWord = null;
    private TextView bt_login;
    /**
     * Loaded from the "remember" preference, which defaults to true when nothing has been saved;
     * it is only used in initView to decide whether to prefill the fields.
     */
    private boolean remember_flag = true;
    private CheckBox cb_rember;
    private TextView register;
    private TextView forgetPassword;//忘记密码
    private String useName = null;
    private String passWord = null;
    /**
     * Mirrors cb_rember through its change listener; this value, not remember_flag, decides what
     * sendLogin saves after a successful login.
     */
    private boolean ischeck = false;
    private boolean isNeedThirdLogin = true;  //是否需要三方登陆
    private LinearLayout linearlayoutOtherLogin;
    CheckedTextView ctv_isagree;
    ImageView checkImg;
    private TextView login_user_agreement;
    /**
     * Static, so it is shared by every instance; if either it or the intent extra is false, the
     * third-party login row is hidden.
     */
    public static boolean isNeedThirdLoginCons = true;
    TextView tv_privacy_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.login_activity_layout);
        // The "SAVE_USENAME" preferences hold remember, name and pwd, which are written in
        // sendLogin's success branch; they are read before initView because initView uses them.
        SharedPreferences shareds = getSharedPreferences("SAVE_USENAME", Context.MODE_PRIVATE);
        remember_flag = shareds.getBoolean("remember", true);
        useName = shareds.getString("name", "");
        passWord = shareds.getString("pwd", "");
        initView();
        // mShareAPI must be set here, because onActivityResult forwards authorization results
        // through it.
        mShareAPI = UMShareAPI.get(this);
    }

    private void initView() {
        ctv_isagree = (CheckedTextView) findViewById(R.id.ctv_isagree);
        //同意用户协议
        checkImg = (ImageView) findViewById(R.id.checkImg);
        checkImg.setOnClickListener(this);
        ctv_isagree.setOnClickListener(this);
        tv_privacy_check = (TextView) findViewById(R.id.tv_privacy_check);
        tv_privacy_check.setOnClickListener(this);
        linearlayoutOtherLogin = findViewById(R.id.linearlayoutOtherLogin);
        // The intent extra defaults to true, so callers only pass it to turn third-party login
        // off.
        isNeedThirdLogin = getIntent().getBooleanExtra("loginactivity_is_need_third_login_params", true);
        //逻辑判断是否需要三方登陆
        if (!isNeedThirdLogin || !isNeedThirdLoginCons) {//如果为false隐藏下方view
            linearlayoutOtherLogin.setVisibility(View.GONE);
        }
        forgetPassword = (TextView) findViewById(R.id.forgetPassword);
        forgetPassword.setOnClickListener(this);
        login_user_agreement = (TextView) findViewById(R.id.login_user_agreement);
        login_user_agreement.setOnClickListener(this);
        register = (TextView) findViewById(R.id.register);
        register.setOnClickListener(this);

        cb_rember = (CheckBox) findViewById(R.id.cbrember);
        // The listener is attached before setChecked(true) below, so restoring the box also sets
        // ischeck to true; if the box stays unchecked, ischeck stays false and the next successful
        // login clears the saved name and pwd.
        cb_rember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ischeck = isChecked;
            }
        });
        edit_useName = (EditText) findViewById(R.id.et_name);
        edit_passWord = (EditText) findViewById(R.id.et_pwd);
        bt_login = (TextView) findViewById(R.id.tv_login);
        /**初始化登陆框内容**/
        if (remember_flag && ObjectUtils.isNotEmpty(useName)) {
            cb_rember.setChecked(true);
            /**填充用户名和密码**/
            edit_useName.setText(useName);
            // Places the cursor after the restored name.
            edit_useName.setSelection(useName.length());
            edit_passWord.setText(passWord);
        } else {
            edit_useName.setText("");
            edit_passWord.setText("");
        }
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                KeyboardUtils.hideSoftInput(LoginActivity.this);
                //获取编辑框中输入的用户名密码
                String name = edit_useName.getText().toString().trim();
                String pwd = edit_passWord.getText().toString().trim();
                // The checks run in order: both fields empty gives one combined message, then each
                // field is checked alone, and the agreement box is checked last, so empty fields
                // are reported before a missing agreement.
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(pwd)) {
                    ToastUtils.showLong("请输入账号和密码");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showLong("请输入用户名！");
                    return;
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showLong("请输入密码！");
                    return;
                }
                if (!ctv_isagree.isChecked()) {
                    ToastUtils.showLong("请阅读并同意用户协议和隐私政策");
                    return;
                }
                // Without a session id, getUserVisit is asked for a visitor session first, and
                // visitCallback then runs sendLogin.
                if (UserUtils.hasSessionId()) {
                    showLoadingProgress();
                    sendLogin();
                } else {
                    UserServiceImpl userService = new UserServiceImpl();
                    userService.getUserVisit(visitCallback);
                }
            }
        });
        tv_loginQQ = (TextView) findViewById(R.id.tv_loginQQ);
        tv_loginQQ.setOnClickListener(this);
        tv_loginWeChat = (TextView) findViewById(R.id.tv_loginWeChat);
        tv_loginWeChat.setOnClickListener(this);
        tv_loginSina = (TextView) findViewById(R.id.tv_loginSina);
        tv_loginSina.setOnClickListener(this);
        tv_loginHuaLongWang = (TextView) findViewById(R.id.tv_loginHuaLongWang);
        tv_loginHuaLongWang.setOnClickListener(this);


        qqLl = findViewById(R.id.ll_loginQQ);
        wxLl = findViewById(R.id.ll_loginWeChat);
        sinaLl = findViewById(R.id.ll_loginSina);
        C(qqLl, wxLl, sinaLl);
    }

    /**
     * Builds and posts the login query for both password and third-party logins. The third-party
     * fields come from the auth listener's fields, so the same method serves both kinds of login.
     */
    private void sendLogin() {
        Map<String, Object> query = new HashMap<>();
        query.put("loginName", edit_useName.getText().toString().trim());
        UserRequest userRequest = RetrofitUtil.createRequest(UserRequest.class);
        //密码如果是空要传“”
        if (!TextUtils.isEmpty(edit_passWord.getText().toString())) {
            query.put("pwd", BaseTools.getMD5(edit_passWord.getText().toString().trim()));
        } else {
            query.put("pwd", "");
        }
        query.put("place", Configs.getPlace());
        query.put("lng", Configs.getLng());
        query.put("lat", Configs.getLat());
        // For a password login these fields are normally null and are sent as empty strings. They
        // are set only by the auth listener and are never cleared here, so they keep their values
        // for the life of the activity.
        query.put("openId", openId == null ? "" : openId);
        query.put("type", type == null ? "" : type);
        query.put("nickName", nickName == null ? "" : nickName);
        query.put("imgUrl", imgUrl == null ? "" : imgUrl);


        Call<CustomResponse<UserClass>> call = userRequest.login(query);
        showLoadingProgress();
        //隐藏键盘
        KeyboardUtils.hideSoftInput(this);
        RetrofitUtil.post(call, new HttpCallBack<CustomResponse<UserClass>>() {
            @Override
            public void onSuccess(Response<CustomResponse<UserClass>> response) {
                // Success needs code 0 and non-null data; any other response has its message shown
                // as a toast and the progress dismissed.
                if (response.body().code == 0 && response.body().data != null) {
                    if (ForceLoginSingletonDialog.INSTANCE.isShowing()) {
                        ForceLoginSingletonDialog.INSTANCE.disMiss();
                    }
                    // An empty openId means a password login. After the server accepts the login,
                    // the password text must still contain only letters and digits; if it fails
                    // this check, dialog type 2 is shown and the password is cleared, and nothing
                    // is saved.
                    if (TextUtils.isEmpty(openId)) {//不是第三方登录时密码只能是字母和数字
                        if (!BaseTools.isLetterDigit(edit_passWord.getText().toString())) {
                            LoginActivity.this.dismissLoadingProgress();
                            ForceLoginSingletonDialog.INSTANCE.showDialog(2);
                            edit_passWord.setText("");
                            return;
                        }
                    } else {//如果是第三方登录，先清空已保存的用户信息
                        // For a third-party login, the stored identity fields are blanked and
                        // saved before the new data is merged in.
                        UserClass userClass = UserUtils.getUserInfo();
                        userClass.setId(1);
                        userClass.setToken("");
                        userClass.setIs_login(0);
                        userClass.setImg_url("");
                        userClass.setTelephone("");
                        userClass.setUnionId("");
                        userClass.setUserId("");
                        UserUtils.saveUserInfo(userClass);
                    }
                    UserClass user = response.body().data;
                    dismissLoadingProgress();
                    ToastUtils.showLong("登录成功");
                    // The remember preference follows ischeck: when it is unchecked, the code
                    // writes false and empty strings, which erases any saved name and password.
                    getSharedPreferences("SAVE_USENAME", Context.MODE_PRIVATE).edit().putBoolean("remember", ischeck)
                            .putString("name", ischeck ? edit_useName.getText().toString().trim() : "")
                            .putString("pwd", ischeck ? edit_passWord.getText().toString().trim() : "").apply();
                    // The stored info is read back, so fields not set below keep their previously
                    // saved values.
                    UserClass userClass = UserUtils.getUserInfo();
                    userClass.setNickName(user.getNickName());//设置昵称
                    userClass.setImg_url(user.getImg_url());//设置头像
                    userClass.setId(1);
                    // unionId is set only in the WEIXIN branch of the auth listener, so for other
                    // logins it is whatever it held before, possibly null.
                    userClass.setUnionId(unionId);
                    userClass.authStatus = user.authStatus;
                    userClass.email = user.email;
                    userClass.setSourceType(user.getSourceType());
                    userClass.setStatus(user.getStatus());
                    userClass.setGender(user.getGender());
                    userClass.setTelephone(user.getPhone());

                    userClass.setToken(user.getToken());
                    //将性别数据返回值转换成String类型
                    if (user.gender == 0) {
                        userClass.setSex("保密");
                    } else if (user.gender == 1) {
                        userClass.setSex("男");
                    } else if (user.gender == 2) {
                        userClass.setSex("女");
                    }
                    // A server loginType of 1 is stored as 0, and every other value is stored as
                    // 1; for example, 2 becomes 1.
                    if (user.loginType == 1) {//判断登录类型
                        userClass.setLoginType(0);
                    } else {
                        userClass.setLoginType(1);
                    }
                    UserUtils.saveUserInfo(userClass);


                    if (ForceLoginSingletonDialog.INSTANCE.isShowing()) {
                        ForceLoginSingletonDialog.INSTANCE.disMiss();
                    }

                    //获取用户id
                    getui();
                } else {
                    BaseTools.toastResponseMsg(response.body());
                    LoginActivity.this.dismissLoadingProgress();
                }
            }

            @Override
            public void onFailed(String msg) {
                LoginActivity.this.dismissLoadingProgress();
            }
        });


    }

    /**
     * Fetches the user id after a successful login and finishes the login; it is called only from
     * sendLogin's success branch.
     */
    private void getui() {
        UserRequest userRequest = RetrofitUtil.createRequest(UserRequest.class);
        Call<CustomResponse<Map<String, String>>> call = userRequest.getUi();
        RetrofitUtil.post(call, new HttpCallBack<CustomResponse<Map<String, String>>>() {

            @Override
            public void onSuccess(Response<CustomResponse<Map<String, String>>> response) {
                // The progress is dismissed before the body is checked, so it is cleared on both
                // the success and the error path.
                LoginActivity.this.dismissLoadingProgress();
                if (response.body().data != null && response.body().code == 0) {
                    UserClass userClass = UserUtils.getUserInfo();
                    // Takes the id under key "id" from the returned map.
                    userClass.setUserId(response.body().data.get("id"));
                    userClass.setIs_login(1);
                    UserUtils.saveUserInfo(userClass);

                    EventBusEntity evenbusEntity1 = new EventBusEntity("LOGIN_SUCCESS");
                    EventBus.getDefault().post(evenbusEntity1);

                    // The activity closes only on this path; on an error response it stays open
                    // and shows the message.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    BaseTools.toastResponseMsg(response.body());
                }
            }

            @Override
            public void onFailed(String msg) {
                LoginActivity.this.dismissLoadingProgress();
            }
        });
    }


    private TextView tv_loginQQ, tv_loginWeChat, tv_loginSina, tv_loginHuaLongWang;
    private View qqLl, wxLl, sinaLl;

    @Override
    public void onClick(View view) {
        // The base class gets the click first; the branches below then dispatch on the view id.
        super.onClick(view);
        if (view.getId() == R.id.tv_privacy_check) {
            //隐私政策
            WebViewIntentParam param = new WebViewIntentParam();
            // The privacy and agreement pages differ only in title and URL; both open the webview
            // route with the same display flags.
            param.setHideBottom(true);
            param.setBackMain(true);
            param.setHideTop(false);
            param.setHideTopMore(true);
            param.setTitleTop("隐私协议");
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setUrl("http://app.example/online/privacy/index.html");
            Router.with(this)
                    .putSerializable("intentParam", param)
                    .putSerializable("newsinfo", newsEntity)
                    .host("webview")
                    .path("webview.x5activity").forward();
        } else if (view.getId() == R.id.login_user_agreement) {
            //用户协议
            WebViewIntentParam param = new WebViewIntentParam();
            param.setHideBottom(true);
            param.setBackMain(true);
            param.setHideTop(false);
            param.setHideTopMore(true);
            param.setTitleTop("用户协议");
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setUrl("http://app.example/online/agreement/index.html");
            Router.with(this)
                    .putSerializable("intentParam", param)
                    .putSerializable("newsinfo", newsEntity)
                    .host("webview")
                    .path("webview.x5activity").forward();
        } else if (view.getId() == R.id.tv_loginQQ || view.getId() == R.id.ll_loginQQ) {
            // Either the text or its row id starts authorization; the result arrives in
            // umAuthListenergetInfo, whose onComplete then calls sendLogin.
            UMAuthVerifyUtils.getInstance().doAuthVerify(this, SHARE_MEDIA.QQ, umAuthListenergetInfo);
        } else if (view.getId() == R.id.tv_loginWeChat || view.getId() == R.id.ll_loginWeChat) {
            UMAuthVerifyUtils.getInstance().doAuthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListenergetInfo);
        } else if (view.getId() == R.id.tv_loginSina || view.getId() == R.id.ll_loginSina) {
            UMAuthVerifyUtils.getInstance().doAuthVerify(this, SHARE_MEDIA.SINA, umAuthListenergetInfo);
        } else if (view.getId() == R.id.tv_loginHuaLongWang) {
        } else if (view.getId() == R.id.checkImg) {
            // callOnClick re-enters this method with the ctv_isagree id, so the image and the text
            // toggle the agreement the same way.
            ctv_isagree.callOnClick();
        } else if (view.getId() == R.id.forgetPassword) {
            // The current name text is passed as phoneNum to the forgot-password screen.
            Router.with(this)
                    .host("user")
                    .path("user.forgetpwdactivity")
                    .putString("phoneNum", edit_useName.getText().toString().trim())
                    .forward();
        }else if (view.getId() == R.id.register) {
            // After routing to registration with request code 1004, afterAction finishes this
            // activity.
            Router.with(this).host("user").path("user.registactivity")
                    .requestCode(1004)
                    .afterAction(new Action() {
                        @Override
                        public void run() {
                            finish();
                        }
                    })
                    .forward();
        }else if (view.getId() == R.id.ctv_isagree) {
            // The checked state is toggled by hand here; the login listener reads it as its last
            // check, and the button background shows whether the agreement is accepted.
            if (ctv_isagree.isChecked()) {
                ctv_isagree.setChecked(false);
                checkImg.setImageResource(R.drawable.icon_cb_unsel);
                bt_login.setBackgroundResource(R.drawable.bg_yuanjiao_privacy_bt);
            } else {
                checkImg.setImageResource(R.drawable.icon_cb_seled);
                ctv_isagree.setChecked(true);
                bt_login.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
            }
        }
    }

    /**
     * Third-party identity filled by umAuthListenergetInfo's onComplete and read by sendLogin and
     * its success branch.
     */
    private String openId;
    private String unionId;
    private String type;
    private String nickName;
    private String imgUrl;
    private UMShareAPI mShareAPI = null;

    /**
     * Ignores the callback object and simply starts the login once the visitor session request
     * calls back.
     */
    private CommonInterface visitCallback = new CommonInterface() {
        @Override
        public void callback(Object obj) {
            sendLogin();
        }
    };
    private XHLUMAuthListenerImpl umAuthListenergetInfo = new XHLUMAuthListenerImpl() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The base onStart runs for every platform except WEIXIN.
            if (platform != SHARE_MEDIA.WEIXIN) {
                super.onStart(platform);
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> dataMap) {
            super.onComplete(platform, action, dataMap);
            // Branches on the platform's string name; the type sent to the server is "2" for QQ,
            // "0" for WEIXIN and "1" for SINA.
            if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("QQ")) {
                openId = dataMap.get("openid");
                type = "2";
                nickName = dataMap.get("screen_name");
                imgUrl = dataMap.get("profile_image_url");
            } else if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("WEIXIN")) {
                openId = dataMap.get("openid");
                // Only this branch sets unionId.
                unionId = dataMap.get("unionId");
                type = "0";
                nickName = dataMap.get("screen_name");
                imgUrl = dataMap.get("profile_image_url");
            } else if (!TextUtils.isEmpty(platform.toString()) && platform.toString().equals("SINA")) {
                // A null dataMap for SINA shows a failure toast and returns, so no login request
                // is sent.
                if (dataMap == null) {
                    ToastUtils.showLong("新浪微博登录失败");
                    return;
                } else {
                    // Each SINA value is copied only when present; a missing key leaves the
                    // earlier value of that field in place.
                    if (dataMap.get("idstr") != null) {
                        openId = dataMap.get("idstr");
                    }
                    if (dataMap.get("screen_name") != null) {
                        nickName = dataMap.get("screen_name");
                    }
                    if (dataMap.get("profile_image_url") != null) {
                        imgUrl = dataMap.get("profile_image_url");
                    }
                    type = "1";
                }
            }
            // Every platform that reaches this line triggers sendLogin, including one that matches
            // no branch above, in which case the fields keep their earlier values.
            sendLogin();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            super.onError(platform, action, t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            super.onCancel(platform, action);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Authorization results return through onActivityResult, so they must be passed to
        // mShareAPI for the auth listener to be called.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
