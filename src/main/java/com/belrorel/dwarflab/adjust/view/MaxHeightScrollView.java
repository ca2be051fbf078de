/*
 * A ScrollView whose measured height is capped at two fifths of the screen height, read from the
 * app-wide resources on every measure pass.
 */
package com.belrorel.dwarflab.adjust.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.belrorel.dwarflab.base.IApp;

/**
 * <br> ClassName:   {@link MaxHeightScrollView}
 * <br> Description: 自带最大高度的ScrollView
 */
public final class MaxHeightScrollView extends ScrollView {

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in layout-editor previews.
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // limit the height to two fifths of the screen height
        int maxHeight = IApp.getAppResources().getDisplayMetrics().heightPixels * 2 / 5;
        // Only the size is compared, not the mode. With a 2400 px screen the cap is 2400*2/5 =
        // 960, so an offered 1200 becomes AT_MOST 960, while an offered 800 passes through with
        // its own mode.
        int hs = View.MeasureSpec.getSize(heightMeasureSpec);
        if (hs > maxHeight) {
            // AT_MOST lets shorter content stay shorter than the cap instead of being stretched to
            // it.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private int maxHeight;
    private final int defaultHeight = 200;
    private final float defaultHeightPercent = 0.5f;
}
