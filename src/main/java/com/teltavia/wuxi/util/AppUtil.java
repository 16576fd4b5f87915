/*
 * Static Android helpers: delayed soft keyboard show or hide, a Wi-Fi check, dp and px conversion,
 * a width count for mixed text, and a JSON-driven bridge to preference storage through
 * SPreferencesmyy.
 */
package com.teltavia.wuxi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {
	/**
	 * 打开或关闭输入法軟鍵盤
	 */
	public static void KeyBoard(final EditText txtSearchKey, final String status) {
		// The keyboard call runs once, after 300 ms, on the timer's own thread rather than the
		// caller's.
		Timer timer = new Timer();
		timer.schedule(new TimerTask(){
			public void run(){
				InputMethodManager m = (InputMethodManager) txtSearchKey.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Any status other than "open" hides the keyboard, and a null status throws inside
				// the timer task.
				if(status.equals("open")){
					m.showSoftInput(txtSearchKey, InputMethodManager.SHOW_FORCED);
				}else{
					m.hideSoftInputFromWindow(txtSearchKey.getWindowToken(), 0);
				}
			}
		}, 300);
	}
	/**
	 * 打开或关闭输入法軟鍵盤
	 */
	public static void KeyBoard(final View txtSearchKey, final String status) {
		// Behaves like the EditText overload, but accepts any View.
		Timer timer = new Timer();
		timer.schedule(new TimerTask(){
			public void run(){
				InputMethodManager m = (InputMethodManager) txtSearchKey.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if(status.equals("open")){
					m.showSoftInput(txtSearchKey, InputMethodManager.SHOW_FORCED);
				}else{
					m.hideSoftInputFromWindow(txtSearchKey.getWindowToken(), 0);
				}
			}
		}, 300);
	}

    /** 
     * 判断wifi连接状态 
     */  
    public static boolean isWifiConnected(Context ctx) {  
    	// A null context gives false without touching system services.
    	if (ctx != null) {  
    		ConnectivityManager connectivityManager = (ConnectivityManager) ctx 
					.getSystemService(Context.CONNECTIVITY_SERVICE);  
    		NetworkInfo mWiFiNetworkInfo = connectivityManager  
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
    		if (mWiFiNetworkInfo != null) {
    			// Reports whether Wi-Fi is available, not whether it is connected; a missing Wi-Fi
    			// entry falls through to false.
    			return mWiFiNetworkInfo.isAvailable();
    		}  
    	}  
    	return false;  
    } 
    
	/**
	 * 根据手机的分辨率从 dp 的单位 装成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 11 dp at density 1.5 gives 16.5 + 0.5
		// = 17.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way: 17 px at density 1.5 gives 11.33 + 0.5, which casts to 11.
		return (int) (pxValue / scale + 0.5f);
	}
	
	public static int chineseStringCount(String s) {
		int count = 0;
		// Splitting on the empty pattern yields one piece per UTF-16 char. A char that takes more
		// than one byte in the default charset counts 2, so "a中" counts 3 under UTF-8, and an
		// empty string yields one empty piece that counts 1.
		String[] array = s.split(""); 
		for (String cha : array) {
			count += cha.getBytes().length > 1 ? 2 : 1;
		}
		return count;
	} 
	/**
	 * 调用getData和setData 方法
	 *
	 */
	public static String getAppStorage(Context context, String paramsData) {
		// Stays empty unless a get finds a non-empty value.
		String returnStr = "";// get方法返回的参数
		boolean flag = false;// set和delete方法返回的参数
		try {
			final JSONObject params = new JSONObject(paramsData);
			// A missing or unknown operate leaves both results unset, so the call returns "0".
			switch (params.optString("operate")) {// 获取是set还是get
			case "get":// 获取value
				// The value field doubles as the default passed to getData, and the result is cast
				// to String.
				returnStr = (String) SPreferencesmyy.getData(context, params.optString("key"), params.optString("value"));
				break;
			case "set":
				flag = SPreferencesmyy.setData(context, params.optString("key"), params.optString("value"));
				break;
			case "delete":// 删除value。
				// Delete stores an empty string under the key instead of removing the key.
				flag = SPreferencesmyy.setData(context, params.optString("key"), "");
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged, and the method then returns "0".
			e.printStackTrace();
		}

		// A get that finds an empty value cannot be told apart from a failure and returns "0"; set
		// and delete return "1" when setData reports true.
		if (!TextUtils.isEmpty(returnStr)) {
			return returnStr;// get 返回参数
		} else {
			if (flag) {
				return "1";
			} else {
				return "0";
			}
		}
	}
}
