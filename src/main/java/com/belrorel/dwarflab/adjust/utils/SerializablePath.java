/*
 * Keeps a replayable record of the drawing calls made on an android Path: each quadTo is stored in
 * order as a RectF, while moveTo and lineTo keep only their latest point. syncPath rebuilds the
 * start point, the curves and the closing line from that record.
 */
package com.belrorel.dwarflab.adjust.utils;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * <br> ClassName:   {@link SerializablePath}
 * <br> Description: 记录起点、二次曲线和终点，可重新绘制的路径类.
 */
public final class SerializablePath extends Path {
    private final ArrayList<RectF> quadsToList = new ArrayList<>();
    private final PointF lineTo = new PointF();
    private final PointF moveTo = new PointF();

    @Override
    public void quadTo(final float x1, final float y1, final float x2, final float y2) {
        // left/top hold the control point, and right/bottom hold the end point.
        quadsToList.add(new RectF(x1, y1, x2, y2));
        super.quadTo(x1, y1, x2, y2);
    }

    @Override
    public void moveTo(final float x, final float y) {
        moveTo.x = x;
        moveTo.y = y;
        super.moveTo(x, y);
    }

    @Override
    public void lineTo(final float x, final float y) {
        lineTo.x = x;
        lineTo.y = y;
        super.lineTo(x, y);
    }

    @Override
    public void reset() {
        quadsToList.clear();
        super.reset();
    }

    /**
     * 同步方法，将列表绘制进入path中
     */
    public void syncPath() {
        // The super calls keep the replay from being recorded again into the list it is iterating.
        super.moveTo(moveTo.x, moveTo.y);
        for (final RectF r : quadsToList) {
            super.quadTo(r.left, r.top, r.right, r.bottom);
        }
        super.lineTo(lineTo.x, lineTo.y);
    }
}
