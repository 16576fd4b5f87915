// Stand-in for the JPush SDK (cn.jpush.android), written from the project's callers.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's push service. There is no push channel here: what arrives is what the service
 * is started with. An intent with one of JPush's actions ("cn.jpush.android.intent.…", such as
 * NOTIFICATION_OPENED with its EXTRA) is handed to the app's receivers as JPush broadcasts it:
 * to this package, under its category. The service then stops; it cannot be bound.
 */
public class JCommonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null && intent.getAction().startsWith("cn.jpush.android.intent.")) {
            sendBroadcast(new Intent(intent).setComponent(null).setPackage(getPackageName()).addCategory(getPackageName()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
