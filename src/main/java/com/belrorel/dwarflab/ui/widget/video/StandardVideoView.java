package com.belrorel.dwarflab.ui.widget.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video player of the preview screens: the app's player view ({@link
 * com.belrorel.dwarflab.ui.view.StandardVideoView}) under the name the current layouts use.
 */
public class StandardVideoView extends com.belrorel.dwarflab.ui.view.StandardVideoView {

    public StandardVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoView(Context context) {
        super(context);
    }
}
