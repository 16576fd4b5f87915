/*
 * Hooks the share service into ServiceManager for the module whose host is "umshare". onCreate
 * registers a SingletonCallable under the ShareService interface after the parent's onCreate has
 * run, and onDestroy removes that entry after the parent's onDestroy. getRaw is the only place in
 * this class that builds a ShareServiceImpl, and it builds a new one each time it is called.
 */
package com.xiaojinzi.component.impl.service;

/**
 * Binds the ShareService interface to ShareServiceImpl for host "umshare".
 */
public final class UmshareServiceGenerated extends com.xiaojinzi.component.impl.service.MuduleServiceImpl {
  public UmshareServiceGenerated() {
    super();
  }

  @java.lang.Override
  public void onCreate(android.app.Application application) {
    super.onCreate(application);
    // Keyed by the interface class, so lookups and the unregister call in onDestroy must use
    // ShareService.class.
    com.xiaojinzi.component.impl.service.ServiceManager.register(com.teltavia.basecomponet.service.umengsharecomponent.ShareService.class, new com.xiaojinzi.component.support.SingletonCallable<com.alrilia.umengsharecomponent.shareserviceimpl.ShareServiceImpl>() {
      @java.lang.Override
      protected com.alrilia.umengsharecomponent.shareserviceimpl.ShareServiceImpl getRaw() {
        final com.alrilia.umengsharecomponent.shareserviceimpl.ShareServiceImpl rawSingleton = new com.alrilia.umengsharecomponent.shareserviceimpl.ShareServiceImpl();
        return rawSingleton;
      }
    });
  }

  @java.lang.Override
  public void onDestroy() {
    super.onDestroy();
    // Comes after the parent's onDestroy, in the same order that onCreate uses for registering.
    com.xiaojinzi.component.impl.service.ServiceManager.unregister(com.teltavia.basecomponet.service.umengsharecomponent.ShareService.class);
  }

  @java.lang.Override
  public String getHost() {
    return "umshare";
  }
}
