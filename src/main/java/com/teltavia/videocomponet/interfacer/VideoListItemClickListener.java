package com.teltavia.videocomponet.interfacer;

/**
 * Clicks on a row of the video list and on its "more" icon.
 */
public interface VideoListItemClickListener {
    void itemClickItem(int position);

    void itemMoreClick(int position);
}
