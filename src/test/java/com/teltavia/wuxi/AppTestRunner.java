package com.teltavia.wuxi;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Runs a test against the app's server stand-in: the server starts before the app, which reads
 * its address from the "app.server.url" setting. Tests reach the same running server (its classes
 * are not loaded again inside the app's sandbox).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            // Every test class builds a runner, which is why startOnce is used. The URL has to be
            // set before any app class reads the setting.
            System.setProperty("app.server.url", StubServer.startOnce());
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Without this, the sandbox would load its own copy of the stubserver classes, with static
        // state apart from the running server.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver").build();
    }
}
