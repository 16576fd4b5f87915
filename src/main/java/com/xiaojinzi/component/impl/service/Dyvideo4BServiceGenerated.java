/*
 * When the "dyvideo4B" module is created, it registers a SingletonCallable with ServiceManager,
 * and onDestroy removes it. The implementation is not built at registration; it is built inside
 * getRaw.
 */
package com.xiaojinzi.component.impl.service;

/**
 * Binds the DouYinComponentService interface to DouYinComponentServiceImpl for host "dyvideo4B".
 */
public final class Dyvideo4BServiceGenerated extends com.xiaojinzi.component.impl.service.MuduleServiceImpl {
  public Dyvideo4BServiceGenerated() {
    super();
  }

  @java.lang.Override
  public void onCreate(android.app.Application application) {
    super.onCreate(application);
    // Keyed by the interface class, so lookups and the unregister call in onDestroy must use
    // DouYinComponentService.class.
    com.xiaojinzi.component.impl.service.ServiceManager.register(com.teltavia.basecomponet.service.dyvideocomponent.DouYinComponentService.class, new com.xiaojinzi.component.support.SingletonCallable<com.teltavia.dyvideobusiness.impl.DouYinComponentServiceImpl>() {
      // getRaw builds a new DouYinComponentServiceImpl each time it is called. Reuse of that
      // instance is left to the SingletonCallable wrapper.
      @java.lang.Override
      protected com.teltavia.dyvideobusiness.impl.DouYinComponentServiceImpl getRaw() {
        final com.teltavia.dyvideobusiness.impl.DouYinComponentServiceImpl rawSingleton = new com.teltavia.dyvideobusiness.impl.DouYinComponentServiceImpl();
        return rawSingleton;
      }
    });
  }

  @java.lang.Override
  public void onDestroy() {
    super.onDestroy();
    com.xiaojinzi.component.impl.service.ServiceManager.unregister(com.teltavia.basecomponet.service.dyvideocomponent.DouYinComponentService.class);
  }

  @java.lang.Override
  public String getHost() {
    return "dyvideo4B";
  }
}
