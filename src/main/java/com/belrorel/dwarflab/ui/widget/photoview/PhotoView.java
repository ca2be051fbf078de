/*
 * Shows a drawable through three matrices: baseMatrix fits the picture into the padded content
 * area, zoomMatrix holds the zoom and pan on top of it, and drawMatrix is their product handed to
 * the image view. Pinch and double tap go through zoomBy, drags post translations, and each change
 * ends in apply. Apply corrects zoomMatrix so the picture is centred on an axis where it is
 * smaller than the view and leaves no gap on an axis where it is larger. A new drawable or a new
 * size refits the base; a new drawable also clears the zoom.
 */
package com.belrorel.dwarflab.ui.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is fitted to the view and, once {@link #setupZoom()} has been
 * called, can be zoomed by pinching or double tapping (up to {@link #setMaxScale}) and moved while
 * zoomed. A single tap is a click. The zoomed picture never leaves a gap at an edge it covers.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Double tap zooms to this, or to maxScale if that is smaller; a double tap while zoomed goes
     * back to 1.
     */
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for reading zoomMatrix, reused on every currentScale call instead of
     * allocating one per read.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean zoomEnabled;
    private float maxScale = 4f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ImageView only draws with the matrix passed to setImageMatrix when the scale type is
        // MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomEnabled) {
                    // Above 1.01 counts as zoomed, which leaves room for float drift; e.g. at
                    // scale 3 the factor is 1/3, back to the fitted picture.
                    float target = currentScale() > 1.01f ? 1f : Math.min(DOUBLE_TAP_SCALE, maxScale);
                    zoomBy(target / currentScale(), e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoomEnabled && currentScale() > 1.01f) {
                    // Scroll distances are the previous position minus the current one, so
                    // negating them moves the picture with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }
        });
    }

    /** Lets the user zoom and move the picture. */
    public void setupZoom() {
        zoomEnabled = true;
    }

    /** The largest zoom, as a multiple of the fitted picture. */
    public void setMaxScale(float maxScale) {
        // Never below 1, the fitted size; a current zoom above the new limit is pulled back around
        // the view centre.
        this.maxScale = Math.max(1f, maxScale);
        if (currentScale() > this.maxScale) {
            zoomBy(this.maxScale / currentScale(), getWidth() / 2f, getHeight() / 2f);
        }
    }

    /** Shows the whole picture again, unzoomed. */
    public void resetZoom() {
        zoomMatrix.reset();
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix == null) {
            // Called by ImageView's constructor, before this view is set up.
            return;
        }
        // A new picture starts unzoomed and is fitted again.
        zoomMatrix.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        if (zoomEnabled && getParent() != null) {
            // While zoomed, or with two fingers down, the parent may not take the gesture; at the
            // fitted scale a one-finger drag is left to the parent.
            getParent().requestDisallowInterceptTouchEvent(currentScale() > 1.01f || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float currentScale() {
        zoomMatrix.getValues(values);
        // zoomMatrix is only scaled uniformly and translated, so MSCALE_X is the zoom relative to
        // the fitted picture.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamped to 1 through maxScale, then turned back into a relative factor: at scale 3 with
        // maxScale 4, a factor of 2 gives target 4 and applies 4/3.
        float target = Math.max(1f, Math.min(maxScale, currentScale() * factor));
        float applied = target / currentScale();
        zoomMatrix.postScale(applied, applied, focusX, focusY);
        apply();
    }

    /** The picture fitted and centred in the view. */
    private void fit() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // Without a drawable, a laid-out size or an intrinsic size, the base stays the identity
        // matrix.
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps the zoomed picture covering the view where it can, then shows it. */
    private void apply() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        // Zoom is applied after the fit, so its scale focus and translations are in view pixels.
        drawMatrix.postConcat(zoomMatrix);
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = bounds.width() <= width ? (width - bounds.width()) / 2 - bounds.left
                    : edgeShift(bounds.left, bounds.right, width);
            float dy = bounds.height() <= height ? (height - bounds.height()) / 2 - bounds.top
                    : edgeShift(bounds.top, bounds.bottom, height);
            // The correction is stored in zoomMatrix as well, so the next gesture starts from the
            // corrected position.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private static float edgeShift(float start, float end, int size) {
        if (start > 0) {
            // A gap at the start edge: e.g. content 1000 wide and picture spanning 100 to 2100
            // gives -100.
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
