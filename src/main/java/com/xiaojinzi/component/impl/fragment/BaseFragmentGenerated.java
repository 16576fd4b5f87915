/*
 * Makes a tab dialog fragment reachable by name under the "base" host. onCreate registers a
 * factory under "basevp_tab_dialog_fragment", onDestroy removes that key, and getFragmentNameSet
 * reports it. All three strings must match, or the entry is listed but never found, or never
 * removed.
 */
package com.xiaojinzi.component.impl.fragment;

public final class BaseFragmentGenerated extends com.xiaojinzi.component.impl.fragment.MuduleFragmentImpl {
  public BaseFragmentGenerated() {
    super();
  }

  @java.lang.Override
  public void onCreate(android.app.Application application) {
    super.onCreate(application);
    com.xiaojinzi.component.impl.fragment.FragmentManager.register("basevp_tab_dialog_fragment", new com.xiaojinzi.component.support.Function1<android.os.Bundle, com.teltavia.basecomponet.dialogfragment.VPTabDialogFragment>() {
      @java.lang.Override
      public com.teltavia.basecomponet.dialogfragment.VPTabDialogFragment apply(
          android.os.Bundle bundle) {
        // A null bundle is swapped for an empty one, so the fragment always gets a non-null
        // arguments object.
        if (bundle == null) {
          bundle = new android.os.Bundle();
        }
        com.teltavia.basecomponet.dialogfragment.VPTabDialogFragment newInstanceResult = new com.teltavia.basecomponet.dialogfragment.VPTabDialogFragment();
        // Each call makes a new fragment and attaches the caller's bundle as its arguments.
        newInstanceResult.setArguments(bundle);
        return newInstanceResult;
      }
    });
  }

  @java.lang.Override
  public void onDestroy() {
    super.onDestroy();
    com.xiaojinzi.component.impl.fragment.FragmentManager.unregister("basevp_tab_dialog_fragment");
  }

  @java.lang.Override
  public java.util.HashSet<String> getFragmentNameSet() {
    // A new set is built on every call, so a caller changing it does not affect later results.
    java.util.HashSet<String> set = new java.util.HashSet<String>();
    set.add("basevp_tab_dialog_fragment");
    return set;
  }

  @java.lang.Override
  public String getHost() {
    return "base";
  }
}
