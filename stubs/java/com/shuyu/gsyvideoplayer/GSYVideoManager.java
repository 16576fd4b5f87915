// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the project's callers.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Process-wide player state: the option list, the mute flag, the one player that is playing (at
 * most one plays at a time) and the player marked as window-fullscreen. There is no decoding
 * engine in this build; the static calls act on the current player's state only.
 */
public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private List<VideoOptionModel> optionModelList;
    private boolean needMute;
    private WeakReference<StandardGSYVideoPlayer> currentPlayer;
    private WeakReference<StandardGSYVideoPlayer> fullWindowPlayer;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The engine options set so far, or null when none were set. The list itself is returned. */
    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    /** Kept only: no sound is produced in this build. */
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /**
     * Leaves window-fullscreen. Returns true when a player was marked fullscreen (the mark is
     * cleared), false when none was.
     */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer player = INSTANCE.getFullWindowPlayer();
        INSTANCE.setFullWindowPlayer(null);
        return player != null;
    }

    /** Releases the current player (back to the normal state); nothing plays afterwards. */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = INSTANCE.getCurrentPlayer();
        INSTANCE.setCurrentPlayer(null);
        if (player != null) {
            player.release();
        }
    }

    /** Pauses the current player, if any. */
    public static void onPause() {
        StandardGSYVideoPlayer player = INSTANCE.getCurrentPlayer();
        if (player != null) {
            player.onVideoPause();
        }
    }

    /** Resumes the current player, if any. */
    public static void onResume() {
        StandardGSYVideoPlayer player = INSTANCE.getCurrentPlayer();
        if (player != null) {
            player.onVideoResume();
        }
    }

    /** Plumbing for the stand-in player (not called by the app): the player now playing. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return currentPlayer != null ? currentPlayer.get() : null;
    }

    /** Plumbing for the stand-in player (not called by the app). */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        currentPlayer = player != null ? new WeakReference<>(player) : null;
    }

    /** Plumbing for the stand-in player (not called by the app): the window-fullscreen player. */
    public StandardGSYVideoPlayer getFullWindowPlayer() {
        return fullWindowPlayer != null ? fullWindowPlayer.get() : null;
    }

    /** Plumbing for the stand-in player (not called by the app). */
    public void setFullWindowPlayer(StandardGSYVideoPlayer player) {
        fullWindowPlayer = player != null ? new WeakReference<>(player) : null;
    }
}
