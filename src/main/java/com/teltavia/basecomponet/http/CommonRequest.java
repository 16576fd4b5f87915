/*
 * Declares the Retrofit endpoints the base component calls: OSS settings by file suffix, an image
 * sent as a form field, a multipart upload, a streamed download from a caller-given URL, device-id
 * and watermark posts, and theme settings by property id. Every reply except the download is
 * parsed into a CustomResponse wrapper, while the download returns the raw ResponseBody so it can
 * be read as a stream.
 */
package com.teltavia.basecomponet.http;

import com.google.gson.JsonObject;
import com.teltavia.basecomponet.entity.AliOssConfigsEntity;
import com.teltavia.basecomponet.entity.ThemeConfigEntity;
import com.teltavia.basecomponet.entity.WaterMarkEntity;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Paths that start with a slash, as in the device-id and watermark calls, resolve against the host
 * root of the base URL; the others are appended to the base URL's path.
 */
public interface CommonRequest {

    //获取阿里云 OSS 配置信息
    @POST("common/alioss/getConfig.html")
    @FormUrlEncoded
    Call<CustomResponse<AliOssConfigsEntity>> getAliyunOSSConfigs(@Field("suffix") String suffix);

    /**
     *上传图片
     */
    @POST("my/uploadImg.html")
    @FormUrlEncoded
    Call<CustomResponse<JsonObject>> uploadFile(@Field("pic")String pic);


    // 上传文件
    @POST()
    Call<CustomResponse<Object>> uploadImage(@Body MultipartBody multipartBody);

    // 下载文件
    @GET()
    @Streaming
    Call<ResponseBody> download(@Url String url);

    /**
     * 上传安卓设备唯一码
     */
    @POST("/saveAndroidDevicesNum.html")
    @FormUrlEncoded
    Call<CustomResponse<String>> saveAndroidDevicesUniqueId(@FieldMap Map<String,Object> params);

    /**
     * 从网络上获取，水印信息
     */
    @POST("/config/common/watermark.html")
    @FormUrlEncoded
    Call<CustomResponse<WaterMarkEntity>> obtainNetWatermark(@FieldMap Map<String,Object> params);


    /**
     * 从网络获取主题配置
     */
    @GET("prop-data-detail/getDefaultDataByPropId")
    Call<CustomResponse<ThemeConfigEntity>> getThemeConfigs(@Query("propId") String propId);

}
