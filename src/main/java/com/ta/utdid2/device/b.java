/*
 * Builds one device record and caches it for the process. b returns the cached record, or, given a
 * context, builds it once through a(Context). That method reads a value through c, fills the
 * record from context helpers and the current time, and stores a checksum of its fields in it.
 * Building is guarded by a lock object.
 */
package com.ta.utdid2.device;

import android.content.Context;

import com.ta.utdid2.a.a.f;

import java.util.zip.Adler32;

public class b {

    private static a a = null;
    static final Object a_5 = new Object();

    // Adler32 checksum over the device fields
    static long a(a pb) {
        if (pb != null) {
            String text = String.format("%s%s%s%s%s", new Object[]{pb.e(), pb.getDeviceId(), Long.valueOf(pb.a()), pb.getImsi(), pb.d()});
            if (!f.a(text)) {
                Adler32 a32 = new Adler32();
                a32.reset();
                a32.update(text.getBytes());
                return a32.getValue();
            }
        }
        // A null record, or formatted text for which f.a returns true, yields 0.
        return 0;
    }

    private static a a(Context context) {
        if (context != null) {
            synchronized (a_5) {
                c utCache = c.a(context);
                String uid = utCache.getValue();
                if (!f.a(uid)) {
                    // Only one trailing newline is stripped; for example "abc\n" becomes "abc".
                    if (uid.endsWith("\n")) {
                        uid = uid.substring(0, uid.length() - 1);
                    }
                    a pb = new a();
                    long timestamp = System.currentTimeMillis();
                    String utdid = com.ta.utdid2.a.a.d.a(context);
                    String utdid2 = com.ta.utdid2.a.a.d.c(context);
                    pb.c(utdid);
                    pb.a(utdid);
                    pb.b(timestamp);
                    pb.b(utdid2);
                    pb.d(uid);
                    pb.a(a(pb));
                    return pb;
                }
            }
        }
        return null;
    }

    public static synchronized a b(Context context) {
        // A record that failed to build leaves the cache null, so the next call with a context
        // tries again.
        if (a != null) {
            return a;
        }
        if (context != null) {
            a = a(context);
            return a;
        }
        return null;
    }
}
