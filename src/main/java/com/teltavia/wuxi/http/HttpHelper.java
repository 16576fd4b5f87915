/*
 * Sends form POSTs through xUtils and hands the reply back either parsed or as raw text. send
 * copies the caller's parameters into a sorted TreeMap and asks EncryptUtils to build signed
 * RequestParams. If signing throws, it falls back to plain body parameters. It then applies the
 * https and timeout setup and posts with a MainCallBack. The two post overloads wrap the caller's
 * callback: one parses the body with Gson into the callback's result type, the other passes the
 * raw string and also reports finish. Both drop every callback once the given context is a
 * finishing Activity.
 */
package com.teltavia.wuxi.http;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.util.EncryptUtils;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 表单 POST 请求：参数用 EncryptUtils 签名，经 HttpsUtils 配置后由 xUtils 发出，
 * 返回走 MainCallBack（登录失效会弹提示）。
 */
public class HttpHelper {

    /**
     * Reported when Gson throws or produces null, so a malformed body reaches onFailure rather
     * than onSuccess.
     */
    private static final String PARSE_ERROR = "数据解析错误";

    /**
     * One Gson instance, reused by every request made through the singleton.
     */
    private final Gson gson = new Gson();

    private HttpHelper() {
    }

    /**
     * The instance is created on first call, when the JVM initialises Holder, which makes creation
     * thread-safe without locking.
     */
    public static HttpHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 返回体按 callBack 的泛型类型解析
     *
     * @param context 发起请求的页面，页面已关闭时丢弃回调；可为 null
     */
    public <T> void post(final Context context, String url, Map<String, String> params, final HttpCallBack<T> callBack) {
        send(url, params, new MainCallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void onMySuccess(String result) {
                // Runs before parsing, so no work is done for a page that is already closing.
                if (isGone(context) || callBack == null) {
                    return;
                }
                T data;
                try {
                    // A String result type returns the body untouched; any other type goes to
                    // Gson, for example AddrListInfo for the address list.
                    Type type = callBack.getResultType();
                    data = type == String.class ? (T) result : (T) gson.fromJson(result, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(PARSE_ERROR);
                    return;
                }
                // Gson returns null for an empty body, so an empty reply is reported as a parse
                // error, not as success with null.
                if (data == null) {
                    callBack.onFailure(PARSE_ERROR);
                } else {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // This overload does not override onFinished, so typed callers get no finish
                // notification.
                if (!isGone(context) && callBack != null) {
                    callBack.onFailure(errorMessage(ex));
                }
            }
        });
    }

    /**
     * 返回原始字符串
     *
     * @param context 发起请求的页面，页面已关闭时丢弃回调；可为 null
     */
    public void post(final Context context, String url, Map<String, String> params, final RequestCallBack callBack) {
        send(url, params, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                if (!isGone(context) && callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isGone(context) && callBack != null) {
                    callBack.onFailure(errorMessage(ex));
                }
            }

            // Only the raw-string overload forwards completion, after either success or error.
            @Override
            public void onFinished() {
                if (!isGone(context) && callBack != null) {
                    callBack.onFinish();
                }
            }
        });
    }

    private void send(String url, Map<String, String> params, MainCallBack callBack) {
        // TreeMap keeps the keys sorted, so the parameters reach the signer in a fixed order
        // whatever the order of the caller's HashMap; a null params map sends only what the signer
        // adds.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        if (params != null) {
            map.putAll(params);
        }
        RequestParams requestParams;
        try {
            requestParams = EncryptUtils.getInstance().getMD5(map, url);
        } catch (Exception e) {
            // 签名失败时不带签名发出
            requestParams = new RequestParams(url);
            // In the unsigned fallback a null value is sent as an empty string rather than
            // skipped.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
            }
        }
        // setXtuilsHttps changes and returns the same params object, so the signed parameters are
        // kept.
        x.http().post(HttpsUtils.setXtuilsHttps(requestParams), callBack);
    }

    private static boolean isGone(Context context) {
        // Only a finishing Activity counts as gone; a null or non-Activity context never does,
        // because instanceof is false for both.
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /**
     * Uses the exception's own message when there is one, and Configs.INTENT_ERROR when the
     * exception or its message is null.
     */
    private static String errorMessage(Throwable ex) {
        if (ex != null && ex.getMessage() != null) {
            return ex.getMessage();
        }
        return Configs.INTENT_ERROR;
    }

    /**
     * Loaded only when getInstance first touches INSTANCE.
     */
    private static class Holder {
        static final HttpHelper INSTANCE = new HttpHelper();
    }
}
