package com.teltavia.videocomponet.interfacer;

/**
 * Told when the player gains or loses the audio focus.
 */
public interface MyAudioFocusListener {
    void onFocus();

    void onBlur();
}
