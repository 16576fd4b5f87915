/*
 * Changes xUtils request params in place, setting SSLSocketClient's socket factory and hostname
 * verifier and a 15-second limit for connecting and for reading, then returns the same object for
 * chaining.
 */
package com.teltavia.wuxi.http;

import com.teltavia.basecomponet.http.SSLSocketClient;

import org.xutils.http.RequestParams;

/**
 * 给 xUtils 请求配置 https：与组件端 RetrofitUtil 相同，接受服务端证书和主机名。
 */
public class HttpsUtils {

    /**
     * 连接与读取超时，毫秒
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * 设置 SSL 工厂、主机名校验和超时后返回同一个 params；传入 null 时返回 null。
     */
    public static RequestParams setXtuilsHttps(RequestParams params) {
        if (params == null) {
            return null;
        }
        params.setSslSocketFactory(SSLSocketClient.getSSLSocketFactory());
        params.setHostnameVerifier(SSLSocketClient.getHostnameVerifier());
        // 15 * 1000 ms, so each phase waits at most 15 seconds.
        params.setConnectTimeout(TIMEOUT);
        params.setReadTimeout(TIMEOUT);
        return params;
    }
}
