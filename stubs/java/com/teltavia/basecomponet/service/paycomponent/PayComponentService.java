// Stand-in: the router service of the pay component, which this program doesn't hold (an outside
// service, as JOBS.md says); only the member that the web bridge calls. Nothing registers it, so
// ServiceManager.get answers null and the bridge's pay call does nothing.
package com.teltavia.basecomponet.service.paycomponent;

import android.content.Context;

public interface PayComponentService {

    void doPayUtils(Object jsBridge, Context context, int payType, String orderInfo, String callbackFnName);
}
