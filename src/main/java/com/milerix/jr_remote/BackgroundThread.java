package com.milerix.jr_remote;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One worker thread for local file work, so the main thread never waits on storage.
 */
public class BackgroundThread {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "BackgroundThread");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
