/*
 * Makes the user center fragment reachable by name under the "user" host. onCreate registers a
 * factory under "user.usercenterfragment", onDestroy removes it, and getFragmentNameSet lists it.
 * Those three strings must stay identical.
 */
package com.xiaojinzi.component.impl.fragment;

public final class UserFragmentGenerated extends com.xiaojinzi.component.impl.fragment.MuduleFragmentImpl {
  public UserFragmentGenerated() {
    super();
  }

  @java.lang.Override
  public void onCreate(android.app.Application application) {
    super.onCreate(application);
    com.xiaojinzi.component.impl.fragment.FragmentManager.register("user.usercenterfragment", new com.xiaojinzi.component.support.Function1<android.os.Bundle, com.teltavia.usercomponent.mine.UserCenterFragment>() {
      @java.lang.Override
      public com.teltavia.usercomponent.mine.UserCenterFragment apply(
          android.os.Bundle bundle) {
        // Null input becomes an empty bundle, so newInstance never gets null.
        if (bundle == null) {
          bundle = new android.os.Bundle();
        }
        // Building the fragment and handling its arguments are left to the fragment's own
        // newInstance method, not a plain constructor.
        com.teltavia.usercomponent.mine.UserCenterFragment newInstanceResult = com.teltavia.usercomponent.mine.UserCenterFragment.newInstance(bundle);
        return newInstanceResult;
      }
    });
  }

  @java.lang.Override
  public void onDestroy() {
    super.onDestroy();
    com.xiaojinzi.component.impl.fragment.FragmentManager.unregister("user.usercenterfragment");
  }

  @java.lang.Override
  public java.util.HashSet<String> getFragmentNameSet() {
    java.util.HashSet<String> set = new java.util.HashSet<String>();
    // This single entry must match the key used in register and unregister above.
    set.add("user.usercenterfragment");
    return set;
  }

  @java.lang.Override
  public String getHost() {
    return "user";
  }
}
