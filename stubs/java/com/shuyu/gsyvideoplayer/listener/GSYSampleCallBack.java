// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the project's callers.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Player callbacks with empty defaults; override the ones needed. The first argument is the URL
 * that was set up; the extra arguments are the title and the player.
 */
public class GSYSampleCallBack {

    /** The start button was clicked while the player was idle (about to start). */
    public void onClickStartIcon(String url, Object... objects) {
    }

    /** Playback is prepared and has started (or is held paused, if paused while preparing). */
    public void onPrepared(String url, Object... objects) {
    }
}
