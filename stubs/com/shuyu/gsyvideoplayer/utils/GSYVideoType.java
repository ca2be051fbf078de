/*
 * Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer.utils), not the library:
 * global display settings. Show type: 0 fit, 1 16:9, 2 4:3, 4 fill cropping, -4 stretch. Render
 * type: 1 SurfaceView, anything else TextureView.
 */
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {

    private static int showType;
    private static int renderType;

    private GSYVideoType() {
    }

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getRenderType() {
        return renderType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }
}
