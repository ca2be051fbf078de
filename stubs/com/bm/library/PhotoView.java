/*
 * Stand-in for the bm PhotoView (com.bm.library), not the library: the same zoomable ImageView as
 * the chrisbanes PhotoView stand-in, with zooming off until enable() is called.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZoomEnabled(false);
    }

    /** Lets the user zoom and move the picture. */
    public void enable() {
        setZoomEnabled(true);
    }
}
