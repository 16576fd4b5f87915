/*
 * Sends blocking HTTP requests through one shared OkHttp client and hands the response text to a
 * DataClass to parse. doRequest builds a GET and doRequestpost builds a form POST. Each passes the
 * request to execute, which returns the body as a string or throws, and then gives that string to
 * fill.
 */
package com.teltavia.wuxi.util;

import com.teltavia.basecomponet.http.SSLSocketClient;
import com.teltavia.wuxi.dataclass.DataClass;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;

/**
 * 同步请求服务端并把返回的 JSON 填入调用方给的数据对象（DataClass.getDataClassFromStr）；须在子线程调用。
 */
public class IjConnect {

    /**
     * One client serves every call. It has 15-second connect and read timeouts and uses the socket
     * factory, trust manager and hostname verifier that SSLSocketClient supplies.
     */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager())
            .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
            .build();

    /**
     * GET 请求 url，返回体填入 dataClass
     *
     * @throws IOException 网络失败或 HTTP 状态不是 2xx
     */
    public static void doRequest(String url, DataClass dataClass) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        fill(execute(request), dataClass);
    }

    /**
     * 以表单 POST data 到 url，返回体填入 dataClass
     *
     * @throws IOException 网络失败或 HTTP 状态不是 2xx
     */
    public static void doRequestpost(String url, DataClass dataClass, List<NameValuePair> data) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        if (data != null) {
            for (NameValuePair pair : data) {
                // A null value is sent as an empty field. A null data list sends an empty form.
                body.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        fill(execute(request), dataClass);
    }

    /**
     * A null dataClass lets a caller send a request and discard the reply; the body is still read
     * in full.
     */
    private static void fill(String json, DataClass dataClass) {
        if (dataClass != null) {
            dataClass.getDataClassFromStr(json);
        }
    }

    private static String execute(Request request) throws IOException {
        Response response = CLIENT.newCall(request).execute();
        try {
            // Any non-2xx code becomes an IOException carrying that code, for example "HTTP 404".
            // The finally block closes the response on both the error path and the success path,
            // after the body string has been read.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
