/*
 * Runs phone-number registration: it validates the phone, captcha and password fields, asks the
 * server for an SMS captcha, and submits the registration, then logs in automatically with the
 * same phone and password. Button clicks go through onClick to getCaptcha (request flag 1) or
 * checkMessage and sendRegisterData (flag 2). One callBack class reads each reply according to its
 * flag. A successful registration reply starts sendLogin (flag 3), and a successful login saves
 * the user through UserDao and finishes with RESULT_OK. The num counter is shared between the
 * click handler, the reply handler and the timer thread, and it blocks resending the captcha while
 * a countdown runs.
 */
package com.teltavia.wuxi.activity.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.bean.response.AllBackData;
import com.teltavia.wuxi.bean.response.LoginResponseBean;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.EncryptUtils;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.TimeFormateUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册页面，注册成功后自动登录
 */
public class RegisterActivity_old extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so that anonymous listeners, the timer and callBack can show toasts, run
     * code on the UI thread and open the login page.
     */
    private Activity activity;
    private TextView btn_sendCode;

    private TextView tv_commit;
    private TextView tv_title;
    // 输入框
    private EditText et_phone;// 手机号码
    private EditText et_code;// 验证码
    private EditText et_pwd;// 密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.register_activity);
        initView();
    }

    /* 初始化 */
    private void initView() {
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        // Closes the keyboard for all three input fields before finishing, then plays the reverse
        // slide animation.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭软键盘
                BaseTools.getInstance().closeKeyBoard(et_code);
                BaseTools.getInstance().closeKeyBoard(et_phone);
                BaseTools.getInstance().closeKeyBoard(et_pwd);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("注册");
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        btn_sendCode = (TextView) findViewById(R.id.btn_sendCode);
        btn_sendCode.setOnClickListener(this);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sendCode:
                String phone = et_phone.getText().toString().trim();
                if (phone.equals("")) {
                    BaseTools.getInstance().showToast(activity, "请输入手机号");
                    return;
                }
                // A phone number is rejected when isNotNumber returns false; the same check runs
                // again in checkMessage before registering.
                if (!BaseTools.getInstance().isNotNumber(phone)) {
                    BaseTools.getInstance().showToast(activity, "无效的手机号码");
                    return;
                }
                // num is 60 only when no countdown is running, so taps during a countdown are
                // ignored without a message.
                if (num != 60) {
                    return;
                }
                getCaptcha();
                break;
            case R.id.tv_commit:
                checkMessage();
                break;
        }
    }

    /**
     * Checks the fields in order (phone present, phone valid, captcha present, then all three
     * present) and shows the first failing message, so only an empty password reaches the final
     * message.
     */
    private void checkMessage() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();

        if (phone.equals("")) {
            BaseTools.getInstance().showToast(activity, "请输入手机号码");
            return;
        }
        if (!BaseTools.getInstance().isNotNumber(phone)) {
            BaseTools.getInstance().showToast(activity, "无效的手机号码");
            return;
        }
        if (code.equals("")) {
            BaseTools.getInstance().showToast(activity, "请输入验证码");
            return;
        }
        if (pwd.equals("") || code.equals("") || phone.equals("")) {
            BaseTools.getInstance().showToast(activity, "请把注册信息输入完整！");
            return;
        }

        sendRegisterData();
    }

    // 倒计时结束后，按钮恢复
    private int num = 60;
    /**
     * Created fresh in each timeAction call and cancelled by its own task when the countdown ends.
     */
    private Timer timer;
    private TimerTask task;

    /**
     * Counts down num once a second on the timer thread and pushes each change to the button on
     * the UI thread. Example: with a 100 ms delay and a 1000 ms period, the first tick sets num to
     * 59 and shows "59秒后重发", and the tick that brings num to 1 stops the timer.
     */
    private void timeAction() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                num--;
                // Reaching 1 ends the countdown, so the button shows values 59 down to 2 before it
                // is restored.
                if (num == 1) {
                    timer.cancel();
                    task.cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_sendCode.setClickable(true);
                            btn_sendCode.setText("发送验证码");
                            btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                            // num goes back to 60 inside the UI runnable, after the cancel, and
                            // that reopens the resend gate in onClick and in the flag 1 reply.
                            num = 60;
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_sendCode.setText(num + "秒后重发");
                            btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_gray);
                        }
                    });
                }
            }
        };
        timer.schedule(task, 100, 1000);
    }

    /**
     * 网络请求 获取验证码
     */
    private void getCaptcha() {
        // Stops when no stored user exists, because the request needs that user's sessionId.
        UserClass user = Configs.getUserInfo();
        if (user == null) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }

        // A TreeMap keeps the keys sorted by name when EncryptUtils.getMD5 builds the request
        // parameters for the captcha URL from them. A NoSuchAlgorithmException is only printed, so
        // nothing is sent.
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("appId", Configs.appId);
        treeMap.put("sessionId", user.getSessionId());
        treeMap.put("phone", et_phone.getText().toString().trim());
        treeMap.put("type", "0");
        treeMap.put("time", TimeFormateUtils.timestamp(System.currentTimeMillis()));
        try {
            RequestParams sign = EncryptUtils.getInstance().getMD5(treeMap, Net.URL + "getCaptcha.html");
            RequestParams params = HttpsUtils.setXtuilsHttps(sign);
            x.http().post(params, new callBack(1));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络请求 发送注册数据
     */
    private void sendRegisterData() {
        // Checks the network first, then the stored user, because the sessionId is needed for the
        // body.
        if (!BaseTools.getInstance().isNetworkOK(activity)) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }

        UserClass user = Configs.getUserInfo();
        if (user == null) {
            showToast(Configs.COMMENT_FAIL);
            return;
        }

        RequestParams params = new RequestParams(Net.URL + "/register.html");

        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", user.getSessionId());
        params.addBodyParameter("loginName", et_phone.getText().toString().trim());
        // The password is sent as BaseTools.getMD5 of the trimmed text, and sendLogin hashes it
        // the same way, so the login right after registering sends the same value.
        params.addBodyParameter("pwd", BaseTools.getInstance().getMD5(et_pwd.getText().toString().trim()));
        params.addBodyParameter("captcha", et_code.getText().toString().trim());

        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new callBack(2));
    }

    /**
     * 发送 登录 请求
     */
    private void sendLogin() {
        // Has the same precondition as sendRegisterData; after a registration reply it reads the
        // phone and password fields again, so edits made while the reply was pending would be
        // sent.
        if (!BaseTools.getInstance().isNetworkOK(activity)) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }
        UserClass user = Configs.getUserInfo();
        if (user == null) {
            showToast(Configs.COMMENT_FAIL);
            return;
        }

        RequestParams params = new RequestParams(Net.URL + "/login.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", user == null ? "" : user.getSessionId());
        params.addBodyParameter("loginName", et_phone.getText().toString().trim());
        // The emptiness test uses the untrimmed text, but the hash uses the trimmed text; an empty
        // field is sent as an empty string and not hashed.
        if (!TextUtils.isEmpty(et_pwd.getText().toString())) {// 密码为加密处理
            params.addBodyParameter("pwd", BaseTools.getInstance().getMD5(et_pwd.getText().toString().trim()));
        } else {
            params.addBodyParameter("pwd", "");
        }
        // Location values come from shared fields in Configs and are sent as they are stored.
        params.addBodyParameter("place", Configs.place);
        params.addBodyParameter("lng", Configs.lng);
        params.addBodyParameter("lat", Configs.lat);

        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params1, new callBack(3));
    }

    /**
     * One callback type serves all three requests. flag 1 means captcha, 2 means registration and
     * 3 means login, and onMySuccess branches on it.
     */
    private class callBack extends MainCallBack {
        int flag = -1;

        public callBack(int i) {
            flag = i;
        }

        @Override
        public void onError(Throwable arg0, boolean isOnCallback) {
            BaseTools.getInstance().showToast(activity, Configs.INTENT_ERROR);
        }

        /**
         * 在网络请求 完成是
         */
        @Override
        public void onFinished() {
            // Runs after a request completes and closes the progress dialog that onWaiting opened.
            BaseTools.getInstance().closeProgressDialog();
        }

        /**
         * For each flag, a WANT_LOGIN_CODE reply opens the login page, code 0 means success, and
         * any other code shows the server message. An exception thrown while parsing or handling
         * the reply is caught and shows the parse error toast.
         */
        @Override
        public void onMySuccess(String result) {
            try {
                if (flag == 1) {
                    AllBackData model = new Gson().fromJson(result, AllBackData.class);
                    if (model != null && model.code == Configs.WANT_LOGIN_CODE) {// 调出登录页面
                        Configs.gotoLogin(activity);
                    } else if (model != null && model.code == 0) {// 获取成功
                        BaseTools.getInstance().showToast(activity, "验证码已发送，请注意查收！");
                        // The countdown starts only after the server confirms the captcha was
                        // sent, and only if no countdown is already running.
                        if (num == 60) {// 发送验证码成功 才去记时
                            timeAction();
                        }

                    } else {
                        BaseTools.getInstance().showToast(activity, model.message);
                    }
                } else if (flag == 2) {
                    AllBackData model = new Gson().fromJson(result, AllBackData.class);
                    if (model != null && model.code == Configs.WANT_LOGIN_CODE) {// 调出登录页面
                        Configs.gotoLogin(activity);
                    } else if (model != null && model.code == 0) {// 获取成功
                        BaseTools.getInstance().showToast(activity, "用户注册成功");
                        // 更新本地数据库
                        UserClass user = Configs.getUserInfo();
                        // The stored user gets id 1 and the new phone number before
                        // UserDao.update; the login branch writes with the same id.
                        user.setId(1);
                        user.setTelephone(et_phone.getText().toString().trim());
                        UserDao dao = new UserDao(activity);
                        dao.update(user);

                        // 请求登录
                        sendLogin();
                    } else {
                        BaseTools.getInstance().showToast(activity, model.message);
                    }
                } else if (flag == 3) {// 登录
                    LoginResponseBean model = new Gson().fromJson(result, LoginResponseBean.class);
                    if (model != null && model.code == Configs.WANT_LOGIN_CODE) {// 调出登录页面
                        Configs.gotoLogin(activity);
                    } else if (model != null && model.code == 0) {
                        BaseTools.getInstance().closeKeyBoard(et_code);
                        BaseTools.getInstance().closeKeyBoard(et_phone);
                        BaseTools.getInstance().closeKeyBoard(et_pwd);
                        // 登录成功 保存信息
                        UserClass user = Configs.getUserInfo();
                        user.setId(1);
                        user.setToken(model.data.token);
                        user.setNickname(model.data.nickName);
                        user.setImg_url(model.data.imgUrl);
                        user.setTelephone(et_phone.getText().toString().trim());
                        user.setIs_login(1);
                        user.setLogin_type(0);
                        // Maps gender 0, 1 and 2 to display text; any other value leaves the
                        // stored sex unchanged.
                        if (model.data.gender == 0) {
                            user.setSex("保密");
                        } else if (model.data.gender == 1) {
                            user.setSex("男");
                        } else if (model.data.gender == 2) {
                            user.setSex("女");
                        }
                        // The verification status is kept in SPreferencesmyy under the key
                        // "isAuthenticed" as display text, not in the user record.
                        if (model.data.isAuthenticated) {
                            SPreferencesmyy.setData(mContext, "isAuthenticed", "已认证");
                        } else {
                            SPreferencesmyy.setData(mContext, "isAuthenticed", "未认证");
                        }
                        user.setEmail(model.data.email);

                        UserDao dao = new UserDao(activity);
                        dao.update(user);

                        Intent mIntent = new Intent();
                        // Returns RESULT_OK with an empty Intent so the caller can tell the
                        // registration ended logged in.
                        setResult(RESULT_OK, mIntent);
                        finish();
                    } else {
                        BaseTools.getInstance().showToast(activity, model.message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }
        }

        @Override
        public void onWaiting() {
            // Opens the progress dialog before each of the three requests; onFinished closes it.
            BaseTools.getInstance().openProgressDialog(mContext, null, "正在获取数据，请稍后...");
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {

        }

        @Override
        public void onStarted() {

        }
    }

}
