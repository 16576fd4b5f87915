/*
 * While the "videobase" module is alive, FragmentManager holds a factory for
 * CardVideoListFragment. The factory is registered in onCreate and removed in onDestroy, and
 * getFragmentNameSet lists the same single name.
 */
package com.xiaojinzi.component.impl.fragment;

/**
 * Fragment table for host "videobase"; the key "卡片视频页面" must match across register,
 * unregister and getFragmentNameSet.
 */
public final class VideobaseFragmentGenerated extends com.xiaojinzi.component.impl.fragment.MuduleFragmentImpl {
  public VideobaseFragmentGenerated() {
    super();
  }

  @java.lang.Override
  public void onCreate(android.app.Application application) {
    super.onCreate(application);
    // The factory runs once per request and builds a new fragment each time; instances are not
    // shared.
    com.xiaojinzi.component.impl.fragment.FragmentManager.register("卡片视频页面", new com.xiaojinzi.component.support.Function1<android.os.Bundle, com.teltavia.videocomponet.fragment.CardVideoListFragment>() {
      @java.lang.Override
      public com.teltavia.videocomponet.fragment.CardVideoListFragment apply(
          android.os.Bundle bundle) {
        // A missing bundle becomes an empty one.
        if (bundle == null) {
          bundle = new android.os.Bundle();
        }
        com.teltavia.videocomponet.fragment.CardVideoListFragment fragment = new com.teltavia.videocomponet.fragment.CardVideoListFragment();
        // Because a null bundle was replaced above, the fragment always gets non-null arguments.
        fragment.setArguments(bundle);
        return fragment;
      }
    });
  }

  @java.lang.Override
  public void onDestroy() {
    super.onDestroy();
    com.xiaojinzi.component.impl.fragment.FragmentManager.unregister("卡片视频页面");
  }

  @java.lang.Override
  public java.util.HashSet<String> getFragmentNameSet() {
    // A new one-element set is built on every call.
    java.util.HashSet<String> set = new java.util.HashSet<String>();
    set.add("卡片视频页面");
    return set;
  }

  @java.lang.Override
  public String getHost() {
    return "videobase";
  }
}
