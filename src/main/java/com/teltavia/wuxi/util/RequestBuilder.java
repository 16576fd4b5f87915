/*
 * Turns a RequestObject into either a POST target (a url plus a form-body builder) or a GET url
 * with a query string. Net.URL is the default base in both cases, and the method name is appended
 * to it.
 */
package com.teltavia.wuxi.util;

import android.net.Uri;
import android.text.TextUtils;

import com.teltavia.wuxi.net.Net;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.FormBody;

public class RequestBuilder {

    /**
     * 请求数据封装类
     */
    public static class RequestAssembleData {
        public String url;// 请求地址
        public FormBody.Builder formEncodingBuilder;// post请求对象
    }

    /**
     * 构造服务请求的对象
     */
    public static RequestAssembleData buildData(RequestObject requestObject) {
        RequestAssembleData data = new RequestAssembleData();
        StringBuffer sbffer = new StringBuffer();
        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
        // A null or empty map sets the builder to null, so callers must handle a request with no
        // body.
        if (requestObject.map != null && requestObject.map.size() > 0) {
            Iterator<String> iterator = requestObject.map.keySet().iterator();
            String key = "";
            String value = "";

            while (iterator.hasNext()) {
                key = iterator.next();
                // Null values are sent as empty fields; any other value is turned into text by
                // string concatenation.
                if (requestObject.map.get(key) == null) {
                    value = "";
                } else {
                    value = requestObject.map.get(key) + "";
                }
                if (TextUtils.isEmpty(value)) {
                    formEncodingBuilder.add(key, "");
                } else {
                    formEncodingBuilder.add(key, value);
                }
            }
        } else {
            formEncodingBuilder = null;
        }
        data.formEncodingBuilder = formEncodingBuilder;

        // A non-empty requestObject.url overrides Net.URL as the base.
        if (!TextUtils.isEmpty(requestObject.url)) {
            data.url = requestObject.url;
        } else {
            data.url = Net.URL;
        }
        // Strips one leading slash and writes the result back into requestObject, so "/user/login"
        // becomes "user/login" and is not doubled after a base ending in "/".
        if (!TextUtils.isEmpty(requestObject.method) && requestObject.method.startsWith("/")) {
            requestObject.method = requestObject.method.substring(1);
        }
        data.url += requestObject.method;
        return data;
    }

    /**
     * Example: with map {a=1}, format "json" and method "list", this returns url + "list.html?"
     * plus "a=1&format=json" in HashMap iteration order. Only values are encoded, not keys.
     */
    public static String build(RequestObject requestObject, String url) {
        final String splitCharacter = "&";
        StringBuffer buffer1 = new StringBuffer();
        if (requestObject.map != null) {
            if (requestObject.format != null) {
                // Writes into the caller's map, so format stays in it after this call.
                requestObject.map.put("format", requestObject.format);// format参数
            }
            Iterator iterator = requestObject.map.keySet().iterator();

            while (iterator.hasNext()) {
                buffer1.append(splitCharacter);
                String key = (String) iterator.next();
                String value = "" + requestObject.map.get(key);
                buffer1.append(key);
                buffer1.append("=");
                buffer1.append(Uri.encode(value));

            }
        }
        String urlData = "";
        if (buffer1 != null) {
            urlData = buffer1.toString();
        }
        // Each pair was prefixed with "&", so this drops the first one; with no pairs, urlData is
        // empty and the url ends in "?".
        if (urlData != null && urlData.startsWith(splitCharacter)) {
            int beginIndex = splitCharacter.length();
            urlData = urlData.substring(beginIndex);

        }
        url = url + requestObject.method + ".html?" + urlData;

        return url;
    }

    /**
     * 生成服务器请求地址
     */
    public static String build(RequestObject requestObject) {
        return build(requestObject, Net.URL);
    }

    /**
     * Holds what both builders read: the method path, an optional base url, an optional format and
     * the parameter map, which starts out empty rather than null.
     */
    public static class RequestObject {
        public String method;
        public String format;
        public String appkey;
        public String url;
        public HashMap<String, Object> map = new HashMap<String, Object>();
    }
}
