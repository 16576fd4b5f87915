package com.teltavia.videocomponet.entity;

import com.teltavia.basecomponet.entity.NewsEntity;

import java.util.List;

/**
 * Body of video/getVideoInfoList.html: one page of short videos.
 */
public class SmallVideoListResponseBean {
    private List<NewsEntity> dataList;

    /**
     * Null when the body has no list. Callers check before use.
     */
    public List<NewsEntity> getDataList() {
        return dataList;
    }
}
