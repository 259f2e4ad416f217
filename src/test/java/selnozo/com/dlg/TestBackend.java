package selnozo.com.dlg;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

import server.DlgServer;

/**
 * Runs the backend stand-in on a loopback port chosen once per JVM and points the app at it (the
 * app reads the "dlg.base.url" setting when CommonUrl loads), and waits for replies that arrive
 * on the main looper.
 */
public final class TestBackend {
    private static DlgServer server;

    private TestBackend() {
    }

    /** Starts the stand-in unless it runs; the first call fixes the port. */
    public static synchronized void start() {
        if (System.getProperty("dlg.base.url") == null) {
            restartOn(0);
            System.setProperty("dlg.base.url", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    /** A fresh stand-in with only its seed data, on the same port. */
    public static synchronized void restart() {
        start();
        try {
            restartOn(new URL(System.getProperty("dlg.base.url")).getPort());
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void restartOn(int port) {
        if (server != null) {
            server.stop();
        }
        try {
            server = DlgServer.start(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        fail("condition not reached in time");
    }
}
