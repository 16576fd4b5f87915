package com.teltavia.videocomponet.interfaceimpl;

import com.teltavia.videocomponet.interfacer.PlayerUiStateChangeInterface;

/**
 * The default: the player's own UI changes are all there is.
 */
public class PlayerUiStateChangeInterfaceImpl implements PlayerUiStateChangeInterface {
    @Override
    public void hideAllWidget() {
    }

    @Override
    public void changeUiToNormal() {
    }

    @Override
    public void changeUiToPreparingShow() {
    }

    @Override
    public void changeUiToPlayingShow() {
    }

    @Override
    public void changeUiToPauseShow() {
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
    }

    @Override
    public void changeUiToCompleteShow() {
    }

    @Override
    public void changeUiToError() {
    }

    @Override
    public void changeUiToPrepareingClear() {
    }
}
