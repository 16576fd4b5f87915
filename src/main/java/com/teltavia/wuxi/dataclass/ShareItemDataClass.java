package com.teltavia.wuxi.dataclass;

import java.io.Serializable;

/**
 * One tile of the share panel: its label and icon drawable.
 */
public class ShareItemDataClass implements Serializable {

    /** 名称，如 "QQ好友"、"收藏" */
    private String shareName;
    /** 图标 drawable 资源id */
    private int sharePicture;

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public int getSharePicture() {
        return sharePicture;
    }

    /**
     * Takes a drawable resource id, not a bitmap or address; 0 means none has been set.
     */
    public void setSharePicture(int sharePicture) {
        this.sharePicture = sharePicture;
    }
}
