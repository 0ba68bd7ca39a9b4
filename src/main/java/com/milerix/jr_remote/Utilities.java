/*
 * Builds the phone-side folders for photos and recordings from the external storage root plus
 * ConfigureParameter paths, and turns the window's keep-screen-on flag on or off from whichever
 * thread asks.
 */
package com.milerix.jr_remote;

import android.app.Activity;
import android.os.Environment;
import android.view.WindowManager;

import com.telnotra.ConfigureParameter;

/**
 * Where downloaded media are kept on the phone, and the screen's keep-on flag.
 */
public class Utilities {

    public static String getImagePath() {
        // The constant is appended as is, so any path separator must come from it.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + ConfigureParameter.PHOTO_PATH;
    }

    public static String getVideoPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + ConfigureParameter.RECORD_PATH;
    }

    /**
     * May be called from any thread.
     */
    public static void keepScreenOn(final Activity activity, final boolean keepOn) {
        // Window flags must be changed on the UI thread, so the change is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (keepOn) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }
}
