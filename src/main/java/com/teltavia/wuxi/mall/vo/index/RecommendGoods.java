/*
 * Describes one banner picture: the image address, the page address it opens, the goods id it
 * refers to, and the link, title, image and text used when it is shared.
 */
package com.teltavia.wuxi.mall.vo.index;

import java.io.Serializable;

/**
 * 商城首页横幅的一张推荐图：图片、点击打开的网页和它的商品及分享信息。
 */
public class RecommendGoods implements Serializable {

    private String imageUrl;
    /**
     * The page address is separate from imageUrl, which is only the picture shown in the banner.
     */
    private String url;
    private String goodsId;
    private String shareUrl;
    private String shareTitle;
    private String shareImg;
    private String shareContent;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareContent() {
        return shareContent;
    }
}
