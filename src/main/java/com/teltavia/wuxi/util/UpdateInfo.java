/*
 * Plain data holder for one update offer: each of its five fields has a getter and setter that
 * store and return the value unchanged, with no checks and no defaults beyond Java's zero and
 * null.
 */
package com.teltavia.wuxi.util;

/**
 * 应用更新信息（来自本地 AppClass 记录）。
 */
public class UpdateInfo {

    /**
     * 最新版本号（versionCode）
     */
    private int version;
    /**
     * 安装包下载地址
     */
    private String url;
    /**
     * 更新说明
     */
    private String description;
    /**
     * 给用户看的版本名
     */
    private String viewVersion;
    /**
     * 最低可用版本号，低于它须强制更新
     */
    private int minVersion;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getViewVersion() {
        return viewVersion;
    }

    public void setViewVersion(String viewVersion) {
        this.viewVersion = viewVersion;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }
}
