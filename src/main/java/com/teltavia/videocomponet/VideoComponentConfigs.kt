package com.teltavia.videocomponet

/**
 * Settings of the video component that the host app sets through XHLApp.
 */
class VideoComponentConfigs {
    /**
     * Held in the companion, so one value serves the whole process. It starts at 0.
     */
    companion object {
        /** How the player asks before playing on mobile data: 0 never, 1 once, 2 every time. */
        var videoWifiDialogType = 0
    }
}
