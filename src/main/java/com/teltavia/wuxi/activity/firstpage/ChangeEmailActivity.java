/*
 * Lets the logged-in user change their email address. The field is prefilled from the shared user
 * object in Configs. On confirm, the input is checked for emptiness and format and posted to
 * my/modifyEmail.html. When the server returns code 0, the shared object gets the new email, is
 * saved through UserDao, and the activity finishes with RESULT_OK.
 */
package com.teltavia.wuxi.activity.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * 更换邮箱
 */
public class ChangeEmailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used by the callback for toasts, the login redirect and UserDao, since it runs outside the
     * activity's own methods.
     */
    private FragmentActivity activity;
    //标题栏
    private TextView tv_title;
    //确定按钮
    private TextView tv_commit;
    //邮箱
    private EditText et_email;
    //清除按钮
    private ImageView iv_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.change_email_activity);
        initView();
    }

    //初始化
    private void initView() {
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
        tv_title.setText("修改邮箱");
        //确定按钮
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        //邮箱
        et_email = (EditText) findViewById(R.id.et_email);
        //清除按钮
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);

        // getUserInfo must not be null here: getEmail is called on it directly.
        UserClass userClass = Configs.getUserInfo();
        //默认填写邮箱
        et_email.setText(userClass.getEmail());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                et_email.setText("");
                break;
            //确定按钮
            case R.id.tv_commit:
                // The trimmed text is checked here, and it is also what sendData posts and what
                // the success branch stores.
                String email = et_email.getText().toString().trim();

                if (email.equals("")) {
                    BaseTools.getInstance().showToast(this, "邮箱不能为空");
                    return;
                }
                //判断邮箱格式
                if (!BaseTools.isEmail(email)) {
                    BaseTools.getInstance().showToast(this, "邮箱格式不正确");
                    return;
                }
                sendData();
                break;
            default:
                break;
        }
    }

    /**
     * 修改邮箱
     */
    private void sendData() {
        // The request is authenticated only by appId and token, and its reply goes to callBack
        // flag 1.
        RequestParams params = new RequestParams(Net.URL + "my/modifyEmail.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        //邮箱
        params.addBodyParameter("email", et_email.getText().toString().trim());

        // setXtuilsHttps returns the params that are actually posted, so the reassignment is
        // needed.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(1));
    }

    /**
     * A single flag value (1) is in use; onWaiting opens the progress dialog and onFinished closes
     * it whatever the outcome.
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
            BaseTools.getInstance().showToast(ChangeEmailActivity.this, Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().closeProgressDialog();
        }

        @Override
        public void onMySuccess(String arg0) {
            try {
                if (flag == 1) {

                    AllBackData allBackData  =  new Gson().fromJson(arg0,AllBackData.class);
                    // WANT_LOGIN_CODE goes to login and code 0 is success. Any other code shows
                    // the server message; a null reply throws at allBackData.message and ends in
                    // the "数据解析错误" toast.
                    if (allBackData != null && allBackData.code == Configs.WANT_LOGIN_CODE) {
                        //需要重新登录
                        Configs.gotoLogin(activity);
                    } else if (allBackData != null && allBackData.code == 0) {
                        BaseTools.getInstance().showToast(activity, "邮箱修改成功");
                        //修改成功，返回上一页
                        UserClass userClass = Configs.getUserInfo();
                        // Sets the id to 1 before the update, as the other profile screens do. The
                        // email is read again from the field at reply time rather than kept from
                        // the request.
                        userClass.setId(1);
                        userClass.setEmail(et_email.getText().toString().trim());
                        //保存到数据库
                        new UserDao(activity).update(userClass);

                        // An empty intent with RESULT_OK signals success to the activity that
                        // started this one.
                        Intent intent = new Intent();

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        BaseTools.getInstance().showToast(activity, allBackData.message);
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
            BaseTools.getInstance().openProgressDialog(ChangeEmailActivity.this, null, "正在获取数据，请稍后...");
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

    }
}
