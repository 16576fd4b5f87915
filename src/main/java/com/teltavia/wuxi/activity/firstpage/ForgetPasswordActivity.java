/*
 * Screen for recovering or resetting a password by phone: the user enters a phone number, requests
 * an SMS captcha, then submits the captcha with a new password typed twice. An intent extra
 * chooses the captcha type and title, and that type is sent with both requests. A successful
 * captcha reply starts a Timer that counts num down once per second, updates the send button on
 * the UI thread, and finally restores num to 60. Both network calls share one callback class, told
 * apart by a flag.
 */
package com.teltavia.wuxi.activity.firstpage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.response.AllBackData;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.dialog.SingletonDialog;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.EncryptUtils;
import com.teltavia.wuxi.util.TimeFormateUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Handles clicks for the send-code and commit buttons itself; the back arrow has its own listener.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{

    private Activity mContext;
    private TextView mBtnSendCode;
    private TextView tv_title,mCommit;
	/**
	 * Seconds left on the resend countdown. A value of 60 means idle and anything lower means
	 * running. It is written by the timer thread and by the UI thread.
	 */
	private int num = 60;
	/**
	 * A new Timer and TimerTask are created by each timeAction call.
	 */
	private Timer timer;
	private TimerTask task;
	// captcha type sent to the server: "2" to recover, "16" to reset
	private String mWhereCanIGO = "";
	private EditText et_phone,et_code,et_pwd1,et_pwd2;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.forget_password_activity);
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			}
		});
		tv_title = (TextView) this.findViewById(R.id.tv_top_title);
		tv_title.setText("忘记密码");
		
		// A missing or empty "str" extra selects the recover type; any non-empty value selects the
		// reset type and retitles the screen.
		if(TextUtils.isEmpty(getIntent().getStringExtra("str")))
		{
			mWhereCanIGO = "2";
		}else
		{
			mWhereCanIGO = "16";
			tv_title.setText("重设密码");
		}
		
		mCommit = (TextView) findViewById(R.id.tv_commit);
		mCommit.setOnClickListener(this);
		mBtnSendCode = (TextView) findViewById(R.id.btn_sendCode);
		mBtnSendCode.setOnClickListener(this);
		
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd1 = (EditText) findViewById(R.id.et_pwd1);
		et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sendCode:
			String phone = et_phone.getText().toString().trim();
            if(phone.equals(""))
            {
                BaseTools.getInstance().showToast(mContext,"请输入手机号");
                return ;
            }
            // The request proceeds only when isNotNumber returns true for the phone.
            if(!BaseTools.getInstance().isNotNumber(phone))
            {
                BaseTools.getInstance().showToast(mContext,"无效的手机号码");
                return ;
            }
			// only request a new code when the countdown is not running
			switch (num) {
				case 60:
					getCaptcha();
					break;
				default:
					return ;
			}
			break;
		case R.id.tv_commit:
			checkMessage();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Checks run in a fixed order: phone, phone format, captcha, password form, then match. The
	 * first failure toasts and returns, so findPwd runs only when all of them pass. Only pwd1 goes
	 * through isLetterDigit; pwd2 just has to equal it.
	 */
	private void checkMessage()
	{
        String phone = et_phone.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		String pwd1 = et_pwd1.getText().toString().trim();
		String pwd2 = et_pwd2.getText().toString().trim();
        if(phone.equals(""))
        {
            BaseTools.getInstance().showToast(mContext,"请输入手机号码");
            return ;
        }
        if(!BaseTools.getInstance().isNotNumber(phone))
        {
            BaseTools.getInstance().showToast(mContext,"无效的手机号码");
            return ;
        }
        if(code.equals(""))
        {
            BaseTools.getInstance().showToast(mContext,"请输入验证码");
            return ;
        }

        if (!BaseTools.isLetterDigit(pwd1)) {
            BaseTools.getInstance().showToast(mContext, getString(R.string.password_warning));
            return;
        }
        if(!pwd2.equals(pwd1))
        {
            BaseTools.getInstance().showToast(mContext,"两次密码输入不一致");
            return ;
        }
		findPwd();
	}
	
	
	/**
	 * Ticks start after 100 ms and repeat every 1000 ms on the Timer's thread. Views are touched
	 * only through runOnUiThread.
	 */
	private void timeAction()
	{
		timer = new Timer();
		task = new TimerTask() {
			
			@Override
			public void run() {
				num--;
				// Starting from 60, the first tick shows 59. After 59 ticks num is 1, the timer
				// stops and the button is re-enabled.
				if(num==1)
				{
					timer.cancel();
					task.cancel();
					mContext.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							mBtnSendCode.setClickable(true);
							mBtnSendCode.setText("发送验证码");
							mBtnSendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
							// The reset happens inside the UI runnable. Until it runs, num stays
							// at 1, so send taps are still ignored.
							num = 60;
						}
					});
				}else
				{
					mContext.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							mBtnSendCode.setText(num+"秒后重发");
							mBtnSendCode.setBackgroundResource(R.drawable.bg_yuanjiao_gray);
						}
					});
				}
			}
		};
		timer.schedule(task, 100,1000);
	}
	
	private void getCaptcha()
	{
		if(!BaseTools.getInstance().isNetworkOK(mContext))
		{
			showToast(Configs.NOTE_NONETWORK_MSG);
			return ;
		}
		
		// Cached user info is required because its sessionId goes into the request.
		UserClass ucInfo = Configs.getUserInfo();	
		if(ucInfo == null)
		{
			showToast(Configs.COMMENT_FAIL);
			return ;
		}				
		// The TreeMap keeps the keys sorted. The map is handed with the URL to
		// EncryptUtils.getMD5, whose RequestParams are wrapped for HTTPS.
		TreeMap<String, Object>	paramsTree = new TreeMap<String, Object>();
		paramsTree.put("appId", Configs.appId);
		paramsTree.put("sessionId", ucInfo.getSessionId());
		paramsTree.put("phone", et_phone.getText().toString().trim());
        paramsTree.put("type", mWhereCanIGO);
		paramsTree.put("time", TimeFormateUtils.timestamp(System.currentTimeMillis()));

		try {
			RequestParams params = HttpsUtils.setXtuilsHttps(EncryptUtils.getInstance().getMD5(paramsTree, Net.URL + "getCaptcha.html"));
			
			x.http().post(params, new callBack(1));
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}	
		
	}
	
	private void findPwd()
	{
		// Unlike getCaptcha, the parameters are added directly as body parameters.
		RequestParams params = new RequestParams(Net.URL+"/findPwd.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		// The new password is sent as BaseTools' MD5 of pwd1, not as plain text.
		params.addBodyParameter("pwd", BaseTools.getInstance().getMD5(et_pwd1.getText().toString().trim()));
		params.addBodyParameter("captcha", et_code.getText().toString().trim());
		params.addBodyParameter("phone", et_phone.getText().toString().trim());
        // The same type as the captcha request is sent, so the reset matches the kind of code that
        // was issued.
        params.addBodyParameter("type", mWhereCanIGO);
		RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
		x.http().post(params1, new callBack(2));
	}
	
	/**
	 * Shared callback for both requests: it opens the progress dialog in onWaiting and closes it
	 * in onFinished.
	 */
	private class callBack extends MainCallBack
	{
		// 1: captcha request, 2: password reset
		int flag = -1;
		public callBack(int str) {
			flag = str;
		}
		@Override
		public void onWaiting() {
			BaseTools.getInstance().openProgressDialog(mContext, null, "正在获取数据，请稍后...");
		}

		@Override
		public void onMySuccess(String result) {
			try {
				if(flag==1)
				{
					AllBackData ab = new Gson().fromJson(result,AllBackData.class);
					if(ab!=null&&ab.code==Configs.WANT_LOGIN_CODE)
					{
						Configs.gotoLogin(mContext);
					}else if(ab!=null&&ab.code==0)
					{
						BaseTools.getInstance().showToast(mContext, "验证码已发送，请注意查收！");
						// The countdown starts only when the server accepts the request, and only
						// if it is idle, so a second success never starts another Timer.
						if(num==60)
						{
							timeAction();
						}	
					}else
					{
						BaseTools.getInstance().showToast(mContext, ab.message);
					}
				}else if(flag==2)
				{
					AllBackData ab = new Gson().fromJson(result,AllBackData.class);
					if(ab!=null&&ab.code==Configs.WANT_LOGIN_CODE)
					{
						Configs.gotoLogin(mContext);
					}else if(ab!=null&&ab.code==0)
					{
                        // The singleton dialog is dismissed before the activity finishes.
                        if (SingletonDialog.getInstance().isShowing()) {
                            SingletonDialog.getInstance().disMiss();
                        }
						BaseTools.getInstance().showToast(mContext, "密码已重置成功");
						finish();
					}else
					{
						BaseTools.getInstance().showToast(mContext, ab.message);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				BaseTools.getInstance().showToast(mContext, "数据解析错误");
			}
			
			
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// On a network error only a generic toast is shown, and no countdown starts.
			BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
		}

		@Override
		public void onFinished() {
			BaseTools.getInstance().closeProgressDialog();
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onStarted() {
		}
		
		
	};
}
