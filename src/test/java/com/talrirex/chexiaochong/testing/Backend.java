package com.talrirex.chexiaochong.testing;

import android.os.Looper;

import com.talrirex.chexiaochong.net.NetUtils;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.StubServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The backend stand-in, started once in this JVM on the port the app's Constants name (the
 * system property backend.port), and reset to its seed for each test.
 */
public final class Backend {

    private static StubServer server;
    private static boolean offline;

    private Backend() {
    }

    /** The running stand-in, as the test has left it. */
    public static synchronized StubServer server() {
        return server == null ? start() : server;
    }

    public static synchronized StubServer start() {
        if (server == null) {
            server = new StubServer(java.nio.file.Paths.get(System.getProperty("backend.seed")));
            listen();
        }
        online();
        server.store().reset();
        enableClicks();
        return server;
    }

    private static void listen() {
        try {
            server.start(Integer.getInteger("backend.port", StubServer.DEFAULT_PORT));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops the stand-in, keeping its data: the app's requests fail to connect until online(). */
    public static synchronized void offline() {
        server().stop();
        offline = true;
    }

    /** Starts the stand-in stopped by offline() again, with the data it had. */
    public static synchronized void online() {
        if (offline) {
            listen();
            offline = false;
        }
    }

    /**
     * A click through a ButterKnife binding blocks further such clicks until a task it posts runs;
     * a test that ends before that task would leave the next tests' clicks blocked.
     */
    private static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds; fails
     * after 15 seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        if (!idleUntil(condition, 15)) {
            throw new AssertionError("timed out waiting");
        }
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds or the
     * seconds have passed; tells whether it holds.
     */
    public static boolean idleUntil(BooleanSupplier condition, int seconds) {
        ShadowLooper looper = org.robolectric.Shadows.shadowOf(Looper.getMainLooper());
        if (!poll(condition, seconds, () -> looper.idleFor(Duration.ofMillis(10)))) {
            return false;
        }
        looper.idle();
        return true;
    }

    /**
     * Checks the condition every 10 ms of real time, doing the turn between checks, until it
     * holds or the seconds have passed; tells whether it holds.
     */
    private static boolean poll(BooleanSupplier condition, int seconds, Runnable turn) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            turn.run();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }

    /**
     * Runs the main looper until the app's requests still on their way have been answered, so that
     * a screen closed next gets no answer after its views are unbound.
     */
    public static void waitForAnswers() {
        waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return answered();
        });
    }

    /**
     * Waits, without running the main looper, until the app's requests have been answered: their
     * answers then wait on the looper, not yet handled.
     */
    public static void waitForQueuedAnswers() {
        if (!poll(Backend::answered, 15, () -> { })) {
            throw new AssertionError("timed out waiting");
        }
    }

    /** Whether the app's OkHttp dispatcher has no call running or queued. */
    private static boolean answered() {
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.getField(NetUtils.getInstance(), "client")).dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }
}
