/*
 * Lets the logged-in user change their nickname. The field is prefilled from the shared user
 * object in Configs, a blank entry is rejected, and the trimmed text is posted to
 * my/modifyNickname.html with the sessionId and token. When the server returns code 0, the shared
 * object gets the new nickname, is saved through UserDao, and the activity finishes with
 * RESULT_OK.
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
 * 更改昵称
 */
public class ChangeNameActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used by the callback for toasts, the login redirect and UserDao.
     */
    private FragmentActivity activity;
    //标题栏
    private TextView tv_title;
    //确定按钮
    private TextView tv_commit;
    //昵称
    private EditText et_nickName;
    //清除按钮
    private ImageView iv_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.change_name_acivity);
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
        tv_title.setText("修改昵称");
        //确定按钮
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        //昵称
        et_nickName = (EditText) findViewById(R.id.et_nickName);
        //清除按钮
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);

        // getUserInfo must not be null here, because getNickname is called on it directly.
        UserClass userClass = Configs.getUserInfo();
        et_nickName.setText(userClass.getNickname());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                et_nickName.setText("");
                break;
            case R.id.tv_commit:
                // Only blank input is rejected here; length and content are not checked on this
                // side.
                if (et_nickName.getText().toString().trim().equals("")) {
                    BaseTools.getInstance().showToast(this, "修改昵称不能为空");
                    return;
                }
                sendData();
                break;
            default:
                break;
        }
    }

    //修改昵称
    private void sendData() {
        // Unlike the email screen, this request sends both sessionId and token; its reply goes to
        // callBack flag 1.
        RequestParams params = new RequestParams(Net.URL + "my/modifyNickname.html");
        params.addBodyParameter("appId", Configs.appId);
        UserClass userClass = Configs.getUserInfo();
        params.addBodyParameter("sessionId", userClass.getSessionId());
        params.addBodyParameter("token", userClass.getToken());
        params.addBodyParameter("nickname", et_nickName.getText().toString().trim());
        // The params returned by setXtuilsHttps are the ones posted.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new callBack(1));
    }

    /**
     * The flag selects the reply branch (only 1 is used). onWaiting and onFinished open and close
     * the progress dialog around each request.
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
            BaseTools.getInstance().showToast(ChangeNameActivity.this, Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().closeProgressDialog();
        }

        @Override
        public void onMySuccess(String arg0) {
            try {
                if (flag == 1) {
                    AllBackData allBackData =    new Gson().fromJson(arg0, AllBackData.class);
                    // WANT_LOGIN_CODE goes to login and code 0 is success. Any other code shows
                    // the server message; a null reply throws at allBackData.message, and the
                    // catch shows "数据解析错误".
                    if (allBackData != null && allBackData.code == Configs.WANT_LOGIN_CODE) {
                        //需要重新登录
                        Configs.gotoLogin(activity);
                    } else if (allBackData != null && allBackData.code == 0) {
                        BaseTools.getInstance().showToast(activity, "昵称修改成功");
                        //修改成功，返回上一页
                        UserClass userClass = Configs.getUserInfo();
                        // Sets the id to 1 before saving. The nickname stored is the field's text
                        // at reply time, read again rather than kept from the request.
                        userClass.setId(1);
                        userClass.setNickname(et_nickName.getText().toString().trim());
                        //保存到数据库
                        new UserDao(activity).update(userClass);

                        // Returns RESULT_OK with an empty intent, so the caller only learns that
                        // the change succeeded.
                        Intent intent = new Intent();

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        BaseTools.getInstance().showToast(activity, allBackData.message);
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing or saving is printed and reported with the same
                // parsing-error toast.
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
            BaseTools.getInstance().openProgressDialog(ChangeNameActivity.this, null, "正在获取数据，请稍后...");
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

    }
}
