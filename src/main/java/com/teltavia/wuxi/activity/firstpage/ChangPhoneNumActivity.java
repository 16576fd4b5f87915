/*
 * Performs the first step of changing the account phone number. The user enters the current number
 * and password. After a local check for empty fields and for what isNotNumber accepts, sendData
 * posts the session id, token, the number and an MD5 of the password to the changePhone1 endpoint.
 * On a success code the screen opens ChangPhoneNumCodeActivity, reports RESULT_OK to its caller
 * and closes itself. The re-login code and other codes are handled the same way as on the password
 * screen.
 */
package com.teltavia.wuxi.activity.firstpage;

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
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChangPhoneNumActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_title;
    private TextView btn_next;
    private EditText et_phoneNum_old, et_pwd;
    private FragmentActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.change_phonenum_act);
        initView();
    }


    private void initView() {

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("更换手机号");

        btn_next = (TextView) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        et_phoneNum_old = (EditText) findViewById(R.id.et_phoneNum_old);
        // Focus starts in the old-number field so the keyboard targets it first.
        et_phoneNum_old.requestFocus();

        et_pwd = (EditText) findViewById(R.id.et_pwd);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_next:
                // 手机号码验证
                if (et_phoneNum_old.getText().toString().equals("")
                        || et_pwd.getText().toString().trim().equals("")) {
                    BaseTools.getInstance().showToast(activity, "信息输入不完整");
                    return;
                }
                // The request is sent only when isNotNumber returns true for the trimmed number.
                // Otherwise the invalid-number toast is shown and nothing is posted.
                if (!BaseTools.getInstance().isNotNumber(
                        et_phoneNum_old.getText().toString().trim())) {
                    BaseTools.getInstance().showToast(activity, "无效的手机号码");
                    return;
                }

                sendData();
                break;
            default:

                break;
        }

    }

    // 旧手机验证
    private void sendData() {
        // Both the sessionId and the token from the stored user are sent. The password goes only
        // as its getMD5 hash, and the number is sent as loginName after trimming.
        RequestParams params = new RequestParams(Net.URL + "/changePhone1.html");
        params.addBodyParameter("appId", Configs.appId);

        UserClass userClass = Configs.getUserInfo();
        params.addBodyParameter("sessionId", userClass.getSessionId());
        params.addBodyParameter("token", userClass.getToken());
        params.addBodyParameter("loginName", et_phoneNum_old.getText().toString().trim());
        params.addBodyParameter("pwd", BaseTools.getInstance().getMD5(et_pwd.getText().toString().trim()));

        // The configured params returned by setXtuilsHttps are the ones posted.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(1));
    }


    private class callBack extends MainCallBack {
        int flag = -1;

        public callBack(int fl) {
            super();
            flag = fl;
        }

        @Override
        public void onCancelled(CancelledException arg0) {

        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            BaseTools.getInstance().showToast(ChangPhoneNumActivity.this, Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().closeProgressDialog();
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {

        }

        @Override
        public void onMySuccess(String result) {
            try {
                // Only the flag 1 request made by sendData is parsed. A callback built with any
                // other flag ignores the response.
                if (flag == 1) {
                    Gson gson = new Gson();
                    AllBackData data = gson.fromJson(result, AllBackData.class);
                    if (data != null && data.code == Configs.WANT_LOGIN_CODE) {
                        // A re-login code is handled before the success code and sends the user to
                        // login instead of the next step.
                        Configs.gotoLogin(activity);
                    } else if (data != null && data.code == 0) {
                        // The next step starts before this one finishes. setResult comes before
                        // finish so the caller that opened this screen receives RESULT_OK.
                        startActivity(new Intent(ChangPhoneNumActivity.this, ChangPhoneNumCodeActivity.class));
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        // A null parse result reaches here too. Reading message throws, and the
                        // catch shows the parse-error toast.
                        BaseTools.getInstance().showToast(activity, data.message);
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
            // The dialog opened here stays up until onFinished closes it, whatever the outcome of
            // the request.
            BaseTools.getInstance().openProgressDialog(ChangPhoneNumActivity.this, null, "正在获取数据，请稍后...");
        }

    }

}
