/*
 * Runs a face-verification flow. On creation it reads the name and ID number from the launching
 * Intent. It posts them, with the SDK's bizCode and the package name, to a backend that returns a
 * certify ID and URL, then starts the Alipay verify service with those values. The SDK callback
 * either reports a result at once or, on status 9001, defers the final check until the activity
 * resumes or is reopened with a queryResult=true data URI. The fields certifyId, responseCode and
 * waitForResult carry state between that callback and the lifecycle methods.
 */
package com.teltavia.alipayfacecertifycomponent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class AliFaceVertifyActivity extends BaseActivity {
    // 认证的姓名和身份证号，由启动的 Intent 传入
    private String realName = "";
    private String idCard = "";

    /**
     * Obtained from the SDK in userFaceAuth, then sent both to the backend and into startService.
     */
    private String bizCode = null;
    private String certifyId = null;
    private String url = null;

    /**
     * Set only when the SDK reports 9001; onResume clears it before calling finalVertify, so one
     * flag leads to one query from onResume.
     */
    private boolean waitForResult = false;
    /**
     * Starts as "-1" and is replaced by the SDK's resultStatus, which may be null if the map lacks
     * that key; finalVertify uses it as the failure code.
     */
    private String responseCode = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_face_verify_activitiy_layout);
        init();
        // Acts only if the launching Intent carries a data URI with queryResult=true; otherwise it
        // returns without doing anything.
        queryCertifyResult(getIntent());
    }

    private void init() {
        realName = getIntent().getStringExtra("userName");
        idCard = getIntent().getStringExtra("userIdCard");
        userFaceAuth(realName, idCard);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        queryCertifyResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, after a 9001 callback the user returns to the app, onResume sees true and
        // runs the final query with the stored certifyId.
        if (waitForResult){
            waitForResult = false;
            finalVertify(certifyId, responseCode);
        }
    }

    // 回跳到 App 后是否需要查询认证结果
    protected void queryCertifyResult(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String isNeedRequery = data.getQueryParameter("queryResult");
        // TextUtils.equals accepts null, so a missing parameter simply does not match; only the
        // exact string "true" triggers the query.
        if (TextUtils.equals("true", isNeedRequery)) {
            waitForResult = false;
            finalVertify(certifyId, responseCode);
        }
    }

    private void userFaceAuth(String realName, String idCard) {
        bizCode = ServiceFactory.build().getBizCode(AliFaceVertifyActivity.this);

        Map<String, Object> map = new HashMap<>();

        map.put("realName", realName);
        map.put("idCard", idCard);
        map.put("bizCode", bizCode);
        map.put("scheme", getPackageName());

        RetrofitUtil.post(RetrofitUtil.getInstance(Configs.getURL()).create(Request.class).aliface(map), new HttpCallBack<CustomResponse<AliFaceAuthEntity>>() {
            @Override
            public void onFailed(String msg) {
                resultToH5("-1", "认证失败", "");
            }

            @Override
            public void onSuccess(Response<CustomResponse<AliFaceAuthEntity>> response) {
                // Stored in fields rather than locals so that a deferred finalVertify from
                // onResume or queryCertifyResult can still use the certify ID.
                certifyId = response.body().data.getCertifyId();
                url = response.body().data.getCertifyUrl();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", url);
                jsonObject.put("certifyId", certifyId);
                jsonObject.put("bizCode", bizCode);

                ServiceFactory.build().startService(AliFaceVertifyActivity.this, jsonObject, new ICallback() {

                    @Override
                    public void onResponse(Map<String, String> map) {
                        responseCode = map.get("resultStatus");

                        // 9001 表示需要等待回到 App 后再查询结果
                        if ("9001".equals(responseCode)){
                            waitForResult = true;
                        }

                        if (waitForResult) {
                            return;
                        }

                        // When the SDK returns a non-empty result, it is parsed with Gson, and the
                        // certifyId inside it is used in preference to the stored field.
                        if (ObjectUtils.isNotEmpty(map.get("result"))) {
                            Map resultObj = GsonUtils.fromJson(map.get("result"), Map.class);
                            if (resultObj != null && ObjectUtils.isNotEmpty((CharSequence) resultObj.get("certifyId"))) {
                                finalVertify((String) resultObj.get("certifyId"), responseCode);
                            } else {
                                // With no certifyId in the parsed result, the raw result string
                                // itself becomes the message sent back.
                                resultToH5(responseCode, map.get("result"), "");
                            }
                        } else {
                            resultToH5(responseCode, "认证失败", "");
                        }
                    }
                });
            }
        });

    }

    private void finalVertify(String certifyId, String responseCode) {
        RetrofitUtil.post(RetrofitUtil.getInstance(Configs.getURL()).create(Request.class).aliface2(certifyId), new HttpCallBack<CustomResponse<String>>() {
            @Override
            public void onFailed(String msg) {
                // ObjectUtils.isEmpty treats both null and "" as empty, so a callback without
                // resultStatus falls back to "-1".
                if (ObjectUtils.isEmpty(responseCode)) {
                    resultToH5("-1", msg, "");
                } else {
                    resultToH5(responseCode, msg, "");
                }
            }

            @Override
            public void onSuccess(Response<CustomResponse<String>> response) {
                // Success always reports code "0" along with the server's data string.
                resultToH5("0", "认证成功", response.body().data);
            }
        });
    }

    /**
     * Returns a map under "faceVerifyResult" with RESULT_OK on every path, success or failure, and
     * then closes this activity.
     */
    private void resultToH5(String resultCode, String resultMessage, String data) {
        Map<String, String> map = new HashMap<>();
        map.put("result_code", resultCode);
        map.put("result_message", resultMessage);
        map.put("data", data);
        Intent intent = new Intent();
        // The cast gives putExtra a Serializable HashMap.
        intent.putExtra("faceVerifyResult", (HashMap) map);
        AliFaceVertifyActivity.this.setResult(Activity.RESULT_OK, intent);
        AliFaceVertifyActivity.this.finish();
    }


    /**
     * Retrofit endpoints resolved against Configs.getURL(); both send form-encoded POST bodies.
     */
    public interface Request {
        @FormUrlEncoded
        @POST("/ykb/aliface/getCertConfig.html")
        Call<CustomResponse<AliFaceAuthEntity>> aliface(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("/ykb/aliface/innerNotify.html")
        Call<CustomResponse<String>> aliface2(@Field("certifyId") String certifyId);
    }
}
