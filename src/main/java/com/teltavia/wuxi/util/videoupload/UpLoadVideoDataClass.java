/*
 * Gson model for the config reply, holding the temporary OSS credentials, endpoint, bucket, key
 * prefix and CDN base that UpLoadSmallVideoUtils uses for the upload.
 */
package com.teltavia.wuxi.util.videoupload;

import com.google.gson.annotations.Expose;
import com.teltavia.wuxi.dataclass.DataClass;

import java.io.Serializable;

public class UpLoadVideoDataClass extends DataClass{

    @Expose
    public DataInfo data;

    public  static class DataInfo implements Serializable {
        @Expose
        public String accessKeyId;
        @Expose
        public String accessKeySecret;
        @Expose
        public String securityToken;
        @Expose
        public String endpoint;
        @Expose
        public String bucket;
        @Expose
        public String dir;
        @Expose
        public String fileCdnUrl;
        @Expose
        public String expiration;
    }
}
