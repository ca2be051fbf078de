/*
 * Turns touches on a GL surface into callbacks on an OnTransformInfoListener. Events with two or
 * more pointers go to a ScaleGestureDetector, whose listener derives a zoom from the finger span.
 * Single-pointer drags report their offset from the touch-down point as a fraction of the view
 * size. touchState is shared by the scale listener and onTouchEvent and decides whether moves and
 * lifts are reported.
 */
package com.belrorel.dwarflab.panoviewer;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.core.math.MathUtils;

public class ExGLSurfaceView extends GLSurfaceView {

    private static final String TAG = "ExGLSurfaceView";
    private Context context;
    /**
     * Zoom limits, default, and a ±20 px dead zone on the span change.
     */
    private double zoomMin = 0.016;
    private double zoomMax = 6;
    private double zoomDefault = 1;
    private double zoom = zoomDefault;
    private static final int THRESHOLD_ZOOM = 20;

    /**
     * originSpan and originZoom are captured in onScaleBegin, so every onScale measures the total
     * change since the gesture began.
     */
    private ScaleGestureDetector.OnScaleGestureListener zoomGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        private float originSpan = 0;
        private double originZoom = zoomDefault;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float currentSpan = detector.getCurrentSpan();
            float spanChange = currentSpan - originSpan;
            // A non-positive starting zoom stops the gesture from changing anything.
            if (originZoom <= 0) return false;
            double ratio;
            // The divisor is 60×range above zoom 1 and 300×range at or below it, so zoom moves
            // five times slower when zoomed out. With the default range 5.984 at zoom 1, ratio is
            // 1795.2, and a 100 px spread gives 1 + 100/1795.2 ≈ 1.056.
            double zoomRagle = zoomMax - zoomMin;
            if (zoom>1)
            {
                ratio = (60 * zoomRagle);
            }
            else {
                ratio = (300 * zoomRagle);
            }
            Log.e(TAG, "onScale ratio: "+ratio+", spanChange:"+spanChange);
            double zoomResult = originZoom;
            // Inside the dead zone the zoom stays at originZoom. Once past it, the full span
            // change applies at once, including the first 20 px.
            if (spanChange>=-THRESHOLD_ZOOM && spanChange<= THRESHOLD_ZOOM)
            {

            }
            else {
                zoomResult = originZoom + spanChange / ratio;
            }
            Log.e(TAG, "onScale zoomResult: "+zoomResult);
            //限定在[minZoom， maxZoom]范围内
            zoomResult = MathUtils.clamp(zoomResult, zoomMin, zoomMax);
            Log.e(TAG, "onScale zoomResult: "+zoomResult);
            zoom = zoomResult;
            if (listener != null){
                listener.onZoomChange(zoomResult);
            }
            Log.e(TAG, "onScale: "+zoomResult );
            // The result is computed from originSpan, so returning false, which keeps the
            // detector's earlier span as its baseline, does not change the zoom.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchState = TouchState.Zoom;
            originSpan = detector.getCurrentSpan();
            originZoom = zoom;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            touchState = TouchState.Normal;
            originSpan = detector.getCurrentSpan();
            // onScaleBegin overwrites this with the current zoom, so the reset matters only if
            // onScale runs without a begin.
            originZoom = zoomDefault;
        }
    };
    private ScaleGestureDetector gestureDetector;

    protected TouchState touchState;

    private PointF touchPoint;

    public ExGLSurfaceView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        init();
    }

    public ExGLSurfaceView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void setZoomMin(double zoomMin) {
        this.zoomMin = zoomMin;
    }

    public void setZoomMax(double zoomMax) {
        this.zoomMax = zoomMax;
    }

    public void setZoomDefault(double zoomDefault) {
        this.zoomDefault = zoomDefault;
    }

    /**
     * The value is neither clamped nor reported to the listener.
     */
    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    private void init() {
        gestureDetector = new ScaleGestureDetector(context, zoomGestureListener);
        touchPoint = new PointF();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When onScaleEnd has set touchState to Normal, a finger left on screen does not drag
        // until a new ACTION_DOWN.
        if (event.getPointerCount() >= 2) {
            gestureDetector.onTouchEvent(event);
        } else {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    touchState = TouchState.Move;
                    touchPoint.set(event.getX(), event.getY());
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (touchState == TouchState.Move) {
                        if (listener != null) {
                            // Offsets are from the touch-down point, not the last move, so they
                            // are cumulative: 540 px across a 1080 px wide view gives 0.5.
                            float changeXRatio = (event.getX() - touchPoint.x) / getWidth();
                            float changeYRatio = (event.getY() - touchPoint.y) / getHeight();
                            listener.onXChange(changeXRatio);
                            listener.onYChange(changeYRatio);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (touchState == TouchState.Move) {
                        if (listener != null) {
                            // Only a drag triggers the reset, not a lift that ends a zoom.
                            listener.onResetCenter();
                        }
                    }
                    touchState = TouchState.Normal;
                    touchPoint.set(-1, -1);
                    break;
                }
            }
        }
        // Every event is consumed, whatever its type.
        return true;
    }

    public interface OnTransformInfoListener {
        void onZoomChange(double zoom);

        void onXChange(float x);

        void onYChange(float y);

        void onResetCenter();
    }

    public void setOnTransformInfoListener(OnTransformInfoListener listener) {
        this.listener = listener;
    }

    private OnTransformInfoListener listener;

    public enum TouchState {
        Normal,
        Zoom,
        Move

    }
}
