/*
 * Signs a user in with a phone number and password, on a screen titled as registration whose
 * message and phone number come from the starting Intent. Taps on the commit view run field
 * checks, then sendLogin posts an MD5-hashed password, with session and location data, to the
 * login endpoint. The nested callback parses the reply. On success it copies the returned user
 * fields into the stored user record through UserDao, returns RESULT_OK and finishes. A tap on the
 * forget-password view opens the password-reset screen instead.
 */
package com.teltavia.wuxi.activity.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.bean.response.LoginResponseBean;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.dialog.SingletonDialog;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.EncryptUtils;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils;
import com.teltavia.wuxi.util.SPreferencesmyy;

import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisteredInOtherAppActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Both fields are overwritten in onCreate by getStringExtra, which gives null when the extra
	 * is absent, so the empty defaults do not survive a missing extra.
	 */
	private String message = "";	
	private String phoneNum = "";
	
	private Activity activity;
	
	private TextView tv_title,tv_commit,tv_text,forgetPassword;
	private EditText et_phone,et_pwd;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		activity = this;
		setContentView(R.layout.register_otherapp_act);
		
		message = getIntent().getStringExtra("message");
		phoneNum = getIntent().getStringExtra("phoneNum");
		initView();
		
	}
	/**
	 * 初始化界面
	 */
	private void initView() {
		findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The keyboard is hidden before finishing so it does not stay open over the
				// previous screen.
				BaseTools.getInstance().closeKeyBoard(et_pwd); 
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);//从左盘进
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("注册");
		tv_commit  = (TextView) findViewById(R.id.tv_commit);
		tv_commit.setOnClickListener(this);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_phone.setText(phoneNum);
		tv_text  = (TextView) findViewById(R.id.tv_text);
		tv_text.setText(message);
		forgetPassword = (TextView) findViewById(R.id.forgetPassword);
		forgetPassword.setOnClickListener(this);
		
 
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_commit:
				checkMessage();
				break;
			case R.id.forgetPassword:
				Intent intent = new Intent(RegisteredInOtherAppActivity.this,ForgetPasswordActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				break;
			default:
				break;
		}	 
	}
	private void checkMessage(){
		// This local shadows the field, so the checks use whatever the user edited rather than the
		// number passed in.
		String phoneNum = et_phone.getText().toString().trim();
		String passWord = et_pwd.getText().toString().trim(); 
		
		if(phoneNum.equals("")){
			BaseTools.getInstance().showToast(activity, "请输入手机号码");
			return ;
		}else if(!BaseTools.getInstance().isNotNumber(phoneNum)){
			BaseTools.getInstance().showToast(activity, "无效的手机号码");
			return ;
		}
		// Trimming means a password of only spaces is treated as empty and rejected.
		if(passWord.equals("")){
			BaseTools.getInstance().showToast(activity, "请输入密码！");
			return ;
		}
		sendLogin();
		
	}
	/** 用手机号和密码登录 */
	private void sendLogin(){
		if(!BaseTools.getInstance().isNetworkOK(activity)){
			showToast(Configs.NOTE_NONETWORK_MSG);
			return;
		}
		// A stored user record must already exist to supply the sessionId; without it no request
		// is sent.
		UserClass userInfo = Configs.getUserInfo();
		if(userInfo == null){
			showToast(Configs.COMMENT_FAIL);
			return;
		}
		// TreeMap keeps the keys in ascending order, so EncryptUtils.getMD5 receives the
		// parameters in a fixed order whatever the put order.
		TreeMap<String, Object> paramMap = new TreeMap<>();
		paramMap.put("appId", Configs.appId);
		paramMap.put("sessionId",userInfo == null ? "" : userInfo.getSessionId());
		paramMap.put("loginName", et_phone.getText().toString().trim());
		// Through checkMessage the trimmed password is never empty, so the empty-string branch
		// only matters if sendLogin is reached some other way.
		if(!TextUtils.isEmpty(et_pwd.getText().toString())){
			paramMap.put("pwd", BaseTools.getInstance().getMD5(et_pwd.getText().toString().trim()));
		}else{
			paramMap.put("pwd", "");
		}
		paramMap.put("place", Configs.place);
		paramMap.put("lng", Configs.lng);
		paramMap.put("lat", Configs.lat);
		try {
			RequestParams requestParams = HttpsUtils.setXtuilsHttps(EncryptUtils.getInstance().getMD5(paramMap, Net.URL + "/login.html"));		
			// Flag 3 selects the login-reply handling in onMySuccess.
			x.http().post(requestParams, new callBack(3));
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
	}
	
	private class callBack extends MainCallBack{
		/**
		 * onMySuccess only handles flag 3, and a reply for any other flag is ignored.
		 */
		int flag = -1;
		public callBack(int flag){
			this.flag = flag;
		}
		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
		}
		@Override
		public void onError(Throwable arg0, boolean arg1) {
			// Only a toast is shown here, and onFinished still closes the progress dialog after an
			// error.
			BaseTools.getInstance().showToast(activity,Configs.INTENT_ERROR);
		}
		@Override
		public void onFinished() {
			BaseTools.getInstance().closeProgressDialog();
		}
		@Override
		public void onLoading(long arg0, long arg1, boolean arg2) {
		}
		@Override
		public void onMySuccess(String result) {//返回正确数据
			try {
				if(flag == 3){
					final LoginResponseBean loginResponseBean = new Gson().fromJson(result,LoginResponseBean.class);
					// Three outcomes are handled: the re-login code sends the user to login, code
					// 0 is success, and anything else shows the server message. A null parse
					// result reaches the last branch, where reading message throws and the catch
					// shows the parse-error toast.
					if (loginResponseBean != null&&loginResponseBean.code == Configs.WANT_LOGIN_CODE) {
						Configs.gotoLogin(activity);
					}else if (loginResponseBean != null&&loginResponseBean.code == 0) {
						if (SingletonDialog.getInstance().isShowing()) {
							SingletonDialog.getInstance().disMiss();
						}
						// For a plain phone login, a password that fails isLetterDigit opens
						// dialog 2 and clears the field, and the method returns before any user
						// data is saved, even though the server accepted it.
						if (TextUtils.isEmpty(Configs.openId)) {// openId 为空 不是第三方登录
							String pwd =et_pwd.getText().toString();
							if (!BaseTools.isLetterDigit(pwd)) {
								SingletonDialog.getInstance().showDialog(2);//密码格式不符时弹框
								et_pwd.setText("");
								return;
							}
						}else {// 是第三方登录clearData
							// When openId is set, the stored record's login and profile fields are
							// cleared and saved first, and then overwritten below with the
							// phone-login data.
							UserClass mUserClass = Configs.getUserInfo();
							mUserClass.setId(1);
							mUserClass.setToken("");
							mUserClass.setIs_login(0);
							mUserClass.setImg_url("");
							mUserClass.setTelephone("");
							mUserClass.setUnionId("");
							mUserClass.setUserId("");
							new UserDao(activity).update(mUserClass);
						}
						BaseTools.getInstance().closeKeyBoard(et_phone); 
						BaseTools.getInstance().closeKeyBoard(et_pwd);
						// The record is read again and uses id 1, the same row cleared above.
						UserClass userInfo = Configs.getUserInfo();
						userInfo.setId(1);
						userInfo.setUserId(loginResponseBean.data.userId);
						userInfo.setToken(loginResponseBean.data.token);
						userInfo.setNickname(loginResponseBean.data.nickName);
						userInfo.setImg_url(loginResponseBean.data.imgUrl);
						userInfo.setTelephone(et_phone.getText().toString().trim());
						userInfo.setIs_login(1);
						userInfo.setLogin_type(0);
						// Gender 0, 1 and 2 map to 保密, 男 and 女, and any other value leaves the
						// stored sex unchanged.
						if (loginResponseBean.data.gender == 0) {
							userInfo.setSex("保密");
						}else if (loginResponseBean.data.gender == 1) {
							userInfo.setSex("男");
						}else if (loginResponseBean.data.gender == 2) {
							userInfo.setSex("女");
						}
						// The authentication state is kept as display text in preferences under
						// the key "isAuthenticed", not on the user record.
						if (loginResponseBean.data.isAuthenticated == true) {
							SPreferencesmyy.setData(mContext, "isAuthenticed", "已认证");
						}else {
							SPreferencesmyy.setData(mContext, "isAuthenticed", "未认证");
						}
						userInfo.setEmail(loginResponseBean.data.email);
						new UserDao(activity).update(userInfo);//更新用户信息
						JavascriptInterfaceUtils.isPhoneLogined_true(mContext);
						// An empty result Intent with RESULT_OK tells the calling screen that
						// login succeeded.
						Intent edit_intent=new Intent(); 
						setResult(RESULT_OK, edit_intent);
						finish();
					}else{
						BaseTools.getInstance().showToast(activity,loginResponseBean.message);
					}
				}
			} catch(Exception ex){
				ex.printStackTrace();
				BaseTools.getInstance().showToast(activity,"数据解析错误");
			}
		}
		@Override
		public void onStarted() {
		}
		@Override
		public void onWaiting() {
			// The progress dialog opened here is closed in onFinished.
			BaseTools.getInstance().openProgressDialog(mContext,null,"正在获取数据，请稍后...");
		}
	}
}
