// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the project's callers.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Click-driven screen rotation for a player's activity. There is no rotation-sensor following
 * here: {@link #setEnable(boolean)} is kept only, and the orientation changes only through
 * {@link #resolveByClick()} and {@link #backToProtVideo()}.
 *
 * <p>isLand is 0 for portrait and 1 for landscape; the screen type holds an
 * {@link ActivityInfo} SCREEN_ORIENTATION_* value.
 */
public class OrientationUtils {

    private final Activity activity;
    private boolean enable = true;
    private int isLand;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
    }

    /** Kept only: no rotation sensor is followed in this build. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIsLand(int isLand) {
        this.isLand = isLand;
    }

    public int getIsLand() {
        return isLand;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public int getScreenType() {
        return screenType;
    }

    /** Toggles: from portrait to landscape, or from landscape back to portrait. */
    public void resolveByClick() {
        if (isLand == 0) {
            request(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLand = 1;
            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            request(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isLand = 0;
            screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    /** Returns the activity to portrait. */
    public void backToProtVideo() {
        request(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isLand = 0;
    }

    private void request(int orientation) {
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
