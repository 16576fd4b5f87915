// Stand-in: the router service of the pay component, which this program doesn't hold (an outside
// service, as JOBS.md says); only the member that the web bridge calls. The pay component's
// stand-in module (PayModuleApplicationGeneratedDefault) registers it.
package com.teltavia.basecomponet.service.paycomponent;

import android.content.Context;

public interface PayComponentService {

    void doPayUtils(Object jsBridge, Context context, int payType, String orderInfo, String callbackFnName);
}
