package com.alrilia.umengsharecomponent.request;

import com.teltavia.basecomponet.http.CustomResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 分享组件的请求
 */
public interface ShareRequest {

    /** 分享统计 */
    @FormUrlEncoded
    @POST("shareLog.html")
    Call<CustomResponse<Object>> shareLog(@FieldMap Map<String, Object> params);
}
