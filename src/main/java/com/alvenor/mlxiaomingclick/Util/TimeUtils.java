/*
 * Formats the current time in the China locale as a display time, a millisecond stamp plus counter
 * for IDs, and a seconds-only pay ID.
 */
package com.alvenor.mlxiaomingclick.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class TimeUtils {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private static String format(String pattern) {
        // A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class between
        // callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /** Time stamp plus a running counter, unique within the process. */
    public static String createID() {
        // A counter value of 12345 gives the suffix "2345"; the suffix repeats every 10000 calls.
        return format("yyyyMMddHHmmssSSS") + String.format(Locale.US, "%04d", COUNTER.getAndIncrement() % 10000);
    }

    public static String createAutoID() {
        return "auto" + createID();
    }

    public static String createZfbPayID() {
        return format("yyyyMMddHHmmss");
    }
}
