package com.belrorel.cvgccamera.sdk.common.callback;

import android.graphics.Bitmap;

/**
 * Hands out the current preview frame, for frame-by-frame work such as the tele autofocus loop;
 * null when no frame is available.
 */
public interface ImgProvider {
    Bitmap provideBitmap();
}
