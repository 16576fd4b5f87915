package com.teltavia.wuxi.dataclass;

import java.io.Serializable;

/**
 * A video file on the device, as the media store lists it: its id, path and display name.
 */
public class VideoInfo implements Serializable {

    /** 媒体库中的id */
    public long id;
    /** 文件路径 */
    public String path;
    /** 显示名 */
    public String displayName;

    public long getId() {
        return id;
    }

    /**
     * The path is read when the file is listed, and the file may be gone by the time it is opened.
     */
    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }
}
