/*
 * Holds a posted politics question while it is being edited. Because it is Serializable, it can be
 * written out as one whole object. All fields are private, and questionId, type and collectInfo
 * have setters but no getters here. collectInfo is transient, so Java serialization leaves it out,
 * and so does Gson by default.
 */
package com.teltavia.wuxi.dataclass;

import org.json.JSONArray;

import java.io.Serializable;

/**
 * A posted politics question loaded back for editing: its texts, media, region, contact and the
 * custom form values (collectInfo).
 */
public class PoliticsIssueUpdateVo implements Serializable {

    private long questionId;
    private String title;
    private String content;
    /** 图片，逗号分隔 */
    private String images;
    /** 视频地址 */
    private String videoUrl;
    /** 问政类型 */
    private int type;
    private String typeStr;
    /**
     * regionCode and regionName are separate fields with separate setters. Set both from the same
     * region, or the stored code and the shown name will disagree.
     */
    private String regionCode;
    private String regionName;
    /** 发布人联系方式 */
    private String creatorPhone;
    /** 自定义表单项，每项含 value */
    private transient JSONArray collectInfo;
    /** 地点 */
    private String place;
    /** 治理对象名称 */
    private String wzObjName;

    /**
     * questionId is a long and defaults to 0, so an object that never had this called carries id
     * 0.
     */
    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * type is an int, and its text form is kept separately in typeStr. Setting one does not change
     * the other.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getCreatorPhone() {
        return creatorPhone;
    }

    public void setCreatorPhone(String creatorPhone) {
        this.creatorPhone = creatorPhone;
    }

    /**
     * org.json.JSONArray does not implement Serializable, which is why the field is transient.
     * After the object is serialized and read back, collectInfo is null until this is called
     * again.
     */
    public void setCollectInfo(JSONArray collectInfo) {
        this.collectInfo = collectInfo;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getWzObjName() {
        return wzObjName;
    }

    public void setWzObjName(String wzObjName) {
        this.wzObjName = wzObjName;
    }
}
