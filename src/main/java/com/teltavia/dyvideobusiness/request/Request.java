/*
 * Declares the short-video Retrofit calls, each a form-encoded POST whose reply is wrapped in
 * CustomResponse and returned as a LifeCall for the caller to run with a callback.
 */
package com.teltavia.dyvideobusiness.request;

import com.teltavia.basecomponet.entity.BusinessDetailEntity;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.LifeCall;
import com.teltavia.dyvideobusiness.entity.DoPraiseResponseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Requests of the short-video business.
 */
public interface Request {
    @FormUrlEncoded
    @POST("video/detail.html")
    LifeCall<CustomResponse<NewsEntity>> getVideoDetail(@Field("id") String id, @Field("v") String v);

    @FormUrlEncoded
    @POST("getBusinessDetail.html")
    LifeCall<CustomResponse<BusinessDetailEntity>> getBusinessDetail(@Field("type") String type, @Field("sourceId") String sourceId,
                                                                     @Field("sourceType") String sourceType);

    @FormUrlEncoded
    @POST("doPraise.html")
    LifeCall<CustomResponse<DoPraiseResponseEntity>> doPraise(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("video/save.html")
    LifeCall<CustomResponse<Object>> saveVideo(@Field("title") String title, @Field("contentUrl") String contentUrl);
}
