package com.dravira.shoppingguide;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.dataoke.shoppingguide.app547417.R;
import com.dravira.shoppingguide.page.index.IndexActivity;
import com.dravira.shoppingguide.page.personal.login.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import guideserver.GuideServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the guide server stand-in on a free port for each test and points ApiClient at it.
 */
public abstract class GuideServerTest {
    protected GuideServer server;
    /** The index activity the last openTab opened */
    protected static ActivityController<IndexActivity> index;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port.
        server = GuideServer.start(0, Paths.get("stubs/guideserver/guide-data.json"));
        // Set only after start, since the port is known only then.
        System.setProperty("guide.server", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the io scheduler and error handler that holdRequests and answerHeld install, so
        // they do not carry into the next test.
        RxJavaPlugins.reset();
    }

    /** Holds the requests' io work until answerHeld runs it, so that a page can be left while they run. */
    protected static List<Runnable> holdRequests() {
        List<Runnable> held = new ArrayList<>();
        // Must run before the requests subscribe. Their io work is then queued in held instead of
        // being executed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(held::add));
        return held;
    }

    /** Runs the held requests, delivers their answers and returns the errors that nothing caught. */
    protected static List<Throwable> answerHeld(List<Runnable> held) {
        List<Throwable> errors = new ArrayList<>();
        // Collects errors RxJava could not deliver to a subscriber, such as those arriving after
        // disposal.
        RxJavaPlugins.setErrorHandler(errors::add);
        // Iterates over a copy, so work a request queues while running is added to held but not
        // run in this pass.
        for (Runnable request : new ArrayList<>(held)) {
            request.run();
        }
        // Delivers answers observed on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return errors;
    }

    /** Points the app at a port where nothing answers; restoreServer points it back. */
    protected void stopAnswering() throws Exception {
        // Binds a free port and closes it at once, so nothing listens there and connections are
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("guide.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    protected void restoreServer() {
        System.setProperty("guide.server", "http://127.0.0.1:" + server.getPort() + "/");
    }

    /** Opens the index activity on a bottom tab and returns that tab's fragment. */
    public static <T extends Fragment> T openTab(int tab, Class<T> page) {
        // Kept in the static index field so tests can reach the activity afterwards.
        index = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = index.get();
        activity.selectTab(tab);
        // Searches only the activity's top-level fragments and returns the first one of the class.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError("no " + page);
    }

    /** Logs in as the server's account through the login page. */
    public static void login() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_account)).setText("demo");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the page. Otherwise await fails after 10 s.
        await(login::isFinishing);
    }

    /** Runs the main looper until the condition holds (the answers arrive on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 s. An exception thrown by the condition ends the wait
        // immediately.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out waiting");
    }
}
