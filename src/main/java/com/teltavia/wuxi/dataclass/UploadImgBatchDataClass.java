package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to uploading images: data.maxUrls is the uploaded images' addresses.
 */
public class UploadImgBatchDataClass extends DataClass {

    /**
     * Null when the reply has no data; one string carries every uploaded address.
     */
    @Expose
    public UploadInfo data;

    public static class UploadInfo implements Serializable {
        /** 上传后的图片地址，逗号分隔 */
        @Expose
        public String maxUrls;
    }
}
