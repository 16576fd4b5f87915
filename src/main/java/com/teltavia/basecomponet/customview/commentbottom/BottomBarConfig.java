package com.teltavia.basecomponet.customview.commentbottom;

/**
 * What a CommentBottomView shows: "1" shows the bar.
 */
public class BottomBarConfig {
    /**
     * The bar is shown unless a config sets another value.
     */
    private String isShowBottom = "1";

    public String getIsShowBottom() {
        return isShowBottom;
    }

    public void setIsShowBottom(String isShowBottom) {
        this.isShowBottom = isShowBottom;
    }
}
