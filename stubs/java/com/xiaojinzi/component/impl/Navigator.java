// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.cache.ClassCache;
import com.xiaojinzi.component.impl.interceptor.InterceptorCenter;
import com.xiaojinzi.component.support.Action;
import com.xiaojinzi.component.support.ParameterSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Builds an Activity route (host, path, extras, options, request code) and runs it with one of the
 * forward methods. Interceptors run in this order: global ones (InterceptorCenter), the ones given
 * with interceptors(...), then the page interceptors of the route (higher priority first). The
 * last step starts the target Activity on the main thread.
 */
public class Navigator {

    private static final String TAG = "Component";
    private static final Random RANDOM = new Random();
    private static Handler mainHandler;

    private final Context context;
    private String host;
    private String path;
    private final Bundle bundle = new Bundle();
    private Bundle options;
    private Integer requestCode;
    private boolean randomRequestCode;
    private Action afterAction;
    private final List<RouterInterceptor> interceptors = new ArrayList<>();

    Navigator(Context context) {
        this.context = context;
    }

    public Navigator host(String host) {
        this.host = host;
        return this;
    }

    /** The path of the route; a leading "/" is ignored. */
    public Navigator path(String path) {
        this.path = path;
        return this;
    }

    public Navigator putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Navigator putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public Navigator putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public Navigator putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    /** Activity options (e.g. ActivityOptions...toBundle()) for starting the target. */
    public Navigator options(Bundle options) {
        this.options = options;
        return this;
    }

    /** Starts the target for a result with this request code. */
    public Navigator requestCode(int requestCode) {
        this.requestCode = requestCode;
        this.randomRequestCode = false;
        return this;
    }

    /** Starts the target for a result with a random request code (1..65535). */
    public Navigator requestCodeRandom() {
        this.requestCode = null;
        this.randomRequestCode = true;
        return this;
    }

    /** Runs on the main thread right after the target Activity has been started. */
    public Navigator afterAction(Action action) {
        this.afterAction = action;
        return this;
    }

    /** Interceptors for this route only; they run after the global ones and before the page ones. */
    public Navigator interceptors(RouterInterceptor... interceptors) {
        this.interceptors.addAll(Arrays.asList(interceptors));
        return this;
    }

    /**
     * Starts the target. With a request code and an Activity context it is started with
     * startActivityForResult on that Activity, whose own onActivityResult gets the result.
     */
    public void forward() {
        new Navigation(this, false, null, null, null).begin();
    }

    /** Starts the target for a result; onSuccess gets the result Intent (may be null) whatever the result code. */
    public void forwardForIntent(BiCallback<Intent> callback) {
        new Navigation(this, true, null, callback, null).begin();
    }

    /** Starts the target for a result; onSuccess only if the result code equals the expected one, else onError. */
    public void forwardForResultCodeMatch(Callback callback, int expectedResultCode) {
        new Navigation(this, true, callback, null, expectedResultCode).begin();
    }

    static void runOnMain(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            runnable.run();
            return;
        }
        synchronized (Navigator.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(main);
            }
        }
        mainHandler.post(runnable);
    }

    static String routeKey(String host, String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return host + "/" + p;
    }

    /** One run of a route: builds the interceptor chain and delivers exactly one outcome. */
    private static final class Navigation implements ResultFragment.Listener {

        private final Navigator navigator;
        private final boolean forResult;
        private final Callback callback;
        private final BiCallback<Intent> intentCallback;
        private final Integer expectedResultCode;
        private final AtomicBoolean done = new AtomicBoolean(false);
        private RouterRequest original;
        private RouterRequest last;

        Navigation(Navigator navigator, boolean forResult, Callback callback,
                   BiCallback<Intent> intentCallback, Integer expectedResultCode) {
            this.navigator = navigator;
            this.forResult = forResult;
            this.callback = callback;
            this.intentCallback = intentCallback;
            this.expectedResultCode = expectedResultCode;
        }

        void begin() {
            Navigator n = navigator;
            if (n.context == null) {
                error(null, new NullPointerException("context is null"));
                return;
            }
            if (n.host == null || n.host.isEmpty() || n.path == null || n.path.isEmpty()) {
                error(null, new IllegalArgumentException("host and path are required"));
                return;
            }
            Integer code = n.requestCode;
            if (code == null && (n.randomRequestCode || forResult)) {
                code = 1 + RANDOM.nextInt(0xffff);
            }
            original = new RouterRequest.Builder(n.context, n.host, n.path)
                    .bundle(new Bundle(n.bundle))
                    .options(n.options)
                    .requestCode(code)
                    .afterAction(n.afterAction)
                    .build();
            last = original;
            final List<RouterInterceptor> list = new ArrayList<>();
            try {
                list.addAll(InterceptorCenter.getInstance().getGlobalInterceptors());
                list.addAll(n.interceptors);
                RouterBean bean = RouterCenter.getInstance().findRouterBean(routeKey(n.host, n.path));
                if (bean == null) {
                    throw new IllegalStateException("no route registered for " + routeKey(n.host, n.path));
                }
                List<PageInterceptorBean> pages = new ArrayList<>(bean.getPageInterceptors());
                Collections.sort(pages, new Comparator<PageInterceptorBean>() {
                    @Override
                    public int compare(PageInterceptorBean a, PageInterceptorBean b) {
                        return Integer.compare(b.getPriority(), a.getPriority());
                    }
                });
                for (PageInterceptorBean page : pages) {
                    list.add(ClassCache.get(page.getInterceptorClass()));
                }
            } catch (Throwable t) {
                error(original, t);
                return;
            }
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    new ChainImpl(Navigation.this, list, 0, original).proceed(original);
                }
            });
        }

        /** The last step of the chain: start the target Activity. */
        void finish(final RouterRequest request) {
            last = request;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (done.get()) {
                        return;
                    }
                    Activity activity = request.getActivity();
                    if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                        cancel(request);
                        return;
                    }
                    try {
                        startTarget(request, activity);
                    } catch (Throwable t) {
                        error(request, t);
                        return;
                    }
                    if (request.getAfterAction() != null) {
                        request.getAfterAction().run();
                    }
                    if (!forResult) {
                        success(request, null);
                    }
                }
            });
        }

        private void startTarget(RouterRequest request, Activity activity) {
            String key = routeKey(request.getHost(), request.getPath());
            RouterBean bean = RouterCenter.getInstance().findRouterBean(key);
            if (bean == null || bean.getTargetClass() == null) {
                throw new IllegalStateException("no route registered for " + key);
            }
            Context context = activity != null ? activity : request.getContext();
            Intent intent = new Intent(context, bean.getTargetClass());
            intent.putExtras(request.getBundle());
            intent.putExtra(ParameterSupport.KEY_URI, request.getUri().toString());
            Integer code = request.getRequestCode();
            if (forResult) {
                if (activity == null) {
                    throw new IllegalStateException("a result route needs an Activity context: " + key);
                }
                ResultFragment.attach(activity).start(intent, code, request.getOptions(), this);
            } else if (code != null && activity != null) {
                activity.startActivityForResult(intent, code, request.getOptions());
            } else {
                if (activity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Config config = Component.getConfig();
                    if (config != null && config.isTipWhenUseApplication()) {
                        Log.w(TAG, "route " + key + " started from a non-Activity context (new task"
                                + (code != null ? ", request code ignored" : "") + ")");
                    }
                }
                context.startActivity(intent, request.getOptions());
            }
        }

        @Override
        public void onResult(int resultCode, Intent data) {
            if (intentCallback != null) {
                success(last, data);
            } else if (expectedResultCode != null && resultCode != expectedResultCode) {
                error(last, new IllegalStateException("result code " + resultCode
                        + " does not match the expected " + expectedResultCode));
            } else {
                success(last, data);
            }
        }

        @Override
        public void onCancel() {
            cancel(last);
        }

        void success(final RouterRequest request, final Intent data) {
            if (!done.compareAndSet(false, true)) {
                return;
            }
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    RouterResult result = new RouterResult(original, request);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                    if (intentCallback != null) {
                        intentCallback.onSuccess(result, data);
                    }
                }
            });
        }

        void error(final RouterRequest request, final Throwable t) {
            if (!done.compareAndSet(false, true)) {
                return;
            }
            Log.w(TAG, "route " + describe(request) + " failed: " + t, Component.isDebug() ? t : null);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    RouterErrorResult errorResult = new RouterErrorResult(original, t);
                    if (callback != null) {
                        callback.onError(errorResult);
                    }
                    if (intentCallback != null) {
                        intentCallback.onError(errorResult);
                    }
                }
            });
        }

        void cancel(final RouterRequest request) {
            if (!done.compareAndSet(false, true)) {
                return;
            }
            Log.d(TAG, "route " + describe(request) + " canceled");
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    RouterRequest r = original != null ? original : request;
                    if (callback != null) {
                        callback.onCancel(r);
                    }
                    if (intentCallback != null) {
                        intentCallback.onCancel(r);
                    }
                }
            });
        }

        boolean isDone() {
            return done.get();
        }

        private String describe(RouterRequest request) {
            return request != null ? routeKey(request.getHost(), request.getPath())
                    : routeKey(navigator.host, navigator.path);
        }
    }

    /** The chain handed to interceptor index-1; proceed runs interceptor index, or finishes. */
    private static final class ChainImpl implements RouterInterceptor.Chain {

        private final Navigation navigation;
        private final List<RouterInterceptor> interceptors;
        private final int index;
        private final RouterRequest request;
        private final AtomicBoolean proceeded = new AtomicBoolean(false);

        ChainImpl(Navigation navigation, List<RouterInterceptor> interceptors, int index, RouterRequest request) {
            this.navigation = navigation;
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public RouterRequest request() {
            return request;
        }

        @Override
        public void proceed(RouterRequest next) {
            if (!proceeded.compareAndSet(false, true)) {
                Log.w(TAG, "proceed called twice on the same chain, ignored");
                return;
            }
            if (navigation.isDone()) {
                return;
            }
            RouterRequest req = next != null ? next : request;
            if (index < interceptors.size()) {
                ChainImpl nextChain = new ChainImpl(navigation, interceptors, index + 1, req);
                try {
                    interceptors.get(index).intercept(nextChain);
                } catch (Throwable t) {
                    navigation.error(req, t);
                }
            } else {
                navigation.finish(req);
            }
        }

        @Override
        public Callback callback() {
            return new Callback() {
                @Override
                public void onSuccess(RouterResult result) {
                    navigation.success(result != null ? result.getFinalRequest() : request, null);
                }

                @Override
                public void onError(RouterErrorResult errorResult) {
                    navigation.error(request, errorResult != null ? errorResult.getError()
                            : new IllegalStateException("interceptor ended the route with an error"));
                }

                @Override
                public void onCancel(RouterRequest originalRequest) {
                    navigation.cancel(request);
                }
            };
        }
    }
}
