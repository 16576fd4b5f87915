// Stand-in: the module entry of the long-press QR verification component, which this program
// doesn't hold (an outside service, as JOBS.md says). It registers the service that the web
// component asks the router for: the script it gives makes a long press on a page's image call the
// bridge's webViewLongClick; with no QR decoder here, a pressed image verifies nothing.
package com.xiaojinzi.component.impl.application;

import android.app.Application;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;

import com.teltavia.basecomponet.service.longclickvertifyqrcomponent.VerifyQrCodeService;
import com.xiaojinzi.component.impl.service.ServiceManager;

public final class VerifyqrModuleApplicationGeneratedDefault extends ModuleApplicationImpl {

    @Override
    public void onCreate(Application app) {
        ServiceManager.register(VerifyQrCodeService.class, () -> new VerifyQrCodeService() {
            private final LifecycleObserver observer = new LifecycleObserver() {
            };

            @Override
            public void verifyQr(Context context, String result) {
            }

            @Override
            public LifecycleObserver getInstance() {
                return observer;
            }

            @Override
            public String getInsertJsStr() {
                return "javascript:(function(){var imgs=document.getElementsByTagName('img');"
                        + "for(var i=0;i<imgs.length;i++){imgs[i].addEventListener('contextmenu',"
                        + "function(){window.AppJsObj.webViewLongClick(this.src);});}})()";
            }
        });
    }

    @Override
    public void onDestroy() {
        ServiceManager.unregister(VerifyQrCodeService.class);
    }

    @Override
    public String getHost() {
        return "verifyqr";
    }
}
