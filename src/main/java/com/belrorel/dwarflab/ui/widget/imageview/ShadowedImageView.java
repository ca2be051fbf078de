/*
 * An image view that builds two black fill paints in every constructor and keeps them in public
 * fields: one semi-transparent and softened by a normal blur mask, the other opaque. Drawing is
 * done by the superclass's onDraw.
 */
package com.belrorel.dwarflab.ui.widget.imageview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShadowedImageView extends AppCompatImageView {

    public Paint blurPaint;
    public Paint solidPaint;

    public ShadowedImageView(Context context) {
        super(context);
        initPaints();
    }

    public ShadowedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ShadowedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Called from each constructor right after super, so both paints exist before the first draw.
     * The blur radius of 8 is in pixels and is not scaled for screen density.
     */
    private void initPaints() {
        blurPaint = new Paint();
        blurPaint.setAntiAlias(true);
        blurPaint.setColor(Color.parseColor("#80000000"));
        blurPaint.setStyle(Paint.Style.FILL);
        blurPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));

        solidPaint = new Paint();
        solidPaint.setAntiAlias(true);
        solidPaint.setColor(Color.parseColor("#000000"));
        solidPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        getDrawable();
    }
}
