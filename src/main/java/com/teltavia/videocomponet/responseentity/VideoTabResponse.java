package com.teltavia.videocomponet.responseentity;

/**
 * A video type of video/type/list.html.
 */
public class VideoTabResponse {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
