/*
 * A read-only holder for upload settings: the endpoint, bucket and target dir, a temporary key set
 * and a CDN base URL. With no setters or constructor, only code that writes the fields directly
 * can fill them.
 */
package com.teltavia.basecomponet.entity;

/**
 * Where and with which temporary keys a file is put into Aliyun OSS.
 */
public class AliOssConfigsEntity {
    private String endpoint;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucket;
    private String dir;
    private String fileCdnUrl;

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDir() {
        return dir;
    }

    public String getFileCdnUrl() {
        return fileCdnUrl;
    }
}
