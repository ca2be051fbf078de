/*
 * Shows bitmaps drawn onto its own surface and lets the user pan and zoom the shown image by
 * touch. Touch events feed a ScaleGestureDetector and a GestureDetector: pinches call zoomAt and
 * one-finger drags call translateBy on the shared PreviewTransformInfo, while taps and long
 * presses go to the OnExCamPreviewListener. The transform reports each new matrix back through
 * onTransformChanged, which posts it to the main-looper handler so setTransform, the redraw and
 * onPreviewMatrixChange run on the main thread. setBitmap also posts to that handler, where
 * drawToSurface clears the canvas and stretches the bitmap over the whole view.
 */
package com.belrorel.cvgccamera.sdk.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import com.belrorel.cvgccamera.sdk.common.PreviewTransformInfo;

import java.text.SimpleDateFormat;

public abstract class BaseExCameraView extends TextureView implements
        Handler.Callback,
        TextureView.SurfaceTextureListener,
        PreviewTransformInfo.OnTransformListener {

    /**
     * Receives the view's gesture and surface events; every call site in this class checks it for
     * null first, so leaving it unset is allowed.
     */
    public interface OnExCamPreviewListener {
        void onPreviewDoubleTap(View view, MotionEvent event);
        void onPreviewSingleTap(View view, MotionEvent event);
        void onPreviewLongPress(View view, MotionEvent event);
        void onPreviewTouch(View view, MotionEvent event);
        void onPreviewFirstFrame(View view);
        void onPreviewMatrixChange(View view);
        void onPreviewSizeChanged(View view, int width, int height);
        void onSurfaceStateChanged(boolean isOk);
    }

    /**
     * Bound to the main looper, so both matrix messages and posted draws run on the main thread in
     * the order they were queued.
     */
    public Handler handler;
    public Context context;
    /**
     * Set at the start of each onTouchEvent, before the availability check, and read by
     * onLongPress to drop long presses while more than one finger is down.
     */
    public int pointerCount = 0;
    public PreviewTransformInfo transformInfo;

    public Paint bitmapPaint;
    public Paint textPaint;
    public Paint clearPaint;
    /**
     * srcRect, dstRect and pointBuffer are kept as fields so each frame reuses them instead of
     * allocating new ones.
     */
    public Rect srcRect;
    public RectF dstRect;
    public PointF pointBuffer;
    public OnExCamPreviewListener previewListener;

    public PreviewTransformInfo.TransformMode gestureMode;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    /**
     * When true, pinches zoom and one-finger drags pan; when false, single-pointer events go raw
     * to onPreviewTouch and scrolls fall back to the default handling.
     */
    public boolean scalable = true;
    /**
     * Held only around the availability check and lockCanvas, so those two steps happen together;
     * drawing itself runs outside the lock.
     */
    public final Object surfaceLock = new Object();

    public BaseExCameraView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BaseExCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(attrs);
        init();
    }

    public BaseExCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyAttributes(attrs);
        init();
    }

    public boolean type = false;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    public ScaleGestureDetector.OnScaleGestureListener scaleListener
            = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // Returning false leaves the event unconsumed, so the detector measures the next
            // factor from the last span it accepted instead of from this bad one.
            if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                return false;
            }
            // The factor is the current finger span over the previous one, e.g. spreading from 200
            // px to 220 px gives 1.1, a 10% zoom centred on the focus point between the fingers.
            if (factor > 0) {
                float px = detector.getFocusX();
                float py = detector.getFocusY();
                PointF pivot = new PointF(px, py);
                transformInfo.zoomAt(factor, pivot);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            gestureMode = PreviewTransformInfo.TransformMode.Zoom;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            gestureMode = PreviewTransformInfo.TransformMode.Normal;
        }
    };
    public GestureDetector.SimpleOnGestureListener gestureListener
            = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (previewListener != null) {
                previewListener.onPreviewDoubleTap(BaseExCameraView.this, e);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press during a multi-finger gesture is dropped and not passed to the
            // superclass either.
            if (pointerCount > 1) {
                return;
            }
            if (previewListener != null) {
                previewListener.onPreviewLongPress(BaseExCameraView.this, e);
            }
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scalable) {
                if (e2.getPointerCount() == 1) {
                    // The distance is the previous position minus the current one, so it is
                    // negated: a finger moving 15 px right gives distanceX of -15 and
                    // translateBy(15, ...), which keeps the image under the finger.
                    transformInfo.translateBy(-distanceX, -distanceY);
                }
                return true;
            } else {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (previewListener != null) {
                previewListener.onPreviewSingleTap(BaseExCameraView.this, e);
            }
            return super.onSingleTapConfirmed(e);
        }
    };

    public void applyAttributes(AttributeSet attr) {}

    public void init() {
        // A non-opaque TextureView lets the pixels that clearPaint erases show as transparent.
        setOpaque(false);
        handler = new Handler(Looper.getMainLooper(), this);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetector(context, gestureListener);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(100f);
        textPaint.setColor(Color.WHITE);

        clearPaint = new Paint();
        // CLEAR mode wipes every pixel to transparent, removing the previous frame before the new
        // bitmap is drawn.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        srcRect = new Rect();
        dstRect = new RectF();
        pointBuffer = new PointF();
        transformInfo = new PreviewTransformInfo();
        // With this view as listener, every matrix the transform computes comes back through
        // onTransformChanged.
        transformInfo.setListener(this);
        setSurfaceTextureListener(this);
    }

    public void sendTransformMessage(Matrix matrix) {
        Message message = new Message();
        // The code 100 is the only one handleMessage accepts; sendMessage may be called from any
        // thread.
        message.what = 100;
        message.obj = matrix;
        handler.sendMessage(message);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 100) {
            setTransform((Matrix) message.obj);
            postInvalidate();
            if (previewListener != null) {
                previewListener.onPreviewMatrixChange(this);
            }
            return true;
        }
        // Returning false for other codes lets the Handler fall back to its own handleMessage.
        return false;
    }

    @Override
    public void onTransformChanged(Matrix matrix) {
        sendTransformMessage(matrix);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This and the surface callbacks both update the preview size; whichever runs last sets
        // the value the transform uses.
        transformInfo.setPreviewSize(w, h);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (previewListener != null) {
            previewListener.onSurfaceStateChanged(true);
        }
        transformInfo.setPreviewSize(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        transformInfo.setPreviewSize(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (previewListener != null) {
            previewListener.onSurfaceStateChanged(false);
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void setMaxZoom(float maxZoom) {
        transformInfo.setMaxZoom(maxZoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pointerCount = event.getPointerCount();
        // While the surface is unavailable the event is refused, so no detector sees it and no
        // gesture starts.
        if (!isAvailable()) {
            return false;
        }
        // With two or more pointers, only the scale detector zooms. The gesture detector still sees
        // these events to keep its focus current; it cancels taps and long presses on a second
        // pointer, and onScroll ignores multi-finger pans.
        if (event.getPointerCount() >= 2) {
            if (scalable) {
                scaleDetector.onTouchEvent(event);
            }
            gestureDetector.onTouchEvent(event);
        } else {
            // Raw events go to the listener only in non-scalable mode; the gesture detector still
            // gets them so taps are still reported.
            if (!scalable) {
                if (previewListener != null) {
                    previewListener.onPreviewTouch(this, event);
                }
            }
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public final void drawToSurface(Bitmap bitmap) {
        // The frame size is recorded before the surface check, so captureBitmap uses the latest
        // bitmap's size even if this frame is not drawn.
        transformInfo.setFrameSize(bitmap.getWidth(), bitmap.getHeight());
        Canvas canvas;
        try {
            synchronized (surfaceLock) {
                if (!isAvailable()) {
                    return;
                }
                canvas = lockCanvas();
            }
            if (canvas == null) {
                return;
            }
            try {
                canvas.drawPaint(clearPaint);
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The destination is the whole view with no aspect correction, e.g. a 1280x720
                // bitmap on a 1080x1920 view is stretched to fill it; pan and zoom come from the
                // view's transform matrix.
                dstRect.set(0, 0, getWidth(), getHeight());
                // The surface can go away after the canvas was locked; this check skips the draw
                // then.
                if (!isAvailable()) {
                    return;
                }
                canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The canvas is posted only while the surface is still available.
                if (isAvailable()) {
                    unlockCanvasAndPost(canvas);
                }
            }
        } catch (Exception e) {
            // Failures are printed, not thrown, so a bad frame does not stop the caller.
            e.printStackTrace();
        } finally {
            System.currentTimeMillis();
        }
    }

    public void setOnExCamPreviewListener(OnExCamPreviewListener listener) {
        this.previewListener = listener;
    }

    public PreviewTransformInfo getTransformInfo() {
        return transformInfo;
    }

    /**
     * Returns null when the surface is unavailable or no frame size is known; otherwise the view's
     * content is read back at the frame's own resolution rather than the view's.
     */
    public Bitmap captureBitmap() {
        Bitmap bitmap;
        Size size = transformInfo.getFrameSize();
        if (isAvailable() && size != null) {
            bitmap = getBitmap(size.getWidth(), size.getHeight());
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        System.currentTimeMillis();
        // Drawing is queued on the main looper, so it runs after any transform messages already
        // posted.
        handler.post(() -> drawToSurface(bitmap));
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public boolean getType() {
        return this.type;
    }

}
