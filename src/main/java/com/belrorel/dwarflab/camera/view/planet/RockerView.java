package com.belrorel.dwarflab.camera.view.planet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ViewStyleableIds;

/**
 * Joystick: a round area with a knob that follows the finger inside it and springs back to the
 * centre on release. The area's centre sits at (rockerWidthWeight, rockerHeightWeight) of the view
 * (0.5, 0.5 by default); the area itself is drawn only while {@link #setDrawArea} is on.
 * Angles are in degrees, 0 to the right and growing counter-clockwise; lenX and lenY are the knob's
 * offset in area radii, right and up positive, so each lies in -1..1.
 */
public class RockerView extends View {

    public interface OnAngleChangeListener {
        void onStart();

        void angle(double angle, double lenX, double lenY);

        void onFinish();
    }

    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rockerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rockerRadius;
    private float widthWeight = 0.5f;
    private float heightWeight = 0.5f;
    private float centerX, centerY, areaRadius;
    private float rockerX, rockerY;
    private boolean drawArea;
    private boolean tracking;
    private OnAngleChangeListener onAngleChangeListener;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleableIds.RockerView, defStyleAttr, 0);
        areaPaint.setColor(a.getColor(ViewStyleableIds.RockerView_areaBackground, 0x33FFFFFF));
        rockerPaint.setColor(a.getColor(ViewStyleableIds.RockerView_rockerBackground, 0xCCFFFFFF));
        rockerRadius = a.getDimension(ViewStyleableIds.RockerView_rockerRadius,
                20 * getResources().getDisplayMetrics().density);
        widthWeight = a.getFloat(ViewStyleableIds.RockerView_rockerWidthWeight, widthWeight);
        heightWeight = a.getFloat(ViewStyleableIds.RockerView_rockerHeightWeight, heightWeight);
        a.recycle();
    }

    public void setOnAngleChangeListener(OnAngleChangeListener listener) {
        this.onAngleChangeListener = listener;
    }

    /** Whether the round area is drawn behind the knob; the caller invalidates. */
    public void setDrawArea(boolean drawArea) {
        this.drawArea = drawArea;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w * widthWeight;
        centerY = h * heightWeight;
        float room = Math.min(Math.min(centerX, w - centerX), Math.min(centerY, h - centerY));
        areaRadius = Math.max(room - rockerRadius, 1f);
        rockerX = centerX;
        rockerY = centerY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawArea) {
            canvas.drawCircle(centerX, centerY, areaRadius + rockerRadius, areaPaint);
        }
        canvas.drawCircle(rockerX, rockerY, rockerRadius, rockerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch inside the area starts the stick.
                if (Math.hypot(event.getX() - centerX, event.getY() - centerY) > areaRadius + rockerRadius) {
                    return false;
                }
                tracking = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onAngleChangeListener != null) onAngleChangeListener.onStart();
                moveRocker(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) moveRocker(event.getX(), event.getY());
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) return false;
                tracking = false;
                rockerX = centerX;
                rockerY = centerY;
                invalidate();
                if (onAngleChangeListener != null) onAngleChangeListener.onFinish();
                return true;
            default:
                return tracking;
        }
    }

    private void moveRocker(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        double distance = Math.hypot(dx, dy);
        // The knob stops at the area's edge; the direction still follows the finger.
        if (distance > areaRadius) {
            dx = (float) (dx * areaRadius / distance);
            dy = (float) (dy * areaRadius / distance);
        }
        rockerX = centerX + dx;
        rockerY = centerY + dy;
        invalidate();
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        if (angle < 0) angle += 360;
        if (onAngleChangeListener != null) {
            onAngleChangeListener.angle(angle, dx / areaRadius, -dy / areaRadius);
        }
    }
}
