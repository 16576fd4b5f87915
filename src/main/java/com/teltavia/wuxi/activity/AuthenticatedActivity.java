/*
 * Collects a real-name verification form (name, ID number, sex, nation, phone and SMS captcha) and
 * sends it to the server. Sex is picked in a bottom dialog and nation in ChoiceNationActivity,
 * whose result comes back under request code 1. The send-code button validates every field except
 * the captcha, then posts a getCaptcha request. On success it starts a 60-second countdown driven
 * by num, which also blocks repeat sends. The done button validates all fields, captcha included,
 * and posts the form. A success stores the verified flag, updates the saved user, returns
 * RESULT_OK and finishes. Both requests share the callBack class, which tells them apart by its
 * flag.
 */
package com.teltavia.wuxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.bean.response.AllBackData;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.EncryptUtils;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.TimeFormateUtils;
import com.teltavia.wuxi.view.BottomDiaogThreeButton;

import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改个人实名认证界面
 */
public class AuthenticatedActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private LinearLayout mLlBack;
    private TextView mTvClose;
    private TextView mTvTopTitle;
    private ImageView mTvMainSearch;
    private TextView mTvRight;
    private RelativeLayout mLltopbar;
    private EditText mEdittextName;
    private EditText mEdittextIdnumber;
    private LinearLayout mLinerName1;
    private LinearLayout mLinerSex;
    private TextView mTvSex;
    private LinearLayout mLinerNation;
    private TextView mTvNation;
    private EditText mEdittextCaptcha;
    private TextView mBtnSendCode;
    private EditText mEdittextPhonenumber;
    private LinearLayout mLinerCaptcha;
    private LinearLayout mLinerAuthentication;
    private Activity activity;
    private LinearLayout mLinerName;
    private Timer timer;
    private TimerTask task;
    /**
     * Countdown state shared by the send button, the success callback and the timer: 60 means
     * idle, and any other value means a countdown is running.
     */
    private int num = 60;
    private LinearLayout mLldaynighmode;
    private int sexCode = 1; //1表示男，2表示女
    /**
     * Stays empty until onActivityResult receives a nation from ChoiceNationActivity; sent as the
     * "nation" body parameter.
     */
    private String mNationCode = ""; //民族的编号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticated);
        activity = AuthenticatedActivity.this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出时平移窗口
        initView();
    }

    private void initView() {
        mLltopbar = (RelativeLayout) findViewById(R.id.lltopbar);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTvTopTitle.setText("实名认证");
        mTvMainSearch = (ImageView) findViewById(R.id.tv_main_search);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.black)); //黑色
        mTvRight.setText("完成");
        mTvRight.setOnClickListener(this);
        mLinerName = (LinearLayout) findViewById(R.id.liner_name);
        mEdittextName = (EditText) findViewById(R.id.edittext_name);
        mLinerName1 = (LinearLayout) findViewById(R.id.liner_name1);
        mEdittextIdnumber = (EditText) findViewById(R.id.edittext_idnumber);
        mLinerSex = (LinearLayout) findViewById(R.id.liner_sex);
        mLinerSex.setOnClickListener(this);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mLinerNation = (LinearLayout) findViewById(R.id.liner_nation);
        mLinerNation.setOnClickListener(this);
        mTvNation = (TextView) findViewById(R.id.tv_nation);

        mLinerAuthentication = (LinearLayout) findViewById(R.id.liner_authentication);
        mEdittextPhonenumber = (EditText) findViewById(R.id.edittext_phonenumber);
        mLinerCaptcha = (LinearLayout) findViewById(R.id.liner_captcha);
        mEdittextCaptcha = (EditText) findViewById(R.id.edittext_captcha);
        mBtnSendCode = (TextView) findViewById(R.id.btn_sendCode);
        mBtnSendCode.setOnClickListener(this);

        mLldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Hides the keyboard for all four text fields before finishing, so it is not left
                // open over the previous screen.
                BaseTools.getInstance().closeKeyBoard(mEdittextCaptcha);
                BaseTools.getInstance().closeKeyBoard(mEdittextIdnumber);
                BaseTools.getInstance().closeKeyBoard(mEdittextName);
                BaseTools.getInstance().closeKeyBoard(mEdittextPhonenumber);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.tv_right://完成
                // Validation type 1 also requires a captcha, so the form is sent only when every
                // field is filled.
                if (checkIsEmpty(1)) {
                    sendAuthenticatedData();
                }
                break;
            case R.id.liner_sex: //选择性别
                // Only the first two buttons are labelled and bound; each choice stores the label
                // and the matching sexCode together so the two stay in step.
                BottomDiaogThreeButton dialogSex = new BottomDiaogThreeButton(AuthenticatedActivity.this, 2);
                Button button1 = (Button) dialogSex.getButton1();
                Button button2 = (Button) dialogSex.getButton2();
                Button button3 = (Button) dialogSex.getButton3();
                button1.setText("男");
                button2.setText("女");

                dialogSex.btn_1_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSex.dismiss();
                        mTvSex.setText("男");
                        sexCode = 1;
                    }
                });
                dialogSex.btn_2_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSex.dismiss();
                        mTvSex.setText("女");
                        sexCode = 2;
                    }
                });

                dialogSex.btn_cancel_Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSex.dismiss();
                    }
                });

                break;
            case R.id.liner_nation:
                //选择民族
                Intent intent = new Intent(AuthenticatedActivity.this, ChoiceNationActivity.class);
                Bundle bundle = new Bundle();
                // Passes "汉族" as the default choice. Request code 1 is the one onActivityResult
                // checks to read back the nation name and code.
                bundle.putString("nation", "汉族"); //默认选择“汉族”
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_sendCode: //发送验证码
                if (checkIsEmpty(0)) {
                    // Ignores the tap while a countdown runs, for example when num is 42, so a
                    // second code cannot be requested until the timer resets num to 60.
                    if (num != 60) {
                        return;
                    }
                    getCaptcha();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        UserClass userClass = Configs.getUserInfo();
        // No stored user means no sessionId to send, so no request is made.
        if (userClass == null) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }
        // A TreeMap keeps the keys sorted, so getMD5 receives them in the order appId, phone,
        // sessionId, time, type, together with the getCaptcha.html URL.
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("appId", Configs.appId);
        treeMap.put("sessionId", userClass.getSessionId());
        treeMap.put("phone", mEdittextPhonenumber.getText().toString().trim());
        treeMap.put("type", "5");
        treeMap.put("time", TimeFormateUtils.timestamp(System.currentTimeMillis()));
        try {
            // getMD5 turns the sorted map and URL into RequestParams, which HttpsUtils then wraps.
            // If the digest algorithm is missing, the exception is only printed and no request is
            // sent.
            RequestParams params = HttpsUtils.setXtuilsHttps(EncryptUtils.getInstance().getMD5(treeMap, Net.URL + "getCaptcha.html"));
            x.http().post(
                    params,
                    new callBack(1)
            );
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码和完成按钮的输入校验
     *
     * @return 输入是否全部有效
     * @param type 0：获取验证码，1：完成（需校验验证码）
     */
    private boolean checkIsEmpty(int type) {
        // Reads all fields up front, then checks them in form order; the first failure shows its
        // toast and returns false, so only one message appears per tap.
        String name = mEdittextName.getText().toString().trim();
        String phonenumber = mEdittextPhonenumber.getText().toString().trim();
        String sex = mTvSex.getText().toString().trim();
        String nation = mTvNation.getText().toString().trim();
        String idNumber = mEdittextIdnumber.getText().toString().trim();
        String captcha = mEdittextCaptcha.getText().toString().trim();
        if (name.equals("")) {
            BaseTools.getInstance().showToast(AuthenticatedActivity.this, "请输入姓名");
            return false;
        }
        if (idNumber.equals("")) {
            BaseTools.getInstance().showToast(AuthenticatedActivity.this, "请输入身份证号");
            return false;
        }
        // "请选择" is the placeholder label, so a sex or nation counts as chosen only after a dialog
        // or ChoiceNationActivity replaces it.
        if (sex.equals("请选择")) {
            BaseTools.getInstance().showToast(AuthenticatedActivity.this, "请选择性别");
            return false;
        }
        if (nation.equals("请选择")) {
            BaseTools.getInstance().showToast(AuthenticatedActivity.this, "请选择民族");
            return false;
        }
        if (phonenumber.equals("")) {
            BaseTools.getInstance().showToast(AuthenticatedActivity.this, "请输入手机号");
            return false;
        }
        // The phone passes only when BaseTools.isNotNumber(phonenumber) returns true; any other
        // result shows "无效的手机号码".
        if (!BaseTools.getInstance().isNotNumber(phonenumber)) {
            BaseTools.getInstance().showToast(AuthenticatedActivity.this, "无效的手机号码");
            return false;
        }
        // The captcha is checked only for type 1, the done button; the send-code path (type 0)
        // skips it.
        if (captcha.equals("") && type == 1) {
            BaseTools.getInstance().showToast(AuthenticatedActivity.this, "请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * Shared response handler for both requests: flag 1 is the captcha request and flag 2 is the
     * form submission. onWaiting opens the progress dialog, and onFinished closes it on success
     * and on error alike.
     */
    private class callBack extends MainCallBack {
        int flag = -1;

        public callBack(int flag) {
            this.flag = flag;
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            BaseTools.getInstance().showToast(activity, Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().closeProgressDialog();
        }

        @Override
        public void onMySuccess(String result) {
            try {
                if (flag == 1) {
                    //验证码
                    AllBackData bkData = new Gson().fromJson(result, AllBackData.class);
                    // A login-required code sends the user to log in; this check is made only for
                    // the captcha request.
                    if (bkData != null && bkData.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(activity);
                    } else if (bkData != null && bkData.code == 0) {
                        BaseTools.getInstance().showToast(activity, "验证码已发送，请注意查收！");
                        // The num == 60 check keeps a second success from starting another timer
                        // while one is already counting down.
                        if (num == 60) {
                            timeAction();
                        }
                    } else {
                        // Any other code shows the server's message. Any exception in this method,
                        // including reading message from a null parse result, ends in the "数据解析错误"
                        // toast.
                        BaseTools.getInstance().showToast(activity, bkData.message);
                    }

                } else if (flag == 2) {
                    //完成
                    AllBackData bkData = new Gson().fromJson(result, AllBackData.class);
                    if (bkData != null && bkData.code == 0) {
                        BaseTools.getInstance().showToast(activity, "实名认证成功");

                        UserClass userClass = Configs.getUserInfo();

                       //认证成功后保存用户信息
                        SPreferencesmyy.setData(mContext, "isAuthenticed", "已认证");
                        new UserDao(activity).update(userClass);
                        Intent i = new Intent();
                        i.putExtra("sessionId", "");
                        setResult(Activity.RESULT_OK, i);
                        finish();

                    } else {
                        BaseTools.getInstance().showToast(activity, bkData.message);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }
        }

        @Override
        public void onWaiting() {
            BaseTools.getInstance().openProgressDialog(AuthenticatedActivity.this, null, "正在获取数据，请稍后...");
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    }

    /**
     * app保存用户完善信息方法
     */
    private void sendAuthenticatedData() {
        // The network check comes before the user lookup, so an offline device gets the no-network
        // toast even when a user is stored.
        if (!BaseTools.getInstance().isNetworkOK(activity)) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }
        UserClass userClass = Configs.getUserInfo();
        if (userClass == null) {
            showToast(Configs.COMMENT_FAIL);
            return;
        }

        //点击事件之后请求网络数据
        RequestParams params = new RequestParams(Net.URL + "user/gov/save.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", userClass.getSessionId());
        params.addBodyParameter("token", userClass.getToken());
        params.addBodyParameter("name", mEdittextName.getText().toString().trim());
        params.addBodyParameter("idCard", mEdittextIdnumber.getText().toString().trim());
        // sexCode becomes the string "1" or "2".
        params.addBodyParameter("sex", sexCode + "");
        params.addBodyParameter("nation", mNationCode);
        params.addBodyParameter("phone", mEdittextPhonenumber.getText().toString().trim());
        params.addBodyParameter("captcha", mEdittextCaptcha.getText().toString().trim());

        RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(
                params1,
                new callBack(2)
        );
    }

    private void timeAction() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                num--;
                // When num reaches 1, both the timer and task are cancelled. The UI thread
                // restores the blue "发送验证码" button and sets num back to 60, which lets the next
                // send through.
                if (num == 1) {
                    timer.cancel();
                    task.cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnSendCode.setClickable(true);
                            mBtnSendCode.setText("发送验证码");
                            mBtnSendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                            num = 60;
                        }
                    });
                } else {
                    // View changes are posted to the UI thread because TimerTask.run executes on
                    // the Timer's own thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnSendCode.setText(num + "秒后重发");
                            mBtnSendCode.setBackgroundResource(R.drawable.bg_yuanjiao_gray);
                        }
                    });
                }
            }
        };
        // First tick after 100 ms, then once a second. Each tick lowers num and shows the new
        // value, e.g. "59秒后重发", "58秒后重发", down to "2秒后重发".
        timer.schedule(task, 100, 1000);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收民族编号和名称。
        if (requestCode == 1 && data != null) {
            mTvNation.setText(data.getStringExtra("nation1").toString());
            mNationCode = data.getStringExtra("nationCode").toString();
        }
    }
}
