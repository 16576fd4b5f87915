/*
 * Runs the user's daily sign-in and points features against the point endpoints: each request is
 * an xUtils form POST through HttpsUtils, and the reply updates sign/signed views, a centered
 * custom toast or a SinginSuccessDialog. Sign-in state is cached per telephone in the IsSignClass
 * table together with the time it was fetched. getSignStatus answers from that cache on the same
 * day and asks the server only when there is no cached row or the row is from an earlier day. The
 * singleton holds dc1, the last isSign reply, plus ivSign and frameLayout from initView or
 * userIntegralIsSign, which setIvsignIsVISIBLE reads later.
 */
package com.teltavia.wuxi.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.IsSignDao;
import com.teltavia.wuxi.dataclass.DoPraiseDataClass;
import com.teltavia.wuxi.dataclass.GetIntegralMyInfo;
import com.teltavia.wuxi.dataclass.IsSignClass;
import com.teltavia.wuxi.dataclass.UserIsSignDataClass;
import com.teltavia.wuxi.dataclass.UserSignDataClass;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.interfacer.IntegralInterface;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.InterceptForTimeUtil;
import com.teltavia.wuxi.view.SinginSuccessDialog;

import java.sql.SQLException;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户积分系统
 * 
 */
public class UserIntegralSystem {
	/**
	 * volatile is required for the double-checked locking in getInstance, so another thread never
	 * sees a reference to a partly constructed object.
	 */
	private static volatile UserIntegralSystem instance;
	/**
	 * Request code for the LoginActivity launch in userIntegralSign, so the caller's
	 * onActivityResult can recognise the return from login.
	 */
	public static final int USERINTEGRALSYSTEMREQUESTCODEFORLOGIN=200;
	private UserIntegralSystem() {
	}

	/**
	 * The first check skips locking once the instance exists. The second check, inside the lock,
	 * stops two threads that both saw null from each creating an instance.
	 */
	public static UserIntegralSystem getInstance() {
		if (instance == null) {
			synchronized (UserIntegralSystem.class) {
				if (instance == null) {
					instance = new UserIntegralSystem();
				}
			}
		}
		return instance;
	}

	/**
	 * Until this runs (or userIntegralIsSign sets ivSign), setIvsignIsVISIBLE returns without
	 * changing anything, because it needs both fields non-null.
	 */
	public void initView(ImageView ivSign, FrameLayout frameLayout) {
		this.ivSign = ivSign;
		this.frameLayout = frameLayout;
	}

	/**
	 * 签到功能
	 * 
	 * @param inflater
	 *            生成Toast布局需要的inflater
	 * @param activity
	 *            创建dialog需要的context
	 * @param ivSign
	 *            签到control
	 * @param llSigned
	 *            已签到control
	 */
	public void userIntegralSign(final LayoutInflater inflater,
			final Activity activity, final ImageView ivSign,
			final LinearLayout llSigned,
			final IntegralInterface intergralInterface,
			final FrameLayout frameLayout, final boolean flag) {
		getSessionIdAndToken(activity);
		// An empty token means no login, so LoginActivity is opened for a result and no request is
		// sent.
		if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
			activity.startActivityForResult(new Intent(activity, LoginActivity.class),UserIntegralSystem.USERINTEGRALSYSTEMREQUESTCODEFORLOGIN);
			return;
		}
		// Logged in but without a telephone: returns silently, with no request and no view change.
		if(TextUtils.isEmpty(Configs.getUserInfo().getTelephone())){
			return ;
		}
		RequestParams params = new RequestParams(Net.URL + "point/doSign.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("v", "1");
		params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		params.addBodyParameter("token", Configs.getUserInfo().getToken());
		
		//为了https能够成功
		RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
		
		// Only onMySuccess does anything. Cancel, error and finish are empty, so a failed request
		// leaves the views unchanged and shows no message.
		x.http().post(params1, new MainCallBack() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onMySuccess(String arg0) {
				UserSignDataClass dc = new UserSignDataClass();
				dc.getDataClassFromStr(arg0);
				try {
					// The cache is marked signed before the code is checked, so any reply that
					// parses records this telephone as signed today.
					setIsSignStatus(activity,true);
					// Code "0" and the else branch both hide the sign control and frame and show
					// the signed view. They differ only in the dialog rules and in when dc1.data
					// is set.
					if (dc.code != null
							&& dc.code.equals("0")) {
						if(ivSign != null){
							ivSign.setVisibility(View.GONE);
						}
						if(frameLayout != null){
							frameLayout.setVisibility(View.GONE);
						}
						if(llSigned != null){
							llSigned.setVisibility(View.VISIBLE);
						}
						// The continuous-sign branch needs non-empty days and bonus and a bonus
						// above zero. Example with flag false: days "7", bonus "5", signPoint "10"
						// gives the title "连续签到7天" and "+15". Non-numeric text makes parseInt
						// throw, which jumps to the catch below.
						if (dc.data != null
								&& !TextUtils.isEmpty(dc.data.signContinuousDays)
								&& !TextUtils.isEmpty(dc.data.signContinuousPoint)
								&& Integer.parseInt(dc.data.signContinuousPoint)>0) {
							if(!TextUtils.isEmpty(dc.data.signPoint)){
								// flag true shows a SinginSuccessDialog; false shows the toast
								// from createCustomDialog.
								if(flag){
									new SinginSuccessDialog(activity,dc.data.signPoint,dc.data.signContinuousPoint).show();
								}else{
									createCustomDialog(inflater, activity, "连续签到"+dc.data.signContinuousDays+"天", (Integer.parseInt(dc.data.signContinuousPoint)+Integer.parseInt(dc.data.signPoint))+"");
								}
							}else{
								// signPoint is empty on this path, so the toast shows only the
								// continuous bonus.
								if (flag) {
									new SinginSuccessDialog(activity,dc.data.signPoint,"").show();
								}else{
									createCustomDialog(inflater, activity, "连续签到"+dc.data.signContinuousDays+"天", dc.data.signContinuousPoint);
								}
							}
						}else if(dc.data != null && !TextUtils.isEmpty(dc.data.signPoint)){
							if (flag) {
								new SinginSuccessDialog(activity,dc.data.signPoint,"").show();
							}else{
								createCustomDialog(inflater, activity, "签到成功", dc.data.signPoint);
							}
						}else if(!TextUtils.isEmpty(dc.msg)){
							Toast.makeText(activity, dc.msg, Toast.LENGTH_LONG).show();
						}
						// Runs only for code "0" and only if no NumberFormatException was thrown
						// above it.
						if(intergralInterface != null){
							intergralInterface.onSingSuccess();
						}
						// Makes setIvsignIsVISIBLE(true) keep the sign control hidden from now on.
						dc1.data=true;
					} else {
						if(llSigned != null){
							llSigned.setVisibility(View.VISIBLE);
						}
						if(ivSign != null){
							ivSign.setVisibility(View.GONE);
						}
						if(frameLayout != null){
							frameLayout.setVisibility(View.GONE);
						}
						// Unlike the code "0" path, the bonus is not required to be above zero
						// here. dc1.data is set to true only when a dialog was shown, not when
						// only msg is toasted.
						if(dc.data != null && !TextUtils.isEmpty(dc.data.signContinuousDays)
								&& !TextUtils.isEmpty(dc.data.signContinuousPoint)){
							if(!TextUtils.isEmpty(dc.data.signPoint)){
								if(flag){
									new SinginSuccessDialog(activity,dc.data.signPoint,dc.data.signContinuousPoint).show();
								}else{
									createCustomDialog(inflater, activity, "连续签到"+dc.data.signContinuousDays+"天", (Integer.parseInt(dc.data.signContinuousPoint)+Integer.parseInt(dc.data.signPoint))+"");
								}
							}else{
								if (flag) {
									new SinginSuccessDialog(activity,dc.data.signPoint,"").show();
								}else{
									createCustomDialog(inflater, activity, "连续签到"+dc.data.signContinuousDays+"天", dc.data.signContinuousPoint);
								}
							}
							dc1.data=true;
						}else if(dc.data != null && !TextUtils.isEmpty(dc.data.signPoint)){
							if (flag) {
								new SinginSuccessDialog(activity,dc.data.signPoint,"").show();
							}else{
								createCustomDialog(inflater, activity, "签到成功", dc.data.signPoint);
							}
							dc1.data=true;
						}else if(!TextUtils.isEmpty(dc.msg)){
							Toast.makeText(activity, dc.msg, Toast.LENGTH_LONG).show();
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}
		});

	}
	
	/**
	 * The last isSign reply from userIntegralIsSign. userIntegralSign sets its data to true;
	 * setIvsignIsVISIBLE reads it.
	 */
	private UserIsSignDataClass dc1;
	private ImageView ivSign;
	private FrameLayout frameLayout;
	
	
	/**
	 * true shows the sign control and frame unless dc1 records a signed state; false hides both.
	 */
	public void setIvsignIsVISIBLE(Boolean flag){
		if(ivSign == null || frameLayout == null){
			return;
		}
		
		if(flag){
			ivSign.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.VISIBLE);
			// A null dc1, meaning no isSign reply yet, counts as not signed.
			if(dc1 != null && dc1.data){
				ivSign.setVisibility(View.GONE);
				frameLayout.setVisibility(View.GONE);
			}else{
				ivSign.setVisibility(View.VISIBLE);
				frameLayout.setVisibility(View.VISIBLE);
			}
		}else{
			ivSign.setVisibility(View.GONE);
			frameLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 查询是否已经签到
	 * 
	 * @param activity
	 *            创建dialog需要的context
	 * @param ivSign
	 *            签到control
	 * @param llSigned
	 *            已签到control
	 */
	public void userIntegralIsSign(final Activity activity,
			final ImageView ivSign, final LinearLayout llSigned,final FrameLayout frameLayout) {
		// Only ivSign is stored for setIvsignIsVISIBLE; the frameLayout field keeps whatever
		// initView set.
		this.ivSign=ivSign;
		getSessionIdAndToken(activity);
		RequestParams params = new RequestParams(Net.URL + "point/isSign.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("v", "1");
		params.addBodyParameter("sessionId", Configs.getUserInfo()
				.getSessionId());
		params.addBodyParameter("token", Configs.getUserInfo()
				.getToken());
		
		//为了https能够成功
		RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
		
		x.http().post(params1, new MainCallBack() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onMySuccess(String arg0) {
				dc1 = new UserIsSignDataClass();
				dc1.getDataClassFromStr(arg0);
				// The cache is written from the reply before its code is checked, so a non-zero
				// code still overwrites it with dc1.data.
				setIsSignStatus(activity,dc1.data);
				if (dc1 != null
						&& dc1.code != null
						&& dc1.code.equals("0")) {
					// Code "0" with data true shows the signed state; data false shows the sign
					// control.
					if (dc1.data) {
						if (ivSign != null) {
							ivSign.setVisibility(View.GONE);
						}
						if(frameLayout != null){
							frameLayout.setVisibility(View.GONE);
						}
						if(llSigned != null){
							llSigned.setVisibility(View.VISIBLE);
						}
						
					} else {
						if (ivSign != null){
							ivSign.setVisibility(View.VISIBLE);
						}
						if(frameLayout != null){
							frameLayout.setVisibility(View.VISIBLE);
						}
						if(llSigned != null){
							llSigned.setVisibility(View.GONE);
						}
					}
				} else {
					// Any non-zero code is shown as not signed, so the user can try signing.
					if (ivSign != null){
						ivSign.setVisibility(View.VISIBLE);
					}
					if(frameLayout != null){
						frameLayout.setVisibility(View.VISIBLE);
					}
					if(llSigned != null){
						llSigned.setVisibility(View.GONE);
					}
				}
			}
		});

	}

	/**
	 * 阅读文章后增加积分
	 * 
	 * @param activity
	 *            创建dialog需要的context
	 * @param informationId
	 *            文章id
	 */
	public void userIntegralAddPointOfReadArticle(final Activity activity,
			final String informationId) {
		// When InterceptForTimeUtil reports an intercept for this appId, no request is sent and no
		// points are shown.
		if(InterceptForTimeUtil.getInstance().isInterceptTime(Configs.appId)){
			return ;
		}
		getSessionIdAndToken(activity);
		RequestParams params = new RequestParams(Net.URL
				+ "point/read/addPoint.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("v", "1");
		params.addBodyParameter("sessionId", Configs.getUserInfo()
				.getSessionId());
		// Always sent as "1" here, together with the article id.
		params.addBodyParameter("sourceType", "1");
		params.addBodyParameter("informationId", informationId);
		params.addBodyParameter("token", Configs.getUserInfo()
				.getToken());
		
		//為了https能够成功
		RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
		
		x.http().post(params1, new MainCallBack() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onMySuccess(String arg0) {
				DoPraiseDataClass dpdc = new DoPraiseDataClass();
				dpdc.getDataClassFromStr(arg0);
				// "0".equals handles a null code. A toast appears only for code "0" with non-empty
				// point, and an empty msg becomes the title "阅读文章". Example: point "2" shows
				// "阅读文章" and "+2".
				if ("0".equals(dpdc.code)&&!TextUtils.isEmpty(dpdc.data.point)) {
					if(TextUtils.isEmpty(dpdc.msg)){
						dpdc.msg="阅读文章";
					}
					UserIntegralSystem.getInstance().createCustomDialog(
							activity.getLayoutInflater(), activity,
							dpdc.msg, dpdc.data.point);
				}
			}
		});
	}

	/**
	 * 显示当前登录用户积分的信息
	 * 
	 * @param activity
	 * @param ivLevelIcon
	 * @param tvLevelCount
	 * @param tvCurrentPoint
	 * @param llCurrentPointContainer
	 * @param tvLoginInfo
	 */
	public void userIntegralCenterInfo(final Activity activity,
			final ImageView ivLevelIcon, final TextView tvLevelCount,
			final TextView tvCurrentPoint,
			final LinearLayout llCurrentPointContainer, TextView tvLoginInfo) {
		getSessionIdAndToken(activity);
		// With no telephone, the level and point views are hidden and cleared, and no request is
		// sent. tvLoginInfo shows only when a token exists. Every view is used here without a null
		// check, so callers must pass non-null views.
		if(TextUtils.isEmpty(Configs.getUserInfo().getTelephone())){
			ivLevelIcon.setVisibility(View.GONE);
			tvLevelCount.setVisibility(View.GONE);
			llCurrentPointContainer.setVisibility(View.GONE);
			tvLevelCount.setText("");
			tvCurrentPoint.setText("");
			if(!TextUtils.isEmpty(Configs.getUserInfo().getToken())){
				tvLoginInfo.setVisibility(View.VISIBLE);
			}
			return;
		}else{
			tvLoginInfo.setVisibility(View.GONE);
		}
		RequestParams params = new RequestParams(Net.URL + "point/myInfo.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("v", "1");
		params.addBodyParameter("sessionId", Configs.getUserInfo()
				.getSessionId());
		params.addBodyParameter("token", Configs.getUserInfo()
				.getToken());
		
		//為了https能够成功
		RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
		
		x.http().post(params1, new MainCallBack() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onMySuccess(String arg0) {
				final GetIntegralMyInfo dc = new GetIntegralMyInfo();
				dc.getDataClassFromStr(arg0);
				// On code "0", the level pair and the points pair are each updated on their own.
				// Example: level "3" shows "Lv.3".
				if (dc.code != null&& dc.code.equals("0")) {
					if (tvLevelCount != null && ivLevelIcon != null) {
						if (dc.data != null&& !TextUtils.isEmpty(dc.data.level)) {
							tvLevelCount.setText("Lv." + dc.data.level);
							tvLevelCount.setVisibility(View.VISIBLE);
							ivLevelIcon.setVisibility(View.VISIBLE);
						} else {
							tvLevelCount.setText("");
							tvLevelCount.setVisibility(View.GONE);
							ivLevelIcon.setVisibility(View.GONE);
						}
					}

					if (ivLevelIcon != null && dc.data != null
							&& !TextUtils.isEmpty(dc.data.iconSmall)) {
						// If loading iconSmall fails, the icon falls back to a fixed drawable URI.
						ImageLoader.getInstance().displayImage(dc.data.iconSmall,ivLevelIcon,new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								
							}
							
							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {
								ImageLoader.getInstance().displayImage("drawable://2131231303", ivLevelIcon);
							}
							
							@Override
							public void onLoadingComplete(String arg0, View arg1,Bitmap arg2) {
								ImageLoader.getInstance().displayImage(dc.data.iconSmall, ivLevelIcon);
							}
							
							@Override
							public void onLoadingCancelled(String arg0, View arg1) {
								
							}
						});
					}

					if (tvCurrentPoint != null
							&& llCurrentPointContainer != null) {
						// Example: currentPoint "120" shows "剩余 120"; an empty value hides the
						// container.
						if (dc.data != null&& !TextUtils.isEmpty(dc.data.currentPoint)) {
							tvCurrentPoint.setText("剩余 " + dc.data.currentPoint);
							llCurrentPointContainer.setVisibility(View.VISIBLE);
						} else {
							tvCurrentPoint.setText("");
							llCurrentPointContainer.setVisibility(View.GONE);
						}
					}

				} else {
					// On a non-zero code, views are cleared only when all four are non-null.
					if(tvLevelCount != null && ivLevelIcon != null && tvCurrentPoint != null && llCurrentPointContainer != null){
						tvLevelCount.setVisibility(View.GONE);
						ivLevelIcon.setVisibility(View.GONE);
						tvCurrentPoint.setText("");
						tvLevelCount.setText("");
						llCurrentPointContainer.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * 创建自定义dialog
	 * 
	 * @param inflater
	 *            生成Toast布局需要的inflater
	 * @param activity
	 *            创建dialog需要的context
	 */
	public void createCustomDialog(LayoutInflater inflater, Activity activity) {
		View view = inflater.inflate(R.layout.custom_dialog, null);
		TextView tvTitle = (TextView) view
				.findViewById(R.id.tv_title_custom_dialog);
		TextView tvIntegralCount = (TextView) view
				.findViewById(R.id.tv_integral_count_custom_dialog);
		Toast toast = new Toast(activity.getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}

	/**
	 * 创建自定义dialog
	 * 
	 * @param inflater
	 *            生成Toast布局需要的inflater
	 * @param activity
	 *            创建dialog需要的context
	 * @param title
	 *            主标题
	 * @param integralCount
	 *            显示的积分数目
	 */
	public void createCustomDialog(LayoutInflater inflater, Activity activity,
			String title, String integralCount) {
		// Inflate or show failures are printed and swallowed, so the network callbacks that call
		// this keep running.
		try {
			View view = inflater.inflate(R.layout.custom_dialog, null);
			TextView tvTitle = (TextView) view
					.findViewById(R.id.tv_title_custom_dialog);
			TextView tvIntegralCount = (TextView) view
					.findViewById(R.id.tv_integral_count_custom_dialog);
			tvTitle.setText(title);
			// The count is shown with a plus sign, so "15" appears as "+15".
			tvIntegralCount.setText("+" + integralCount);
			// A Toast on the application context, not a Dialog, so it needs no window token from
			// the activity.
			Toast toast = new Toast(activity.getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(view);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getSessionIdAndToken(Activity activity){
	}
	
	/**
	 * Cached rows are matched by the current telephone. An existing row gets isSign 1 or 0 and the
	 * current time, then is updated. An empty result gets a new row that is created.
	 */
	private void setIsSignStatus(Activity activity,boolean status){
		getSessionIdAndToken(activity);
		List<IsSignClass> li_issignClass=null;
		try {
			// A SQLException is printed and leaves the list null.
			li_issignClass=DatabaseHelper.getHelper(activity).getDao(IsSignClass.class).queryBuilder().where().eq("telPhone", Configs.getUserInfo().getTelephone()).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if(li_issignClass == null || li_issignClass.size() == 0){
			li_issignClass.add(new IsSignClass(Configs.getUserInfo().getTelephone(), status?1:0, System.currentTimeMillis()));
			new IsSignDao(activity).create(li_issignClass.get(0));
		}else{
			li_issignClass.get(0).setIsSign(status?1:0);
			li_issignClass.get(0).setLastGetDataTime(System.currentTimeMillis());
			new IsSignDao(activity).update(li_issignClass.get(0));
		}
	}
	
	/**
	 * Home-page form: uses frameLayout and no signed view.
	 */
	public void getSignStatus(Activity activity,ImageView ivSign,FrameLayout frameLayout){
		getSignStatus(activity, ivSign, null, frameLayout,false);
	}
	
	/**
	 * Signed-view form: uses llSigned and no frame.
	 */
	public void getSignStatus(Activity activity,ImageView ivSign,LinearLayout llSigned){
		getSignStatus(activity, ivSign, llSigned, null,true);
	}
	
	/**
	 * 获取签到状态
	 * @param activity
	 * @param ivSign	当flag为false时不允许为null
	 * @param llSigned	当flag为true时不允许为null
	 * @param frameLayout 当flag为false时不允许为null
	 * @param flag	true使用有llSigned false使用frameLayout
	 */
	public void getSignStatus(Activity activity,ImageView ivSign,LinearLayout llSigned,FrameLayout frameLayout,boolean flag){
		getSessionIdAndToken(activity);
		List<IsSignClass> li_issignClass=null;
		try {
			li_issignClass=DatabaseHelper.getHelper(activity).getDao(IsSignClass.class).queryBuilder().where().eq("telPhone", Configs.getUserInfo().getTelephone()).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// With no token, the sign control is shown from local state only, with no cache check and
		// no request.
		if(TextUtils.isEmpty(Configs.getUserInfo().getToken())){
			if(flag){
				ivSign.setVisibility(View.VISIBLE);
				llSigned.setVisibility(View.GONE);
			}else{
				ivSign.setVisibility(View.VISIBLE);
				frameLayout.setVisibility(View.VISIBLE);
			}
		}else if(li_issignClass != null && li_issignClass.size() > 0 ){
			// 缓存不是今天的数据时重新向服务器查询
			if(InterceptForTimeUtil.getInstance().timeForDayStamp(System.currentTimeMillis()).compareTo(InterceptForTimeUtil.getInstance().timeForDayStamp(li_issignClass.get(0).getLastGetDataTime())) > 0){
				if(flag){
					userIntegralIsSign(activity, ivSign, llSigned, frameLayout);
				}else{
					homeIntegralIsSignIn(activity,frameLayout);
				}
			}else if(li_issignClass.get(0).getIsSign() == 1){
				if(flag){
					ivSign.setVisibility(View.GONE);
					llSigned.setVisibility(View.VISIBLE);
				}else{
					frameLayout.setVisibility(View.GONE);
				}
			}else if(li_issignClass.get(0).getIsSign() == 0){
				if(flag){
					ivSign.setVisibility(View.VISIBLE);
					llSigned.setVisibility(View.GONE);
				}else{
					ivSign.setVisibility(View.VISIBLE);
					frameLayout.setVisibility(View.VISIBLE);
				}
			}
		}else{
			// No cached row for this telephone, so the server is asked.
			if(flag){
				userIntegralIsSign(activity, ivSign, llSigned, frameLayout);
			}else{
				homeIntegralIsSignIn(activity,frameLayout);
			}
		}
	}
	
	/**
	 * 在用户回到首页时判断用户是否已经签到，如没签到，那么显示签到按钮
	 * @param signinLayout
	 */
	public void homeIntegralIsSignIn(final Activity activity,final FrameLayout signinLayout){
		getSessionIdAndToken(activity);
		// With no token, the sign frame is shown and no request is sent.
		if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
			if (signinLayout != null) {
				signinLayout.setVisibility(View.VISIBLE);
			}
			return;
		}
		RequestParams params = new RequestParams(Net.URL
				+ "point/isSign.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("v", "1");
		params.addBodyParameter("sessionId", Configs.getUserInfo()
				.getSessionId());
		params.addBodyParameter("token", Configs.getUserInfo()
				.getToken());
		
		//为了https能够成功
		RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
		
		x.http().post(params1, new MainCallBack() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onMySuccess(String arg0) {
				UserIsSignDataClass uisdc = new UserIsSignDataClass();
				uisdc.getDataClassFromStr(arg0);
				// The cache is written even for a non-zero code. The code "0" branch writes the
				// same value again.
				setIsSignStatus(activity,uisdc.data);
				if (uisdc.code != null
						&& uisdc.code.equals("0")) {
					setIsSignStatus(activity, uisdc.data);
					if (uisdc.data) {
						if (signinLayout != null) {
							signinLayout.setVisibility(View.GONE);
						}
					} else {
						if (signinLayout != null) {
							signinLayout.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// A non-zero code is shown as not signed.
					if (signinLayout != null) {
						signinLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

}
