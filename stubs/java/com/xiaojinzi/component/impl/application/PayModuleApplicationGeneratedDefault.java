// Stand-in: the module entry of the pay component, which this program doesn't hold (an outside
// service, as JOBS.md says). It registers the pay service that the web bridge asks the router for;
// no payment is made here, so every order answers "not paid" to the page's callback.
package com.xiaojinzi.component.impl.application;

import android.app.Application;
import android.content.Context;

import com.teltavia.basecomponet.service.paycomponent.PayComponentService;
import com.teltavia.x5webviewcomponent.XHLJavascriptInterfaceUtils;
import com.xiaojinzi.component.impl.service.ServiceManager;

public final class PayModuleApplicationGeneratedDefault extends ModuleApplicationImpl {

    @Override
    public void onCreate(Application app) {
        ServiceManager.register(PayComponentService.class, () -> new PayComponentService() {
            @Override
            public void doPayUtils(Object jsBridge, Context context, int payType, String orderInfo, String callbackFnName) {
                ((XHLJavascriptInterfaceUtils) jsBridge).payCallbackFn(callbackFnName, "{\"payType\":" + payType + ",\"paid\":false}");
            }
        });
    }

    @Override
    public void onDestroy() {
        ServiceManager.unregister(PayComponentService.class);
    }

    @Override
    public String getHost() {
        return "pay";
    }
}
