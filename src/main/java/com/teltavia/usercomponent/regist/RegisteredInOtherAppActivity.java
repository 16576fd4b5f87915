/*
 * Lets a user whose phone number is already registered elsewhere sign in with it. The intent's
 * "message" and "phoneNum" extras fill the explanation text and prefill the phone field. On
 * commit, checkMessage validates the input and sendLogin posts the login with an MD5 password hash
 * and the location from Configs. A successful reply either saves a local user record and returns
 * RESULT_OK, or shows the force-login dialog when the password fails BaseTools.isLetterDigit.
 */
package com.teltavia.usercomponent.regist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.basecomponet.utils.ForceLoginSingletonDialog;
import com.teltavia.basecomponet.utils.UserUtils;
import com.teltavia.usercomponent.R;
import com.teltavia.usercomponent.UserRequest;
import com.xiaojinzi.component.impl.Router;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RegisteredInOtherAppActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_commit;
    private EditText et_phone;
    private EditText et_pwd;
    private TextView tv_text;
    private TextView forgetPassword;
    private String message = "";
    private String phoneNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_otherapp_activity_layout);
        // getStringExtra returns null when the caller omits an extra, and setText(null) then shows
        // an empty field.
        message = getIntent().getStringExtra("message");
        phoneNum = getIntent().getStringExtra("phoneNum");
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(RegisteredInOtherAppActivity.this);
                finish();
            }
        });
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        et_phone = findViewById(R.id.et_phone);
        et_pwd = findViewById(R.id.et_pwd);
        et_phone.setText(phoneNum);
        tv_text = findViewById(R.id.tv_text);
        tv_text.setText(message);
        forgetPassword = findViewById(R.id.forgetPassword);
        forgetPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_commit) {
            checkMessage();
        } else if (id == R.id.forgetPassword) {
            // Opens the forgotten-password screen through the component router's "user" host.
            Router.with(RegisteredInOtherAppActivity.this).host("user").path("user.forgetpwdactivity").forward();
        }
    }

    /**
     * 校验输入信息
     */
    private void checkMessage() {
        KeyboardUtils.hideSoftInput(this);
        String phone = et_phone.getText().toString().trim();
        String password = et_pwd.getText().toString().trim();

        // The check passes only when BaseTools.isNotNumber returns true; a false result is treated
        // as a bad phone number and stops before any request.
        if (!BaseTools.isNotNumber(phone)) {
            ToastUtils.showLong(R.string.please_input_phone_number);
            return;
        }
        // The password is trimmed first, so input made only of spaces is rejected here.
        if (password.equals("")) {
            ToastUtils.showLong(R.string.please_input_password);
            return;
        }
        sendLogin();
    }

    private void sendLogin() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginName", et_phone.getText().toString().trim());
        UserRequest request = RetrofitUtil.createRequest(UserRequest.class);
        // Emptiness is tested on the untrimmed text, but the trimmed text is what gets hashed.
        if (!TextUtils.isEmpty(et_pwd.getText().toString())) {
            map.put("pwd", BaseTools.getMD5(et_pwd.getText().toString().trim()));
        } else {
            map.put("pwd", "");
        }
        // Place, longitude and latitude from Configs go with every login request.
        map.put("place", Configs.getPlace());
        map.put("lng", Configs.getLng());
        map.put("lat", Configs.getLat());
        Call<CustomResponse<UserClass>> call = request.login(map);
        // The progress indicator shown here is dismissed in both onSuccess and onFailed, so it
        // cannot stay on screen after the reply.
        showLoadingProgress();
        RetrofitUtil.post(call, new HttpCallBack<CustomResponse<UserClass>>() {
            @Override
            public void onSuccess(Response<CustomResponse<UserClass>> response) {
                dismissLoadingProgress();
                CustomResponse customResponse = response.body();
                // Login counts as accepted only when code is 0 and data is present; any other
                // reply is passed to toastResponseMsg.
                if (customResponse.code == 0 && customResponse.data != null) {
                    // Even after the server accepts the login, the password must pass
                    // isLetterDigit. If it fails, the force-login dialog opens in mode 2, the
                    // password is cleared and nothing is saved.
                    if (BaseTools.isLetterDigit(et_pwd.getText().toString())) {
                        if (ForceLoginSingletonDialog.INSTANCE.isShowing()) {
                            ForceLoginSingletonDialog.INSTANCE.disMiss();
                        }
                        final UserClass data = (UserClass) customResponse.data;
                        if (data != null) {
                            // A fresh record replaces the stored user: id 1, logged in, loginType
                            // 0. It takes only the phone typed here plus the server's gender and
                            // email.
                            UserClass uc = new UserClass();
                            uc.setId(1);
                            uc.setTelephone(et_phone.getText().toString().trim());
                            uc.setIs_login(1);
                            uc.setLoginType(0);
                            // Gender 0, 1 and 2 map to the three labels; any other value leaves
                            // sex unset.
                            if (data.gender == 0) {
                                uc.setSex("保密");
                            } else if (data.gender == 1) {
                                uc.setSex("男");
                            } else if (data.gender == 2) {
                                uc.setSex("女");
                            }
                            uc.setEmail(data.email);
                            UserUtils.saveUserInfo(uc);
                            Intent intent = new Intent();
                            // RESULT_OK tells the launching screen that the login succeeded and
                            // the user record is saved.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            if (ObjectUtils.isNotEmpty(customResponse.getMessage())) {
                                ToastUtils.showLong(customResponse.getMessage());
                            } else {
                                ToastUtils.showLong(getString(R.string.xhl_net_failed));
                            }
                        }
                    } else {
                        ForceLoginSingletonDialog.INSTANCE.showDialog(2);
                        et_pwd.setText("");
                    }
                } else {
                    BaseTools.toastResponseMsg(customResponse);
                }
            }

            @Override
            public void onFailed(String message) {
                // A network failure only hides the progress indicator and shows no message.
                dismissLoadingProgress();

            }
        });
    }
}
