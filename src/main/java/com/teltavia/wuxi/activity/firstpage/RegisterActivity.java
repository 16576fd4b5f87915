/*
 * Registration step that takes a phone number and asks the server to send a captcha (type "0").
 * The number is checked first, then the request fields go into a TreeMap that EncryptUtils turns
 * into request params. What happens next depends on the response code. Success, and the two codes
 * whose toasts report too many requests or the daily limit, all open the verification-code screen
 * with the phone number. Code -102000103 opens RegisteredInOtherAppActivity, and this screen
 * closes when that one returns RESULT_OK.
 */
package com.teltavia.wuxi.activity.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.response.AllBackData;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.EncryptUtils;
import com.teltavia.wuxi.util.TimeFormateUtils;

import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册输入手机号界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_phone;
	private TextView tv_commit;
	private Activity activity;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.register_phone_act);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	};

	private void initView() {
		findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the soft keyboard tied to the phone field before leaving.
				BaseTools.getInstance().closeKeyBoard(et_phone);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("注册");
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		tv_commit.setOnClickListener(this);
		et_phone = (EditText) findViewById(R.id.et_phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_commit:
			String phone =et_phone.getText().toString().trim();
			if(phone.equals("")){
				BaseTools.getInstance().showToast(activity, "请输入手机号");
				return;
			}else if(!BaseTools.getInstance().isNotNumber(phone)){
				BaseTools.getInstance().showToast(activity, "无效的手机号码");
				return;
			}
			getCaptcha();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查输入的手机号，不合法时提示
	 */
	private void checkMessage() {
		String phone = et_phone.getText().toString().trim();
		if (phone.equals("")) {
			BaseTools.getInstance().showToast(activity, "请输入手机号码");
			return;
		} else if (!BaseTools.getInstance().isNotNumber(phone)) {
			BaseTools.getInstance().showToast(activity,"无效的手机号码");
			return;
		}
	}

	/**
	 * web 获取校验码
	 */
	private void getCaptcha() {
		checkMessage();
		UserClass userInfo = Configs.getUserInfo();
		// Without stored user info there is no sessionId to send, so a no-network message is shown
		// and the request is skipped.
		if (userInfo == null) {
			showToast(Configs.NOTE_NONETWORK_MSG);
			return;
		}
		// TreeMap keeps keys in sorted order (appId, phone, sessionId, time, type), and getMD5
		// builds the params from this map and the captcha URL.
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
		treeMap.put("appId", Configs.appId);
		treeMap.put("sessionId", userInfo.getSessionId());
		treeMap.put("phone", et_phone.getText().toString().trim());
		treeMap.put("type", "0");
		treeMap.put("time", TimeFormateUtils.timestamp(System.currentTimeMillis()));

		try {
			RequestParams params = EncryptUtils.getInstance().getMD5(treeMap, Net.URL + "getCaptcha.html");
			RequestParams  params_https = HttpsUtils.setXtuilsHttps(params);
			x.http().post(params_https, new callBack(1));
		} catch (NoSuchAlgorithmException exception) {
			exception.printStackTrace();
		}
	}

	private class callBack extends MainCallBack {
		int flag = -1;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			BaseTools.getInstance().showToast(activity, Configs.INTENT_ERROR);
		}

		@Override
		public void onFinished() {
			BaseTools.getInstance().closeProgressDialog();
		}

		@Override
		public void onLoading(long arg0, long arg1, boolean arg2) {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onWaiting() {
			// This dialog is opened while the request waits, and onFinished closes it.
			BaseTools.getInstance().openProgressDialog(mContext, null, "正在获取数据，请稍后...");
		}

		@Override
		public void onMySuccess(String json) {
			try {
				if (flag == 1) {
					Gson gson = new Gson();
					AllBackData headData = gson.fromJson(json, AllBackData.class);
					if (headData != null && headData.code == Configs.WANT_LOGIN_CODE) {
						Configs.gotoLogin(activity);
					} else if (headData.code == 0 || headData.code == -105000104 || headData.code == -105000105) {
						if (headData.code == 0) {
							BaseTools.getInstance().showToast(activity, "验证码已发送，请注意查收！");
						} else if (headData.code == -105000104) {
							BaseTools.getInstance().showToast(activity, "您拉取验证码太过频繁，请稍后再试！");
						} else if (headData.code == -105000105) {
							BaseTools.getInstance().showToast(activity, "已达到验证码发送上限，请明日再试！");
						}
						Intent intent = new Intent(mContext, RegisterActivity_VerificationCode.class);
						intent.putExtra("phoneNum", et_phone.getText().toString().trim());
						startActivity(intent);
						// Finishing here means pressing back on the verification-code screen skips
						// this screen.
						finish();
					}else if (headData != null && headData.code == -102000103) {
						// The server message is passed on for display; if it is empty, nothing is
						// opened and only a toast is shown.
						if (!headData.message.isEmpty() ){
							Intent intent=new Intent(mContext,RegisteredInOtherAppActivity.class);
							intent.putExtra("message",headData.message);
							intent.putExtra("phoneNum",et_phone.getText().toString().trim());
							startActivityForResult(intent, 10003);
						}else {
							BaseTools.getInstance().showToast(activity, "未获取到已注册的区县联盟APP信息");
						}

					}else {
						BaseTools.getInstance().showToast(activity, headData.message);
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				BaseTools.getInstance().showToast(activity, "数据解析错误");
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request 10003 closes this screen; any other result leaves it
		// open to try another number.
		if (requestCode == 10003 && resultCode == RESULT_OK){
					finish();
		}
	}
}
