/*
 * Rebinds the account to a new phone number in two steps. The send-code button validates the
 * number and calls getCaptcha; once the server accepts, timeAction runs a countdown that blocks
 * further sends. Commit calls changeBindPhone2 with the number and code. On success it writes the
 * new telephone into the stored user, then getui fetches the user id, marks the user logged in,
 * returns RESULT_OK and closes. The counter num is shared by the click handler, the timer thread
 * and the UI thread.
 */
package com.teltavia.usercomponent.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.basecomponet.utils.UserUtils;
import com.teltavia.usercomponent.R;
import com.teltavia.usercomponent.UserComponentConfigs;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

public class ChangPhoneNumCodeActivity extends BaseActivity implements View.OnClickListener {

    private FragmentActivity activity;
    private TextView tv_commit;
    private EditText et_phoneNum;
    private EditText et_code;
    private TextView btn_sendCode;
    private Timer timer;
    private TimerTask task;
    /**
     * 60 means no countdown is running; any other value makes the send-code click return without a
     * request.
     */
    private int num = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.change_phonenum_code_activity_layout);
        initView();
    }

    private void initView() {
        tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        et_phoneNum = findViewById(R.id.et_phoneNum);
        et_code = findViewById(R.id.et_code);
        btn_sendCode = findViewById(R.id.btn_sendCode);
        btn_sendCode.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_commit) {
           // Commit sends the number and code without local checks, so the server decides whether
           // empty or wrong input is rejected.
           sendChangePhone();
        } else if (id == R.id.btn_sendCode) {
            String phone = et_phoneNum.getText().toString().trim();
            if (phone.equals("")) {
                ToastUtils.showLong("请输入手机号码");
                return;
            }
            if (!BaseTools.isNotNumber(phone)) {
                ToastUtils.showLong("请输入正确的手机号码");
                return;
            } else {
                if (num != 60) {
                    return;
                } else {
                    getCaptcha();
                }
            }

        }
    }

    /**
     * Timer runs its task on a background thread, first after 100 ms and then every second, so UI
     * changes are posted with runOnUiThread.
     */
    private void timeAction() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Ticks take num from 59 down to 2, each shown as the remaining seconds. The tick
                // that reaches 1 stops the timer, so the wait lasts about 59 seconds.
                num--;
                if (num == 1) {
                    timer.cancel();
                    task.cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_sendCode.setClickable(true);
                            btn_sendCode.setText("发送验证码");
                            btn_sendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                            // The reset to 60 happens inside the posted Runnable, so num briefly
                            // stays at 1 and a click in that gap is still ignored.
                            num = 60;
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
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

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        showLoadingProgress();
        // The request carries the trimmed phone, the literal type argument "4" and a timestamp
        // formatted by BaseTools from the current time.
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().getCaptcha(
                et_phoneNum.getText().toString().trim(),
                "4",
                BaseTools.timestamp(System.currentTimeMillis())
        ), new HttpCallBack() {
            @Override
            public void onSuccess(Response response) {
                dismissLoadingProgress();
                // The countdown starts only after the server answers. A failed request leaves num
                // at 60 and the button usable.
                timeAction();
                ToastUtils.showLong("验证码已发送，请注意查收！");
            }

            @Override
            public void onFailed(String message) {
                dismissLoadingProgress();
            }
        });
    }

    private void sendChangePhone() {
        showLoadingProgress();
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().changeBindPhone2(
                et_phoneNum.getText().toString().trim(),
                et_code.getText().toString().trim()
        ), new HttpCallBack() {
            @Override
            public void onSuccess(Response response) {
                dismissLoadingProgress();
                ToastUtils.showLong("手机号已修改成功");
                // The new number is stored locally before getui runs, so it persists even if the
                // follow-up request fails.
                UserClass userInfo = UserUtils.getUserInfo();
                userInfo.setTelephone(et_phoneNum.getText().toString().trim());
                UserUtils.saveUserInfo(userInfo);
                getui();
            }

            @Override
            public void onFailed(String message) {
                dismissLoadingProgress();
            }
        });
    }

    private void getui() {
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().getUi(), new HttpCallBack<CustomResponse<Map<String, String>>>() {
            @Override
            public void onSuccess(Response<CustomResponse<Map<String, String>>> response) {
                // When data is null, or the request fails, the screen stays open without a result
                // or a message.
                if (response.body().data != null) {
                    UserClass userInfo = UserUtils.getUserInfo();
                    // The user id is read from the "id" entry of the returned map.
                    userInfo.setUserId(response.body().data.get("id"));
                    userInfo.setIs_login(1);
                    UserUtils.saveUserInfo(userInfo);

                    // The result is set only after the refreshed user is saved, so the caller sees
                    // the new number and id.
                    setResult(RESULT_OK);

                    finish();
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }
}
