/*
 * Lets the logged-in user either change their phone number or close their account, depending on
 * the "fromWhere" extra ("pushToSignOut" selects account closing). The send-code button runs
 * getCaptcha, and only a successful reply starts timeAction, a one-second countdown that blocks
 * resending while num is not 60. The confirm button then posts either sendChangePhone or
 * signOutAccount. All three requests share the inner callBack class, whose flag (1 captcha, 2
 * phone change, 3 closing) picks how the JSON reply is read and how the shared user object in
 * Configs and its UserDao copy are updated.
 */
package com.teltavia.wuxi.activity.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.bean.response.AllBackData;
import com.teltavia.wuxi.common.ActContainer;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.EncryptUtils;
import com.teltavia.wuxi.util.TimeFormateUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 更换手机号 / 注销账号（验证码）
 */
public class ChangPhoneNumCodeActivity extends BaseActivity implements View.OnClickListener {

    //标题栏
    private TextView tv_title;
    //确定按钮
    private TextView tv_commit;
    //手机号
    private EditText et_phoneNum;
    //验证码
    private EditText et_code;
    //发送验证码
    private TextView btn_sendCode;
    private String fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets ActContainer.finishAllActivity, called after a successful account
        // closing, close this screen along with the others.
        ActContainer.getInstance().addActivity(this);

        // The activity field is what the callbacks and the timer task use for toasts and
        // runOnUiThread.
        activity = this;
        setContentView(R.layout.change_phonenum_code_activity);
        initView();
    }

    //初始化
    private void initView() {
        Intent intent = getIntent();

        // fromWhere is null when the extra is absent; every comparison puts the constant first, so
        // null falls into phone-change mode.
        fromWhere = intent.getStringExtra("fromWhere");
        //返回键
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        //标题
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("更换手机号");
        //确定按钮
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        //手机号
        et_phoneNum = (EditText) findViewById(R.id.et_phoneNum);
        //验证码
        et_code = (EditText) findViewById(R.id.et_code);
        //发送验证码
        btn_sendCode = (TextView) findViewById(R.id.btn_sendCode);
        btn_sendCode.setOnClickListener(this);

        if ("pushToSignOut".equals(fromWhere)) {
            // Without user info the screen keeps the phone-change title and an empty phone field,
            // even in closing mode.
            if (Configs.getUserInfo() == null) {
                return;
            }
            //注销账号
            tv_title.setText("注销账号");

            // Masks the stored number by keeping characters 0-2 and 7-10, e.g. "13812345678"
            // becomes "138****5678"; this needs a number of at least 11 characters.
            et_phoneNum.setText(Configs.getUserInfo().getTelephone().substring(0, 3) + "****" + Configs.getUserInfo().getTelephone().substring(7, 11));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发送验证码
            case R.id.btn_sendCode:
                String phone = et_phoneNum.getText().toString().trim();
                if (phone.equals("")) {
                    BaseTools.getInstance().showToast(activity, "请输入手机号码");
                    return;
                }
                // Closing the account, the field shows the masked number: the account's own number is checked.
                if (!BaseTools.getInstance().isNotNumber("pushToSignOut".equals(fromWhere) ? Configs.getUserInfo().getTelephone() : phone)) {
                    BaseTools.getInstance().showToast(activity, "请输入正确的手机号码");
                    return;
                }

                //计时中不能重复发送
                if (num != 60) {
                    return;
                }
                // The countdown is not started here; it begins only when the server accepts the
                // request (callBack flag 1), so a failed request leaves sending available.
                getCaptcha();
                break;
            //确定修改
            case R.id.tv_commit:
                // In closing mode the field holds the masked number, so this check passes; the
                // masked text itself is never sent.
                if (et_phoneNum.getText().toString().equals("")) {
                    showToast("请输入新的手机号");
                    return;
                }
                if (et_code.getText().toString().trim().equals("")) {
                    showToast("请输入验证码");
                    return;
                }

                if ("pushToSignOut".equals(fromWhere)) {
                    //注销账号
                    signOutAccount(Configs.getUserInfo().getTelephone());
                } else {
                    sendChangePhone();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码的计时器
     */
    private int num = 60;
    /**
     * Timer and task are replaced on each timeAction call and cancelled together when the
     * countdown ends.
     */
    private Timer timer;
    private TimerTask task;

    /**
     * Schedules a java.util.Timer task, first after 100 ms and then every 1000 ms, on a background
     * thread. Each tick decrements num and posts view changes through runOnUiThread, because views
     * may only be touched on the main thread. Trace: the first tick makes num 59 and shows
     * "59秒后重发"; ticks continue down to 2; the tick that reaches 1 cancels the timer and restores
     * the button.
     */
    private void timeAction() {
        //开始计时
        timer = new Timer();
        task = new TimerTask() {

            @Override
            public void run() {
                num--;
                if (num == 1) {
                    timer.cancel();
                    task.cancel();
                    //取消计数
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            btn_sendCode.setClickable(true);
                            btn_sendCode.setText("发送验证码");
                            btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                            // Resetting num to 60 is what lets the num != 60 guard in onClick
                            // accept the next send.
                            num = 60;
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The runnable reads num when it runs on the UI thread, not when it
                            // was posted.
                            btn_sendCode.setText(num + "秒后重发");
                            btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_gray);

                        }
                    });
                }
            }
        };
        timer.schedule(task, 100, 1000);
    }

    private FragmentActivity activity;

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        // Network and user checks come first, so no request is built without a session.
        if (!BaseTools.getInstance().isNetworkOK(activity)) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }
        if (Configs.getUserInfo() == null) {
            showToast(Configs.COMMENT_FAIL);
            return;
        }
        // A TreeMap iterates its keys in alphabetical order, so getMD5 always receives the
        // parameters in the same order, whatever order they are put in.
        TreeMap<String, Object> paramsMap = new TreeMap<String, Object>();
        paramsMap.put("appId", Configs.appId);
        paramsMap.put("sessionId", Configs.getUserInfo().getSessionId());
        if ("pushToSignOut".equals(fromWhere)) {
            // Closing requests type "14" for the stored number; phone change requests type "4" for
            // the newly typed number.
            paramsMap.put("type", "14");
            paramsMap.put("phone", Configs.getUserInfo().getTelephone());
        } else {
            paramsMap.put("type", "4");
            //新的手机号
            paramsMap.put("phone", et_phoneNum.getText().toString().trim());

        }
        paramsMap.put("time", TimeFormateUtils.timestamp(System.currentTimeMillis()));
        RequestParams params = null;
        try {
            // getMD5 builds the RequestParams from the map and URL. If it throws
            // NoSuchAlgorithmException, no request is sent and only a stack trace is printed.
            params = HttpsUtils.setXtuilsHttps(EncryptUtils.getInstance().getMD5(paramsMap, Net.URL + "getCaptcha.html"));
            x.http().post(params, new callBack(1));
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * 注销账号
     *
     * @param oldTelephone 当前的手机号
     */
    private void signOutAccount(String oldTelephone) {
        // Authenticates with the token and sends the stored phone number plus the typed code; the
        // reply goes to callBack flag 3.
        RequestParams params = new RequestParams(Net.URL + "/closeAccount.html");
        params.addBodyParameter("appId", Configs.appId);
        String token = Configs.getUserInfo().getToken();
        params.addBodyParameter("token", token);
        params.addBodyParameter("telephone", oldTelephone);
        params.addBodyParameter("captcha", et_code.getText().toString().trim());

        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(3));
    }


    //发送新的手机号和验证码，更换手机号
    private void sendChangePhone() {
        // Sends the sessionId and the new number as loginName together with the code; the reply
        // goes to callBack flag 2.
        RequestParams params = new RequestParams(Net.URL + "/changePhone2.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        //新的手机号
        params.addBodyParameter("loginName", et_phoneNum.getText().toString().trim());
        //新的验证码
        params.addBodyParameter("captcha", et_code.getText().toString().trim());

        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(2));
    }

    /**
     * The flag given to the constructor picks the reply branch in onMySuccess. onWaiting opens the
     * progress dialog, onFinished closes it, and onError shows a generic toast.
     */
    private class callBack extends MainCallBack {
        int flag = -1;

        public callBack(int flag) {
            super();
            this.flag = flag;
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            BaseTools.getInstance().showToast(activity, Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().closeProgressDialog();
        }

        @Override
        public void onMySuccess(String arg0) {
            try {
                if (flag == 1) {
                    AllBackData allBackData =  new Gson().fromJson(arg0, AllBackData.class);
                    // WANT_LOGIN_CODE sends the user to login, code 0 is success, and any other
                    // code shows the server message. A null reply reaches allBackData.message,
                    // which throws; the catch below then shows "数据解析错误".
                    if (allBackData != null && allBackData.code == Configs.WANT_LOGIN_CODE) {

                        Configs.gotoLogin(activity);
                    } else if (allBackData != null && allBackData.code == 0) {
                        timeAction();
                        BaseTools.getInstance().showToast(activity, "验证码已发送，请注意查收！");
                    } else {
                        BaseTools.getInstance().showToast(activity, allBackData.message);
                    }
                } else if (flag == 2) {
                    //更换手机号的结果
                    AllBackData allBackData =  new Gson().fromJson(arg0, AllBackData.class);
                    if (allBackData != null && allBackData.code == Configs.WANT_LOGIN_CODE) {

                        Configs.gotoLogin(activity);
                    } else if (allBackData != null && allBackData.code == 0) {
                        BaseTools.getInstance().showToast(activity, "手机号已修改成功");
                        // Updates the shared user object with the typed number, saves it through
                        // UserDao, and returns RESULT_OK with an empty intent to the activity that
                        // started this one.
                        Configs.getUserInfo().setTelephone(et_phoneNum.getText().toString().trim());
                        //保存到数据库
                        new UserDao(activity).update(Configs.getUserInfo());


                        Intent intent = new Intent();

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        BaseTools.getInstance().showToast(activity, allBackData.message);
                    }
                } else if (flag == 3) {
                    AllBackData allBackData =  new Gson().fromJson(arg0, AllBackData.class);
                    // Any code >= 0 counts as success here, unlike code == 0 elsewhere. A negative
                    // code or a null reply does nothing and shows no toast.
                    if (allBackData != null && allBackData.code >= 0) {
                        //注销成功，清空用户信息
                        Configs.getUserInfo().setId(1);
                        Configs.getUserInfo().setIs_login(0);
                        Configs.getUserInfo().setImg_url("");
                        Configs.getUserInfo().setNickname("");
                        Configs.getUserInfo().setUsername("");
                        Configs.getUserInfo().setTelephone("");
                        Configs.getUserInfo().setToken("");
                        //保存到数据库
                        new UserDao(activity).update(Configs.getUserInfo());
                        ActContainer.getInstance().finishAllActivity();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
            BaseTools.getInstance().openProgressDialog(ChangPhoneNumCodeActivity.this, null, "正在获取数据，请稍后...");
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

    }
}
