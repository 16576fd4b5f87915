/*
 * Builds Retrofit clients for the app's backend, signs each request that passes through
 * BaseInterceptor, and turns replies into HttpCallBack success or failure calls. Each getInstance
 * variant except getInstanceWithPure copies appId, sessionId, token and userId from Configs into
 * the static commonParams map. The interceptor later merges that map into the form body, adds an
 * MD5 hashSign field plus t and sign headers, and logs the reply. Because the map is shared, a
 * request is signed with whatever the most recent getInstance call stored. post and
 * postWithExtraSuccessCode judge success by HTTP status and the CustomResponse code, and buildGson
 * supplies a parser that turns empty or "null" strings into 0 or an empty string.
 */
package com.teltavia.basecomponet.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.teltavia.basecomponet.R;
import com.teltavia.basecomponet.config.Configs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    /**
     * Shared by every client this class builds: it is written by the getInstance variants and read
     * by rebuildPostRequest on each request, and TreeMap keeps its keys sorted so the signature
     * strings are built in a fixed order.
     */
    private static TreeMap<String, Object> commonParams = new TreeMap<>();

    /**
     * Each call builds a new OkHttpClient and Retrofit and refreshes commonParams; unlike the
     * other variants, the token is stored as returned, without the empty check.
     */
    public static Retrofit getInstance() {
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                ;
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        // OkHttp runs application interceptors in the order they are added, so
        // TokenPastInterceptor sees the request only after BaseInterceptor has rebuilt and signed
        // it.
        builder.addInterceptor(new BaseInterceptor());
        builder.addInterceptor(new TokenPastInterceptor());
        commonParams.put("appId", Configs.getAppId());
        commonParams.put("sessionId", Configs.getSessionId());
        commonParams.put("token", Configs.getToken());
        // An empty userId removes the key, so an id stored by an earlier call is not sent or
        // signed.
        if (ObjectUtils.isNotEmpty(Configs.getUserId())) {
            commonParams.put("userId", Configs.getUserId());
        } else {
            commonParams.remove("userId");
        }
        return new Retrofit.Builder().client(builder.build())
                .baseUrl(Configs.getURL())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(LifeCallAdapterFactory.Companion.getInstance())
                .build();
    }

    /**
     * Same as the no-argument variant, but the caller's interceptor is added last, so it runs
     * after signing and sees the rebuilt request.
     */
    public static Retrofit getInstance(Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                ;
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.addInterceptor(new BaseInterceptor());
        builder.addInterceptor(new TokenPastInterceptor());
        builder.addInterceptor(interceptor);
        commonParams.put("appId", Configs.getAppId());
        commonParams.put("sessionId", Configs.getSessionId());
        // An empty token is removed rather than sent, so it also drops out of both signatures.
        if (ObjectUtils.isNotEmpty(Configs.getToken())) {
            commonParams.put("token", Configs.getToken());
        } else {
            commonParams.remove("token");
        }
        if (ObjectUtils.isNotEmpty(Configs.getUserId())) {
            commonParams.put("userId", Configs.getUserId());
        } else {
            commonParams.remove("userId");
        }
        return new Retrofit.Builder().client(builder.build())
                .baseUrl(Configs.getURL())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(LifeCallAdapterFactory.Companion.getInstance())
                .build();
    }

    /**
     * Same signing and commonParams refresh as the other variants, but requests go to the given
     * base URL instead of Configs.getURL().
     */
    public static Retrofit getInstance(String url) {
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                ;
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.addInterceptor(new BaseInterceptor());
        builder.addInterceptor(new TokenPastInterceptor());
        commonParams.put("appId", Configs.getAppId());
        commonParams.put("sessionId", Configs.getSessionId());
        if (ObjectUtils.isNotEmpty(Configs.getToken())) {
            commonParams.put("token", Configs.getToken());
        } else {
            commonParams.remove("token");
        }
        if (ObjectUtils.isNotEmpty(Configs.getUserId())) {
            commonParams.put("userId", Configs.getUserId());
        } else {
            commonParams.remove("userId");
        }
        return new Retrofit.Builder().client(builder.build())
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(LifeCallAdapterFactory.Companion.getInstance())
                .build();
    }

    /**
     * No interceptors are added, so requests from this client are neither rebuilt nor signed nor
     * logged, and commonParams is left untouched.
     */
    public static Retrofit getInstanceWithPure(String url) {
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                ;
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        return new Retrofit.Builder().client(builder.build())
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(LifeCallAdapterFactory.Companion.getInstance())
                .build();
    }


    /**
     * Enqueues the call asynchronously; success means an HTTP 2xx reply whose CustomResponse code
     * is 0, and every other outcome reaches onFailed with a message, shown as a long toast when
     * isShowRemoteErrorMsg is true.
     */
    public static void post(Call call, HttpCallBack httpCallBack, boolean isShowRemoteErrorMsg) {
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // The call's response type must be CustomResponse or a subclass, or this cast
                // throws; on a non-2xx reply Retrofit leaves the body null.
                CustomResponse customResponse = (CustomResponse) response.body();
                if (response.isSuccessful()) {
                    // A call cancelled before its 2xx reply is dropped without notifying the
                    // callback.
                    if (call.isCanceled())
                        return;

                    if (httpCallBack != null) {
                        // Example: code 0 passes the whole Response to onSuccess; code 1 with
                        // message "expired" calls onFailed("expired"); a null body or an empty
                        // message falls back to the generic failure string.
                        if (customResponse != null && customResponse.code == 0) {
                            httpCallBack.onSuccess(response);
                        } else {
                            String msg = StringUtils.getString(R.string.xhl_net_failed);
                            if (customResponse != null && ObjectUtils.isNotEmpty(customResponse.getMessage()))
                                msg = customResponse.getMessage();
                            httpCallBack.onFailed(msg);
                            if (isShowRemoteErrorMsg) {
                                ToastUtils.showLong(msg);
                            }
                        }
                    }
                } else {
                    if (httpCallBack != null) {
                        String msg = StringUtils.getString(R.string.xhl_net_failed);
                        try {
                            // The raw error body text, JSON or HTML as sent, becomes the message;
                            // if reading it fails the generic failure string is kept.
                            String eb = response.errorBody().string();

                            if (ObjectUtils.isNotEmpty(eb))
                                msg = eb;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        httpCallBack.onFailed(msg);
                        if (isShowRemoteErrorMsg) {
                            ToastUtils.showLong(msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (httpCallBack != null) {
                    String msg = StringUtils.getString(R.string.xhl_net_failed);
                    if (t != null) {
                        // Connection and DNS failures map to the no-network string; otherwise a
                        // message containing "timeout" in any case, such as "Socket timeout", maps
                        // to the timeout string, while "Read timed out" lacks that word and gets
                        // the generic string.
                        if (t instanceof ConnectException || t instanceof UnknownHostException) {
                            msg = StringUtils.getString(R.string.xhl_no_net);
                        } else {
                            String exMessage = t.getMessage();
                            if (ObjectUtils.isNotEmpty(exMessage) && exMessage.toLowerCase().contains("timeout")) {
                                msg = StringUtils.getString(R.string.xhl_net_timeout);
                            } else {
                                msg = StringUtils.getString(R.string.xhl_net_failed);
                            }
                        }
                    }
                    httpCallBack.onFailed(msg);
                    if (isShowRemoteErrorMsg) {
                        ToastUtils.showLong(msg);
                    }
                }
            }
        });
    }

    /**
     * Linear scan over the varargs; a null or empty array matches nothing and returns false.
     */
    private static boolean codeIn(int code, int... status) {
        if (status != null && status.length > 0) {
            for (int item : status) {
                if (code == item) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shorthand that always shows the failure toast.
     */
    public static void postWithExtraSuccessCode(Call call, HttpCallBack httpCallBack, int... status) {
        postWithExtraSuccessCode(call, httpCallBack, true, status);
    }

    /**
     * Same flow as post, except that codes listed in status also count as success: with status
     * {2001}, code 2001 reaches onSuccess, code 0 still does, and code 2002 reaches onFailed.
     */
    public static void postWithExtraSuccessCode(Call call, HttpCallBack httpCallBack, boolean isShowRemoteErrorMsg, int... status) {
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                CustomResponse customResponse = (CustomResponse) response.body();
                if (response.isSuccessful()) {
                    if (call.isCanceled())
                        return;

                    if (httpCallBack != null) {
                        if (customResponse != null && (customResponse.code == 0 || codeIn(customResponse.code, status))) {
                            httpCallBack.onSuccess(response);
                        } else {
                            String msg = StringUtils.getString(R.string.xhl_net_failed);
                            if (customResponse != null && ObjectUtils.isNotEmpty(customResponse.getMessage()))
                                msg = customResponse.getMessage();
                            httpCallBack.onFailed(msg);
                            if (isShowRemoteErrorMsg) {
                                ToastUtils.showLong(msg);
                            }
                        }
                    }
                } else {
                    if (httpCallBack != null) {
                        String msg = StringUtils.getString(R.string.xhl_net_failed);
                        try {
                            String eb = response.errorBody().string();

                            if (ObjectUtils.isNotEmpty(eb))
                                msg = eb;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        httpCallBack.onFailed(msg);
                        if (isShowRemoteErrorMsg) {
                            ToastUtils.showLong(msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (httpCallBack != null) {
                    String msg = StringUtils.getString(R.string.xhl_net_failed);
                    if (t != null) {
                        if (t instanceof ConnectException || t instanceof UnknownHostException) {
                            msg = StringUtils.getString(R.string.xhl_no_net);
                        } else {
                            String exMessage = t.getMessage();
                            if (ObjectUtils.isNotEmpty(exMessage) && exMessage.toLowerCase().contains("timeout")) {
                                msg = StringUtils.getString(R.string.xhl_net_timeout);
                            } else {
                                msg = StringUtils.getString(R.string.xhl_net_failed);
                            }
                        }
                    }
                    httpCallBack.onFailed(msg);
                    if (isShowRemoteErrorMsg) {
                        ToastUtils.showLong(msg);
                    }
                }
            }
        });
    }

    /**
     * Shorthand for post with the failure toast shown.
     */
    public static void post(Call call, HttpCallBack httpCallBack) {
        post(call, httpCallBack, true);
    }

    /**
     * Builds a fresh client for every request interface, which also refreshes commonParams from
     * Configs.
     */
    public static <T> T createRequest(Class<T> clz) {
        Retrofit retrofit = getInstance();
        return retrofit.create(clz);
    }

    /**
     * Uses its own client without interceptors, so the multipart body is neither rebuilt nor
     * signed; only the connect timeout is set, to 50000 seconds, and the read timeout keeps
     * OkHttp's default.
     */
    public static void uploadImages(File file, HttpCallBack<CustomResponse<Object>> callBack) {
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder();
        builder.connectTimeout(50000, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(Configs.getURL())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .build();
        CommonRequest request = retrofit.create(CommonRequest.class);

        RequestBody fileRQ = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileRQ)
                .build();

        post(request.uploadImage(body), callBack);
    }

    public void setBaseMap() {
    }

    /**
     * Returns the signed request from rebuildPostRequest and, for form bodies, logs the caller's
     * original fields as lowercased JSON; a HashMap keeps only the last value of a repeated field
     * name.
     */
    public static Request rebuildRequest(Request request) throws IOException {
        Request requestNew = rebuildPostRequest(request);
        if (request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();
            int bodySize = formBody == null ? 0 : formBody.size();
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < bodySize; i++) {
                params.put(formBody.name(i), formBody.value(i));
            }
            LogUtils.iTag("requestPostBody", GsonUtils.toJson(params).toLowerCase());
        }
        return requestNew;
    }

    /**
     * Builds the outgoing body from the caller's form fields plus commonParams and signs it twice:
     * an MD5 hashSign field over the sorted fields with Configs.getKey(), and a sign header over
     * the fields, the time and a ciphertext. A body that is not a FormBody is not copied, so the
     * outgoing body holds only the common fields and hashSign.
     */
    private static Request rebuildPostRequest(Request request) {
        TreeMap<String, Object> map = new TreeMap<>();
        TreeMap<String, Object> params = new TreeMap<>(commonParams);
        FormBody.Builder newBody = new FormBody.Builder();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            int bodySize = body == null ? 0 : body.size();
            for (int i = 0; i < bodySize; ++i) {
                // Fields are copied in their original order; a null value is sent as an empty
                // string while map keeps the original value for signing.
                newBody.add(body.name(i), body.value(i) == null ? "" : body.value(i));
                // A userId, token or sessionId already in the body wins over the shared one, so
                // the key is sent once; appId has no such check.
                if (body.name(i).equals("userId")) {
                    params.remove("userId");
                }
                if (body.name(i).equals("token")) {
                    params.remove("token");
                }
                if (body.name(i).equals("sessionId")) {
                    params.remove("sessionId");
                }
                // map mirrors the body for signing; if a name repeats in the body, both copies are
                // sent but only the last value is signed.
                map.put(body.name(i), body.value(i));
            }
        }

        if (params.size() > 0) {
            map.putAll(params);
            for (String key : params.keySet()) {
                // Common values must be Strings, as this cast requires; they are appended after
                // the caller's fields.
                newBody.add(key, params.get(key) == null ? "" : (String) params.get(key));
            }
        }
        // hashSign is appended after the digest is taken, so it never signs itself. Example: map
        // {appId=A, token=T} hashes "appId=A&token=T" followed by Configs.getKey().
        String sign = getMD5(map);
        newBody.add("hashSign", sign);
        FormBody body = newBody.build();
        String newSign = "";
        // String.valueOf turns a null value into "null", so only empty strings are skipped.
        // Example: {a=1, b=""} gives "a=1&".
        for (String key : map.keySet()) {
            if (!TextUtils.isEmpty(String.valueOf(map.get(key)))) {
                newSign += key + "=" + map.get(key) + "&";
            }
        }
        String nowTime = String.valueOf(System.currentTimeMillis());
        String ciphertextTp = "";
        // With fewer than two entries ciphertextTp stays empty; otherwise it is the first sorted
        // pair, when non-empty, plus the time.
        if (map.size() > 1) {
            if (map.get(map.firstKey()) != null && !TextUtils.isEmpty(map.get(map.firstKey()).toString())) {
                ciphertextTp = map.firstKey() + "=" + map.get(map.firstKey()) + "&";
            }
            ciphertextTp += "t=" + nowTime;
        }
        // Example: map {appId=A, token=T} at time N gives MD5 of "appId=A&token=T&t=N&ciphertext="
        // + MD5("appId=A&t=N").
        newSign = newSign + "t=" + nowTime;
        newSign += "&";
        newSign += "ciphertext=" + getMD5(ciphertextTp);
        newSign = getMD5(newSign);

        // The t header reuses nowTime, so the server can rebuild the same sign string from the
        // body and this header.
        return request.newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("Connection", "keep-alive")
                .addHeader("Accept", "application/json")
                .addHeader("t", nowTime)
                .addHeader("sign", newSign)
                .addHeader("appId", Configs.getAppId())
                .method(request.method(), body).build();
    }

    /**
     * Rebuilds and signs the request before it is sent, then logs the reply text together with the
     * sent request.
     */
    public static class BaseInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = rebuildRequest(chain.request());
            okhttp3.Response response = chain.proceed(request);

            //peekBody reads a copy, so the original body stays readable
            try {
                Charset UTF8 = Charset.forName("UTF-8");
                // Long.MAX_VALUE buffers the whole body in memory for logging; download and
                // uploadImages build clients without this interceptor.
                ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(responseBody.byteStream(), UTF8));
                StringBuilder result = new StringBuilder();
                // Lines are joined without separators, so the logged body loses its line breaks.
                String line = bufferedReader.readLine();
                do {
                    result.append(line);
                    line = bufferedReader.readLine();
                } while (line != null);
                LogUtils.iTag("response", "response: " + result.toString() + "\n" + request.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }
    }


    /**
     * Hashes combinationString(map) as lowercase hex; getBytes() uses the platform default charset
     * (UTF-8 on Android), and "" is returned if MD5 is unavailable.
     */
    public static String getMD5(TreeMap<String, Object> map) {
        String result = "";
        try {
            String param = combinationString(map);
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(param.getBytes());
            result = getString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, padding each byte to two
     * digits (0x0a becomes "0a"), or "" on failure.
     */
    public static String getMD5(String source) {
        try {
            StringBuffer sb = new StringBuffer(32);
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source.getBytes("utf-8"));
            byte[] array = md.digest();
            for (int i = 0; i < array.length; i++) {
                if (Integer.toHexString((0x000000ff & array[i])).length() == 1)
                    sb.append("0").append(Integer.toHexString((0x000000ff & array[i])));
                else
                    sb.append(Integer.toHexString((0x000000ff & array[i])));

            }

            return sb.toString();

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        return "";
    }


    /**
     * Joins sorted pairs as key=value with "&" between them and Configs.getKey() after the last
     * value instead of "&". Example: {appId=A, token=T} gives "appId=A&token=T" plus the key. An
     * empty map gives "". A null value becomes "" except in the last pair, where it prints as
     * "null", and every other value must be a String for the cast.
     */
    public static String combinationString(TreeMap<String, Object> treeMap) {
        int size = 0;
        StringBuilder sb = new StringBuilder();
        for (String key : treeMap.keySet()) {
            size++;
            if (size == treeMap.size()) {
                sb.append(key + "=" + treeMap.get(key) + Configs.getKey());
            } else {
                sb.append(key + "=" + (treeMap.get(key) == null ? "" : (String) treeMap.get(key)) + "&");
            }
        }
        return sb.toString();
    }

    /**
     * Same zero-padded lowercase hex encoding as getMD5(String): each byte becomes exactly two
     * characters.
     */
    private static String getString(byte[] array) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            if (Integer.toHexString((0x000000ff & array[i])).length() == 1)
                sb.append("0").append(Integer.toHexString((0x000000ff & array[i])));
            else
                sb.append(Integer.toHexString((0x000000ff & array[i])));
        }
        return sb.toString();
    }

    /**
     * serializeNulls writes null fields as JSON null; the int adapter is registered for int.class
     * and so applies to fields declared as primitive int.
     */
    public static Gson buildGson() {
        return new GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(int.class, new GsonIntegerDefaultAdapter())
                .registerTypeAdapter(String.class, new GsonStringDefaultAdapter())
                .create();
    }

    public static class GsonIntegerDefaultAdapter implements JsonSerializer<Integer>,
            JsonDeserializer<Integer> {

        /**
         * Examples: "" or "null" gives 0, "7" gives 7, and "x" fails getAsInt with
         * NumberFormatException, which is rethrown as JsonSyntaxException.
         */
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT,
                                   JsonDeserializationContext context) throws JsonParseException {

            try {
                if (json.getAsString().equals("")
                        || json.getAsString().equals("null")) {// 定义为int类型,如果后台返回""或者null,则返回0
                    return 0;
                }
            } catch (Exception ignore) {
            }

            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        /**
         * Writes the value unchanged as a JSON number.
         */
        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    public static class GsonStringDefaultAdapter implements JsonSerializer<String>,
            JsonDeserializer<String> {

        /**
         * Examples: "" or the text "null" gives "", "abc" stays "abc", and the number 5 is read as
         * "5".
         */
        @Override
        public String deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {

            try {
                if (json.getAsString() == null
                        || json.getAsString().equals("")
                        || json.getAsString().equals("null")) {// 定义为String类型,如果后台返回""或者null,则返回""
                    return "";
                }
            } catch (Exception ignore) {
            }

            try {
                return json.getAsString();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        /**
         * Writes the value unchanged as a JSON string.
         */
        @Override
        public JsonElement serialize(String src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }


    /**
     * The client has no interceptors, so the download is not signed. The callback runs on a new
     * single-thread executor created for each call rather than on the main thread, so UI work in
     * it must switch threads.
     */
    public static void download(String url, Callback<ResponseBody> callback) {
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder();
        builder.connectTimeout(50000, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .baseUrl(Configs.getURL())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .build();
        CommonRequest request = retrofit.create(CommonRequest.class);
        // An absolute url replaces the base URL; a relative one resolves against Configs.getURL().
        request.download(url).enqueue(callback);
    }

    // 响应体为空时返回null，不交给后面的转换器解析
    public static class NullOnEmptyConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

            // nextResponseBodyConverter skips this factory and asks the ones registered after it,
            // so this factory must come before the Gson converter; a length of -1 (unknown) still
            // goes to the delegate.
            final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    if (body.contentLength() == 0)
                        return null;
                    return delegate.convert(body);
                }
            };
        }
    }
}
