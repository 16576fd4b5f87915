/*
 * Lets the signed-in user bind a phone number using a captcha sent by SMS. Clicks on the send and
 * commit buttons are validated in onClick, then handed to getCaptcha or getBindmp, which show a
 * loading indicator, hide the keyboard and post a request through RetrofitUtil. A successful
 * captcha request starts timeAction, a Timer countdown that disables the send button and relabels
 * it each second from a background thread via runOnUiThread. The field num is shared between that
 * countdown and the click handlers: the value 60 means no countdown is running. A successful bind
 * stores the new phone in the locally saved user info.
 */
package com.teltavia.usercomponent.mine;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.customview.DialogView;
import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.basecomponet.utils.UserUtils;
import com.teltavia.usercomponent.R;
import com.teltavia.usercomponent.UserComponentConfigs;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

public class BindPhoneNumberActivity extends BaseActivity {
    private EditText et_phone;
    /**
     * Seconds left on the resend countdown; 60 is the idle value, and getCaptcha only starts a
     * timer when it sees 60.
     */
    private int num = 60;
    private TextView et_code, btn_sendCode;
    private TextView tv_commit;
    private DialogView mDialogView;
    private TimerTask task;
    private Timer timer;
    private View mShowView;
    private TextView tvBindShowMsg, tvBindAcooundOk, tvBindAcooundCancel, tvBindShowMsgTwo;
    private View viewBindLine;
    private String bindPhoneTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_activity_layout);
        initView();
    }

    private void initView() {
        bindPhoneTitle = getIntent().getStringExtra("bindPhoneTitle");
        et_phone = findViewById(R.id.et_phone);
        btn_sendCode = findViewById(R.id.btn_sendCode);
        tv_commit = findViewById(R.id.tv_commit);
        et_code = findViewById(R.id.et_code);
        btn_sendCode.setOnClickListener(this);
        tv_commit.setOnClickListener(this);


        // Inflated with no parent and wrapped in a DialogView; its OK button resets the form and
        // countdown, its cancel button closes the screen.
        mShowView = LayoutInflater.from(this).inflate(R.layout.item_bindacountdialog_layout, null);
        tvBindShowMsg = mShowView.findViewById(R.id.tvBindShowMsg);
        tvBindShowMsgTwo = mShowView.findViewById(R.id.tvBindShowMsgTwo);
        // Html.fromHtml lets only the "已绑定" part be shown in red.
        tvBindShowMsg.setText(Html.fromHtml("此手机号<font color=#dd1717>已绑定</font>"));
        tvBindShowMsgTwo.setVisibility(View.GONE);
        tvBindShowMsgTwo.setText("请更换手机号绑定");
        tvBindAcooundOk = mShowView.findViewById(R.id.tvBindAcooundOk);
        tvBindAcooundOk.setOnClickListener(this);
        tvBindAcooundCancel = mShowView.findViewById(R.id.tvBindAcooundCancel);
        tvBindAcooundCancel.setOnClickListener(this);
        viewBindLine=mShowView.findViewById(R.id.viewBindLine);
        mDialogView = new DialogView(this, mShowView);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Missing parts are appended to one string so a single toast names them all, e.g. empty
        // phone and empty code give "请输入手机号验证码". The validity check is an else-if, so an empty
        // phone reports only "手机号".
        if (v.getId() == R.id.tv_commit) {//提交
            String toastMsg = "";
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                toastMsg += "手机号";
            } else if (!BaseTools.isNotNumber(et_phone.getText().toString())) {
                toastMsg += "有效的手机号  ";
            }
            if (TextUtils.isEmpty(et_code.getText().toString())) {
                toastMsg += "验证码";
            }
            if (!TextUtils.isEmpty(toastMsg)) {
                ToastUtils.showLong("请输入" + toastMsg);
            } else {
                // The emptiness checks above use the untrimmed text, while the request receives
                // trimmed values.
                getBindmp(et_phone.getText().toString().trim(), et_code.getText().toString().trim());
            }
        } else if (v.getId() == R.id.btn_sendCode) {
            // A captcha is only requested for a non-empty phone that BaseTools.isNotNumber
            // accepts; otherwise a toast is shown and nothing is sent.
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                ToastUtils.showLong("请输入手机号");
            } else if (!BaseTools.isNotNumber(et_phone.getText().toString())) {
                Toast.makeText(this, "无效的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                getCaptcha();
            }
        } else if (v.getId() == R.id.tvBindAcooundOk) {
            // Clears both fields and restores the send button; putting num back to 60 lets the
            // next successful captcha start a fresh countdown.
            et_phone.setText("");
            et_code.setText("");
            mDialogView.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {
                    btn_sendCode.setClickable(true);
                    btn_sendCode.setClickable(true);
                    btn_sendCode.setText("发送验证码");
                    btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                    num = 60;
                }
            });

        } else if (v.getId() == R.id.tvBindAcooundCancel) {
            finish();
            mDialogView.dismiss();
        }
    }

    /**
     * http请求获取验证码
     **/
    private void getCaptcha() {
        showLoadingProgress();
        KeyboardUtils.hideSoftInput(BindPhoneNumberActivity.this);

        // The request carries the trimmed phone, the fixed "6" argument and a timestamp built from
        // the current time.
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().getCaptcha(et_phone.getText().toString().trim(), "6", BaseTools.timestamp(System.currentTimeMillis())), new HttpCallBack<CustomResponse<Object>>() {
            @Override
            public void onSuccess(Response<CustomResponse<Object>> response) {
                CustomResponse body = response.body();
                dismissLoadingProgress();
                if (body.code == 0) {
                    ToastUtils.showLong(R.string.captcha_sended);
                    // Checking num == 60 keeps a repeat success during a running countdown from
                    // scheduling a second timer.
                    if (num == 60) {
                        timeAction();
                    }
                } else {
                    ToastUtils.showLong(body.getMessage());
                }
            }

            @Override
            public void onFailed(String failMsg) {
                dismissLoadingProgress();
            }
        });
    }

    /**
     * http绑定手机号请求
     *
     * @param us   绑定的手机号
     * @param code 验证码
     **/
    private void getBindmp(final String us, String code) {
        // us is final so the anonymous callback can capture it and write it into the saved user.
        showLoadingProgress();
        KeyboardUtils.hideSoftInput(BindPhoneNumberActivity.this);
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().bindPhone(us, code), new HttpCallBack<CustomResponse<Object>>() {
            @Override
            public void onSuccess(Response<CustomResponse<Object>> response) {
                dismissLoadingProgress();
                // Only code 0 counts as bound; the phone is then written into the cached user
                // record and saved, and any other code is shown as a toast by BaseTools.
                if (response.body().code == 0) {
                    UserClass u = UserUtils.getUserInfo();
                    u.setPhone(us);
                    UserUtils.saveUserInfo(u);
                } else {
                    BaseTools.toastResponseMsg(response.body());
                }
            }

            @Override
            public void onFailed(String failMsg) {
                dismissLoadingProgress();
            }
        });
    }

    /**
     * 获取验证码定时任务
     **/
    private void timeAction() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so every view change is posted to the UI
                // thread. From 60, the first tick makes num 59 and the label reads "59秒后重发". The
                // tick that brings num to 1 cancels the timer and restores the button, so the
                // shown count runs from 59 down to 2.
                num--;
                if (num == 1) {
                    timer.cancel();
                    task.cancel();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            btn_sendCode.setClickable(true);
                            btn_sendCode.setClickable(true);
                            btn_sendCode.setText("发送验证码");
                            btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                            // num is reset inside the posted runnable, so it stays at 1 until the
                            // UI thread runs it.
                            num = 60;
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            btn_sendCode.setClickable(false);
                            // num is read when the runnable executes, not when it was posted.
                            btn_sendCode.setText(num + "秒后重发");
                            btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_gray);
                        }
                    });
                }

            }
        };
        // First tick after 100 ms, then one every 1000 ms; the tick that reaches 1 falls about
        // 58.1 seconds after scheduling.
        timer.schedule(task, 100, 1000);
    }


}
