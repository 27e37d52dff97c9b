/*
 * Runs submitted tasks on one shared background thread, one at a time, in the order they were
 * submitted.
 */
package com.alvenor.mlxiaomingclick.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
