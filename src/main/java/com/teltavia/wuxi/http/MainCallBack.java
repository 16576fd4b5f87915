/*
 * onSuccess is final, so every successful reply first goes through the login-expired check and
 * only then to the subclass. The dialog does not replace the normal flow: the subclass still
 * receives the same body. All other xUtils callbacks are empty hooks that subclasses may override.
 */
package com.teltavia.wuxi.http;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dialog.SingletonDialog;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * xUtils 请求的统一回调。返回体的 code 为 Configs.WANT_LOGIN_CODE（登录失效）时弹出
 * “请重新登录”提示框（SingletonDialog 类型 1），随后照常把返回体交给 onMySuccess。
 * 子类只需实现 onMySuccess，其余回调默认不做事。
 */
public abstract class MainCallBack implements Callback.ProgressCallback<String> {

    /**
     * 请求成功，result 为服务端返回的原始字符串
     */
    public abstract void onMySuccess(String result);

    @Override
    public final void onSuccess(String result) {
        // The dialog is shown before onMySuccess runs, and onMySuccess still runs, so callers also
        // see the login-expired body.
        if (isWantLogin(result)) {
            showLoginDialog();
        }
        onMySuccess(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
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

    /**
     * code 可能是数字也可能是字符串，统一按字符串比较
     */
    private static boolean isWantLogin(String result) {
        if (result == null) {
            return false;
        }
        try {
            // A body that is not a JSON object throws here and counts as not expired; optString
            // turns a numeric code 5 and a string "5" into the same "5".
            JSONObject object = new JSONObject(result);
            return object.has("code")
                    && String.valueOf(Configs.WANT_LOGIN_CODE).equals(object.optString("code"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * SingletonDialog 依附于壳工程的 BaseActivity，顶层不是这类页面时不弹框
     */
    private static void showLoginDialog() {
        // getTopActivity may return null, and instanceof is false for null, so no dialog is
        // attempted then.
        Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof BaseActivity) || top.isFinishing()) {
            return;
        }
        try {
            // Errors from the dialog are swallowed, so onSuccess still goes on to call
            // onMySuccess.
            SingletonDialog.getInstance().showDialog(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
