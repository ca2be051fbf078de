package com.belrorel.dwarflab.camera.view.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that marks the wide-angle view's area (or the tracked target) over the preview: a
 * white outline along the view's bounds. The host places, scales and moves it.
 */
public class TrackTargeRectLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TrackTargeRectLayout(Context context) {
        this(context, null);
    }

    public TrackTargeRectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrackTargeRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2f;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
