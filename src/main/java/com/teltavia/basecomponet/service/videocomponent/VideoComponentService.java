/*
 * Declares one operation that requests a video list using search, paging, type, category,
 * content-type, sort and id filters. All filters are passed as strings, and it reports through an
 * HttpCallBack.
 */
package com.teltavia.basecomponet.service.videocomponent;

import android.content.Context;

import com.teltavia.basecomponet.http.HttpCallBack;

public interface VideoComponentService {

    void getVideoList(String search, String limit, String type,String categoryId, String pageSize, String contentType, String sort,String ids,
                      HttpCallBack httpCallBack, Context context);

}
