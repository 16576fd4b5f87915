/*
 * Serializable holder for two bottom-bar settings of a web page, a show flag and the name of a
 * reply-list callback, both kept as strings and read or written through plain getters and setters.
 */
package com.teltavia.wuxi.webview.model;

import java.io.Serializable;

public class BottomBarConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 是否显示底部栏
     */
    private String isShowBottom;
    /**
     *  回调函数("回复列表"按钮)
     */
    private String callBack_replyList;

    public String getIsShowBottom() {
        return isShowBottom;
    }

    public void setIsShowBottom(String isShowBottom) {
        this.isShowBottom = isShowBottom;
    }

    public String getCallBack_replyList() {
        return callBack_replyList;
    }

    public void setCallBack_replyList(String callBack_replyList) {
        this.callBack_replyList = callBack_replyList;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
