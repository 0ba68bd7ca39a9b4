/*
 * Declares native methods, which have no Java body, for loading models, running gesture and body
 * detection, and a tracker handle.
 */
package com.sellebex.faceid;

import android.graphics.Bitmap;
import android.view.Surface;

public class MainActivity {

    private native void setSurface(Surface surface, int sdk_int);

    public native void loadModel(String modelDir);

    public native void destroy();

    public native boolean process(Bitmap bitmap);

    public static native void caffeLoadModel(String caffeModel, String caffeProto);

    public static native void huamnBodyFollowCaffeLoadModel(String caffeModel, String caffeProto);

    public static native int yeahDetect(Bitmap bitmap);

    public static native int[] humanBodyDetect(Bitmap bitmap);

    /**
     * Returns a handle that kcfUpdate takes for each frame and kcfDelete frees once tracking ends.
     */
    public static native long kcfCreateAndInit(Bitmap bitmap, int x, int y, int w, int h);

    public static native int[] kcfUpdate(long point, Bitmap bitmap);

    public static native void kcfDelete(long point);
}
