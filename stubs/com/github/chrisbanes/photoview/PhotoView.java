/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), not the library: the app's own zoomable
 * image view (ui.widget.photoview.PhotoView) with zooming on from the start.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.belrorel.dwarflab.ui.widget.photoview.PhotoView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupZoom();
    }
}
