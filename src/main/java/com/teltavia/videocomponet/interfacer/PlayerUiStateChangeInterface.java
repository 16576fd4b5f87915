package com.teltavia.videocomponet.interfacer;

/**
 * Told of each UI state the player switches to, after the player has applied it.
 */
public interface PlayerUiStateChangeInterface {
    void hideAllWidget();

    void changeUiToNormal();

    void changeUiToPreparingShow();

    void changeUiToPlayingShow();

    void changeUiToPauseShow();

    void changeUiToPlayingBufferingShow();

    void changeUiToCompleteShow();

    void changeUiToError();

    void changeUiToPrepareingClear();
}
