/*
 * Holds one NewsBean and one list of panel items for a single share, filled through setters that
 * each return this so calls chain. build ends the chain by returning the UMShareUtils passed to
 * the constructor. The getters return these same objects, not copies, so later setter calls show
 * up through them.
 */
package com.alrilia.umengsharecomponent.option;

import com.alrilia.umengsharecomponent.R;
import com.alrilia.umengsharecomponent.entity.ShareItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次分享的选项：分享的内容、分享面板的条目和排列；build() 回到发起分享的 UMShareUtils
 */
public class Options {

    /** 分享面板的条目 */
    public enum SharePlatform {
        Wechat, WxCircle, QQ, Qzone, Sina, Zan, Collect, Download, CopyLink, Report
    }

    /** 分享面板的排列：网格或横排 */
    public enum ItemLayoutType {
        GRID, HLINEAR
    }

    /** 分享的内容 */
    public static class NewsBean {
        private String url;
        private String shareTitle;
        private String shareDes;
        private String shareImg;
        /**
         * sourceType and sourceId start as empty strings; url, title, description and image start
         * null until their setters run.
         */
        private String sourceType = "";
        private String sourceId = "";

        public String getUrl() {
            return url;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDes() {
            return shareDes;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getSourceId() {
            return sourceId;
        }
    }

    private final UMShareUtils shareUtils;
    private final NewsBean newsBean = new NewsBean();
    private final List<ShareItemBean> shareItems = new ArrayList<>();
    /**
     * Starts as GRID, and no method in this class changes it.
     */
    private ItemLayoutType itemLayoutType = ItemLayoutType.GRID;

    public Options(UMShareUtils shareUtils) {
        this.shareUtils = shareUtils;
    }

    public NewsBean getNewsBean() {
        return newsBean;
    }

    /**
     * Each content setter overwrites one field of the single NewsBean, so calling it twice keeps
     * the last value.
     */
    public Options setShareTargetUrl(String url) {
        newsBean.url = url;
        return this;
    }

    public Options setShareTitle(String title) {
        newsBean.shareTitle = title;
        return this;
    }

    public Options setShareDes(String des) {
        newsBean.shareDes = des;
        return this;
    }

    public Options setShareImgUrl(String imgUrl) {
        newsBean.shareImg = imgUrl;
        return this;
    }

    public List<ShareItemBean> getShareItems() {
        return shareItems;
    }

    public ItemLayoutType getItemLayoutType() {
        return itemLayoutType;
    }

    /** 默认的分享条目：微信、朋友圈、QQ、QQ空间、微博、复制链接 */
    public Options defaultItems() {
        // Appends rather than replaces, so calling defaultItems twice lists every entry twice; the
        // panel shows entries in the order they were added.
        shareItems.add(new ShareItemBean(SharePlatform.Wechat, "微信", R.drawable.share_weixin));
        shareItems.add(new ShareItemBean(SharePlatform.WxCircle, "朋友圈", R.drawable.share_pengyouquan));
        shareItems.add(new ShareItemBean(SharePlatform.QQ, "QQ", R.drawable.share_qq));
        shareItems.add(new ShareItemBean(SharePlatform.Qzone, "QQ空间", R.drawable.share_zone));
        shareItems.add(new ShareItemBean(SharePlatform.Sina, "微博", R.drawable.share_weibo));
        shareItems.add(new ShareItemBean(SharePlatform.CopyLink, "复制链接", R.drawable.iconc_sharecomunent));
        return this;
    }

    /**
     * Returns the instance given to the constructor, so the chain ends on the same object that
     * started it.
     */
    public UMShareUtils build() {
        return shareUtils;
    }
}
