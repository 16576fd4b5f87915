// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.support.Action;

/** An immutable route request; interceptors may rebuild it with toBuilder().build(). */
public class RouterRequest {

    private final Context context;
    private final String host;
    private final String path;
    private final Bundle bundle;
    private final Bundle options;
    private final Integer requestCode;
    private final Action afterAction;

    private RouterRequest(Builder b) {
        context = b.context;
        host = b.host;
        path = b.path;
        bundle = b.bundle;
        options = b.options;
        requestCode = b.requestCode;
        afterAction = b.afterAction;
    }

    public Context getContext() {
        return context;
    }

    /** The Activity behind the context (unwrapping ContextWrappers), or null. */
    @Nullable
    public Activity getActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** getActivity(), or else the top Activity tracked by Component, or null. */
    @Nullable
    public Activity getRawOrTopActivity() {
        Activity activity = getActivity();
        return activity != null ? activity : Component.getTopActivity();
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    /** scheme://host/path, the scheme being Config.getDefaultScheme(). */
    public Uri getUri() {
        Config config = Component.getConfig();
        String scheme = config == null ? "router" : config.getDefaultScheme();
        return new Uri.Builder().scheme(scheme).authority(host).path(path).build();
    }

    /** The extras given with put* on the Navigator; they become the extras of the started Intent. */
    public Bundle getBundle() {
        return bundle;
    }

    @Nullable
    public Bundle getOptions() {
        return options;
    }

    @Nullable
    public Integer getRequestCode() {
        return requestCode;
    }

    Action getAfterAction() {
        return afterAction;
    }

    /** A builder holding a copy of this request (the bundle is copied too). */
    public Builder toBuilder() {
        Builder b = new Builder(context, host, path);
        b.bundle = new Bundle(bundle);
        b.options = options;
        b.requestCode = requestCode;
        b.afterAction = afterAction;
        return b;
    }

    public static class Builder {

        private final Context context;
        private String host;
        private String path;
        private Bundle bundle = new Bundle();
        private Bundle options;
        private Integer requestCode;
        private Action afterAction;

        Builder(Context context, String host, String path) {
            this.context = context;
            this.host = host;
            this.path = path;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        Builder bundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        Builder options(Bundle options) {
            this.options = options;
            return this;
        }

        Builder requestCode(Integer requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        Builder afterAction(Action afterAction) {
            this.afterAction = afterAction;
            return this;
        }

        public RouterRequest build() {
            return new RouterRequest(this);
        }
    }
}
