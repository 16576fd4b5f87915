/*
 * Holds one list or banner item that Gson reads from JSON, and exposes it through getters and
 * setters. Several values are kept in two fields that mean the same thing under different JSON
 * keys. A setter for either field of such a pair writes both fields. A getter whose field is null
 * or zero-length copies its partner into that field before returning it. Because of that copy,
 * reading a getter can change the object's state, so any later serialization or comparison sees
 * the filled value. A few getters store a fixed default instead, and the two banner callbacks
 * reuse the image and title getters.
 */
package com.teltavia.basecomponet.entity;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.stx.xhb.xbanner.entity.BaseBannerInfo;

/**
 * <p>列表条目实体，同时作为轮播图数据使用。
 * <p>部分字段成对互为备用（如 contentUrl/videoUrl、images/videoImg），
 * 取值为空时从对应字段补齐，设置时两者同时赋值。
 */
public class NewsEntity extends XHLMultiRcItemEntity implements BaseBannerInfo
{

    /**
     * This field is typed as Object, so Gson keeps whatever shape the JSON has. A JSON number
     * becomes a Double, a JSON object becomes a map and a JSON string stays a String, so callers
     * must check the type before casting.
     */
    @Expose
    private Object indexShowType;
    @Expose
    private Object statusLabel;
    @Expose
    private String id;
    @Expose
    private String appId;
    /**
     * As a primitive int, a key that is absent from the JSON leaves this at 0, which can't be told
     * apart from a real column id of 0.
     */
    @Expose
    private int columnsId;
    @Expose
    private String informationId;
    @Expose
    private String videoImg;
    @Expose
    private String images;
    @Expose
    private String videoUrl;
    @Expose
    private String contentUrl;
    @Expose
    private String sourceId;
    @Expose
    private String creatorId;
    @Expose
    private String creator;
    @Expose
    private String createTime;
    @Expose
    private String updatorId;
    @Expose
    private String updator;
    @Expose
    private String updateTime;
    @Expose
    private String auditingId;
    @Expose
    private String auditingtor;
    @Expose
    private String auditingTime;
    @Expose
    private String auditingDesc;
    @Expose
    private String status;
    /**
     * This is a long, so sort numbers beyond the int range still fit. Like the other primitives,
     * it reads as 0 when the key is missing.
     */
    @Expose
    private long sortNo;
    @Expose
    private int type;
    @Expose
    private int detailViewType;
    @Expose
    private int contextType;
    @Expose
    private String synopsis;
    @Expose
    private String liveStatus;
    @Expose
    private Object templetCode;
    @Expose
    private String title;
    @Expose
    private String detailTitle;
    @Expose
    private String infoSource;
    @Expose
    private String labelStr;
    @Expose
    private String onlineDate;
    @Expose
    private String onlineYear;
    @Expose
    private String onlineMonthAndDay;
    @Expose
    private String onlineTime;
    @Expose
    private String onlineTimeDate;
    @Expose
    private String onlineHourAndMinute;
    @Expose
    private Object recommendCode;
    @Expose()
    private Object imgUrls;
    /**
     * Width and height are Objects, so a JSON value of 750 arrives as the Double 750.0 and not as
     * an int. Convert it before using it as a pixel size.
     */
    @Expose()
    private Object width;
    @Expose()
    private Object hight;
    @Expose()
    private int autoPlayTime;
    @Expose()
    private Object themeId;
    @Expose
    private String showViewCount;
    /**
     * Two accessor pairs read and write this one field: getGSafeListImg/setGSafeListImg and
     * getgSafeListImg/setgSafeListImg. They differ only in the case of the letter after get or
     * set.
     */
    @Expose()
    private Object gSafeListImg;
    @Expose()
    private String audioUrl;
    @Expose
    private String replyCount;
    @Expose
    private String viewCount;
    @Expose
    private String praiseCount;
    @Expose
    private int commentType;
    @Expose()
    private int sourceType;
    @Expose
    private String url;
    @Expose
    private String shareUrl;
    @Expose
    private String shareTitle;
    @Expose()
    private String shareImgUrl;
    @Expose()
    private String infoLabel;
    private String fromSource;

    public String getLabelStr()
    {
        return labelStr;
    }

    public void setLabelStr(String labelStr)
    {
        this.labelStr = labelStr;
    }

    public String getStatusName()
    {
        return statusName;
    }

    public void setStatusName(String statusName)
    {
        this.statusName = statusName;
    }

    @Expose
    private String statusName;

    @Expose
    private String followStatus;

    @Expose
    private String imgUrl;

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Expose
    private String name;

    @Expose
    private String highlightStr;
    @Expose
    private String momentsUserId;  //参数用户Id
    @Expose
    private String momentsImg;
    @Expose
    private String momentsImgDesc;

    public String getHighlightStr()
    {
        return highlightStr;
    }

    public void setHighlightStr(String highlightStr)
    {
        this.highlightStr = highlightStr;
    }

    public String getMomentsUserId()
    {
        return momentsUserId;
    }

    public void setMomentsUserId(String momentsUserId)
    {
        this.momentsUserId = momentsUserId;
    }

    public String getMomentsImg()
    {
        return momentsImg;
    }

    public void setMomentsImg(String momentsImg)
    {
        this.momentsImg = momentsImg;
    }

    public String getMomentsImgDesc()
    {
        return momentsImgDesc;
    }

    public void setMomentsImgDesc(String momentsImgDesc)
    {
        this.momentsImgDesc = momentsImgDesc;
    }

    @Expose
    private String shareUrlQQ;
    @Expose
    private String shareUrlQzone;
    @Expose
    private String shareUrlWx;
    @Expose
    private String shareUrlWxMoments;
    @Expose
    private String shareUrlWeibo;


    public String getShareUrlQQ()
    {
        return shareUrlQQ;
    }

    public void setShareUrlQQ(String shareUrlQQ)
    {
        this.shareUrlQQ = shareUrlQQ;
    }

    public String getShareUrlQzone()
    {
        return shareUrlQzone;
    }

    public void setShareUrlQzone(String shareUrlQzone)
    {
        this.shareUrlQzone = shareUrlQzone;
    }

    public String getShareUrlWx()
    {
        return shareUrlWx;
    }

    public void setShareUrlWx(String shareUrlWx)
    {
        this.shareUrlWx = shareUrlWx;
    }

    public String getShareUrlWxMoments()
    {
        return shareUrlWxMoments;
    }

    public void setShareUrlWxMoments(String shareUrlWxMoments)
    {
        this.shareUrlWxMoments = shareUrlWxMoments;
    }

    public String getShareUrlWeibo()
    {
        return shareUrlWeibo;
    }

    public void setShareUrlWeibo(String shareUrlWeibo)
    {
        this.shareUrlWeibo = shareUrlWeibo;
    }

    public String getFollowStatus()
    {
        return followStatus;
    }

    public void setFollowStatus(String followStatus)
    {
        this.followStatus = followStatus;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getId()
    {
        return id;
    }

    public String getInformationId()
    {
        return informationId;
    }

    public void setInformationId(String informationId)
    {
        this.informationId = informationId;
    }

    public long getSortNo()
    {
        return sortNo;
    }

    public void setSortNo(long sortNo)
    {
        this.sortNo = sortNo;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getDetailTitle()
    {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle)
    {
        this.detailTitle = detailTitle;
    }

    /**
     * If contentUrl is null or zero-length, it is overwritten with videoUrl and the new value is
     * kept. For example, contentUrl "" with videoUrl null leaves contentUrl as null, so the result
     * can be null even though the field started as "".
     */
    public String getContentUrl()
    {
        //是否为空判定
        if (ObjectUtils.isEmpty(contentUrl)) {
            contentUrl = videoUrl;
        }
        return contentUrl;
    }

    /**
     * The parameter is named videoUrl, but it is the new content URL. Both fields receive it, so
     * getContentUrl and getVideoUrl return the same value until one of them is set on its own.
     */
    public void setContentUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
        this.contentUrl = videoUrl;
    }

    public String getInfoSource()
    {
        return infoSource;
    }

    public void setInfoSource(String infoSource)
    {
        this.infoSource = infoSource;
    }

    public String getOnlineDate()
    {
        return onlineDate;
    }

    public void setOnlineDate(String onlineDate)
    {
        this.onlineDate = onlineDate;
    }

    public String getOnlineTime()
    {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime)
    {
        this.onlineTime = onlineTime;
    }

    public String getOnlineYear()
    {
        return onlineYear;
    }

    public void setOnlineYear(String onlineYear)
    {
        this.onlineYear = onlineYear;
    }

    public String getOnlineMonthAndDay()
    {
        return onlineMonthAndDay;
    }

    public void setOnlineMonthAndDay(String onlineMonthAndDay)
    {
        this.onlineMonthAndDay = onlineMonthAndDay;
    }

    public String getOnlineTimeDate()
    {
        return onlineTimeDate;
    }

    public void setOnlineTimeDate(String onlineTimeDate)
    {
        this.onlineTimeDate = onlineTimeDate;
    }

    public String getOnlineHourAndMinute()
    {
        return onlineHourAndMinute;
    }

    public void setOnlineHourAndMinute(String onlineHourAndMinute)
    {
        this.onlineHourAndMinute = onlineHourAndMinute;
    }

    public String getReplyCount()
    {
        return replyCount;
    }

    public void setReplyCount(String replyCount)
    {
        this.replyCount = replyCount;
    }

    /**
     * The backing field accepts either the "videoCoverImage" or the "coverImg" JSON key. This
     * getter has no fallback, so it returns null when neither key was present.
     */
    public String getVideoCoverImage()
    {
        return videoCoverImage;
    }

    public void setVideoCoverImage(String videoCoverImage)
    {
        this.videoCoverImage = videoCoverImage;
    }

    /**
     * A null or zero-length count is replaced by "0" and stored, so this getter never returns
     * null. Any other text is returned unchanged, including text that isn't a number.
     */
    public String getViewCount()
    {
        if (ObjectUtils.isEmpty(viewCount)) {
            viewCount = "0";
        }
        return viewCount;
    }

    public void setViewCount(String viewCount)
    {
        this.viewCount = viewCount;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getContextType()
    {
        return contextType;
    }

    public void setContextType(int contextType)
    {
        this.contextType = contextType;
    }

    public String getInfoLabel()
    {
        return infoLabel;
    }

    public void setInfoLabel(String infoLabel)
    {
        this.infoLabel = infoLabel;
    }

    /**
     * Like the paired getVideoImg(), this uses ObjectUtils.isEmpty. An empty images string is
     * replaced by videoImg.
     */
    public String getImages()
    {
        if (ObjectUtils.isEmpty(images)) {
            images = videoImg;
        }
        return images;
    }

    /**
     * Despite the parameter name, this value becomes both images and videoImg. A following
     * getVideoImg therefore returns it directly, without needing the fallback.
     */
    public void setImages(String videoImg)
    {
        this.videoImg = videoImg;
        this.images = videoImg;
    }

    public int getCommentType()
    {
        return commentType;
    }

    public void setCommentType(int commentType)
    {
        this.commentType = commentType;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl)
    {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle()
    {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle)
    {
        this.shareTitle = shareTitle;
    }

    public String getShareImgUrl()
    {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl)
    {
        this.shareImgUrl = shareImgUrl;
    }

    @Expose()
    private int multipleImgCount;
    /**
     * Gson fills this from either the "isTop" or the "isSetTop" key and writes it back under
     * "isTop". It is public and has no accessors. An object made with new starts at "" rather than
     * null.
     */
    @Expose
    @SerializedName(value = "isTop", alternate = "isSetTop")
    public String isTop = "";

    public int getDetailViewType()
    {
        return detailViewType;
    }

    public void setDetailViewType(int detailViewType)
    {
        this.detailViewType = detailViewType;
    }

    public int getSourceType()
    {
        return sourceType;
    }

    public void setSourceType(int sourceType)
    {
        this.sourceType = sourceType;
    }

    public int getMultipleImgCount()
    {
        return multipleImgCount;
    }

    public void setMultipleImgCount(int multipleImgCount)
    {
        this.multipleImgCount = multipleImgCount;
    }

    /**
     * For example, with synopsis null and videoDesc "intro", the first call stores "intro" into
     * synopsis and returns it. Later calls return the stored copy even if videoDesc changes
     * afterwards.
     */
    public String getSynopsis()
    {
        if (ObjectUtils.isEmpty(synopsis)) {
            synopsis = videoDesc;
        }
        return synopsis;
    }

    /**
     * Writes videoDesc and synopsis together, so getSynopsis and getVideoDesc agree without
     * relying on either fallback.
     */
    public void setSynopsis(String videoDesc)
    {
        this.videoDesc = videoDesc;
        this.synopsis = videoDesc;
    }

    public String getLiveBeginTime()
    {
        return liveBeginTime;
    }

    public void setLiveBeginTime(String liveBeginTime)
    {
        this.liveBeginTime = liveBeginTime;
    }

    public String getLiveStatus()
    {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus)
    {
        this.liveStatus = liveStatus;
    }

    public String getLiveType()
    {
        return liveType;
    }

    public void setLiveType(String liveType)
    {
        this.liveType = liveType;
    }

    public Object getRecommendCode()
    {
        return recommendCode;
    }

    public void setRecommendCode(Object recommendCode)
    {
        this.recommendCode = recommendCode;
    }

    public Object getGSafeListImg()
    {
        return gSafeListImg;
    }

    public void setGSafeListImg(Object gSafeListImg)
    {
        this.gSafeListImg = gSafeListImg;
    }

    @Expose
    private String liveBeginTime;
    @Expose
    private String liveType;

    /**
     * Unlike getViewCount, which defaults to "0", this getter defaults to "1" for a null or
     * zero-length value. The default is stored in the field, so it stays after the first read.
     */
    public String getShowViewCount()
    {
        if (ObjectUtils.isEmpty(showViewCount)) {
            showViewCount = "1";
        }
        return showViewCount;
    }

    public void setShowViewCount(String showViewCount)
    {
        this.showViewCount = showViewCount;
    }

    public Object getThemeId()
    {
        return themeId;
    }

    public void setThemeId(Object themeId)
    {
        this.themeId = themeId;
    }

    public Object getImgUrls()
    {
        return imgUrls;
    }

    public void setImgUrls(Object imgUrls)
    {
        this.imgUrls = imgUrls;
    }

    public int getAutoPlayTime()
    {
        return autoPlayTime;
    }

    public void setAutoPlayTime(int autoPlayTime)
    {
        this.autoPlayTime = autoPlayTime;
    }

    public String getPraiseCount()
    {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount)
    {
        this.praiseCount = praiseCount;
    }

    public int getColumnsId()
    {
        return columnsId;
    }

    public void setColumnsId(int columnsId)
    {
        this.columnsId = columnsId;
    }

    public Object getTempletCode()
    {
        return templetCode;
    }

    public void setTempletCode(Object templetCode)
    {
        this.templetCode = templetCode;
    }

    public Object getWidth()
    {
        return width;
    }

    public void setWidth(Object width)
    {
        this.width = width;
    }

    public Object getHight()
    {
        return hight;
    }

    public void setHight(Object hight)
    {
        this.hight = hight;
    }

    public String getAudioUrl()
    {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl)
    {
        this.audioUrl = audioUrl;
    }

    public Object getIndexShowType()
    {
        return indexShowType;
    }

    public void setIndexShowType(Object indexShowType)
    {
        this.indexShowType = indexShowType;
    }

    public Object getStatusLabel()
    {
        return statusLabel;
    }

    public void setStatusLabel(Object statusLabel)
    {
        this.statusLabel = statusLabel;
    }

    // isPraised 与 thumbsUpState 任一为 1 即视为已点赞
    public int getIsPraised()
    {
        return isPraised | thumbsUpState;
    }

    /**
     * Both fields are written because the getters OR them together. If only one were set, a
     * leftover 1 in the other field would keep reporting the item as praised after it was set to
     * 0.
     */
    public void setIsPraised(int thumbsUpState)
    {
        this.thumbsUpState = thumbsUpState;
        this.isPraised = thumbsUpState;
    }

    /**
     * Both praise fields start at 0 and are read through the same OR. getIsPraised and
     * getThumbsUpState therefore return identical results.
     */
    @Expose
    private int thumbsUpState = 0;
    @Expose
    private int isPraised = 0;

    public int getThumbsUpState()
    {
        return isPraised | thumbsUpState;
    }

    /**
     * This setter does the same as setIsPraised, so writing through either name produces the same
     * state.
     */
    public void setThumbsUpState(int thumbsUpState)
    {
        this.thumbsUpState = thumbsUpState;
        this.isPraised = thumbsUpState;
    }

    /**
     * The initial "" still counts as empty to ObjectUtils.isEmpty. So getPublisherName falls back
     * to nickname even on an object that was never given a publisher name.
     */
    @Expose
    private String publisherName = "";
    @Expose
    private String publisherHeadImgUrl = "";

    /**
     * If publisherName is empty, it takes nickname's value and keeps it. getNickname works the
     * other way round, so whichever of the two fields Gson filled ends up in both once both
     * getters have been read.
     */
    public String getPublisherName()
    {
        if (ObjectUtils.isEmpty(publisherName)) {
            publisherName = nickname;
        }
        return publisherName;
    }

    /**
     * The parameter is named nickname, but it becomes both nickname and publisherName. This keeps
     * getPublisherName and getNickname equal.
     */
    public void setPublisherName(String nickname)
    {
        this.nickname = nickname;
        this.publisherName = nickname;
    }

    /**
     * When the head image URL is null or "", userImg is copied in and stored. Both fields start
     * out differently: this one at "" and userImg at null, so the result can be null.
     */
    public String getPublisherHeadImgUrl()
    {
        if (ObjectUtils.isEmpty(publisherHeadImgUrl)) {
            publisherHeadImgUrl = userImg;
        }
        return publisherHeadImgUrl;
    }

    public void setPublisherHeadImgUrl(String userImg)
    {
        this.userImg = userImg;
        this.publisherHeadImgUrl = userImg;
    }

    public String getSourceId()
    {
        return sourceId;
    }

    public void setSourceId(String sourceId)
    {
        this.sourceId = sourceId;
    }

    public Object getgSafeListImg()
    {
        return gSafeListImg;
    }

    public void setgSafeListImg(Object gSafeListImg)
    {
        this.gSafeListImg = gSafeListImg;
    }

    /**
     * A null format is turned into "" and stored, so callers always get a non-null string. A
     * zero-length value is replaced by another zero-length value, which changes nothing.
     */
    public String getVideoFormat()
    {
        if (ObjectUtils.isEmpty(videoFormat)) {
            videoFormat = "";
        }
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat)
    {
        this.videoFormat = videoFormat;
    }

    // 收藏的Id
    @Expose
    private String favoriteId;

    public String getFavoriteId()
    {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId)
    {
        this.favoriteId = favoriteId;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    /**
     * Gson reads this from "userId" or from "appUserId", and serializes it as "userId".
     */
    @SerializedName(value = "userId", alternate = "appUserId")
    @Expose
    private String userId;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * The fallback mirrors getImages() and uses ObjectUtils.isEmpty, so both null and "" fall back
     * to images. The result is stored, so the getter changes state on first read.
     */
    public String getVideoImg()
    {
        if (ObjectUtils.isEmpty(videoImg)) {
            videoImg = images;
        }
        return videoImg;
    }

    /**
     * The parameter carries the name images because the value is copied into images as well as
     * videoImg. This mirrors setImages.
     */
    public void setVideoImg(String images)
    {
        this.images = images;
        this.videoImg = images;
    }

    /**
     * This is the reverse of getContentUrl. An empty videoUrl takes contentUrl's value and keeps
     * it, so after either getter has run, both fields can hold the same string.
     */
    public String getVideoUrl()
    {
        if (ObjectUtils.isEmpty(videoUrl)) {
            videoUrl = contentUrl;
        }
        return videoUrl;
    }

    /**
     * Writes videoUrl and contentUrl together, exactly as setContentUrl does.
     */
    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
        this.contentUrl = videoUrl;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getCreatorId()
    {
        return creatorId;
    }

    public void setCreatorId(String creatorId)
    {
        this.creatorId = creatorId;
    }

    public String getCreator()
    {
        return creator;
    }

    public void setCreator(String creator)
    {
        this.creator = creator;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getUpdatorId()
    {
        return updatorId;
    }

    public void setUpdatorId(String updatorId)
    {
        this.updatorId = updatorId;
    }

    public String getUpdator()
    {
        return updator;
    }

    public void setUpdator(String updator)
    {
        this.updator = updator;
    }

    public String getAuditingId()
    {
        return auditingId;
    }

    public void setAuditingId(String auditingId)
    {
        this.auditingId = auditingId;
    }

    public String getAuditingtor()
    {
        return auditingtor;
    }

    public void setAuditingtor(String auditingtor)
    {
        this.auditingtor = auditingtor;
    }

    public String getAuditingTime()
    {
        return auditingTime;
    }

    public void setAuditingTime(String auditingTime)
    {
        this.auditingTime = auditingTime;
    }

    public String getAuditingDesc()
    {
        return auditingDesc;
    }

    public void setAuditingDesc(String auditingDesc)
    {
        this.auditingDesc = auditingDesc;
    }

    /**
     * The fields from here down include the second half of three pairs: videoDesc pairs with
     * synopsis, nickname with publisherName, and userImg with publisherHeadImgUrl. Each pair's
     * setters write both fields.
     */
    @Expose
    private String videoDesc;
    @Expose
    private String videoFormat;
    @Expose
    private String nickname;
    @Expose
    private String videoDuration;
    @Expose
    private String userImg;
    /**
     * Accepts either the "videoCoverImage" key or the "coverImg" key from the JSON. When writing,
     * Gson uses "videoCoverImage".
     */
    @Expose
    @SerializedName(value = "videoCoverImage", alternate = "coverImg")
    private String videoCoverImage;
    @Expose
    private String telephone;
    @Expose
    private String liveDuration;
    @Expose
    private String askStatus;
    @Expose
    private String editUrl;
    @Expose
    private String videoM3u8Url;
    @Expose
    private String typeName;

    /**
     * An empty videoDesc is filled from synopsis and stored. If synopsis is also null or "", that
     * value is copied, so the result can still be empty.
     */
    public String getVideoDesc()
    {
        if (ObjectUtils.isEmpty(videoDesc)) {
            videoDesc = synopsis;
        }
        return videoDesc;
    }

    public void setVideoDesc(String synopsis)
    {
        this.synopsis = synopsis;
        this.videoDesc = synopsis;
    }

    /**
     * For example, nickname null with publisherName "" makes nickname "" and returns "". The
     * fallback changes the field even when it gains no usable text.
     */
    public String getNickname()
    {
        if (ObjectUtils.isEmpty(nickname)) {
            nickname = publisherName;
        }
        return nickname;
    }

    public String getLiveDuration()
    {
        return liveDuration;
    }

    public void setLiveDuration(String liveDuration)
    {
        this.liveDuration = liveDuration;
    }

    /**
     * The parameter name is publisherName, but this value sets both publisherName and nickname.
     * Calling this or setPublisherName gives the same state.
     */
    public void setNickname(String publisherName)
    {
        this.publisherName = publisherName;
        this.nickname = publisherName;
    }

    /**
     * When userImg is empty, it is filled from publisherHeadImgUrl and kept. This makes the two
     * head-image fields converge after reads, just as the name pair does.
     */
    public String getUserImg()
    {
        if (ObjectUtils.isEmpty(userImg)) {
            userImg = publisherHeadImgUrl;
        }
        return userImg;
    }

    /**
     * Sets publisherHeadImgUrl and userImg to the same value. Because of that, neither getter
     * needs its fallback afterwards.
     */
    public void setUserImg(String publisherHeadImgUrl)
    {
        this.publisherHeadImgUrl = publisherHeadImgUrl;
        this.userImg = publisherHeadImgUrl;
    }

    public String getTelephone()
    {
        return telephone;
    }

    public void setTelephone(String telephone)
    {
        this.telephone = telephone;
    }

    public String getAskStatus()
    {
        return askStatus;
    }

    public void setAskStatus(String askStatus)
    {
        this.askStatus = askStatus;
    }


    public String getEditUrl()
    {
        return editUrl;
    }

    public void setEditUrl(String editUrl)
    {
        this.editUrl = editUrl;
    }

    public String getVideoM3u8Url()
    {
        return videoM3u8Url;
    }

    public void setVideoM3u8Url(String videoM3u8Url)
    {
        this.videoM3u8Url = videoM3u8Url;
    }


    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public String getFromSource()
    {
        return fromSource;
    }

    public void setFromSource(String fromSource)
    {
        this.fromSource = fromSource;
    }

    /**
     * The banner image is whatever getImages returns, so an item that has only videoImg still
     * shows a picture. As a side effect, this call copies videoImg into images.
     */
    @Override
    public Object getXBannerUrl() {
        return getImages();
    }

    /**
     * Only title is used here. detailTitle and shareTitle have no effect on the banner text.
     */
    @Override
    public String getXBannerTitle() {
        return getTitle();
    }

    /**
     * This string is stored separately from praiseCount, and nothing in this class derives one
     * from the other. Set it on its own when the display text must change.
     */
    public String getPraiseCountStr() {
        return praiseCountStr;
    }

    public void setPraiseCountStr(String praiseCountStr) {
        this.praiseCountStr = praiseCountStr;
    }

    @Expose
    private String  praiseCountStr;

    /**
     * The duration is passed through as the raw string from the JSON, with no parsing and no
     * default. It is null when the key is absent.
     */
    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }
}
