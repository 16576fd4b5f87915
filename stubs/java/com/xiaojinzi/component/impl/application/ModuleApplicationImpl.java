// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl.application;

import android.app.Application;

/**
 * Base of the generated module applications (<Host>ModuleApplicationGeneratedDefault). ModuleManager
 * calls initList() and then onCreate(app) when it registers the module, onDestroy() when it removes
 * it; the generated onCreate/onDestroy register the host with each center.
 */
public abstract class ModuleApplicationImpl {

    public abstract String getHost();

    /** Hook run once before onCreate. */
    public void initList() {
    }

    public void onCreate(Application app) {
    }

    public void onDestroy() {
    }
}
