// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.xiaojinzi.component.support.Function1;

import java.util.HashMap;
import java.util.Map;

/** Fragment factories by name (used by Router.with(name)...navigate()). */
public final class FragmentManager {

    private static final Map<String, Function1<Bundle, ? extends Fragment>> FACTORIES = new HashMap<>();

    private FragmentManager() {
    }

    public static void register(String name, Function1<Bundle, ? extends Fragment> factory) {
        synchronized (FACTORIES) {
            FACTORIES.put(name, factory);
        }
    }

    public static void unregister(String name) {
        synchronized (FACTORIES) {
            FACTORIES.remove(name);
        }
    }

    /** A new fragment built by the factory registered under name with the bundle, or null if none. */
    @Nullable
    public static Fragment get(String name, Bundle bundle) {
        Function1<Bundle, ? extends Fragment> factory;
        synchronized (FACTORIES) {
            factory = FACTORIES.get(name);
        }
        return factory == null ? null : factory.apply(bundle);
    }
}
