package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

/**
 * The extras of a pushed notification (JPush's EXTRA JSON): the news item that a tap opens.
 * The title arrives Base64-encoded.
 */
public class MyReceiveDataClass extends DataClass {

    @Expose
    public String id;
    /**
     * Holds the Base64 text as received; decode it before showing it or using it as a title.
     */
    @Expose
    public String title;
    @Expose
    public String summary;
    @Expose
    public String sourceId;
    @Expose
    public String sourceType;
    @Expose
    public String contextType;
    @Expose
    public String detailViewType;
    @Expose
    public String type;
    @Expose
    public String images;
    @Expose
    public String url;
    @Expose
    public String shareUrl;
    @Expose
    public String shareImgUrl;
}
