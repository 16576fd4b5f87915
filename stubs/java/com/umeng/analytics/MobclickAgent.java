// Stand-in for Umeng's analytics SDK (com.umeng.analytics), written from the project's callers: an
// analytics service isn't rebuilt. The served 8.0.0 jar needs Umeng's common SDK of its own age,
// which no registry here serves in a form that loads, so the screens' lifecycle calls end here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** A screen came to the front; nothing is recorded. */
    public static void onResume(Context context) {
    }

    /** A screen left the front; nothing is recorded. */
    public static void onPause(Context context) {
    }
}
