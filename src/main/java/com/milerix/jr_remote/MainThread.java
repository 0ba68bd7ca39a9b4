package com.milerix.jr_remote;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, for views touched from a callback's thread.
 */
public class MainThread {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
