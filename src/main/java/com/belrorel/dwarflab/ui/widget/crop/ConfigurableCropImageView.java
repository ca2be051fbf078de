/*
 * Keeps a crop window in view pixels and an image transform (scale, centre, preset plus fine
 * rotation) that buildMatrix turns into one Matrix, used alike for drawing, for the coverage test
 * and for export. Pans, zooms and resizes are tried against covers and dropped whole if they fail,
 * while rotation and reset repair the transform through coverScale and keepCovered instead. Each
 * accepted change redraws and pushes a CropSessionState to the listener. resetWindow must run
 * before fitImage, because fitImage and coverScale read the window, and onSizeChanged redoes both.
 */
package com.belrorel.dwarflab.ui.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import unnamed.CropAspectRatio;
import unnamed.CropRect;
import unnamed.CropSessionState;
import unnamed.CropTransformState;
import unnamed.CropViewConfig;
import unnamed.ImageSize;

/**
 * Image cropper. The image is drawn under a crop window; one finger pans the image or, on a
 * window corner, resizes the window (free or at a fixed aspect ratio), two fingers zoom. The image
 * always covers the window: a gesture that would uncover part of it is not applied. Rotation is a
 * preset (a multiple of 90°, see {@link #rotateNext}) plus a fine angle of at most ±45°.
 * {@link #getCroppedBitmap} renders what lies under the window at the source's resolution.
 */
public class ConfigurableCropImageView extends View {
    /**
     * Checked by isRotationAllowed against whole degrees, so -45 and 45 are accepted and 46 is
     * refused.
     */
    private static final float MAX_FINE_ROTATION = 45f;
    /**
     * Zoom is capped at this multiple of the cover scale: with a cover scale of 0.25 the largest
     * scale is 2.5 view pixels per source pixel.
     */
    private static final float MAX_SCALE_FACTOR = 10f;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final ScaleGestureDetector scaleDetector;

    private Bitmap bitmap;
    /**
     * In view pixels; empty when the padded view has no room, which stops drawing, touches, export
     * and notifications.
     */
    private final RectF window = new RectF();
    private final Matrix matrix = new Matrix();
    // Image state: scale, centre of the image in view pixels, and the two rotation parts.
    private float scale = 1f;
    /**
     * Where the bitmap's centre lands in view pixels, since buildMatrix first moves the bitmap's
     * centre to the origin.
     */
    private float centerX, centerY;
    /**
     * Kept in [0, 360) by setRotationPreset.
     */
    private float presetRotation;
    private float fineRotation;
    /**
     * Zero or negative means no fixed ratio; the listener gets them rounded.
     */
    private float aspectW, aspectH;
    private boolean freeformCropEnabled = true;
    private boolean gridVisible;
    private boolean previewMode;

    /**
     * 0 to 3 from cornerAt while a corner is dragged, -1 for a pan, -2 after a second finger until
     * the gesture ends.
     */
    private int dragCorner = -1;
    private float lastX, lastY;

    /** Receives a snapshot after each change of the window, ratio, zoom or rotation. */
    public interface OnCropStateChangeListener {
        void onCropStateChanged(CropSessionState state);
    }

    private CropViewConfig config;
    private int minOutputSide;
    private OnCropStateChangeListener cropStateChangeListener;
    private Runnable outputMinSideLimitListener;

    public ConfigurableCropImageView(Context context) {
        this(context, null);
    }

    public ConfigurableCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigurableCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(0xFFFFFFFF);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
        gridPaint.setColor(0x80FFFFFF);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(4 * density);
        handlePaint.setColor(0xFFFFFFFF);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float fx = detector.getFocusX();
                float fy = detector.getFocusY();
                // applied is the ratio actually used after the cap. With scale 1 and factor 1.2,
                // applied is 1.2; a focus at (100, 100) and a centre at (200, 100) give a new
                // centre of (220, 100), so the image point under the fingers stays put.
                float newScale = Math.min(scale * factor, fitScale() * MAX_SCALE_FACTOR);
                float applied = newScale / scale;
                // Only zooming in is checked, because it shrinks window size divided by scale,
                // which is the exported size; zooming out still has to pass the coverage test in
                // tryApply.
                if (applied > 1f && belowMinOutputSide(window.width(), window.height(), newScale)) {
                    return true;
                }
                tryApply(newScale, fx + (centerX - fx) * applied, fy + (centerY - fy) * applied, fineRotation);
                return true;
            }
        });
    }

    /** Applies colours, default grid, gestures and the minimum output side (source pixels). */
    public void setConfig(CropViewConfig config) {
        this.config = config;
        maskPaint.setColor(config.getUi().getMaskColorArgb());
        borderPaint.setColor(config.getUi().getBorderColorArgb());
        gridPaint.setColor(config.getUi().getGridColorArgb());
        gridVisible = config.getUi().getShowGridByDefault();
        minOutputSide = config.getWindow().getMinOutputSide();
        invalidate();
    }

    public void setOnCropStateChangeListener(OnCropStateChangeListener listener) {
        cropStateChangeListener = listener;
    }

    /** Called when a resize or zoom is refused because the output would fall below the minimum side. */
    public void setOnOutputMinSideLimitListener(Runnable listener) {
        outputMinSideLimitListener = listener;
    }

    /** Whether a window of w x h view pixels at scale s would export below the minimum side; tells the listener if so. */
    private boolean belowMinOutputSide(float w, float h, float s) {
        // No limit, no image, or a source whose short side is already under the limit never
        // blocks. Otherwise a 600 x 400 window at scale 0.5 exports a 400 / 0.5 = 800 px short
        // side, which with a limit of 1024 is refused and the listener runs.
        if (minOutputSide <= 0 || bitmap == null || Math.min(bitmap.getWidth(), bitmap.getHeight()) < minOutputSide
                || Math.min(w, h) / s >= minOutputSide) {
            return false;
        }
        if (outputMinSideLimitListener != null) {
            outputMinSideLimitListener.run();
        }
        return true;
    }

    private void notifyCropState() {
        if (cropStateChangeListener == null || window.isEmpty()) {
            return;
        }
        // Source pixels the export would have, computed exactly as getCroppedBitmap does, at least
        // 1 a side.
        ImageSize output = bitmap == null ? null
                : new ImageSize(Math.max(1, Math.round(window.width() / scale)), Math.max(1, Math.round(window.height() / scale)));
        boolean sourceSmaller = bitmap != null && Math.min(bitmap.getWidth(), bitmap.getHeight()) < minOutputSide;
        // Uses <=, so an output exactly at the limit already counts as reached.
        boolean reached = output != null && minOutputSide > 0 && Math.min(output.getWidth(), output.getHeight()) <= minOutputSide;
        // The offset is the image centre relative to the window centre, in view pixels.
        cropStateChangeListener.onCropStateChanged(new CropSessionState(
                new CropTransformState(scale, fineRotation, presetRotation, centerX - window.centerX(), centerY - window.centerY()),
                new CropRect(window.left, window.top, window.right, window.bottom),
                new CropAspectRatio(Math.round(aspectW), Math.round(aspectH)),
                freeformCropEnabled, previewMode, output, minOutputSide > 0 ? minOutputSide : null, reached, sourceSmaller));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCrop();
    }

    /** Decodes the file (sampled down to at most 4096 px a side) and shows it. */
    public void setImagePath(String path) {
        // This decode fills only outWidth and outHeight; the pixels come from the second decode.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int maxSide = config != null ? config.getSource().getMaxDecodeSide() : 4096;
        // Doubles the sample size until the long side fits: 10000 px with a 4096 limit goes 1, 2,
        // then 4, giving 2500 px. If the bounds read reports 0 the loop does not run.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    /** Full-size window at the current ratio, image centred and just covering it. */
    public void resetCrop() {
        // Keeps the preset and the aspect ratio; only the fine angle, window and image placement
        // go back to their start.
        fineRotation = 0f;
        resetWindow();
        fitImage();
        invalidate();
        notifyCropState();
    }

    /** The same as {@link #resetCrop} once the view has its size. */
    public void resetAfterLayout() {
        resetCrop();
    }

    public void setAspectRatio(int width, int height) {
        aspectW = width;
        aspectH = height;
        // A zero or negative side switches to free crop; the window is rebuilt at the new shape
        // and the image refitted to it.
        freeformCropEnabled = width <= 0 || height <= 0;
        resetWindow();
        fitImage();
        invalidate();
        notifyCropState();
    }

    public void setFreeformCropEnabled(boolean enabled) {
        // Unlike setAspectRatio, the window and image are left as they are.
        freeformCropEnabled = enabled;
        if (enabled) {
            aspectW = 0f;
            aspectH = 0f;
        }
        notifyCropState();
    }

    public boolean isFreeformCropEnabled() {
        return freeformCropEnabled;
    }

    public void setGridVisible(boolean visible) {
        gridVisible = visible;
        invalidate();
    }

    /** In preview mode only the image shows, and touches are ignored. */
    public void setPreviewMode(boolean preview) {
        previewMode = preview;
        invalidate();
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public void setRotationPreset(float degrees) {
        // Brings any angle into [0, 360): -90 gives 270 and 450 gives 90.
        presetRotation = ((degrees % 360f) + 360f) % 360f;
        resetWindow();
        fitImage();
        invalidate();
        notifyCropState();
    }

    /** Turns the preset a quarter turn clockwise. */
    public void rotateNext() {
        setRotationPreset(presetRotation + 90f);
    }

    public float getRotationPresetDegrees() {
        return presetRotation;
    }

    public float getCurrentRotationDegrees() {
        return fineRotation;
    }

    public float getActualRotationDegrees() {
        return presetRotation + fineRotation;
    }

    /** Whether the fine angle lies in the allowed range. */
    public boolean isRotationAllowed(int degrees) {
        return Math.abs(degrees) <= MAX_FINE_ROTATION;
    }

    /** Sets the fine angle, zooming in as far as needed to keep the window covered. */
    public boolean applyRotation(int degrees) {
        if (!isRotationAllowed(degrees)) {
            return false;
        }
        fineRotation = degrees;
        // Scale only grows to the cover scale, which covers the window around its centre;
        // keepCovered then moves an off-centre image back if a corner is still uncovered.
        scale = Math.max(scale, coverScale());
        keepCovered();
        invalidate();
        notifyCropState();
        return true;
    }

    /** Ends a rotation drag: the image is put back over the window if it slid off. */
    public void finishRotation() {
        keepCovered();
        invalidate();
        notifyCropState();
    }

    /** What lies under the window, at the source's resolution, or null without an image. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || window.isEmpty()) {
            return null;
        }
        // The same size notifyCropState reports: a 600 x 400 window at scale 0.5 gives a 1200 x
        // 800 bitmap.
        int outW = Math.max(1, Math.round(window.width() / scale));
        int outH = Math.max(1, Math.round(window.height() / scale));
        Bitmap out = Bitmap.createBitmap(outW, outH, config != null ? config.getExport().getBitmapConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Canvas scale and translation map the window's view pixels onto the output, so drawing
        // with the on-screen matrix puts exactly what lies under the window into the bitmap.
        canvas.scale(outW / window.width(), outH / window.height());
        canvas.translate(-window.left, -window.top);
        canvas.drawBitmap(bitmap, buildMatrix(scale, centerX, centerY, fineRotation), bitmapPaint);
        return out;
    }

    public Bitmap exportCroppedBitmap() {
        return getCroppedBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change starts over from resetCrop, dropping the user's window and zoom.
        resetCrop();
    }

    private void resetWindow() {
        // The window keeps a 16 dp margin inside the padding on every side.
        float left = getPaddingLeft() + 16 * density;
        float top = getPaddingTop() + 16 * density;
        float availW = getWidth() - getPaddingRight() - 16 * density - left;
        float availH = getHeight() - getPaddingBottom() - 16 * density - top;
        if (availW <= 0 || availH <= 0) {
            window.setEmpty();
            return;
        }
        float ratio;
        if (!freeformCropEnabled && aspectW > 0 && aspectH > 0) {
            ratio = aspectW / aspectH;
        } else if (bitmap != null) {
            // Free crop starts at the image's own shape, as turned by the preset.
            boolean quarter = Math.round(presetRotation / 90f) % 2 != 0;
            ratio = quarter ? (float) bitmap.getHeight() / bitmap.getWidth() : (float) bitmap.getWidth() / bitmap.getHeight();
        } else {
            ratio = availW / availH;
        }
        // Fits the width first and falls back to the height: with 1000 x 800 available and ratio
        // 0.75, h would be 1333, so h becomes 800 and w 600.
        float w = availW;
        float h = w / ratio;
        if (h > availH) {
            h = availH;
            w = h * ratio;
        }
        float cx = left + availW / 2f;
        float cy = top + availH / 2f;
        window.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
    }

    private void fitImage() {
        centerX = window.centerX();
        centerY = window.centerY();
        scale = coverScale();
    }

    private float fitScale() {
        // The base for the zoom cap; coverScale already returns 1 in the same cases, so both give
        // the same value.
        return bitmap == null || window.isEmpty() ? 1f : coverScale();
    }

    /** The smallest scale at which the turned image covers the window around the window's centre. */
    private float coverScale() {
        if (bitmap == null || window.isEmpty()) {
            return 1f;
        }
        // The window's bounding box along the turned image's axes: a 100 x 100 window at 45
        // degrees needs 141.4 each way, so a 1000 x 500 bitmap gets max(0.141, 0.283) = 0.283.
        double angle = Math.toRadians(presetRotation + fineRotation);
        double cos = Math.abs(Math.cos(angle));
        double sin = Math.abs(Math.sin(angle));
        double needW = window.width() * cos + window.height() * sin;
        double needH = window.width() * sin + window.height() * cos;
        return (float) Math.max(needW / bitmap.getWidth(), needH / bitmap.getHeight());
    }

    private Matrix buildMatrix(float s, float cx, float cy, float fine) {
        // Order matters: centre the bitmap on the origin, scale, turn about its own centre, then
        // place that centre at (cx, cy).
        Matrix m = new Matrix();
        m.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        m.postScale(s, s);
        m.postRotate(presetRotation + fine);
        m.postTranslate(cx, cy);
        return m;
    }

    /** Whether the image drawn with these values covers the window rect r. */
    private boolean covers(float s, float cx, float cy, float fine, RectF r) {
        Matrix inverse = new Matrix();
        // A scale of 0 makes the matrix non-invertible, which counts as not covered.
        if (!buildMatrix(s, cx, cy, fine).invert(inverse)) {
            return false;
        }
        // The window's four corners are mapped back into bitmap pixels; since both shapes are
        // rectangles, all four inside the bitmap means the whole window is covered.
        float[] corners = {r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
        inverse.mapPoints(corners);
        // Half a source pixel of tolerance for float error, so a window exactly at the image edge
        // still passes.
        float slack = 0.5f;
        for (int i = 0; i < corners.length; i += 2) {
            if (corners[i] < -slack || corners[i] > bitmap.getWidth() + slack
                    || corners[i + 1] < -slack || corners[i + 1] > bitmap.getHeight() + slack) {
                return false;
            }
        }
        return true;
    }

    private boolean tryApply(float s, float cx, float cy, float fine) {
        // All or nothing: a move that fails the test is dropped, not clamped to the edge.
        if (bitmap == null || !covers(s, cx, cy, fine, window)) {
            return false;
        }
        scale = s;
        centerX = cx;
        centerY = cy;
        fineRotation = fine;
        invalidate();
        notifyCropState();
        return true;
    }

    /** Moves the image back toward the window's centre until it covers the window. */
    private void keepCovered() {
        if (bitmap == null || window.isEmpty() || covers(scale, centerX, centerY, fineRotation, window)) {
            return;
        }
        // Tries 20 steps of 5% toward the window centre and keeps the first that covers; if none
        // does, fitImage recentres and also resets scale to the cover scale.
        for (int step = 1; step <= 20; step++) {
            float t = step / 20f;
            float cx = centerX + (window.centerX() - centerX) * t;
            float cy = centerY + (window.centerY() - centerY) * t;
            if (covers(scale, cx, cy, fineRotation, window)) {
                centerX = cx;
                centerY = cy;
                return;
            }
        }
        fitImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || window.isEmpty()) {
            return;
        }
        matrix.set(buildMatrix(scale, centerX, centerY, fineRotation));
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (previewMode) {
            return;
        }
        // Four non-overlapping bands around the window, so the mask never darkens a pixel twice.
        canvas.drawRect(0, 0, getWidth(), window.top, maskPaint);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, maskPaint);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, maskPaint);
        if (gridVisible) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3f;
                float y = window.top + window.height() * i / 3f;
                canvas.drawLine(x, window.top, x, window.bottom, gridPaint);
                canvas.drawLine(window.left, y, window.right, y, gridPaint);
            }
        }
        canvas.drawRect(window, borderPaint);
        float len = 20 * density;
        float[] xs = {window.left, window.right};
        float[] ys = {window.top, window.bottom};
        for (float x : xs) {
            for (float y : ys) {
                // Each handle's two strokes point inward from its corner along both window edges.
                float dx = x == window.left ? len : -len;
                float dy = y == window.top ? len : -len;
                canvas.drawLine(x, y, x + dx, y, handlePaint);
                canvas.drawLine(x, y, x, y + dy, handlePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || previewMode || window.isEmpty()) {
            return false;
        }
        // Fed every event first so it sees pointer downs and ups before the switch below handles
        // them.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns the gesture into a zoom.
                dragCorner = -2;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 || scaleDetector.isInProgress() || dragCorner == -2) {
                    return true;
                }
                // Deltas are from the previous event, so a refused pan step is lost and the image
                // stops following the finger until a later step passes.
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (dragCorner >= 0) {
                    resizeWindow(dragCorner, event.getX(), event.getY());
                } else {
                    tryApply(scale, centerX + dx, centerY + dy, fineRotation);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragCorner = -1;
                return true;
            default:
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
    private int cornerAt(float x, float y) {
        float slop = 24 * density;
        float[][] corners = {{window.left, window.top}, {window.right, window.top},
                {window.right, window.bottom}, {window.left, window.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Corners are checked in order and the first within 24 dp on both axes wins.
            if (Math.abs(x - corners[i][0]) < slop && Math.abs(y - corners[i][1]) < slop) {
                return i;
            }
        }
        return -1;
    }

    private void resizeWindow(int corner, float x, float y) {
        RectF r = new RectF(window);
        // The opposite corner stays where it is.
        float fixedX = corner == 0 || corner == 3 ? r.right : r.left;
        float fixedY = corner == 0 || corner == 1 ? r.bottom : r.top;
        float min = 48 * density;
        // abs and the 48 dp minimum keep the size positive; a drag past the fixed corner still
        // places the window on the dragged corner's side.
        float w = Math.max(min, Math.abs(x - fixedX));
        float h = Math.max(min, Math.abs(y - fixedY));
        if (!freeformCropEnabled && aspectW > 0 && aspectH > 0) {
            // With a fixed ratio the height follows the width: 16:9 with w 320 gives h 180,
            // whatever the finger's y.
            h = w * aspectH / aspectW;
        }
        float left = corner == 0 || corner == 3 ? fixedX - w : fixedX;
        float top = corner == 0 || corner == 1 ? fixedY - h : fixedY;
        r.set(left, top, left + w, top + h);
        // A window past the padding is refused, not clamped.
        if (r.left < getPaddingLeft() || r.top < getPaddingTop()
                || r.right > getWidth() - getPaddingRight() || r.bottom > getHeight() - getPaddingBottom()) {
            return;
        }
        if (belowMinOutputSide(r.width(), r.height(), scale)) {
            return;
        }
        // The image is not moved; the new window is kept only if the image already covers it.
        if (covers(scale, centerX, centerY, fineRotation, r)) {
            window.set(r);
            invalidate();
            notifyCropState();
        }
    }
}
