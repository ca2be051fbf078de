/*
 * Declares the JNI entry points of the native library allSkyRender. The class has only static
 * members and is abstract, so it is never instantiated. create returns a long handle that every
 * other method takes first, so callers keep it from create until destroy.
 */
package com.belrorel.allskyrender;

public abstract class NativeLib {

    static {
        // Runs once, when the class is first initialized. If the library is not found,
        // UnsatisfiedLinkError makes class initialization fail.
        System.loadLibrary("allSkyRender");
    }

    public static native long create();
    public static native void destroy(long handle);
    public static native boolean init(long handle, String dataDir, int texSize, boolean preferDds, double maxFps);
    public static native void resize(long handle, int width, int height);
    public static native void cleanup(long handle);
    public static native void render(long handle);
    public static native void setFOV(long handle, float fov);
    public static native void setCameraAttitude(long handle, float yawDeg, float pitchDeg, float rollDeg);
    public static native void setObserverLocation(long handle, double lonDeg, double latDeg);
    public static native void setShowCompass(long handle, boolean show);
    public static native void setProjectionType(long handle, int type);
    public static native void setTime(long handle, double unixSeconds);
    public static native void getObserverRaDec(long handle, double[] ra);
    public static native double getTime(long handle);
    public static native int calculateGalaxyComposite(long handle, double time,
                                                      double[] ra_out_hours, double[] dec_out_degrees, double[] intensity_out);
}
