package com.alrilia.umengsharecomponent.option;

/**
 * 一次分享的选项：分享的网址、标题、描述和图片；build() 回到发起分享的 UMShareUtils
 */
public class Options {

    /** 分享的内容 */
    public static class NewsBean {
        private String url;
        private String shareTitle;
        private String shareDes;
        private String shareImg;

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
    }

    private final UMShareUtils shareUtils;
    private final NewsBean newsBean = new NewsBean();

    public Options(UMShareUtils shareUtils) {
        this.shareUtils = shareUtils;
    }

    public NewsBean getNewsBean() {
        return newsBean;
    }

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

    public UMShareUtils build() {
        return shareUtils;
    }
}
