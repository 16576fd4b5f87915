package com.teltavia.videocomponet.entity;

import android.graphics.Bitmap;

/**
 * One frame offered as a cover: its position in the video (ms), its picture once taken, and
 * whether it is the chosen one.
 */
public class CoverImgBean {
    /**
     * Position in the video in milliseconds, fixed at construction.
     */
    private long currentFramePosition;
    /**
     * Null until the frame's picture has been taken.
     */
    private Bitmap currentBitmap;
    private boolean selected;

    public CoverImgBean(long currentFramePosition) {
        this.currentFramePosition = currentFramePosition;
    }

    public long getCurrentFramePosition() {
        return currentFramePosition;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public void setCurrentBitmap(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
