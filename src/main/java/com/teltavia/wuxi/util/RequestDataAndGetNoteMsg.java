/*
 * Sends form POST requests through the shared OkHttp client and reports the outcome through a
 * callback on the main thread. postAsynGetData gets the URL and form from RequestBuilder, enqueues
 * the call, and in OkHttp's background handler reads the body, parses it as JSON and checks its
 * code. Only code "0" fills the supplied data object and goes to success; an invalid URL, a
 * transport failure, a non-2xx reply or a read error gives Configs.INTENT_ERROR, and any other
 * code gives the server's message. On each of these paths, when a callback is given, success or
 * error is followed by finish.
 */
package com.teltavia.wuxi.util;

import android.os.Handler;
import android.os.Looper;

import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.DataClass;
import com.teltavia.wuxi.interfacer.GetDataFromServerCallBackInterface;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 异步表单请求：请求由 RequestBuilder.buildData 组装，返回 code 为 0 时把 JSON 填入数据对象并回调 success，
 * 否则回调 error（带服务端消息）。回调都在主线程执行。
 */
public class RequestDataAndGetNoteMsg {

    /**
     * Bound to the main looper so callbacks started on OkHttp worker threads run on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private RequestDataAndGetNoteMsg() {
    }

    /**
     * Holder idiom: the instance is created when Holder is first loaded, on the first getInstance
     * call, and class initialization makes this thread-safe without locking.
     */
    public static RequestDataAndGetNoteMsg getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * POST 请求
     *
     * @param requestObject 接口名与参数
     * @param callBack      结果回调，可为 null
     * @param dataClass     返回数据写入的对象，success 时原样交回
     */
    public void postAsynGetData(RequestBuilder.RequestObject requestObject,
                                final GetDataFromServerCallBackInterface callBack, final DataClass dataClass) {
        // Captured before the async call so success can report which interface the result belongs
        // to.
        final String method = requestObject.method;
        RequestBuilder.RequestAssembleData data = RequestBuilder.buildData(requestObject);
        // Without a form builder from RequestBuilder an empty form body is posted instead of none.
        FormBody body = data.formEncodingBuilder == null ? new FormBody.Builder().build() : data.formEncodingBuilder.build();
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL; the error
            // still goes through the handler, so the callback arrives later on the main thread
            // rather than inside this call.
            request = new Request.Builder().url(data.url).post(body).build();
        } catch (IllegalArgumentException e) {
            // 地址无效
            deliverError(callBack, Configs.INTENT_ERROR);
            return;
        }
        IjConnect.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callBack, Configs.INTENT_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result;
                try {
                    // A non-2xx status or a missing body is handled the same way as a network
                    // failure.
                    if (!response.isSuccessful() || response.body() == null) {
                        deliverError(callBack, Configs.INTENT_ERROR);
                        return;
                    }
                    result = response.body().string();
                } catch (IOException e) {
                    deliverError(callBack, Configs.INTENT_ERROR);
                    return;
                } finally {
                    // Runs on every exit from this block, including both early returns, so the
                    // response is always closed.
                    response.close();
                }
                String message;
                try {
                    JSONObject object = new JSONObject(result);
                    // optString turns a numeric 0 into "0", so 0 and "0" both match; a missing
                    // code yields "" and falls through to the error path.
                    if ("0".equals(object.optString("code"))) {
                        if (dataClass != null) {
                            // Filled in place from the whole raw reply; with a null dataClass,
                            // success is still called and receives null.
                            dataClass.getDataClassFromStr(result);
                        }
                        deliverSuccess(callBack, method, dataClass);
                        return;
                    }
                    // Prefers "message" and falls back to "msg"; with neither present optString
                    // returns "", so error gets an empty string.
                    message = object.has("message") ? object.optString("message") : object.optString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Invalid JSON and any exception thrown while filling dataClass end here with
                    // a fixed parse-error message.
                    message = "数据解析错误";
                }
                deliverError(callBack, message);
            }
        });
    }

    /**
     * Nothing is posted for a null callback; success and finish run in one Runnable, so finish
     * always follows success.
     */
    private void deliverSuccess(final GetDataFromServerCallBackInterface callBack, final String method, final DataClass dataClass) {
        if (callBack == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.success(method, dataClass);
                callBack.finish();
            }
        });
    }

    /**
     * Same pattern as deliverSuccess: error then finish in one posted Runnable.
     */
    private void deliverError(final GetDataFromServerCallBackInterface callBack, final String msg) {
        if (callBack == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.error(msg);
                callBack.finish();
            }
        });
    }

    private static class Holder {
        static final RequestDataAndGetNoteMsg INSTANCE = new RequestDataAndGetNoteMsg();
    }
}
