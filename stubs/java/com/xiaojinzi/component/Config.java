// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component;

import android.app.Application;

/** Router settings, built with Config.with(application)...build() and passed to Component.init. */
public final class Config {

    private final Application application;
    private final String defaultScheme;
    private final boolean useRouteRepeatCheckInterceptor;
    private final long routeRepeatCheckDuration;
    private final boolean tipWhenUseApplication;
    private final boolean optimizeInit;
    private final boolean autoRegisterModule;

    private Config(Builder b) {
        application = b.application;
        defaultScheme = b.defaultScheme;
        useRouteRepeatCheckInterceptor = b.useRouteRepeatCheckInterceptor;
        routeRepeatCheckDuration = b.routeRepeatCheckDuration;
        tipWhenUseApplication = b.tipWhenUseApplication;
        optimizeInit = b.optimizeInit;
        autoRegisterModule = b.autoRegisterModule;
    }

    public static Builder with(Application application) {
        if (application == null) {
            throw new NullPointerException("application");
        }
        return new Builder(application);
    }

    public Application getApplication() {
        return application;
    }

    /** Scheme of the route uri stored in started Intents (see ParameterSupport.getUri). */
    public String getDefaultScheme() {
        return defaultScheme;
    }

    /** When true, Component.init adds a global interceptor that drops a repeat of the same route within the duration. */
    public boolean isUseRouteRepeatCheckInterceptor() {
        return useRouteRepeatCheckInterceptor;
    }

    public long getRouteRepeatCheckDuration() {
        return routeRepeatCheckDuration;
    }

    /** When true, a warning is logged when a route starts an Activity from a non-Activity context. */
    public boolean isTipWhenUseApplication() {
        return tipWhenUseApplication;
    }

    /** Stored only; this stand-in has nothing to optimize. */
    public boolean isOptimizeInit() {
        return optimizeInit;
    }

    /** Stored only; modules are registered by ModuleManager.autoRegister(). */
    public boolean isAutoRegisterModule() {
        return autoRegisterModule;
    }

    public static final class Builder {

        private final Application application;
        private String defaultScheme = "router";
        private boolean useRouteRepeatCheckInterceptor = false;
        private long routeRepeatCheckDuration = 1000L;
        private boolean tipWhenUseApplication = false;
        private boolean optimizeInit = false;
        private boolean autoRegisterModule = false;

        private Builder(Application application) {
            this.application = application;
        }

        public Builder defaultScheme(String defaultScheme) {
            this.defaultScheme = defaultScheme;
            return this;
        }

        public Builder useRouteRepeatCheckInterceptor(boolean use) {
            this.useRouteRepeatCheckInterceptor = use;
            return this;
        }

        public Builder routeRepeatCheckDuration(long durationMillis) {
            this.routeRepeatCheckDuration = durationMillis;
            return this;
        }

        public Builder tipWhenUseApplication(boolean tip) {
            this.tipWhenUseApplication = tip;
            return this;
        }

        public Builder optimizeInit(boolean optimize) {
            this.optimizeInit = optimize;
            return this;
        }

        public Builder autoRegisterModule(boolean auto) {
            this.autoRegisterModule = auto;
            return this;
        }

        public Config build() {
            if (defaultScheme == null || defaultScheme.isEmpty()) {
                throw new IllegalArgumentException("defaultScheme is empty");
            }
            return new Config(this);
        }
    }
}
