/*
 * Lets a logged-in user change their password by entering the old password and the new one twice.
 * onClick checks the three fields locally and then calls sendData. sendData posts MD5 hashes of
 * the old and new values, with the stored token, through xUtils to the updatePwd endpoint. The
 * inner callBack shows a progress dialog while the request waits and closes it when the request
 * finishes. On a success code it wipes the locally stored user record and sends the user to
 * LoginActivity. On the re-login code it hands off to Configs.gotoLogin; any other code shows the
 * server message as a toast.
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
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChangPassWordActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_commit;
    private EditText et_password_old, et_password_new, et_password_new2;
    /**
     * Holds this activity so the callback's toasts, gotoLogin and UserDao calls have a context
     * without qualifying the outer class.
     */
    private FragmentActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_act);
        activity = this;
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
        tv_title.setText("修改密码");
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);

        et_password_old = (EditText) findViewById(R.id.et_password_old);
        et_password_new = (EditText) findViewById(R.id.et_password_new);
        et_password_new2 = (EditText) findViewById(R.id.et_password_new2);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                String str_old = et_password_old.getText().toString().trim();
                String str_new = et_password_new.getText().toString().trim();
                String str_new2 = et_password_new2.getText().toString().trim();

                // The format check on the new password runs before the emptiness check, so a
                // malformed new password is reported before a missing field is.
                if (!BaseTools.isLetterDigit(str_new)) {
                    BaseTools.getInstance().showToast(
                            activity,
                            mContext.getString(R.string.password_warning));
                    return;
                }

                if (str_old.equals("") || str_new.equals("") || str_new2.equals("")) {
                    BaseTools.getInstance().showToast(activity, "信息输入不完整");
                    return;
                }
                if (!str_new.equals(str_new2)) {
                    BaseTools.getInstance().showToast(activity, "新密码输入不一致");
                    return;
                }
                // A new password identical to the old one is rejected here, after the two new
                // entries have already been confirmed to match.
                if (str_old.equals(str_new)) {
                    BaseTools.getInstance().showToast(activity, "旧密码与新密码不能一致");
                    return;
                }
                sendData();
                break;
        }
    }

    /**
     * Rereads and trims the fields instead of reusing the values checked in onClick, then hashes
     * both passwords with getMD5. Only the hashes and the session token from Configs.getUserInfo
     * are sent.
     */
    private void sendData() {
        RequestParams params = new RequestParams(Net.URL + "/updatePwd.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("pwd", BaseTools.getInstance().getMD5(et_password_old.getText().toString().trim()));
        params.addBodyParameter("newPwd", BaseTools.getInstance().getMD5(et_password_new.getText().toString().trim()));
        // setXtuilsHttps returns the params object to post, so its result replaces the local
        // reference before the request is sent.
        params = HttpsUtils.setXtuilsHttps(params);
        // Flag 1 tells the callback that this response belongs to the password update.
        x.http().post(params, new callBack(1));
    }

    /**
     * Routes xUtils request events to UI actions. The flag chosen at construction decides which
     * response handling onMySuccess applies, and only flag 1 is handled.
     */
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
            BaseTools.getInstance().showToast(ChangPassWordActivity.this, Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancel, so the dialog opened in onWaiting is closed on
            // every outcome.
            BaseTools.getInstance().closeProgressDialog();
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {

        }

        @Override
        public void onMySuccess(String result) {
            try {
                if (flag == 1) {
                    Gson gson = new Gson();
                    AllBackData data = gson.fromJson(result, AllBackData.class);
                    // The re-login code is checked before the success code. An expired session
                    // therefore redirects instead of showing a message.
                    if (data != null && data.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (data != null && data.code == 0) {
                        BaseTools.getInstance().showToast(activity, "密码修改成功,请重新登录");
                        // After a successful change, the cached user is marked logged out and its
                        // name, nickname, image and token are blanked. The record is then saved
                        // through UserDao, so the next launch does not reuse the old session.
                        UserClass userClass = Configs.getUserInfo();
                        userClass.setId(1);
                        userClass.setIs_login(0);
                        userClass.setImg_url("");
                        userClass.setNickname("");
                        userClass.setToken("");
                        userClass.setUsername("");
                        userClass.setToken("");
                        new UserDao(activity).update(userClass);
                        startActivity(new Intent(ChangPassWordActivity.this, LoginActivity.class));
                        finish();
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        // A null parse result also lands in this branch. Reading message then
                        // throws, and the catch below shows the parse-error toast.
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
            BaseTools.getInstance().openProgressDialog(ChangPassWordActivity.this, null, "正在获取数据，请稍后...");
        }

    }

}
