package com.teltavia.wuxi.bean.response;

import java.io.Serializable;

/**
 * A video of a list, given by its address.
 */
public class VideoBean implements Serializable {

    /** 视频地址 */
    private String url;

    /**
     * url is fixed here; there is no setter.
     */
    public VideoBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
