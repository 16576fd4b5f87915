/*
 * Carries a news-list reply and also serves as the local cache of its items. Gson fills data,
 * whose three lists hold NewListInfo items. Each item is also an ORMLite entity of tb_newlist, so
 * the object parsed from the reply is the one that gets stored and read back. indexname,
 * threeindexname and isDataType have @DatabaseField but no @Expose; when Gson honors @Expose only,
 * they come from the app's setters and not from the reply. summary has neither annotation, so the
 * table never holds it.
 */
package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * News list reply: data.dataList / data.news hold the items, data.carousels the banner; each item
 * is also a cached row of table tb_newlist.
 */
public class NewListItemDataClass extends DataClass {

    /**
     * Null when the reply has no data object. Callers must check it, and then each list, before
     * iterating, since any of the three lists may also be absent.
     */
    @Expose
    public DataInfo data;

    /** 返回数据 */
    public static class DataInfo implements Serializable {
        /** 列表（随手拍、推荐等） */
        @Expose
        public List<NewListInfo> dataList;
        /** 新闻列表 */
        @Expose
        public List<NewListInfo> news;
        /** 轮播图 */
        @Expose
        public List<NewListInfo> carousels;
    }

    /**
     * One news item; cached in table tb_newlist under indexname/threeindexname and isDataType.
     */
    @DatabaseTable(tableName = "tb_newlist")
    public static class NewListInfo extends BaseDaoEnabled<NewListInfo, Integer> implements Serializable {

        /** 本地自增主键 */
        @DatabaseField(generatedId = true)
        public int index;

        /** 新闻id */
        @Expose
        @DatabaseField
        public String id;
        /** 信源id */
        @Expose
        @DatabaseField
        public String informationId;
        /** 标题 */
        @Expose
        @DatabaseField
        public String title;
        /** 详情标题 */
        @Expose
        @DatabaseField
        public String detailTitle;
        /** 标题名称 */
        @Expose
        @DatabaseField
        public String titlename;
        /** 摘要 */
        @Expose
        @DatabaseField
        public String synopsis;
        /** 内容 */
        @Expose
        @DatabaseField
        public String content;
        /** 详情地址 */
        @Expose
        @DatabaseField
        public String url;
        /** 内容地址 */
        @Expose
        @DatabaseField
        public String contentUrl;
        /** 内容类型（7 视频，5 外链） */
        @Expose
        @DatabaseField
        public String contextType;
        /** 列表样式 */
        @Expose
        @DatabaseField
        public String listViewType;
        /** 详情样式 */
        @Expose
        @DatabaseField
        public String detailViewType;
        /** 来源类型 */
        @Expose
        @DatabaseField
        public String sourceType;
        /** 来源id */
        @Expose
        @DatabaseField
        public String sourceId;
        /** 类型（随手拍为 1 全部、2 我的） */
        @Expose
        @DatabaseField
        public String type;
        /** 评论类型 */
        @Expose
        @DatabaseField
        public String commentType;
        /** 排序号 */
        @Expose
        @DatabaseField
        public String sortNo;
        /** 上线日期 */
        @Expose
        @DatabaseField
        public String onlineDate;
        /** 上线时间 */
        @Expose
        @DatabaseField
        public String onlineTime;
        /** 创建时间 */
        @Expose
        @DatabaseField
        public String createTime;
        /** 信息来源 */
        @Expose
        @DatabaseField
        public String infoSource;
        /** 标签，逗号分隔 */
        @Expose
        @DatabaseField
        public String infoLabel;
        /** 图片，逗号分隔 */
        @Expose
        @DatabaseField
        public String images;
        /** 随手拍图片，逗号分隔 */
        @Expose
        @DatabaseField
        public String imgs;
        /** 多图数量 */
        @Expose
        @DatabaseField
        public String multipleImgCount;
        /** 图片描述 */
        @Expose
        @DatabaseField
        public String descs;
        /** 视频地址 */
        @Expose
        @DatabaseField
        public String videoUrl;
        /** 视频封面 */
        @Expose
        @DatabaseField
        public String videoImg;
        /** 视频封面方向 */
        @Expose
        @DatabaseField
        public String videoImgDirection;
        /** 评论数 */
        @Expose
        @DatabaseField
        public String replyCount;
        /** 浏览数 */
        @Expose
        @DatabaseField
        public String viewCount;
        /** 点赞数 */
        @Expose
        @DatabaseField
        public String priseCount;
        /** 是否已赞（"1" 已赞） */
        @Expose
        @DatabaseField
        public String isPraised;
        /** 状态 */
        @Expose
        @DatabaseField
        public String status;
        /** 随手拍类型 */
        @Expose
        @DatabaseField
        public String shootType;
        /** 地点 */
        @Expose
        @DatabaseField
        public String place;
        /** 发布人id */
        @Expose
        @DatabaseField
        public String userId;
        /** 发布人头像 */
        @Expose
        @DatabaseField
        public String userImg;
        /** 发布人昵称 */
        @Expose
        @DatabaseField
        public String nickname;
        /** 分享地址 */
        @Expose
        @DatabaseField
        public String shareUrl;
        /** 分享标题 */
        @Expose
        @DatabaseField
        public String shareTitle;
        /** 分享图片 */
        @Expose
        @DatabaseField
        public String shareImgUrl;
        /** 推送的摘要（MyReceiver），不存本地 */
        public String summary;
        /** 所属栏目名，只存本地 */
        @DatabaseField
        public String indexname;
        /** 所属三级栏目名，只存本地 */
        @DatabaseField
        public String threeindexname;
        /** 缓存的数据种类（newslist、banner 等），只存本地 */
        @DatabaseField
        public String isDataType;

        /**
         * The local auto-increment key, separate from the server id. It stays 0 until ORMLite
         * inserts the row and assigns it, so an item straight from the reply has index 0.
         */
        public int getIndex() {
            return index;
        }

        /**
         * Returned as a String, so compare it as "7".equals(getContextType()), not with == and not
         * by parsing; written that way, a null from a reply that lacks the field gives false
         * instead of throwing.
         */
        public String getContextType() {
            return contextType;
        }

        public String getDetailViewType() {
            return detailViewType;
        }

        /**
         * The server news id. Unlike index it is neither a key nor a unique column, so caching the
         * same news twice gives two rows with the same id and different index values.
         */
        public String getId() {
            return id;
        }

        public String getInformationId() {
            return informationId;
        }

        public String getIsDataType() {
            return isDataType;
        }

        public String getListViewType() {
            return listViewType;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public void setDetailTitle(String detailTitle) {
            this.detailTitle = detailTitle;
        }

        public void setDetailViewType(String detailViewType) {
            this.detailViewType = detailViewType;
        }

        /**
         * Sets only the server id and leaves the key index alone, so updating a stored row after
         * this call rewrites that same row.
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * Expects all addresses joined into one comma-separated string, e.g. "a.jpg,b.jpg". Note
         * that splitting an empty string on commas gives one empty entry, not zero.
         */
        public void setImages(String images) {
            this.images = images;
        }

        /**
         * Set this before the row is created: a created row keeps the value it was inserted with
         * unless it is updated later.
         */
        public void setIndexname(String indexname) {
            this.indexname = indexname;
        }

        public void setInfoLabel(String infoLabel) {
            this.infoLabel = infoLabel;
        }

        public void setInfoSource(String infoSource) {
            this.infoSource = infoSource;
        }

        public void setInformationId(String informationId) {
            this.informationId = informationId;
        }

        public void setIsDataType(String isDataType) {
            this.isDataType = isDataType;
        }

        /**
         * Takes the flag as text, where "1" marks praised. Pass "1", not "true", so the value
         * matches the form the reply uses.
         */
        public void setIsPraised(String isPraised) {
            this.isPraised = isPraised;
        }

        public void setListViewType(String listViewType) {
            this.listViewType = listViewType;
        }

        /**
         * Stored as text, like every counter in this class (replyCount, viewCount, priseCount).
         * Integer.parseInt throws NumberFormatException on a null or empty value.
         */
        public void setMultipleImgCount(String multipleImgCount) {
            this.multipleImgCount = multipleImgCount;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOnlineDate(String onlineDate) {
            this.onlineDate = onlineDate;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setPriseCount(String priseCount) {
            this.priseCount = priseCount;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
        }

        public void setShootType(String shootType) {
            this.shootType = shootType;
        }

        /**
         * Sorting by the text differs from sorting by number: "10" comes before "9". Compare
         * parsed values instead.
         */
        public void setSortNo(String sortNo) {
            this.sortNo = sortNo;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setThreeindexname(String threeindexname) {
            this.threeindexname = threeindexname;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitlename(String titlename) {
            this.titlename = titlename;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        /**
         * viewCount has no getter, so readers take it straight from the public field.
         */
        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }
    }
}
