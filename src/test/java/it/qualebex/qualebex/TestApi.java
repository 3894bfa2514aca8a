/*
 * Test helpers that make an HTTP API reachable through the api.url system property, run
 * Robolectric's main looper until an asynchronous result arrives, and record callback outcomes.
 * start launches ApiServer only while api.url is unset, so later calls in the same JVM reuse the
 * first server. unreachable clears the token and breaks the URL so that failure paths can be
 * tested; callers put the returned URL back afterwards. Reply is handed to the app as its
 * listener, and its await runs the looper until either field is set.
 */
package it.qualebex.qualebex;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import apistub.ApiServer;

import it.qualebex.network.CoreController;
import it.qualebex.network.rest.CoreResponseListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Points the app at the API stand-in: the one at api.url when given, else one started here.
 */
public final class TestApi {

    public static synchronized void start() throws IOException {
        if (System.getProperty("api.url") == null) {
            // Port 0 asks for any free port, and the port actually bound is read back from the
            // started server.
            System.setProperty("api.url", "http://127.0.0.1:" + ApiServer.start(0).getAddress().getPort() + "/");
        }
    }

    /** Forgets the token and points the app where nothing answers; returns the old api.url. */
    public static String unreachable() throws ReflectiveOperationException {
        Field token = CoreController.class.getDeclaredField("token");
        token.setAccessible(true);
        // The field is static, hence the null target.
        token.set(null, null);
        return System.setProperty("api.url", "http://127.0.0.1:1/");
    }

    /** Runs the main looper until done holds, for five seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms make the five seconds. On timeout it returns without failing, so
        // callers must assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Keeps what a request hands on. */
    public static final class Reply<T> implements CoreController.ParsedResponse<T>, CoreResponseListener<T> {
        public T result;
        public String error;

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onError(String message) {
            this.error = message;
        }

        public Reply<T> await() throws InterruptedException {
            TestApi.await(() -> result != null || error != null);
            return this;
        }
    }
}
