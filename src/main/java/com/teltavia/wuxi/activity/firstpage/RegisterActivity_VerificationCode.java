/*
 * Runs the second step of sign-up for the phone number passed in the launching Intent: it requests
 * a captcha by SMS, checks the captcha, password and optional invitation code, and submits the
 * registration. All three requests are posted through xUtils with the inner callback class, whose
 * flag (1 captcha, 2 register, 3 login) selects how the JSON reply is handled. A successful
 * registration leads straight into an automatic login, which updates the stored user record and
 * opens the success screen. The field num is shared by the timer thread, the click handler and the
 * callbacks, and the send button only acts while num is 60, the idle value.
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
import com.teltavia.wuxi.response.AllBackData;
import com.teltavia.wuxi.bean.response.LoginResponseBean;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.dialog.SingletonDialog;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.EncryptUtils;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.TimeFormateUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户注册验证
 */
public class RegisterActivity_VerificationCode extends BaseActivity implements View.OnClickListener {


    private TextView tv_title;

    private TextView tv_commit;
    private TextView btn_sendCode;

    private EditText et_code;
    private EditText et_pwd;

    /**
     * 手机号码
     */
    private String phoneNum = "";

    private EditText mEdtextInvitationCode;


    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.register_activity);
        // Replaces the empty default with the number the previous screen put under the key
        // phoneNum.
        phoneNum = this.getIntent().getStringExtra("phoneNum");
        initView();
        // Starting the countdown here keeps the send button locked for about a minute after the
        // screen opens.
        timeAction();
    }

    private void initView() {
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard for each of the three inputs before the screen closes.
                BaseTools.getInstance().closeKeyBoard(et_code);
                BaseTools.getInstance().closeKeyBoard(et_pwd);
                BaseTools.getInstance().closeKeyBoard(mEdtextInvitationCode);

                RegisterActivity_VerificationCode.this.finish();
                // Back uses the left-slide pair of animations, the reverse of a forward
                // transition.
                RegisterActivity_VerificationCode.this.overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
            }
        });

        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("注册");
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);

        btn_sendCode = (TextView) findViewById(R.id.btn_sendCode);
        btn_sendCode.setOnClickListener(this);

        et_code = (EditText) findViewById(R.id.et_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);

        mEdtextInvitationCode = (EditText) findViewById(R.id.edtext_invitation_code);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:  // 提交注册
                checkMessage();
                break;
            case R.id.btn_sendCode:  // 发送验证码
                // Any value other than 60 means a countdown is running, so taps during it are
                // ignored.
                if (num != 60) {

                    return;
                }
                getCaptcha();
                break;
            default:
                break;
        }
    }

    /**
     * Seconds left in the resend countdown. The timer thread decrements it and the UI thread
     * resets it to 60 when the countdown ends.
     */
    private int num = 60;
    private Timer timer;
    private TimerTask task;

    /**
     * 时间监控
     */
    private void timeAction() {
        // A fresh Timer and TimerTask are built on each call because a cancelled Timer cannot be
        // scheduled again.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. The first tick comes 100 ms after scheduling and turns
                // 60 into 59.
                num--;
                // Stopping at 1 rather than 0 means the label shows 59 down to 2. The 59th tick,
                // about 58 seconds in, restores the button.
                if (num == 1) {
                    timer.cancel();
                    task.cancel();

                    // View changes must run on the main thread, so both branches post them through
                    // runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_sendCode.setClickable(true);
                            btn_sendCode.setText("发送验证码");
                            btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                            // num goes back to 60 only after the button is restored, so the click
                            // guard and the captcha callback see idle only once the button is
                            // usable.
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
        // Schedules the first tick after 100 ms, then one tick every 1000 ms.
        timer.schedule(task, 100, 1000);
    }


    /**
     * 检查信息
     */
    private void checkMessage() {
        String code = et_code.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        // The password format check runs before the empty-field checks, so its warning wins when
        // both apply.
        if (!BaseTools.isLetterDigit(pwd)) {
            BaseTools.getInstance().showToast(activity, mContext.getString(R.string.password_warning));
            return;
        }
        if (code.equals("")) {
            BaseTools.getInstance().showToast(activity, "请输入验证码");
            return;
        } else if (pwd.equals("") || phoneNum.equals("")) {
            BaseTools.getInstance().showToast(activity, "请把注册信息输入完整！");
            return;
        }

        sendRegisterData();
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        // The session id comes from the stored user. With no stored user, the no-network message
        // is shown and nothing is sent.
        UserClass user = Configs.getUserInfo();
        if (user == null) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }

        // TreeMap keeps the keys sorted, and that is the order the signing helper receives them
        // in. Type "0" is the captcha type sent with every request here.
        TreeMap treeMap = new TreeMap<>();
        treeMap.put("appId", Configs.appId);
        treeMap.put("sessionId", user.getSessionId());
        treeMap.put("phone", phoneNum);
        treeMap.put("type", "0");
        treeMap.put("time", TimeFormateUtils.timestamp(System.currentTimeMillis()));

        try {
            String path = Net.URL + "getCaptcha.html";
            //计算MD5签名并加入请求
            RequestParams params = HttpsUtils.setXtuilsHttps(EncryptUtils.getInstance().getMD5(treeMap, path));
            // Flag 1 sends the reply to the captcha branch of onMySuccess.
            x.http().post(params, new callBack(1));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }

    /**
     * 注册发送
     */
    private void sendRegisterData() {
        // Unlike getCaptcha, this first checks connectivity, and a missing user gets the
        // COMMENT_FAIL message instead.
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
        params.addBodyParameter("loginName", phoneNum);
        // The password is sent as its MD5 hash, computed by BaseTools from the trimmed text.
        params.addBodyParameter("pwd", BaseTools.getInstance().getMD5(et_pwd.getText().toString().trim()));
        params.addBodyParameter("captcha", et_code.getText().toString().trim());

        // trim() returns a string, never null, so ic is added on every request, as an empty string
        // when the field is blank.
        if(mEdtextInvitationCode.getText().toString().trim() != null){

            params.addBodyParameter("ic", mEdtextInvitationCode.getText().toString().trim());
        }

        // Applies the shared HTTPS settings before posting with flag 2.
        RequestParams http = HttpsUtils.setXtuilsHttps(params);
        x.http().post(http, new callBack(2));
    }

    /**
     * 自动登录
     */
    private void sendLogin() {

        if (!BaseTools.getInstance().isNetworkOK(activity)) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }
        UserClass user = Configs.getUserInfo();
        if (user == null) {
            showToast(Configs.COMMENT_FAIL);
            return;
        }
        TreeMap map = new TreeMap<>();
        map.put("appId", Configs.appId);
        map.put("sessionId", user == null ? "" : user.getSessionId());
        map.put("loginName", phoneNum);
        // A blank password field sends an empty pwd instead of a hash.
        if (!TextUtils.isEmpty(et_pwd.getText().toString()))
            map.put("pwd", BaseTools.getInstance().getMD5(et_pwd.getText().toString().trim()));
        else
            map.put("pwd", "");
        // Location values are read from Configs as they stand when the login is sent.
        map.put("place", Configs.place);
        map.put("lng", Configs.lng);
        map.put("lat", Configs.lat);
        // Net.login builds the request from the map. Flag 3 routes the reply to the login branch.
        x.http().post(Net.login(map), new callBack(3));
    }

    /**
     * 回调接口
     */
    private class callBack extends MainCallBack {

        /**
         * Selects the branch in onMySuccess. With -1 or any value other than 1, 2 or 3, a
         * successful reply does nothing.
         */
        int flag = -1;

        public callBack(int flag) {
            this.flag = flag;
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            // Every failed request shows the same generic error toast, whatever the flag.
            BaseTools.getInstance().showToast(activity, Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            // Closes the progress dialog that onWaiting opened, whether the request succeeded or
            // failed.
            BaseTools.getInstance().closeProgressDialog();
        }

        @Override
        public void onMySuccess(String result) {
            try {
                if (flag == 1) { // 获取验证码

                    AllBackData backData = new Gson().fromJson(result, AllBackData.class);
                    // Code WANT_LOGIN_CODE sends the user to the login screen, and code 0 means
                    // success. Any other code shows the server message.
                    if (backData != null && backData.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (backData != null && backData.code == 0) {
                        BaseTools.getInstance().showToast(activity, "验证码已发送，请注意查收！");
                        // A new countdown starts only when none is running. For example, if num is
                        // 45 when the reply arrives, a second timer is not started, since it would
                        // decrement num twice per second.
                        if (num == 60)
                            timeAction();
                    } else
                        BaseTools.getInstance().showToast(activity, backData.message);

                } else if (flag == 2) { // 用户注册

                    AllBackData backData = new Gson().fromJson(result, AllBackData.class);
                    if (backData != null && backData.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (backData != null && backData.code == 0) {
                        BaseTools.getInstance().showToast(activity, "用户注册成功");

                        // Registration success records the phone number on the stored user before
                        // the automatic login.
                        UserClass user = Configs.getUserInfo();

                        // The stored user is always saved with id 1 before UserDao updates it.
                        user.setId(1);
                        user.setTelephone(phoneNum);

                        new UserDao(activity).update(user);

                        // Chains straight into login using the same phone number and the password
                        // still in the field.
                        sendLogin();
                    } else
                        BaseTools.getInstance().showToast(activity, backData.message);

                } else if (flag == 3) {// 注册成功,自动登录
                    LoginResponseBean response = new Gson().fromJson(result, LoginResponseBean.class);
                    if (response != null && response.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (response != null && response.code == 0) {

                        // Closes the shared dialog if it is on screen before leaving this page.
                        if (SingletonDialog.getInstance().isShowing()) {
                            SingletonDialog.getInstance().disMiss();
                        }

                        BaseTools.getInstance().closeKeyBoard(et_code);
                        BaseTools.getInstance().closeKeyBoard(et_pwd);
                        //登录成功后，更新数据库的用户信息
                        UserClass user = Configs.getUserInfo();
                        // Copies token, nickname, avatar, email and gender from the login reply
                        // onto the stored user and marks it logged in with login type 0.
                        user.setId(1);
                        user.setToken(response.data.token);
                        user.setNickname(response.data.nickName);
                        user.setImg_url(response.data.imgUrl);
                        user.setTelephone(phoneNum);
                        user.setIs_login(1);
                        user.setLogin_type(0);

                        // Gender 0, 1 and 2 map to the three labels. Any other value leaves the
                        // sex field unchanged.
                        if (response.data.gender == 0) {
                            user.setSex("保密");
                        } else if (response.data.gender == 1) {
                            user.setSex("男");
                        } else if (response.data.gender == 2) {
                            user.setSex("女");
                        }
                        if (response.data.isAuthenticated) {
                            // The verification state goes to shared preferences under the key
                            // isAuthenticed, not into the user record.
                            SPreferencesmyy.setData(mContext, "isAuthenticed", "已认证");
                        } else {
                            SPreferencesmyy.setData(mContext, "isAuthenticed", "未认证");
                        }
                        user.setEmail(response.data.email);

                        new UserDao(activity).update(user);


                        //修改登录状态
                        JavascriptInterfaceUtils.isPhoneLogined_true(mContext);
                        // finish() follows startActivity, so back from the success screen does not
                        // return here.
                        Intent intent = new Intent(mContext, RegisterSuccessActivity.class);
                        startActivity(intent);
                        finish();

                    } else
                        BaseTools.getInstance().showToast(activity, response.message);
                }
            } catch (Exception e) {
                // Any exception lands here, including a null reply reaching backData.message, and
                // shows the parse-error toast.
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }

        }

        @Override
        public void onWaiting() {
            // Opens the progress dialog with a "loading, please wait" message while a request is
            // pending. onFinished closes it.
            BaseTools.getInstance().openProgressDialog(mContext, null, "正在获取数据，请稍后...");
        }

        @Override
        public void onCancelled(Callback.CancelledException arg0) {
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {
        }

        @Override
        public void onStarted() {
        }

    }
}
