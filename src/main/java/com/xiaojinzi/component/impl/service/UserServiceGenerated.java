package com.xiaojinzi.component.impl.service;

/**
 * Binds the UserService interface to UserServiceImpl for host "user".
 */
public final class UserServiceGenerated extends com.xiaojinzi.component.impl.service.MuduleServiceImpl {
  public UserServiceGenerated() {
    super();
  }

  @java.lang.Override
  public void onCreate(android.app.Application application) {
    super.onCreate(application);
    // Keyed by the interface class, so lookups and the unregister call in onDestroy must use
    // UserService.class.
    com.xiaojinzi.component.impl.service.ServiceManager.register(com.teltavia.basecomponet.service.usercomponent.UserService.class, new com.xiaojinzi.component.support.SingletonCallable<com.teltavia.usercomponent.UserServiceImpl>() {
      @java.lang.Override
      protected com.teltavia.usercomponent.UserServiceImpl getRaw() {
        // Runs only when the singleton wrapper first needs an instance, not at registration.
        final com.teltavia.usercomponent.UserServiceImpl rawSingleton = new com.teltavia.usercomponent.UserServiceImpl();
        // Returned as built; this table adds no setup of its own.
        return rawSingleton;
      }
    });
  }

  @java.lang.Override
  public void onDestroy() {
    super.onDestroy();
    // Needs the exact class passed to register. Nothing here drops an instance already created.
    com.xiaojinzi.component.impl.service.ServiceManager.unregister(com.teltavia.basecomponet.service.usercomponent.UserService.class);
  }

  @java.lang.Override
  public String getHost() {
    return "user";
  }
}
