// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the project's callers.
package com.shuyu.gsyvideoplayer.model;

/**
 * One player-engine option (category, name, integer value). Options are only kept here: no
 * engine reads them in this build.
 */
public class VideoOptionModel {

    private final int category;
    private final String name;
    private int valueInt;

    public VideoOptionModel(int category, String name, int valueInt) {
        this.category = category;
        this.name = name;
        this.valueInt = valueInt;
    }

    public String getName() {
        return name;
    }

    public void setValueInt(int valueInt) {
        this.valueInt = valueInt;
    }
}
