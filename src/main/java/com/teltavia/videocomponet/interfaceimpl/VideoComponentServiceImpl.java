/*
 * Implements the video component service by putting the video-list paging arguments into one
 * form-field map and sending it through the shared Retrofit helper, with the caller's callback and
 * context passed along for the result.
 */
package com.teltavia.videocomponet.interfaceimpl;

import android.content.Context;

import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.service.videocomponent.VideoComponentService;
import com.teltavia.videocomponet.request.VideoRequest;

import java.util.HashMap;
import java.util.Map;

public class VideoComponentServiceImpl implements VideoComponentService {
    @Override
    public void getVideoList(String isCarousel,String columnId,String unionValue,String lastId,String lastSortNo,String v,String lastOnlineTime,String businessValue,HttpCallBack listener, Context context) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("isCarousel", isCarousel);
        paramMap.put("columnId", columnId);
        paramMap.put("businessValue", businessValue);
        paramMap.put("unionValue", unionValue);
        paramMap.put("lastId", lastId);
        paramMap.put("lastSortNo", lastSortNo);
        paramMap.put("v", v);
        paramMap.put("lastOnlineTime", lastOnlineTime);
        // A VideoRequest proxy is built on each call and the map is posted to info/news.html. Each
        // key becomes one form field.
        RetrofitUtil.createRequest(VideoRequest.class).getVideoList(paramMap).request(listener,context);
    }
}
