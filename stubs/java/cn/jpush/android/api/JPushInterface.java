// Stand-in for the JPush SDK (cn.jpush.android), written from the project's callers.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Push entry points. There is no JPush service here and nothing goes over the network: pushes
 * arrive only through the app's push service (see JCommonService), so stopping and resuming push
 * change nothing, and the activity hooks do nothing.
 */
public final class JPushInterface {

    private JPushInterface() {
    }

    /** Starts push for the app; nothing registers with a push server here. */
    public static void init(Context context) {
    }

    /** Activity resumed; nothing to report here. */
    public static void onResume(Context context) {
    }

    /** Activity paused; nothing to report here. */
    public static void onPause(Context context) {
    }

    /** Stops push; no push arrives here in any case. */
    public static void stopPush(Context context) {
    }

    /** Resumes push; no push arrives here in any case. */
    public static void resumePush(Context context) {
    }
}
