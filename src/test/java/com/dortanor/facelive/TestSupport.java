package com.dortanor.facelive;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.dortanor.facelive.constant.Constants;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stand-in server started in-process (fresh state per test), waiting for
 * answers that arrive on the main looper, and the text of ToastUtil's custom toast.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static Server server() {
        enableClicks();
        // what the previous test left running (a player's probe, an MQTT message and the requests
        // they make on the shared main looper) ends with that test's session, before the reset
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled);
        Server server = Server.ensureStarted();
        server.reset();
        Constants.setBaseUrl(server.baseUrl());
        return server;
    }

    /**
     * Butter Knife ignores taps until an "enable again" it posts on the main looper runs; one still
     * pending when an earlier test ended was dropped with that looper, so enable taps again.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest ToastUtil toast, or null. */
    public static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.tv_toast_text)).getText().toString();
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(latestToast()));
    }
}
