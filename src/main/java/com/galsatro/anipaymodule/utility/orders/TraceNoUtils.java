package com.galsatro.anipaymodule.utility.orders;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Trace numbers that never repeat: the current time in milliseconds, moved past the last one
 * given when two are asked for within the same millisecond.
 */
public class TraceNoUtils {

    private static final AtomicLong last = new AtomicLong();

    public static String getTraceNo() {
        return String.valueOf(last.updateAndGet(previous -> Math.max(previous + 1, System.currentTimeMillis())));
    }
}
