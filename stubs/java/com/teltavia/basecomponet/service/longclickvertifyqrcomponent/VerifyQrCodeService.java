// Stand-in: the router service of the long-press QR verification component, which this program
// doesn't hold (an outside service, as JOBS.md says); only the members that the web component calls.
package com.teltavia.basecomponet.service.longclickvertifyqrcomponent;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;

public interface VerifyQrCodeService {

    void verifyQr(Context context, String result);

    LifecycleObserver getInstance();

    String getInsertJsStr();
}
