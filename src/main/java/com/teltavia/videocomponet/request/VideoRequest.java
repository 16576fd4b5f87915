/*
 * Declares the video component's Retrofit endpoints as form-encoded POST calls on paths relative
 * to the Retrofit base URL. Most return a LifeCall wrapping CustomResponse. doPraise returns a
 * plain Retrofit Call. Map-based methods send whatever keys the caller supplies, while the others
 * name each form field in their signature.
 */
package com.teltavia.videocomponet.request;

import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.LifeCall;
import com.teltavia.videocomponet.entity.SmallVideoListResponseBean;
import com.teltavia.videocomponet.responseentity.ListNewsResponse;
import com.teltavia.videocomponet.responseentity.VideoTabDetailResponse;
import com.teltavia.videocomponet.responseentity.VideoTabResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoRequest {
    //获取视频tab集合
    @FormUrlEncoded
    @POST("video/type/list.html")
    LifeCall<CustomResponse<List<VideoTabResponse>> > getVideoTab(@FieldMap()Map<String,Object> map);

    //获取视频详情
    @FormUrlEncoded
    @POST("video/type/detail.html")
    LifeCall<CustomResponse<VideoTabDetailResponse> > getVideoTabDetail(@FieldMap()Map<String,Object> map);

    /**
     * VideoComponentServiceImpl.getVideoList calls this with the paging keys it builds. The reply
     * body is converted into a ListNewsResponse inside CustomResponse.
     */
    @FormUrlEncoded
    @POST("info/news.html")
     LifeCall<CustomResponse<ListNewsResponse>> getVideoList(@FieldMap() Map<String, Object> fields);

    //视频详情点赞
    @FormUrlEncoded
    @POST("doPraise.html")
    Call<CustomResponse<Object>> doPraise(@FieldMap() Map<String, Object> fields);

    /**
     * Sends only lastId and direction as fields. The result is a bare list of NewsEntity with no
     * wrapper object.
     */
    @FormUrlEncoded
    @POST("information/audiovisual/getInformationAudioVisual.html")
    LifeCall<CustomResponse<List<NewsEntity>>> getUpDownVideoList(@Field("lastId") String lastId,
                                                                  @Field("direction") String direction);


    /**
     * 获取小视频列表
     */
    @FormUrlEncoded
    @POST("video/getVideoInfoList.html")
    LifeCall<CustomResponse<SmallVideoListResponseBean>> getSmallVideoList(@Field("lastId")String lastId, @Field("title")String title, @Field("userId")String userId,
                                                                           @Field("columnsId")String columnsId, @Field("type")String type, @Field("videoTypeId")String videoTypeId);

}
