/*
 * Lets the signed-in user bind a phone number: it checks the typed number, requests a verification
 * code, runs a resend countdown, then posts the number and code to bindmp.html. The code request
 * completes in CaptchCallBack, which starts timeAction on success. timeAction's TimerTask
 * decrements num on a timer thread and moves every button change onto the UI thread. The bind
 * request completes in CallBackBindmp, which shows the already-bound dialog, stores the new phone
 * in the local user record and finishes with RESULT_OK, or toasts the server message. The num
 * field is both the countdown value and the guard that stops a second timer from starting.
 */
package com.teltavia.wuxi.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.bean.response.AllBackData;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.DindmpDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.EncryptUtils;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.TimeFormateUtils;
import com.teltavia.wuxi.view.DialogView;

import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BindPhoneNumberActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * A value of 60 means no countdown is running. The field is set back to 60 when the countdown
     * ends or when the already-bound dialog's OK is pressed.
     */
    private int num = 60;
    /**
     * Replaced, together with task, on each timeAction call.
     */
    private Timer timer;
    private TimerTask task;
    @ID("ll_back")
    private LinearLayout ll_back;
    @ID("tv_top_title")
    private TextView tv_top_title;
    @ID("btn_sendCode")
    private TextView btn_sendCode;
    @ID("et_phone")
    private EditText et_phone;
    @ID("et_code")
    private TextView et_code;
    @ID("tv_commit")
    private TextView tv_commit;
    /**
     * These views belong to the already-bound dialog layout inflated in initControl, not to the
     * activity layout.
     */
    private TextView tvBindShowMsg;
    private TextView tvBindShowMsgTwo;
    private TextView tvBindAcooundOk;
    private TextView tvBindAcooundCancel;
    private View viewBindLine;
    private DialogView mDialogView;
    private View mShowView;
    /**
     * Built by getSessionIdAndToken from the current user and the stored unionId.
     */
    private String tokenParams;
    private String bindPhoneTitle;
    private String unionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        initControl();
    }

    private void initControl() {
        getSessionIdAndToken();
        ll_back.setOnClickListener(this);
        // Uses the "bindPhoneTitle" intent extra as the title, and falls back to "绑定" when it is
        // missing or empty.
        bindPhoneTitle = getIntent().getStringExtra("bindPhoneTitle");
        if (!TextUtils.isEmpty(bindPhoneTitle)) {
            tv_top_title.setText(bindPhoneTitle);
        } else {
            tv_top_title.setText("绑定");
        }
        btn_sendCode.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        // The dialog view is inflated once and reused for every already-bound result; its second
        // message line starts hidden.
        mShowView = LayoutInflater.from(mContext).inflate(
                R.layout.item_bindacountdialog, null);
        tvBindShowMsg = (TextView) mShowView.findViewById(R.id.tvBindShowMsg);
        tvBindShowMsgTwo = (TextView) mShowView
                .findViewById(R.id.tvBindShowMsgTwo);
        tvBindShowMsg.setText(Html
                .fromHtml("此手机号<font color=#dd1717>已绑定</font>"));
        tvBindShowMsgTwo.setVisibility(View.GONE);
        tvBindShowMsgTwo.setText("请更换手机号绑定");
        tvBindAcooundOk = (TextView) mShowView
                .findViewById(R.id.tvBindAcooundOk);
        tvBindAcooundOk.setOnClickListener(this);
        tvBindAcooundCancel = (TextView) mShowView
                .findViewById(R.id.tvBindAcooundCancel);
        tvBindAcooundCancel.setOnClickListener(this);
        viewBindLine = (View) mShowView.findViewById(R.id.viewBindLine);
        mDialogView = new DialogView(mContext, mShowView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_sendCode:
                // An empty number shows a toast. A number for which BaseTools.isNotNumber returns
                // false is rejected. Only a number that passes both checks reaches getCaptcha.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                } else {
                    if (!BaseTools.getInstance().isNotNumber(
                            et_phone.getText().toString())) {
                        BaseTools.getInstance().showToast(mContext, "无效的手机号码");
                        return;
                    }
                }
                getCaptcha();

                break;
            case R.id.tvBindAcooundOk:

                // Clears both inputs and resets the send button and num to 60, so a new code
                // request can start a fresh countdown.
                et_phone.setText("");
                et_code.setText("");
                mDialogView.dismiss();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //倒计时控件
                        btn_sendCode.setClickable(true);
                        btn_sendCode.setClickable(true);
                        btn_sendCode.setText("发送验证码");
                        btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                        num = 60;
                    }
                });
                break;
            case R.id.tvBindAcooundCancel:
                // Cancel leaves the screen instead of letting the user try another number.
                finish();
                mDialogView.dismiss();
                break;
            case R.id.tv_commit://提交绑定
                // str collects every missing piece into one toast. An empty phone plus an empty
                // code gives "请输入手机号验证码"; an invalid phone plus an empty code gives "请输入有效的手机号
                // 验证码".
                String str = "";
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    str = str + "手机号";
                } else {
                    if (!BaseTools.getInstance().isNotNumber(
                            et_phone.getText().toString())) {
                        str = str + "有效的手机号  ";
                    }
                }
                if (TextUtils.isEmpty(et_code.getText().toString())) {
                    str = str + "验证码";
                }
                if (!TextUtils.isEmpty(str)) {
                    showToast("请输入" + str);
                    return;
                }
                // The progress shown here is dismissed in CallBackBindmp.onFinished.
                showProgressDialog();
                getBindmp(et_phone.getText().toString().trim(), et_code
                        .getText().toString().trim());
                break;
        }
    }

    private void hideCancelButton() {
        // The null checks let these helpers run even before initControl has bound the dialog
        // views.
        if (tvBindAcooundCancel != null) {
            tvBindAcooundCancel.setVisibility(View.GONE);
        }
        if (viewBindLine != null) {
            viewBindLine.setVisibility(View.GONE);
        }
    }

    private void showCancelButton() {
        if (tvBindAcooundCancel != null) {
            tvBindAcooundCancel.setVisibility(View.VISIBLE);
        }
        if (viewBindLine != null) {
            viewBindLine.setVisibility(View.VISIBLE);
        }
    }


    private void getBindmp(final String phone, String txtCode) {
        UserClass userInfo = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "bindmp.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("captcha", txtCode);
        // Without a user the request is still sent, with empty sessionId and token values.
        if (userInfo == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", userInfo.getSessionId());
            params.addBodyParameter("token", userInfo.getToken());
        }
        RequestParams post = HttpsUtils.setXtuilsHttps(params);
        // The phone is handed to the callback so the success path stores the exact number that was
        // sent.
        x.http().post(post, new CallBackBindmp(phone));
    }

    private class CallBackBindmp extends MainCallBack {
        String phone;

        public CallBackBindmp(String phone) {
            this.phone = phone;
        }

        @Override
        public void onMySuccess(String result) {
            DindmpDataClass dataClass = new DindmpDataClass();
            dataClass.getDataClassFromStr(result);
            // A code equal to Configs.BINDPHONEFAIL shows the already-bound dialog whether data is
            // true or false. Otherwise, data true counts as success.
            if (dataClass.data) {
                if (!TextUtils.isEmpty(dataClass.code)
                        && dataClass.code.equals(Configs.BINDPHONEFAIL)) {
                    //已绑定记录
                    mDialogView.show();
                } else {
                    // A failure while updating the local record, for example a null user from
                    // Configs.getUserInfo, is caught, and the success toast, RESULT_OK and finish
                    // still happen.
                    try {//修改手机号
                        UserClass userInfo = Configs.getUserInfo();
                        userInfo.setTelephone(phone);
                        new UserDao(mContext).update(userInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showToast("绑定手机号成功");
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                if (!TextUtils.isEmpty(dataClass.code)
                        && dataClass.code.equals(Configs.BINDPHONEFAIL)) {
                    //已绑定记录

                    mDialogView.show();
                } else if (!TextUtils.isEmpty(dataClass.msg)) {
                    showToast(dataClass.msg);
                } else {
                    showToast("操作失败");
                }

            }
        }


        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancel, so the progress from the commit click always
            // closes, even though onError shows nothing.
            dismissProgressDialog();
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    }

    private String getSessionIdAndToken() {
        try {
            // Builds a single-quoted JSON-style string from sessionId, token, unionId and phone.
            // An exception, such as missing user info, leaves tokenParams at its earlier value,
            // which is null on the first call.
            unionId = SPreferencesmyy.getData(mContext, "unionId", "").toString();
            tokenParams = " '{\"sessionId\":\"" + Configs.getUserInfo().getSessionId() + "\","
                    +
                    "\"token\":\"" + Configs.getUserInfo().getToken() + "\"," +
                    "\"unionId\":\"" + unionId + "\"," +
                    "\"phone\":\"" + Configs.getUserInfo().getTelephone() + "\"" +
                    "}'";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenParams;
    }

    private void getCaptcha() {
        UserClass userInfo = Configs.getUserInfo();
        // Without a user no request is sent; the no-network message is shown instead.
        if (userInfo == null) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }
        // The TreeMap keeps the keys in sorted order. EncryptUtils.getMD5 takes the map and the
        // URL and returns the RequestParams to post.
        TreeMap<String, Object> treeParams = new TreeMap<String, Object>();// 获取验证码的参数
        treeParams.put("appId", Configs.appId);
        treeParams.put("sessionId", userInfo.getSessionId());
        treeParams.put("phone", et_phone.getText().toString().trim());
        treeParams.put("type", "6");
        treeParams.put(
                "time",
                TimeFormateUtils.timestamp(System.currentTimeMillis()));
        try {
            RequestParams requestParams = HttpsUtils
                    .setXtuilsHttps(EncryptUtils.getInstance().getMD5(treeParams,
                            Net.URL + "getCaptcha.html"));
            x.http().post(requestParams, new CaptchCallBack());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private class CaptchCallBack extends MainCallBack {
        @Override
        public void onMySuccess(String result) {
            try {
                AllBackData bd = new Gson().fromJson(result,
                        AllBackData.class);
                // Configs.WANT_LOGIN_CODE sends the user to login, and code 0 confirms the send.
                // Any other code shows the server message. Any exception while parsing or handling
                // shows the parse-error toast.
                if (null != bd && bd.code == Configs.WANT_LOGIN_CODE) {//重新登陆
                    Configs.gotoLogin(mContext);
                } else {
                    if (null != bd && bd.code == 0) {
                        BaseTools.getInstance().showToast(mContext, "验证码已发送，请注意查收！");
                        // Starts the countdown only when none is running, so repeated successes do
                        // not create a second timer.
                        if (num == 60) {
                            timeAction();
                        }
                    } else {
                        BaseTools.getInstance().showToast(mContext, bd.message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(mContext, "数据解析错误");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Closes the BaseTools progress that onWaiting opened, whatever the outcome.
            BaseTools.getInstance().closeProgressDialog();
        }

        @Override
        public void onWaiting() {
            BaseTools.getInstance().openProgressDialog(mContext, null,
                    "正在获取数据，请稍后...");
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

    }

    /**
     * Each tick lowers num on the timer thread. The first tick at 100 ms shows "59秒后重发", and tick
     * 59 at about 58.1 s brings num to 1, which ends the countdown.
     */
    private void timeAction() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                num--;
                // Cancels the timer and task, then on the UI thread re-enables the button,
                // restores its text and blue background, and resets num to 60.
                if (num == 1) {
                    timer.cancel();
                    task.cancel();
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_sendCode.setClickable(true);
                            btn_sendCode.setClickable(true);
                            btn_sendCode.setText("发送验证码");
                            btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                            num = 60;
                        }
                    });
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_sendCode.setClickable(false);
                            btn_sendCode.setText(num + "秒后重发");
                            btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_gray);
                        }
                    });
                }
            }
        };
        // The first tick comes after 100 ms, then one tick every 1000 ms.
        timer.schedule(task, 100, 1000);
    }
}
