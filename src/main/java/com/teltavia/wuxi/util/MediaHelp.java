/*
 * Keeps one shared MediaPlayer, created on demand; release frees it and clears the field, so the
 * next getInstance builds a fresh player.
 */
package com.teltavia.wuxi.util;

import android.media.MediaPlayer;

public class MediaHelp {

    private static MediaPlayer mPlayer = null;

    public static MediaPlayer getInstance() {
        if (mPlayer == null)
            mPlayer = new MediaPlayer();
        return mPlayer;
    }

    public static void resume(){
        // start() only resumes playback if the caller has already prepared the player.
        if(mPlayer != null)
            mPlayer.start();
    }

    public static void pause(){
        if(mPlayer != null)
            mPlayer.pause();
    }

    public static void release(){
        if(mPlayer != null){
            mPlayer.release();
            mPlayer = null;
        }
    }
}
