/*
 * Hooks the "umshare" module into the framework's lifecycle. The constructor and initList only
 * defer to ModuleApplicationImpl. onCreate runs the parent's setup, then registers this host with
 * the router, service, interceptor, degrade and fragment centers, and onDestroy unregisters it
 * from them in that order.
 */
package com.xiaojinzi.component.impl.application;

/**
 * Module entry for host "umshare"; every center registers and unregisters under the same
 * getHost() value, so changing it changes the key for all five.
 */
public final class UmshareModuleApplicationGeneratedDefault extends com.xiaojinzi.component.impl.application.ModuleApplicationImpl {
  public UmshareModuleApplicationGeneratedDefault() {
    super();
  }

  @java.lang.Override
  public void initList() {
    super.initList();
  }

  @java.lang.Override
  public void onCreate(android.app.Application app) {
    super.onCreate(app);
    // Registration comes after super.onCreate(app), and onDestroy likewise calls its parent before
    // the unregister calls, so the parent's step leads both ways.
    com.xiaojinzi.component.impl.RouterCenter.getInstance().register(getHost());
    com.xiaojinzi.component.impl.service.ServiceCenter.getInstance().register(getHost());
    com.xiaojinzi.component.impl.interceptor.InterceptorCenter.getInstance().register(getHost());
    com.xiaojinzi.component.impl.RouterDegradeCenter.getInstance().register(getHost());
    com.xiaojinzi.component.impl.fragment.FragmentCenter.getInstance().register(getHost());
  }

  @java.lang.Override
  public void onDestroy() {
    super.onDestroy();
    com.xiaojinzi.component.impl.RouterCenter.getInstance().unregister(getHost());
    com.xiaojinzi.component.impl.service.ServiceCenter.getInstance().unregister(getHost());
    com.xiaojinzi.component.impl.interceptor.InterceptorCenter.getInstance().unregister(getHost());
    com.xiaojinzi.component.impl.RouterDegradeCenter.getInstance().unregister(getHost());
    com.xiaojinzi.component.impl.fragment.FragmentCenter.getInstance().unregister(getHost());
    // The clear call takes no host and runs after all unregister calls, so it is not limited to
    // this module.
    com.xiaojinzi.component.cache.ClassCache.clear();
  }

  @java.lang.Override
  public String getHost() {
    return "umshare";
  }
}
