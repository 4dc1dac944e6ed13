package com.galsatro.paybmt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The stand-in backend on a free port for one test, with the config-lib stand-in's base URL
 * pointed at it; and a wait that runs the main looper while replies come in on Rx's threads.
 */
public class Backend extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Exception {
        server = new StandInServer(0);
        System.setProperty("paybmt.base.url", server.start());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("paybmt.base.url");
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("waited in vain for " + what);
    }
}
