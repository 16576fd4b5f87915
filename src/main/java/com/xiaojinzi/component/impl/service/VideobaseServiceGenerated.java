/*
 * Hooks the video component service into ServiceManager for the module whose host is "videobase".
 * onCreate first runs the parent's onCreate, then registers a SingletonCallable under the
 * VideoComponentService interface. onDestroy first runs the parent's onDestroy, then drops that
 * entry. getRaw is the only code here that builds a VideoComponentServiceImpl, and it constructs a
 * new one on every call.
 */
package com.xiaojinzi.component.impl.service;

/**
 * Binds the VideoComponentService interface to VideoComponentServiceImpl for host "videobase".
 */
public final class VideobaseServiceGenerated extends com.xiaojinzi.component.impl.service.MuduleServiceImpl {
  public VideobaseServiceGenerated() {
    super();
  }

  @java.lang.Override
  public void onCreate(android.app.Application application) {
    super.onCreate(application);
    // Keyed by the interface class, so lookups and the unregister call in onDestroy must use
    // VideoComponentService.class.
    com.xiaojinzi.component.impl.service.ServiceManager.register(com.teltavia.basecomponet.service.videocomponent.VideoComponentService.class, new com.xiaojinzi.component.support.SingletonCallable<com.teltavia.videocomponet.interfaceimpl.VideoComponentServiceImpl>() {
      @java.lang.Override
      protected com.teltavia.videocomponet.interfaceimpl.VideoComponentServiceImpl getRaw() {
        final com.teltavia.videocomponet.interfaceimpl.VideoComponentServiceImpl rawSingleton = new com.teltavia.videocomponet.interfaceimpl.VideoComponentServiceImpl();
        return rawSingleton;
      }
    });
  }

  @java.lang.Override
  public void onDestroy() {
    super.onDestroy();
    com.xiaojinzi.component.impl.service.ServiceManager.unregister(com.teltavia.basecomponet.service.videocomponent.VideoComponentService.class);
  }

  @java.lang.Override
  public String getHost() {
    return "videobase";
  }
}
