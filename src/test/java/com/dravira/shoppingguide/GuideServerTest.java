package com.dravira.shoppingguide;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

import guideserver.GuideServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the guide server stand-in on a free port for each test and points ApiClient at it.
 */
public abstract class GuideServerTest {
    protected GuideServer server;

    @Before
    public void startServer() throws Exception {
        server = GuideServer.start(0, Paths.get("stubs/guideserver/guide-data.json"));
        System.setProperty("guide.server", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the answers arrive on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out waiting");
    }
}
