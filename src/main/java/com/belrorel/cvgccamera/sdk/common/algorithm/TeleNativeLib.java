/*
 * Static bindings to the native TeleFun library for starting, stopping and feeding frames to
 * autofocus.
 */
package com.belrorel.cvgccamera.sdk.common.algorithm;

import android.graphics.Bitmap;

public class TeleNativeLib {

    static {
        // Runs once on class initialization; if the library can't be loaded it throws
        // UnsatisfiedLinkError and no method here can be used.
        System.loadLibrary("TeleFun");
    }

    public static final int AF_FLAG_FREE = -1;
    public static final int AF_FLAG_BACK = 0;
    public static final int AF_FLAG_FRONT = 1;

    /**
     * 开启自动对焦
     */
    public static native int startAF(boolean zoomCheck);

    /**
     * 停止自动对焦
     */
    public static native int stopAF();

    /**
     * 处理 Bitmap 帧用于对焦
     */
    public static native int processBitmapAF(Bitmap bitmap);

    /**
     * 处理 Mat 帧用于对焦
     * @param matAddress 原生 Mat 地址
     */
    public static native int processMatAF(long matAddress);

    /**
     * 自动对焦是否正在运行
     */
    public static native boolean isAFRunning();

}
