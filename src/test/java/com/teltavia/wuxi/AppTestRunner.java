package com.teltavia.wuxi;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Runs a test against the app's server stand-in: the server starts before the app, which reads
 * its address from the "app.server.url" setting.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            System.setProperty("app.server.url", StubServer.startOnce());
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }
}
