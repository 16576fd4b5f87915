/*
 * Binds the shell service interface to one implementation for the "mainshell" host. onCreate
 * registers it keyed by the interface class, and onDestroy unregisters it by the same class.
 */
package com.xiaojinzi.component.impl.service;

public final class MainshellServiceGenerated extends com.xiaojinzi.component.impl.service.MuduleServiceImpl {
  public MainshellServiceGenerated() {
    super();
  }

  @java.lang.Override
  public void onCreate(android.app.Application application) {
    super.onCreate(application);
    com.xiaojinzi.component.impl.service.ServiceManager.register(com.teltavia.basecomponet.service.shellcomponent.ShellService.class, new com.xiaojinzi.component.support.SingletonCallable<com.teltavia.wuxi.ShellImpl>() {
      @java.lang.Override
      protected com.teltavia.wuxi.ShellImpl getRaw() {
        // Only the build step is given here; reuse of the built instance is left to
        // SingletonCallable.
        final com.teltavia.wuxi.ShellImpl rawSingleton = new com.teltavia.wuxi.ShellImpl();
        return rawSingleton;
      }
    });
  }

  @java.lang.Override
  public void onDestroy() {
    super.onDestroy();
    com.xiaojinzi.component.impl.service.ServiceManager.unregister(com.teltavia.basecomponet.service.shellcomponent.ShellService.class);
  }

  @java.lang.Override
  public String getHost() {
    return "mainshell";
  }
}
