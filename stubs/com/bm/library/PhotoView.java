/*
 * Stand-in for the bm PhotoView (com.bm.library), not the library: the app's own zoomable image view
 * (ui.widget.photoview.PhotoView), with zooming off until enable() is called.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.belrorel.dwarflab.ui.widget.photoview.PhotoView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lets the user zoom and move the picture. */
    public void enable() {
        setupZoom();
    }
}
