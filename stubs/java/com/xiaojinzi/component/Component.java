// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.xiaojinzi.component.impl.RouterErrorResult;
import com.xiaojinzi.component.impl.RouterInterceptor;
import com.xiaojinzi.component.impl.RouterRequest;
import com.xiaojinzi.component.impl.interceptor.InterceptorCenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Entry point: Component.init(debug, config) once from the Application, before any routing. */
public final class Component {

    private static final String TAG = "Component";

    private static Config config;
    private static boolean debug;
    /** Live activities in creation order; the last one not finishing is the top activity. */
    private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<>();

    private Component() {
    }

    public static synchronized void init(boolean isDebug, Config config) {
        if (config == null) {
            throw new NullPointerException("config");
        }
        if (Component.config != null) {
            Log.w(TAG, "Component.init called twice, ignored");
            return;
        }
        Component.config = config;
        Component.debug = isDebug;
        config.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker());
        if (config.isUseRouteRepeatCheckInterceptor()) {
            InterceptorCenter.getInstance().addGlobalInterceptor(
                    new RepeatCheckInterceptor(config.getRouteRepeatCheckDuration()));
        }
    }

    /** The config given to init, or null before init. */
    public static Config getConfig() {
        return config;
    }

    public static Application getApplication() {
        if (config == null) {
            throw new IllegalStateException("call Component.init first");
        }
        return config.getApplication();
    }

    public static boolean isDebug() {
        return debug;
    }

    /** The most recently created Activity that is still alive and not finishing, or null. */
    public static Activity getTopActivity() {
        synchronized (ACTIVITIES) {
            for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
                Activity activity = ACTIVITIES.get(i).get();
                if (activity != null && !activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    private static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (ACTIVITIES) {
                ACTIVITIES.add(new WeakReference<>(activity));
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ACTIVITIES) {
                for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
                    Activity a = ACTIVITIES.get(i).get();
                    if (a == null || a == activity) {
                        ACTIVITIES.remove(i);
                    }
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    /** Global interceptor: the same host/path again within the duration ends with an error. */
    private static final class RepeatCheckInterceptor implements RouterInterceptor {

        private final long duration;
        private String lastKey;
        private long lastTime;

        RepeatCheckInterceptor(long duration) {
            this.duration = duration;
        }

        @Override
        public void intercept(Chain chain) {
            RouterRequest request = chain.request();
            String key = request.getHost() + "/" + request.getPath();
            long now = SystemClock.uptimeMillis();
            boolean repeated;
            synchronized (this) {
                repeated = key.equals(lastKey) && now >= lastTime && now - lastTime < duration;
                if (!repeated) {
                    lastKey = key;
                    lastTime = now;
                }
            }
            if (repeated) {
                chain.callback().onError(new RouterErrorResult(request, new IllegalStateException(
                        "route " + key + " repeated within " + duration + "ms, dropped")));
            } else {
                chain.proceed(request);
            }
        }
    }
}
