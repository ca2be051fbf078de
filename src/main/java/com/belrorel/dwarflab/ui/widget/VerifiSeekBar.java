/*
 * A slide-to-verify bar. The thumb follows the finger along a rounded track with a filled progress
 * strip behind it. Releasing before the right edge snaps the progress back to 0. Reaching full
 * width draws the completion thumb and calls onComplete once per gesture, and every other draw
 * calls onIncomplete. The progress value is clamped to [0, width] only inside onDraw.
 */
package com.belrorel.dwarflab.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrorel.dwarflab.utils.picture.DisplayUtils;
import unnamed.DrawableIds2;
import unnamed.ResourceIds2;

public class VerifiSeekBar extends View {
    public int thumbWidth;
    public int thumbHeight;
    public int progress;
    /**
     * Guards onComplete so it fires once per drag; ACTION_DOWN sets it back to true.
     */
    public boolean callbackPending = true;
    public Paint paint;
    public RectF progressRect;
    public RectF trackRect;
    public Bitmap thumbBitmap;
    public Bitmap completeThumbBitmap;

    public Context context;
    public OnSeekbarCompleListenner listener;

    public VerifiSeekBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public VerifiSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public VerifiSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(this.context, ResourceIds2.dl_color_pure_blue));
        paint.setStrokeWidth(2f);

        trackRect = new RectF();
        progressRect = new RectF();

        thumbBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds2.switch_thumb_default);
        thumbWidth = thumbBitmap.getWidth();
        thumbHeight = thumbBitmap.getHeight();
        // The completion thumb starts as the same bitmap as the normal thumb.
        completeThumbBitmap = thumbBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(ContextCompat.getColor(context, ResourceIds2.dl_color_primary));
        // The track is 6dp taller than the thumb, which is drawn at y = 3dp, leaving a 3dp margin
        // above and below.
        trackRect.set(0, 0, getWidth(), thumbHeight + DisplayUtils.dp2Px(6));
        canvas.drawRoundRect(trackRect, DisplayUtils.dp2Px(5), DisplayUtils.dp2Px(5), paint);

        // Clamping here writes back to the field, so a finger dragged past the right edge still
        // ends up exactly at full width.
        if (this.progress > getWidth()) {
            this.progress = getWidth();
        }
        if (this.progress <= 0) {
            this.progress = 0;
        }

        progressRect.set(0, 0, this.progress, thumbHeight + DisplayUtils.dp2Px(6));
        paint.setColor(ContextCompat.getColor(context, ResourceIds2.color_btn_bg_primary));
        canvas.drawRoundRect(progressRect, DisplayUtils.dp2Px(5), DisplayUtils.dp2Px(5), this.paint);

        if (this.progress == getWidth()) {
            // Once the bar is full, the parent may intercept touches again.
            getParent().requestDisallowInterceptTouchEvent(false);
            // At full width the thumb sits 3dp inside the right end. Example: width 600, thumb 60
            // and 3dp = 9 px put it at x 531.
            canvas.drawBitmap(this.completeThumbBitmap, this.progress - this.thumbWidth < 0 ? DisplayUtils.dp2Px(3) : this.progress - (this.thumbWidth + DisplayUtils.dp2Px(3)), DisplayUtils.dp2Px(3), this.paint);
            if (this.listener != null && callbackPending) {
                this.listener.onComplete();
                callbackPending = false;
            }
        } else {
            // The thumb's right edge follows the finger; until the progress passes the thumb
            // width, it stays pinned 3dp from the left.
            canvas.drawBitmap(this.thumbBitmap, this.progress - this.thumbWidth < 0 ? DisplayUtils.dp2Px(3) : this.progress - this.thumbWidth, DisplayUtils.dp2Px(3), this.paint);
            // This runs on every redraw that is not at full width, including while dragging.
            if (this.listener != null) {
                this.listener.onIncomplete();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // A new gesture re-arms the completion callback. The case then falls through, so the
            // down position is applied like a move.
            case MotionEvent.ACTION_DOWN:
                callbackPending = true; // clear
                this.progress = thumbWidth + DisplayUtils.dp2Px(3);
                // fall through

            case MotionEvent.ACTION_MOVE:
                this.progress = (int) event.getX();
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // Releasing past the right edge leaves the progress above the width, so it is
                // kept, and onDraw clamps it to full.
                if (this.progress < getWidth()) {
                    this.progress = 0;
                }
                invalidate();
                break;
        }
        // Every event is consumed, so the view keeps receiving the whole gesture.
        return true;
    }

    public interface OnSeekbarCompleListenner {
        void onComplete();
        void onIncomplete();
    }

    public void setOnSeekbarCompleListenner(OnSeekbarCompleListenner listener) {
        this.listener = listener;
    }

    /**
     * The value is not clamped here; onDraw clamps it.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
