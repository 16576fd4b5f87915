// Stand-in for the JPush SDK (cn.jpush.android), written from the project's callers.
package cn.jpush.android.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

/**
 * Base of the app's push service. There is no push channel here: what arrives is what the service
 * is started with. An intent with one of JPush's actions ("cn.jpush.android.intent.…", such as
 * NOTIFICATION_OPENED with its EXTRA) is handed, as JPush hands its broadcasts, to each receiver
 * that the app's manifest declares for that action under the app's package as category. The
 * service then stops; it cannot be bound.
 */
public class JCommonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null && intent.getAction().startsWith("cn.jpush.android.intent.")) {
            Intent broadcast = new Intent(intent).setComponent(null).setPackage(getPackageName()).addCategory(getPackageName());
            for (ResolveInfo receiver : getPackageManager().queryBroadcastReceivers(broadcast, 0)) {
                try {
                    ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance())
                            .onReceive(getApplicationContext(), broadcast);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
