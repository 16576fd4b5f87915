package com.teltavia.videocomponet.interfacer;

import android.view.View;

/**
 * Clicks on a page of the short-video pager.
 */
public interface VideoDouYinListActivityFunctionListener {
    void onThumbsUpClick(int position, View view);

    void doCommentClick(int position);

    void doShareClick(int position);

    void doHeadClick(int position);
}
