package com.teltavia.videocomponet.responseentity;

import com.teltavia.basecomponet.entity.NewsEntity;

import java.util.List;

/**
 * Body of video/type/detail.html: the videos of one type.
 */
public class VideoTabDetailResponse {
    private List<NewsEntity> dataList;

    public List<NewsEntity> getDataList() {
        return dataList;
    }
}
