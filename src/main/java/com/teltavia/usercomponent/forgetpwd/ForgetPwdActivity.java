/*
 * Lets a user set a new password using a phone number and an SMS code. With no "str" extra the
 * screen uses type "2" and one title; with a non-empty one it uses "16" and another, and that type
 * is sent with both the code request and the reset request. Sending a code checks the phone field,
 * calls getCaptcha, and on success starts a countdown in num that blocks resending until num is
 * back to 60. Submitting runs checkMessage, which calls findPwd when every check passes; findPwd
 * posts the hashed password and closes with RESULT_OK on success.
 */
package com.teltavia.usercomponent.forgetpwd;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.customview.topbar.CommonTopBar;
import com.teltavia.basecomponet.customview.topbar.TopBarConfig;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.basecomponet.utils.ForceLoginSingletonDialog;
import com.teltavia.usercomponent.R;
import com.teltavia.usercomponent.UserRequest;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_commit, btn_sendCode;
    private EditText et_phone, et_code, et_pwd1, et_pwd2;
    /**
     * Countdown seconds. 60 means idle; any other value means a countdown is running and sends are
     * ignored.
     */
    private int num = 60;
    private TimerTask task;
    private Timer timer;
    /**
     * Type code sent with both requests; onCreate sets it from the intent.
     */
    private String mWhereCanIGO = "2";

    String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity_layout);
        // Optional prefill for the phone field, applied in initView.
        phoneNum = getIntent().getStringExtra("phoneNum");
        String str = getIntent().getStringExtra("str");
        CommonTopBar topBar = findViewById(R.id.topBar);
        TopBarConfig topBarConfig = new TopBarConfig();

        // TextUtils.isEmpty treats a missing extra (null) as empty, so only a non-empty "str"
        // switches to type "16".
        if (TextUtils.isEmpty(str)) {
            mWhereCanIGO = "2";
            topBarConfig.setShowTitle("忘记密码");
        } else {
            mWhereCanIGO = "16";
            topBarConfig.setShowTitle("重设密码");
        }
        topBar.setTopBarConfig(topBarConfig);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);

        btn_sendCode = (TextView) findViewById(R.id.btn_sendCode);
        btn_sendCode.setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        if (ObjectUtils.isNotEmpty(phoneNum)) {
            et_phone.setText(phoneNum);
        }
        et_code = (EditText) findViewById(R.id.et_code);
        et_pwd1 = (EditText) findViewById(R.id.et_pwd1);
        et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
    }

    @Override
    public void onClick(View v) {
        // library module R ids are not constant, so no switch here
        int id = v.getId();
        if (id == R.id.tv_commit) {
            checkMessage();
        } else if (id == R.id.btn_sendCode) {
            KeyboardUtils.hideSoftInput(this);
            if (ObjectUtils.isEmpty(et_phone.getText())) {
                ToastUtils.showLong(R.string.please_input_phone_number);
                return;
            }
            // The phone is rejected when BaseTools.isNotNumber returns false for its text.
            if (!BaseTools.isNotNumber(et_phone.getText().toString())) {
                ToastUtils.showLong(R.string.invalid_phone);
                return;
            }
            // A countdown is still running, so no new code is requested.
            if (num != 60) {
                return;
            }
            getCaptcha();
        }
    }


    /**
     * 检测输入信息
     */
    private void checkMessage() {
        KeyboardUtils.hideSoftInput(ForgetPwdActivity.this);
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String pwd1 = et_pwd1.getText().toString().trim();
        String pwd2 = et_pwd2.getText().toString().trim();
        if (ObjectUtils.isEmpty(phone)) {
            ToastUtils.showLong(R.string.please_input_phone_number);
            return;
        }
        if (!BaseTools.isNotNumber(phone)) {
            ToastUtils.showLong(R.string.invalid_phone);
            return;
        }
        if (ObjectUtils.isEmpty(code)) {
            ToastUtils.showLong(R.string.please_input_verify_code);
            return;
        }

        // Empty phone and code were caught above, so by this point this catches an empty first or
        // second password.
        if (pwd1.equals("") || code.equals("") || phone.equals("") || pwd2.equals("")) {
            ToastUtils.showLong("请把注册信息输入完整！");
            return;
        }

        // Only pwd1 is checked here; pwd2 must equal it next, so it meets the same rule.
        if (!BaseTools.isLetterDigit(pwd1)) {
            ToastUtils.showLong(R.string.password_warning);
            return;
        }

        if (!pwd2.equals(pwd1)) {
            ToastUtils.showLong("两次密码输入不一致");
            return;
        }
        findPwd();
    }

    private void findPwd() {
        // The password is trimmed and hashed with BaseTools.getMD5 before sending. The phone and
        // code are trimmed too, matching what checkMessage checked.
        String pwd = BaseTools.getMD5(et_pwd1.getText().toString().trim());
        Call<CustomResponse<Object>> pwdCall =
                RetrofitUtil.createRequest(UserRequest.class).findPwd(et_phone.getText().toString().trim(), pwd, et_code.getText().toString().trim(), mWhereCanIGO);
        showLoadingProgress();
        KeyboardUtils.hideSoftInput(this);
        RetrofitUtil.post(pwdCall, new HttpCallBack<CustomResponse<Object>>() {
            @Override
            public void onSuccess(Response<CustomResponse<Object>> response) {
                dismissLoadingProgress();
                // In type "16" the shared force-login dialog is closed if it is showing, before
                // this screen finishes.
                if (mWhereCanIGO.equals("16")) {
                    if (ForceLoginSingletonDialog.INSTANCE.isShowing()){
                        ForceLoginSingletonDialog.INSTANCE.disMiss();
                    }
                }
                ToastUtils.showLong("密码已重置成功");
                // RESULT_OK tells a caller that started this screen for a result that the reset
                // went through.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String errorMessage) {
                // On failure only the progress is hidden, and the fields keep their input so the
                // user can submit again.
                dismissLoadingProgress();
            }
        });
    }

    /*
     * 获取验证码
     * */
    private void getCaptcha() {
        showLoadingProgress();
        // Sends the phone text, the type code, and the current time passed through
        // BaseTools.timestamp.
        Call<CustomResponse<Object>> codeCall =
                RetrofitUtil.createRequest(UserRequest.class).getCaptcha(et_phone.getText().toString(), mWhereCanIGO, BaseTools.timestamp(System.currentTimeMillis()));
        KeyboardUtils.hideSoftInput(this);

        RetrofitUtil.post(codeCall, new HttpCallBack<CustomResponse<Object>>() {
            @Override
            public void onSuccess(Response<CustomResponse<Object>> response) {
                dismissLoadingProgress();
                CustomResponse<Object> body = response.body();
                ToastUtils.showLong(R.string.captcha_sended);
                //开始倒计时，到时间点之后 才可以重新发送验证码
                if (num == 60) {
                    //流程 ：   开启定时器  ----->   修改UI上的显示文字  ---->   到时间点后  关闭定时器
                    timeAction();
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                dismissLoadingProgress();
            }
        });
    }

    /**
     * 默认60 s后自动重发短信
     */
    private void timeAction() {
        //定时器
        timer = new Timer();
        // This runs on the Timer's background thread, so every view change is posted with
        // runOnUiThread. Ticks start after 100 ms and repeat each second. The first tick shows 59,
        // and the 59th tick, about 58.1 s in, takes num to 1, which cancels the timer and restores
        // the button.
        task = new TimerTask() {
            @Override
            public void run() {
                num--;
                if (num == 1) {
                    timer.cancel();
                    task.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_sendCode.setClickable(true);
                            btn_sendCode.setText("发送验证码");
                            btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                            // num returns to 60 only here, on the UI thread after the timer stops.
                            // Until this runs num is 1, so onClick still ignores sends.
                            num = 60;
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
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
}
