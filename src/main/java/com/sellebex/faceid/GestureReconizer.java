/*
 * Runs gesture detection and single-person body tracking through native calls declared in
 * MainActivity, each on its own worker thread at priority 3. init or initAndCallback must run
 * first: it copies four model files from assets to a "face" folder in external storage and loads
 * them natively. Gesture calls accept a Bitmap or a YV12 frame, convert it to a bitmap and return
 * one int through a callback. Body tracking keeps one static thread that detects on its first
 * frame, starts a tracker, and is then fed later frames until it ends. The static lock guards the
 * frame shared between that thread and callers.
 */
package com.sellebex.faceid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.ReentrantLock;

public class GestureReconizer {
    /**
     * Non-null while a gesture detection is running; the worker clears it after its callback
     * returns.
     */
    private static volatile Thread gestureReconizeThread;
    /**
     * Set by humanBodyDetect and cleared by the thread itself on every exit path, so a null value
     * means the next frame starts a new detection.
     */
    private static volatile HumanBodyReconizeThread humanBodyReconizeThread;
    /**
     * Both the tracking loop and updateVideoBitmap take this with tryLock, so whichever side finds
     * it held skips its step instead of waiting.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    private static File gestureModel;
    private static File gesturePrototxt;
    private static File humanBodyModel;
    private static File humanBodyPrototxt;

    private static final int GESTURECAFFEMODEL = 1;
    private static final int HUMABODYCAFFEMODEL = 2;

    static {
        // Loaded once, when the class is first used.
        System.loadLibrary("native-lib");
    }

    public GestureReconizer() {
    }

    /**
     * Returns at once and gives no completion signal, so callers that must know when the models
     * are loaded use initAndCallback. The gesture model is copied and loaded before the body
     * model.
     */
    public static void init(final Context context) {

        new Thread(
            new Runnable() {
                @Override
                public void run() {
                    File file =
                        new File(
                            Environment.getExternalStorageDirectory(),
                            "face");
                    GestureReconizer.copyAssetsFile(context,
                        "5objs_img17219_iter60000_batchsize8_lr0.005_negpos5.0_1.caffemodel",
                        file);
                    gestureModel =
                        new File(
                            file,
                            "5objs_img17219_iter60000_batchsize8_lr0.005_negpos5.0_1.caffemodel");
                    GestureReconizer.copyAssetsFile(context,
                        "5objs.prototxt",
                        file);
                    gesturePrototxt =
                        new File(
                            file,
                            "5objs.prototxt");
                    MainActivity.caffeLoadModel(gestureModel.getAbsolutePath(),
                        gesturePrototxt.getAbsolutePath());

                    GestureReconizer.copyAssetsFile(context,
                        "weights_person_300_0205.caffemodel",
                        file);
                    humanBodyModel =
                        new File(
                            file,
                            "weights_person_300_0205.caffemodel");
                    GestureReconizer.copyAssetsFile(context,
                        "net_clp.prototxt",
                        file);
                    humanBodyPrototxt =
                        new File(
                            file,
                            "net_clp.prototxt");

                    MainActivity.huamnBodyFollowCaffeLoadModel(humanBodyModel.getAbsolutePath(),
                        humanBodyPrototxt.getAbsolutePath());
                }
            }).start();
    }


    public interface InitCallBack {
        void done();
    }

    /**
     * Same steps as init; done() is called on the worker thread, not the caller's.
     */
    public static void initAndCallback(final Context context, final InitCallBack callBack) {

        new Thread(
            new Runnable() {
                @Override
                public void run() {
                    File file =
                        new File(
                            Environment.getExternalStorageDirectory(),
                            "face");
                    GestureReconizer.copyAssetsFile(context,
                        "5objs_img17219_iter60000_batchsize8_lr0.005_negpos5.0_1.caffemodel",
                        file);
                    gestureModel =
                        new File(
                            file,
                            "5objs_img17219_iter60000_batchsize8_lr0.005_negpos5.0_1.caffemodel");
                    GestureReconizer.copyAssetsFile(context,
                        "5objs.prototxt",
                        file);
                    gesturePrototxt =
                        new File(
                            file,
                            "5objs.prototxt");
                    MainActivity.caffeLoadModel(gestureModel.getAbsolutePath(),
                        gesturePrototxt.getAbsolutePath());

                    GestureReconizer.copyAssetsFile(context,
                        "weights_person_300_0205.caffemodel",
                        file);
                    humanBodyModel =
                        new File(
                            file,
                            "weights_person_300_0205.caffemodel");
                    GestureReconizer.copyAssetsFile(context,
                        "net_clp.prototxt",
                        file);
                    humanBodyPrototxt =
                        new File(
                            file,
                            "net_clp.prototxt");

                    MainActivity.huamnBodyFollowCaffeLoadModel(humanBodyModel.getAbsolutePath(),
                        humanBodyPrototxt.getAbsolutePath());
                    callBack.done();
                }
            }).start();
    }

    /**
     * Copies only when the target is missing, so a file already on storage is reused as is. The
     * parent directory is the path up to its last separator, e.g. ".../face/5objs.prototxt" gives
     * ".../face", and is created first.
     */
    private static void copyAssetsFile(Context context, String assetsSrcFileName, File targetFile) {
        File file = new File(targetFile, assetsSrcFileName);
        File fileDir =
            new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator)));
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        if (!file.exists()) {
            OutputStream myOutput = null;
            InputStream myInput = null;
            try {
                myInput = context.getAssets().open(assetsSrcFileName);
                myOutput = new FileOutputStream(file);
                byte[] buffer = new byte[1028];
                int length = myInput.read(buffer);
                // read returns -1 at end of stream; each chunk writes only the length actually
                // read.
                while (length != -1) {
                    myOutput.write(buffer, 0, length);
                    length = myInput.read(buffer);
                }
                myOutput.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so that the next init copies the asset again.
                file.delete();
            } finally {
                // Output is closed before input; a failing close is only logged.
                try {
                    if (myOutput != null) {
                        myOutput.close();
                    }
                    if (myInput != null) {
                        myInput.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface GestureReconizeCallBack {
        void onResult(int gestureId);
    }

    /**
     * gesture reconize, the bitmap is copied as RGB_565 before detection
     */
    public static void
    yeahDetect(Bitmap bitmap, final GestureReconizeCallBack callBack) {
        // Only one gesture detection runs at a time; a call made while one runs returns with no
        // callback, so that frame is dropped.
        if (gestureReconizeThread != null) {
            return;
        }
        // The detection works on its own RGB_565 copy, which the worker recycles after the result.
        final Bitmap detectBitmap =
            bitmap.copy(Bitmap.Config.RGB_565, false);
        gestureReconizeThread = new Thread(
            new Runnable() {
                @Override
                public void run() {
                    // onResult runs on the worker thread.
                    callBack.onResult(MainActivity.yeahDetect(detectBitmap));
                    detectBitmap.recycle();
                    // Cleared only after onResult returns, so a slow callback delays the next
                    // detection.
                    gestureReconizeThread = null;
                }
            }
        );
        // Priority 3 is below Thread.NORM_PRIORITY (5).
        gestureReconizeThread.setPriority(3);
        gestureReconizeThread.start();
    }

    /**
     * Reused across frames and reallocated only when the frame length changes.
     */
    static byte[] nv21output;
    /**
     * Created on the first frame on KitKat or later and reused afterwards.
     */
    static NV21ToBitmap nv21ToBitmap;

    /**
     * gesture reconize from a YV12 frame
     */
    public static void yeahDetect(final Context context, final byte[] yv12, final int w, final int h, final GestureReconizeCallBack callBack) {
        if (gestureReconizeThread != null) {
            return;
        }
        gestureReconizeThread = new Thread(
            new Runnable() {
                @Override
                public void run() {
                    // The NV21 buffer has the same length as the YV12 input, since both formats
                    // hold width*height*3/2 bytes.
                    if (nv21output == null || nv21output.length != yv12.length) {
                        nv21output = new byte[yv12.length];
                    }
                    YV12toNV21(yv12, nv21output, w, h);
                    Bitmap bitmap = null;
                    // From KitKat on the NV21ToBitmap helper converts; older versions use the
                    // local JPEG round trip.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (nv21ToBitmap == null) {
                            nv21ToBitmap = new NV21ToBitmap(context);
                        }
                        bitmap = nv21ToBitmap.nv21ToBitmap(nv21output, w, h);
                    } else {
                        bitmap = nv21ToBitmap(nv21output, w, h);
                    }
                    callBack.onResult(MainActivity.yeahDetect(bitmap));
                    bitmap.recycle();
                    gestureReconizeThread = null;
                }
            }
        );
        gestureReconizeThread.setPriority(3);
        gestureReconizeThread.start();
    }

    /**
     * Detects on the first bitmap, lets the callback pick a rectangle and creates a tracker on it,
     * then updates the tracker with each frame passed to updateVideoBitmap. It stops on interrupt,
     * after 2000 ms with no new frame, or after 5 rejected results in a row.
     */
    private static class HumanBodyReconizeThread extends Thread {
        /**
         * Counts consecutive results rejected by kcfResultFilter and resets to 0 on an accepted
         * one.
         */
        private int loseTargetFrameCount;
        HumanBodyReconizeCallBack callBack;
        private Bitmap videoBitmap;
        volatile long lastUpdateFeatureBitmapTime;
        /**
         * Written on the caller's thread and read by the loop, hence volatile.
         */
        volatile long lastUpdateVideoBitmapTime;
        /**
         * Native handle from kcfCreateAndInit; kcfUpdate uses it and kcfDelete frees it when the
         * loop ends.
         */
        private long kcfTrackPoint;
        Canvas canvas;
        Paint paint = new Paint();
        /**
         * Set when a frame is stored and cleared once the tracker has used it.
         */
        private volatile boolean isNewFrame = false;

        final Bitmap featureBitmap;
        /**
         * Divisor for the feature bitmap size; at 1 a 640x480 input stays 640x480.
         */
        final float widthScale =
            1;

        HumanBodyReconizeThread(Bitmap featureBitmap, HumanBodyReconizeCallBack callBack) {
            this.callBack = callBack;
            this.featureBitmap =
                Bitmap.createScaledBitmap(featureBitmap, (int) (featureBitmap.getWidth() / widthScale), (int) (featureBitmap.getHeight() / widthScale), false);
        }

        @Override
        public void run() {
            // Starts the 2000 ms timeout from thread start, so the first tracked frame must arrive
            // within it.
            lastUpdateVideoBitmapTime = System.currentTimeMillis();

            // Runs once per thread, on the bitmap passed to the constructor.
            physicalDetec:
            {
                // 1. detect
                int[] rects = MainActivity.humanBodyDetect(featureBitmap);

                // 2. filter
                rects = callBack.onDetachResult(rects.clone());

                // A null from onDetachResult means no target: the thread ends with no tracker and
                // no onLoseTarget call.
                if (rects == null) {
                    featureBitmap.recycle();
                    humanBodyReconizeThread = null;
                    return;
                }

                // 3. init kcf tracker
                loseTargetFrameCount = 0;
                // Entries 0 to 3 are passed as x, y, w and h, so the array must hold at least four
                // values; clones keep the callback from changing the array used here.
                callBack.onKcfResult(rects.clone());
                kcfTrackPoint =
                    MainActivity.
                        kcfCreateAndInit(
                            featureBitmap,
                            rects[0],
                            rects[1],
                            rects[2],
                            rects[3]);
            }

            // 4. track
            while (!Thread.currentThread().isInterrupted()
                // 2秒内没有新的VideoBitmap, 退出该线程
                && System.currentTimeMillis() - lastUpdateVideoBitmapTime < 2000

                // 连续5帧没有检测到目标, 退出该线程
                && loseTargetFrameCount < 5
                    ) {
                // Polls every 1 ms until updateVideoBitmap marks a new frame.
                if (!isNewFrame) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // 本线程将终止, 执行该语句给后面的代码提供遍历设置退出标记
                        Thread.currentThread().interrupt();
                    }
                    continue;
                } else {
                    // If updateVideoBitmap holds the lock, isNewFrame stays true and the frame is
                    // retried on the next pass.
                    if (GestureReconizer.lock.tryLock()) {
                        try {
                            if (videoBitmap != null && !videoBitmap.isRecycled()) {
                                int[] rect = MainActivity.kcfUpdate(kcfTrackPoint, videoBitmap);
                                // Cleared under the lock, so a frame stored after this point is
                                // not lost.
                                isNewFrame = false;

                                boolean isEffectiveScale = callBack.kcfResultFilter(rect);
                                if (isEffectiveScale) {
                                    if (callBack != null) {
                                        callBack.onKcfResult(rect);
                                    }
                                    loseTargetFrameCount = 0;
                                } else {
                                    // Five rejections in a row end the loop at its next check.
                                    loseTargetFrameCount++;
                                }
                            }
                        } finally {
                            GestureReconizer.lock.unlock();
                        }
                    }
                }
            }
            // Reached on every loop exit (interrupt, timeout or lost target); the tracker is then
            // freed and the static reference cleared so a new thread can start.
            callBack.onLoseTarget();
            MainActivity.kcfDelete(kcfTrackPoint);
            featureBitmap.recycle();
            humanBodyReconizeThread = null;
        }

        /**
         * Called on the caller's thread. The first frame, or one with a new size, is copied into a
         * mutable RGB_565 bitmap; later frames of the same size are drawn onto that bitmap,
         * reusing its memory.
         */
        void updateVideoBitmap(Bitmap videoBitmap) {
            if (GestureReconizer.lock.tryLock()) {
                try {
                    if (this.videoBitmap == null || this.videoBitmap.getWidth() != videoBitmap.getWidth() || this.videoBitmap.getHeight() != videoBitmap.getHeight()) {
                        this.videoBitmap =
                            videoBitmap.copy(Bitmap.Config.RGB_565, true);
                        canvas = new Canvas(this.videoBitmap);
                        paint.setColor(Color.BLACK);
                    } else {
                        canvas.drawBitmap(videoBitmap, 0, 0, paint);
                    }
                    isNewFrame = true;
                } finally {
                    GestureReconizer.lock.unlock();
                }
            }
            // Updated even when the lock was busy and the frame was dropped, so a steady flow of
            // frames keeps the thread alive.
            lastUpdateVideoBitmapTime = System.currentTimeMillis();
        }
    }

    /**
     * All four methods run on the tracking thread. onDetachResult returns the rectangle to track
     * or null, kcfResultFilter accepts or rejects each tracker result, and only accepted results
     * reach onKcfResult.
     */
    public interface HumanBodyReconizeCallBack {
        int[] onDetachResult(int[] rects);

        boolean kcfResultFilter(int[] rects);

        void onKcfResult(int[] rects);

        void onLoseTarget();
    }

    /**
     * The loop sees the flag at its next check; if it arrives during the 1 ms sleep, the catch
     * sets it again.
     */
    public static void interruptHumanBodyDetect() {
        if (humanBodyReconizeThread != null) {
            humanBodyReconizeThread.interrupt();
        }
    }

    /**
     * When no thread runs, this bitmap is used for detection and tracker setup only; tracking
     * starts with frames from later calls.
     */
    public static void
    humanBodyDetect(Bitmap videoBitmap, HumanBodyReconizeCallBack callBack) {
        // 首次运行或者连续5帧没有检测到目标后再次进入该方法
        if (humanBodyReconizeThread == null) {
            // 1    run thread detect, reconize and trace
            humanBodyReconizeThread =
                new HumanBodyReconizeThread(videoBitmap, callBack);
            humanBodyReconizeThread.setPriority(3);
            humanBodyReconizeThread.start();
        } else
            // 2.  更新VideoBitmap
            humanBodyReconizeThread.updateVideoBitmap(videoBitmap);
    }

    /**
     * Encodes to JPEG at quality 80 and decodes it back, so the result is lossy; it returns null
     * on IOException.
     */
    private static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        Bitmap bitmap = null;
        YuvImage image = null;
        try {
            image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 80, stream);
            bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Copies the Y plane, then interleaves the V and U planes, each width*height/4 bytes. For 4x2:
     * nLenY=8, nLenU=2, and YV12 bytes 8,9 (V) and 10,11 (U) become NV21 bytes 8=V0, 9=U0, 10=V1,
     * 11=U1. It assumes even sizes and no row padding.
     */
    private static void YV12toNV21(byte[] yv12bytes, byte[] nv21bytes, int width, int height) {
        int nLenY = width * height;
        int nLenU = nLenY / 4;
        System.arraycopy(yv12bytes, 0, nv21bytes, 0, nLenY);
        for (int i = 0; i < nLenU; i++) {
            nv21bytes[nLenY + 2 * i] = yv12bytes[nLenY + i]; // Cr (V)
            nv21bytes[nLenY + 2 * i + 1] = yv12bytes[nLenY + nLenU + i]; // Cb (U)
        }
    }
}
