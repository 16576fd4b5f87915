package com.teltavia.usercomponent.bean;

/**
 * Reply to my/uploadImgBatch.html: the addresses of the uploaded pictures.
 */
public class UploadImgBatchDataClass {
    /**
     * A single string holds all the addresses, not a list.
     */
    public String maxUrls;
}
