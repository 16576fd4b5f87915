/*
 * Provides shared fragment behaviour: a single loading dialog gated by the persisted
 * "isDisMissFlag" preference, request helpers that turn a DataClass response into an error
 * message, a reused toast, status and action bar heights, a network check and an app-update flow.
 * Showing the dialog stores the flag as false, so further show calls are skipped until a dismiss
 * posted on mHandler stores true again. The update flow reads AppClass row 1 from the database and
 * compares its versions with the installed versionCode. When an update is due and storage
 * permission is missing, it requests the permission, and onRequestPermissionsResult resumes the
 * update once it is granted.
 */
package com.teltavia.wuxi.activity;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.dataclass.AppClass;
import com.teltavia.wuxi.dataclass.DataClass;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.util.IjConnect;
import com.teltavia.wuxi.util.RequestBuilder;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.UpdataAPP;
import com.teltavia.wuxi.util.UpdateInfo;
import com.teltavia.wuxi.view.LoadingDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragement父类
 * 
 */
public class BaseFragement extends Fragment {
	/** 接口请求成功标识 */
	protected static final String SUCCESS = "200";
	protected static final String FAIL = "400";
	protected Context mContext;
	protected View loadView;
	private LoadingDialog progressDialog = null;
	protected Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * Stays null until onActivityCreated runs.
	 */
	protected Handler baseHandler;
	/**
	 * Created with the fragment, so dismissProgressDialog can post to it at any point in the
	 * lifecycle.
	 */
	public Handler mHandler = new Handler();
	private Toast toast = null;
	/**
	 * Per instance, so only this fragment's onDestroy sets it true, and
	 * dismissProgressDialog here then returns early until this fragment runs
	 * onCreateView or showProgressDialog again.
	 */
	private boolean mIsDestroy = true;
	/**
	 * Matched in onRequestPermissionsResult to resume the update after the storage permission
	 * prompt.
	 */
	private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 12;
	/**
	 * Filled by isUpdataApp; isMustUpdate and isNeedUpdate read it, so they depend on that call
	 * running first.
	 */
	private UpdateInfo info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Set here as well as in onCreate, so mContext points at the host activity from attach
		// onward.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Clears the destroy flag so dismissProgressDialog acts again, and gives each new view its
		// own dialog instance.
		mIsDestroy = false;
		progressDialog = new LoadingDialog();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		baseHandler = new Handler();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		mIsDestroy = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The inner showProgressDialog(null) checks the flag again and already stores false, so the
	 * setData that follows writes the same value.
	 */
	public void showProgressDialog() {
		boolean is_DismissFlag = (boolean) SPreferencesmyy.getData(mContext, "isDisMissFlag", true);
		if (is_DismissFlag) {
			showProgressDialog(null);
			SPreferencesmyy.setData(mContext, "isDisMissFlag", false);
		}
	}

	public void showProgressDialog(String message) {
		boolean is_DismissFlag = (boolean) SPreferencesmyy.getData(mContext, "isDisMissFlag", true);
		if (is_DismissFlag) {
			dismissProgressDialog();
			// Reset because the destroy flag may still be set from an earlier onDestroy, and
			// dismissProgressDialog would otherwise ignore this dialog.
			mIsDestroy = false;
			SPreferencesmyy.setData(mContext, "isDisMissFlag", false);
			if (progressDialog == null) progressDialog = new LoadingDialog();

			// Skips showing when the dialog is already added, visible or being removed. It removes
			// any earlier "loading" fragment from the activity's framework FragmentManager so two
			// dialogs do not stack. Because of addToBackStack, a back press pops the dialog.
			if (!progressDialog.isAdded() && !progressDialog.isVisible() && !progressDialog.isRemoving()) {
				FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
				android.app.Fragment prev = getActivity().getFragmentManager().findFragmentByTag("loading");
				if (prev != null) {
					fragmentTransaction.remove(prev);
				}
				fragmentTransaction.addToBackStack(null);
				progressDialog.show(fragmentTransaction, "loading");
			}
		}


	}

	public void dismissProgressDialog() {
		// When it returns here, the preference keeps the false value that showing stored.
		if (mIsDestroy) {
			return;
		}
		if (mHandler != null) {
			// The dismiss runs later on the looper of the thread that created the fragment, so it
			// can be called from callback threads.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// The preference is reset only when a dialog exists and is not hidden.
					if (progressDialog != null && !progressDialog.isHidden()) {
						try {
							progressDialog.isRemoving();
							progressDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Reached whether or not dismiss threw, so later showProgressDialog
						// calls can still show the dialog.
						SPreferencesmyy.setData(mContext, "isDisMissFlag", true);
					}
				}
			});
		}
	}




	/**
	 * 操作网络请求数据，统一方法
	 *
	 * @return 异常请求信息，如果为空则表示正常
	 */
	protected String requestDataAndGetErrorMsg(RequestBuilder.RequestObject requestObject, DataClass dataClass) {
		// Builds the URL and calls IjConnect.doRequest, then reads code and msg from dataClass. It
		// returns "" when code is "1", the server msg for any other code, and the
		// loaddata_exception text when code is null or any exception is thrown. For example, code
		// "0" with msg "x" gives "x".
		String msg = "";
		String url = RequestBuilder.build(requestObject);
		try {
			IjConnect.doRequest(url, dataClass);
			if (dataClass.code == null) {
				msg = getResources().getString(R.string.loaddata_exception);
			} else {
				if (!dataClass.code.equals("1")) {
					msg = dataClass.msg;
				} else {
					msg = "";
				}
			}
		} catch (Exception e) {
			msg = getResources().getString(R.string.loaddata_exception);
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 操作网络请求数据，统一方法
	 *
	 * @return 异常请求信息，如果为空则表示正常
	 */
	protected String requestDataAndGetErrorMsgMyy(RequestBuilder.RequestObject requestObject, DataClass dataClass) {
		// Follows the same result rules as requestDataAndGetErrorMsg.
		String msg = "";
		String url = RequestBuilder.build(requestObject);
		try {
			IjConnect.doRequest(url, dataClass);
			if (dataClass.code == null) {
				msg = getResources().getString(R.string.loaddata_exception);
			} else {
				if (!dataClass.code.equals("1")) {
					msg = dataClass.msg;
				} else {
					msg = "";
				}
			}
		} catch (Exception e) {
			msg = getResources().getString(R.string.loaddata_exception);

			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 操作网络请求数据的回调函数接口
	 */
	public interface BaseThreadCallBack {
		public void handleSuccess(String msg) throws Exception;

		public void handleEmpty();

		public void handleError(String msg);

		public String sendData() throws Exception;
	}

	protected void showToast(String msg) {
		// Reuses one Toast, so repeated calls replace its text instead of queuing new toasts.
		if (toast == null) {
			toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public int getStatusBarHeight() {
		int result = 0;
		try {
			// Reads the status_bar_height id from the internal R$dimen class by reflection, then
			// converts it to pixels. Any failure leaves the result at 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object object = c.newInstance();
			Field field = c.getField("status_bar_height");
			Object obj = field.get(object);
			int id = Integer.parseInt(obj.toString());

			int h = getResources().getDimensionPixelSize(id);
			result = h;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public int getActionBarHeight() {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		// Resolves actionBarSize from the activity theme; when the theme lacks it, the result
		// stays 0.
		if (getActivity().getTheme().resolveAttribute(
				android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}

	public void setTitleStr(View view, String strTitle) {
		// A null title leaves the view unchanged, and a layout without tv_title is ignored.
		if (strTitle == null) {
			return;
		}
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		if (title != null) {
			title.setText(strTitle);
			title.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 检测网络是否连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any reported network is CONNECTED. A null manager, a null array
		// or an empty array gives false.
		ConnectivityManager mgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mgr == null) {
			return false;
		}

		NetworkInfo[] info = mgr.getAllNetworkInfo();
		if (info != null && info.length > 0) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	public void UpDataAppMethod() {
		// Both branches end in updateAPP. Only a due update first checks the storage permission;
		// when the permission is missing, it requests it and returns, and
		// onRequestPermissionsResult continues the flow.
		if (isUpdataApp()) {
			// 检查存储卡写入权限
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				try {
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
				} catch (Exception e) {
					e.printStackTrace();
				}

				return;
			} else {
				new UpdataAPP(getActivity()).updateAPP();
			}
		} else {
			// no update known yet (a fresh install keeps no AppClass row 1): ask for the latest version, which offers it when newer
			new UpdataAPP(getActivity()).updateAPP();
		}
	}

	private boolean isUpdataApp() {
		// Any exception, such as a missing row, leaves the result false. For example, with
		// installed 10 and minVersion 12 the update is a must; with minVersion 5 and version 11 it
		// is needed; with version 10 neither applies.
		info = new UpdateInfo();
		boolean AndroidUpdataSuccess = false;
		try {
			AppClass appClass = (AppClass) DatabaseHelper.getHelper(mContext)
					.getDao(AppClass.class).queryForId(1);
			info.setVersion(appClass.vesionNo);
			info.setUrl(appClass.url);
			info.setDescription(appClass.updateContext);
			info.setViewVersion(appClass.viewVersion);
			info.setMinVersion(appClass.getMinVersion());
			if (isMustUpdate()) {
				AndroidUpdataSuccess = true;
			} else if (isNeedUpdate()) {
				AndroidUpdataSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return AndroidUpdataSuccess;
	}

	/**
	 * 强制更新
	 */
	private boolean isMustUpdate() {
		int minVersion = info.getMinVersion();
		int currentVersion = getVersion();
		return currentVersion < minVersion;
	}

	/**
	 * 选择更新
	 */
	private boolean isNeedUpdate() {
		int version = info.getVersion();
		Log.i("update", version + "");
		int currentVersion = getVersion();
		return version > currentVersion;
	}

	/**
	 * 获取当前程序的版本号
	 */
	private int getVersion() {
		try {
			PackageInfo packInfo = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			return packInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns -1 when the package info is missing, which makes isMustUpdate true for any
		// minVersion of 0 or more.
		return -1;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
			// An empty grantResults array, as when the prompt is cancelled, counts as denied.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showToast("授权成功");
				new UpdataAPP(getActivity()).updateAPP();
			} else {
				showToast("授权失败");
			}
		}
	}
}
