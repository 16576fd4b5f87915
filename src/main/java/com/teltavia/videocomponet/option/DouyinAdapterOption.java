package com.teltavia.videocomponet.option;

import android.graphics.drawable.Drawable;

import com.teltavia.videocomponet.R;

/**
 * How the short-video pager shows its pages: item layout, description lines, which gestures are
 * allowed, what a head click does, and the progress bar's drawables (null keeps the player's).
 */
public class DouyinAdapterOption {
    private int itemLayoutRes = R.layout.dou_yin_item_layout;
    private int maxDesLine = 2;
    private boolean canHorizonScroll = true;
    private boolean canVerticalScroll = true;
    private boolean canSeekbarScroll = true;
    private boolean headCallDefaultClick = false;
    private boolean scrollVerticalVideo = false;
    private boolean smallVideo = false;
    private Drawable bottomProgressDrawable;
    private Drawable bottomShowProgressDrawable;
    private Drawable setIndicatorDrawable;

    public int getItemLayoutRes() {
        return itemLayoutRes;
    }

    public int getMaxDesLine() {
        return maxDesLine;
    }

    public DouyinAdapterOption setDesMaxLine(int maxDesLine) {
        this.maxDesLine = maxDesLine;
        return this;
    }

    public boolean isCanHorizonScroll() {
        return canHorizonScroll;
    }

    public DouyinAdapterOption setHorizonScroll(boolean canHorizonScroll) {
        this.canHorizonScroll = canHorizonScroll;
        return this;
    }

    public boolean isCanVerticalScroll() {
        return canVerticalScroll;
    }

    public DouyinAdapterOption setVerticalScroll(boolean canVerticalScroll) {
        this.canVerticalScroll = canVerticalScroll;
        return this;
    }

    public boolean isCanSeekbarScroll() {
        return canSeekbarScroll;
    }

    public DouyinAdapterOption setSeekbarScroll(boolean canSeekbarScroll) {
        this.canSeekbarScroll = canSeekbarScroll;
        return this;
    }

    public boolean isHeadCallDefaultClick() {
        return headCallDefaultClick;
    }

    public DouyinAdapterOption setIsHeadCallDefaultClick(boolean headCallDefaultClick) {
        this.headCallDefaultClick = headCallDefaultClick;
        return this;
    }

    public boolean isScrollVerticalVideo() {
        return scrollVerticalVideo;
    }

    public DouyinAdapterOption setScrollVerticalVideo(boolean scrollVerticalVideo) {
        this.scrollVerticalVideo = scrollVerticalVideo;
        return this;
    }

    public boolean isSmallVideo() {
        return smallVideo;
    }

    public DouyinAdapterOption setIsSmallVideo(boolean smallVideo) {
        this.smallVideo = smallVideo;
        return this;
    }

    public Drawable getBottomProgressDrawable() {
        return bottomProgressDrawable;
    }

    public Drawable getBottomShowProgressDrawable() {
        return bottomShowProgressDrawable;
    }

    public Drawable getSetIndicatorDrawable() {
        return setIndicatorDrawable;
    }
}
