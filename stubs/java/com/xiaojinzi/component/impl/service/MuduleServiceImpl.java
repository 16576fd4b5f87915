// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl.service;

import android.app.Application;

/**
 * Base of the generated service tables (<Host>ServiceGenerated): onCreate registers the host's
 * services with ServiceManager, onDestroy removes them. (The "Mudule" spelling is what the
 * generated code extends.)
 */
public abstract class MuduleServiceImpl {

    public abstract String getHost();

    public void onCreate(Application application) {
    }

    public void onDestroy() {
    }
}
