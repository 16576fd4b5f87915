package com.teltavia.videocomponet.entity;

/**
 * A row of the video list: its address and title.
 */
public class VideoBean {
    /**
     * Plain public fields, read and set directly.
     */
    public String videoUrl;
    public String titleStr;
}
