/*
 * Configures a video player as a builder subclass that turns bare paths into file URLs and turns
 * off caching while playing by default. It also lazily supplies a UI state callback for the player
 * view to forward to, and applies bottom progress drawables before the superclass build.
 */
package com.teltavia.videocomponet.builder;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.teltavia.videocomponet.interfaceimpl.PlayerUiStateChangeInterfaceImpl;
import com.teltavia.videocomponet.interfacer.PlayerUiStateChangeInterface;

public class XHLVideoOptionBuilder extends GSYVideoOptionBuilder {
    private PlayerUiStateChangeInterface uiChangeInterface;

    public XHLVideoOptionBuilder(){
        setCacheWithPlay(false);
    }

    public PlayerUiStateChangeInterface getUiChangeInterface() {
        // The callback is created on first use, so callers never receive null.
        if (uiChangeInterface == null){
            uiChangeInterface = new PlayerUiStateChangeInterfaceImpl();
        }
        return uiChangeInterface;
    }

    @Override
    public GSYVideoOptionBuilder setUrl(String url) {
        String playUrl = url;
        if (playUrl != null && !playUrl.startsWith("http") && !playUrl.startsWith("file")){
            playUrl = "file://" + playUrl;
        }
        return super.setUrl(playUrl);
    }

    public XHLVideoOptionBuilder setUiChangeStateInterface(PlayerUiStateChangeInterface uiChangeInterface){
        this.uiChangeInterface = uiChangeInterface;
        return this;
    }

    public String getTitle(){
        return mVideoTitle;
    }

    @Override
    public void build(StandardGSYVideoPlayer player) {
        if (mBottomShowProgressDrawable != null || mBottomShowProgressThumbDrawable != null){
            player.setBottomShowProgressBarDrawable(mBottomShowProgressDrawable, mBottomShowProgressThumbDrawable);
        }
        super.build(player);
    }
}
