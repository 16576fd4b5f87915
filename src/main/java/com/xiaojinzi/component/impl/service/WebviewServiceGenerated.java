/*
 * Binds the webview service interface to its implementation for the "webview" host. onCreate
 * registers it keyed by the interface class, and onDestroy removes it with that same class.
 */
package com.xiaojinzi.component.impl.service;

public final class WebviewServiceGenerated extends com.xiaojinzi.component.impl.service.MuduleServiceImpl {
  public WebviewServiceGenerated() {
    super();
  }

  @java.lang.Override
  public void onCreate(android.app.Application application) {
    super.onCreate(application);
    // Callers look up the interface type, so they never name the implementation class directly.
    com.xiaojinzi.component.impl.service.ServiceManager.register(com.teltavia.basecomponet.service.x5webviewcomponent.WebviewService.class, new com.xiaojinzi.component.support.SingletonCallable<com.teltavia.x5webviewcomponent.serviceimpl.WebviewServiceImpl>() {
      @java.lang.Override
      protected com.teltavia.x5webviewcomponent.serviceimpl.WebviewServiceImpl getRaw() {
        // getRaw only builds a new instance; whether it is built once is up to SingletonCallable.
        final com.teltavia.x5webviewcomponent.serviceimpl.WebviewServiceImpl rawSingleton = new com.teltavia.x5webviewcomponent.serviceimpl.WebviewServiceImpl();
        return rawSingleton;
      }
    });
  }

  @java.lang.Override
  public void onDestroy() {
    super.onDestroy();
    com.xiaojinzi.component.impl.service.ServiceManager.unregister(com.teltavia.basecomponet.service.x5webviewcomponent.WebviewService.class);
  }

  @java.lang.Override
  public String getHost() {
    return "webview";
  }
}
