/*
 * Draws the azimuth ring and turns taps into toggled sector indices. Drawing and hit-testing share
 * count, the selected set and the radius and centre helpers, so a tap maps to the same wedge that
 * was drawn. Every setter stores its value and calls invalidate. The selection is reported as
 * SectorInfo objects in ascending index order, both on request and to the listener after each tap.
 */
package com.belrorel.dwarflab.ui.widget.atlas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import unnamed.ColorResourceIds;

/**
 * Ring of equal azimuth sectors, sector 0 centred on north (top) and counted clockwise. Selected
 * sectors are filled with the primary colour, the others with the unselected colour; while the
 * view is enabled a tap toggles the sector under it and the listener gets the new selection.
 */
public class AzimuthView extends View {

    /** One selected sector. */
    public static class SectorInfo {
        public final int index;

        public SectorInfo(int index) {
            this.index = index;
        }
    }

    public interface OnSelectChangeListener {
        void onSelectChange(List<SectorInfo> info);
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF outRect = new RectF();
    private final RectF inRect = new RectF();
    /**
     * A TreeSet keeps the indices unique and ascending; setCount and setSelectedIndex keep every
     * entry within 0 to count - 1.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();
    private OnSelectChangeListener onSelectChangeListener;
    /**
     * Kept at 1 or more by setCount, so 360f / count in drawing and hit-testing never divides by
     * zero.
     */
    private int count = 8;
    // 0 means: follow the view's size (outer) or a third of the outer radius (inner)
    private int outRadius;
    /**
     * When 0, innerRadius uses a third of the outer radius; a value above the outer radius is
     * capped to it, which leaves a ring of zero width.
     */
    private int inRadius;
    private int selectColor;
    private int unSelectColor;

    public AzimuthView(Context context) {
        this(context, null);
    }

    public AzimuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectColor = ContextCompat.getColor(context, ColorResourceIds.dl_color_primary_dark);
        unSelectColor = ContextCompat.getColor(context, ColorResourceIds.dl_color_surface_container_high_dark);
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(ContextCompat.getColor(context, ColorResourceIds.dl_color_surface_container_highest_dark));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public int getCount() {
        return count;
    }

    /** Indices no longer inside the new count are dropped from the selection. */
    public void setCount(int count) {
        // A count of 0 or below becomes 1, one sector covering the whole circle.
        this.count = Math.max(count, 1);
        // Shrinking from 8 to 4, for example, drops indices 4 to 7.
        selected.removeIf(i -> i >= this.count);
        invalidate();
    }

    public void setOutRadius(int outRadius) {
        this.outRadius = outRadius;
        invalidate();
    }

    public void setInRadius(int inRadius) {
        this.inRadius = inRadius;
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        linePaint.setStrokeWidth(lineWidth);
        invalidate();
    }

    public void setLineColor(int lineColor) {
        linePaint.setColor(lineColor);
        invalidate();
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
        invalidate();
    }

    /** Replaces the selection; indices outside 0 until count are ignored. */
    public void setSelectedIndex(int... indices) {
        // Duplicate indices collapse into one entry, and a call with no indices clears the
        // selection.
        selected.clear();
        for (int i : indices) {
            if (i >= 0 && i < count) {
                selected.add(i);
            }
        }
        invalidate();
    }

    public List<SectorInfo> getSelectedInfoList() {
        // A new list is built on each call, so the listener can keep the one it receives.
        List<SectorInfo> list = new ArrayList<>();
        for (int i : selected) {
            list.add(new SectorInfo(i));
        }
        return list;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    private float outerRadius() {
        // Half the smaller content side minus the stroke width keeps the outline inside the view;
        // with 200 by 300 px of content and a 2 px stroke, this gives 98. The max with 0 stops a
        // very small view from giving a negative radius.
        float half = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - linePaint.getStrokeWidth();
        return outRadius > 0 ? Math.min(outRadius, Math.max(half, 0f)) : Math.max(half, 0f);
    }

    private float innerRadius(float outer) {
        return inRadius > 0 ? Math.min(inRadius, outer) : outer / 3f;
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float outer = outerRadius();
        float inner = innerRadius(outer);
        float cx = centerX();
        float cy = centerY();
        outRect.set(cx - outer, cy - outer, cx + outer, cy + outer);
        inRect.set(cx - inner, cy - inner, cx + inner, cy + inner);
        float sweep = 360f / count;
        for (int i = 0; i < count; i++) {
            // Canvas angles start at 3 o'clock; -90 puts sector 0 around north.
            float start = -90f - sweep / 2f + i * sweep;
            fillPaint.setColor(selected.contains(i) ? selectColor : unSelectColor);
            // The outer arc runs clockwise and the inner arc runs back the other way; close joins
            // them into an annular wedge. It is filled first and then stroked, so the outline lies
            // on top.
            Path path = new Path();
            path.arcTo(outRect, start, sweep);
            path.arcTo(inRect, start + sweep, -sweep);
            path.close();
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Claiming ACTION_DOWN makes the view receive the ACTION_UP that does the toggling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - centerX();
        float dy = event.getY() - centerY();
        double distance = Math.hypot(dx, dy);
        float outer = outerRadius();
        // Taps outside the ring or inside its hole are not consumed and change nothing.
        if (distance > outer || distance < innerRadius(outer)) {
            return false;
        }
        // Clockwise angle from north, shifted by half a sector so sector 0 spans north.
        double angle = (Math.toDegrees(Math.atan2(dx, -dy)) + 360.0 + 180.0 / count) % 360.0;
        // The min guards against rounding that would push the angle up to count itself.
        int index = Math.min((int) (angle / (360.0 / count)), count - 1);
        // remove returns false when the index was absent, and in that case the index is added, so
        // each tap flips one sector.
        if (!selected.remove(index)) {
            selected.add(index);
        }
        invalidate();
        // performClick runs any OnClickListener and the accessibility click event before the
        // listener hears the new selection.
        performClick();
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelectChange(getSelectedInfoList());
        }
        return true;
    }
}
