package com.belrorel.cvgccamera.sdk.common.callback;

import android.graphics.Bitmap;

/**
 * Hands out a picture of what the screen shows now, one per recorded video frame; null when
 * there is none.
 */
public interface ScreenShootProvider {
    Bitmap provideScreenShoot();
}
