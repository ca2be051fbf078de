/*
 * Interactive tone-curve editor with four channels, each a list of control points in a 0..255
 * square where y grows downward, so y 255 is output 0. A touch is scaled from padded view pixels
 * into that square, then selects or adds a point and drags it with clamping. rebuildCurve then
 * sorts and dedupes the points, fits a Spline and bakes a 256-step path scaled back to pixels.
 * Each change hands the listener all splines and point lists. Starting points load from a posted
 * runnable, taking any list passed to setAsyncLoadPointsList before it runs, else a diagonal per
 * channel.
 */
package com.belrorel.dwarflab.adjust.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import com.belrorel.dwarflab.utils.picture.DisplayUtils;
import unnamed.ResourceIds2;
import unnamed.Spline;
import unnamed.ViewStyleableIds;
import unnamed.ResourceHelper;

public class CurvesView extends View implements View.OnTouchListener {
    public float strokeWidth = 0f;
    /**
     * Control points per channel, indexed 0..3. rebuildCurve replaces each list with a new sorted,
     * deduplicated one, so outside code holding an old list loses sync.
     */
    public ArrayList[] pointsList;
    public Point selectedPoint;
    /**
     * Snapshot from the last rebuild; onDraw draws the current channel's handles from this, not
     * from pointsList.
     */
    public Point[][] sortedPoints;
    public int currentChannel;
    /**
     * Consumed by loadPointsList, which rebuilds channels 0..3 from it, so it must hold four
     * non-null lists.
     */
    public ArrayList[] pendingPointsList;
    /**
     * Fitted on 255 minus y, so interpolate returns the output level. A channel left with fewer
     * than two points keeps its previous spline.
     */
    public Spline[] splines;
    public CurvesViewListener listener;
    public Comparator pointComparator;
    public int gridColor;
    public Paint gridPaint;
    public Paint pointPaint;
    public PorterDuffXfermode blendMode;
    public Paint curvePaint;
    public Path[] curvePaths;
    public int[] channelColors;
    public int[] inactiveColors;
    public int[] defaultColors;
    public int pointColor;
    public Matrix pointMatrix;

    public int viewHeight;
    public int viewWidth;

    /**
     * Measured in curve units, not pixels; because the field is static, a change applies to every
     * instance.
     */
    public static int snapDistance = 12;
    public int touchState;
    public Point lastPoint;
    public Point downPoint;
    /**
     * Reset to true at the start of every touch event; only a move that fails to change both
     * coordinates clears it.
     */
    public Boolean dragged;

    public int paddingX = 20;
    public int paddingY = 20;

    public boolean isDark = true;

    public CurvesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CurvesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Must run before init picks colours; an absent isDark attribute means dark.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleableIds.CurvesView);
        isDark = a.getBoolean(ViewStyleableIds.CurvesView_isDark, true);
        a.recycle();
    }

    // Picks an existing point close in x to the touch, otherwise adds a new one
    public final void selectOrAddPoint(Point point) {
        // Only x is compared, and the first match in list order wins; the matched point jumps to
        // the touch y at once. With snapDistance 12 and points at x 0 and 255, a touch at x 8
        // grabs the first point, while one at x 100 is appended.
        for (Iterator iterator = pointsList[currentChannel].iterator(); iterator.hasNext(); ) {
            Point pt = (Point) iterator.next();
            if (Math.abs(pt.x - point.x) < snapDistance) {
                selectedPoint = pt;
                selectedPoint.y = point.y;
                return;
            }
        }

        // The point is appended unsorted, so until rebuildCurve sorts the list it sits last, and
        // movePoint treats it as the right end point, moving it only in y.
        pointsList[currentChannel].add(point);
        selectedPoint = point;
    }

    /**
     * point is the previous touch position. The selected point is looked up itself, since a touch
     * that snapped to it need not share its position.
     */
    public final void movePoint(Point point, Point point1) {
        if (selectedPoint == null) {
            return;
        }
        if (point != null) {
            // End points are found by list position. They keep their x, clamped to 0..255, and
            // follow the touch only in y.
            int idx = pointsList[currentChannel].indexOf(selectedPoint);
            if (idx == 0) {
                if (selectedPoint.x < 0) {
                    selectedPoint.x = 0;
                }
                if (selectedPoint.x > 255) {
                    selectedPoint.x = 255;
                }

                selectedPoint.y = point1.y;

                if (selectedPoint.y > 255) {
                    selectedPoint.y = 255;
                }
                if (selectedPoint.y < 0) {
                    selectedPoint.y = 0;
                }
            } else if (idx == pointsList[currentChannel].size() - 1) {
                if (selectedPoint.x < 0) {
                    selectedPoint.x = 0;
                }
                if (selectedPoint.x > 255) {
                    selectedPoint.x = 255;
                }

                selectedPoint.y = point1.y;

                if (selectedPoint.y > 255) {
                    selectedPoint.y = 255;
                }
                if (selectedPoint.y < 0) {
                    selectedPoint.y = 0;
                }
            } else {
                // Interior point: it takes the touch position, shifted by snapDistance away from a
                // neighbour whose x is within snapDistance of the point's old x. The next
                // neighbour is checked last, so it wins when both are close. The
                // previous-neighbour check needs idx above 1, so it skips the first end point.
                // Example: a neighbour before at x 100, the point at 105 and a touch at 110 give a
                // new x of 122.
                int xDiff = 0;
                if (idx > 1) {
                    Point beforePoint = (Point) pointsList[currentChannel].get(idx - 1);
                    if (Math.abs(beforePoint.x - selectedPoint.x) < snapDistance) {
                        xDiff = snapDistance;
                    }
                }
                if (idx < pointsList[currentChannel].size() - 1) {
                    Point afterPointt = (Point) pointsList[currentChannel].get(idx + 1);
                    if (Math.abs(afterPointt.x - selectedPoint.x) < snapDistance) {
                        xDiff = -snapDistance;
                    }
                }

                selectedPoint.x = point1.x + xDiff;
                selectedPoint.y = point1.y;

                // Dragging past -10 or 265 in y removes the point when more than two remain;
                // otherwise the point is clamped. A removed point stays selected, so later moves
                // in the same gesture edit a detached point until ACTION_UP clears the selection.
                if (point1.y < -10 || point1.y > 265) {
                    if (pointsList[currentChannel].size() > 2) {
                        pointsList[currentChannel].remove(selectedPoint);
                    } else {
                        if (selectedPoint.x < 0) {
                            selectedPoint.x = 0;
                        }
                        if (selectedPoint.x > 255) {
                            selectedPoint.x = 255;
                        }

                        if (selectedPoint.y > 255) {
                            selectedPoint.y = 255;
                        }
                        if (selectedPoint.y < 0) {
                            selectedPoint.y = 0;
                        }
                    }
                } else {
                    if (selectedPoint.x < 0) {
                        selectedPoint.x = 0;
                    }
                    if (selectedPoint.x > 255) {
                        selectedPoint.x = 255;
                    }

                    if (selectedPoint.y > 255) {
                        selectedPoint.y = 255;
                    }
                    if (selectedPoint.y < 0) {
                        selectedPoint.y = 0;
                    }
                }
            }
        }
        Arrays.deepToString(pointsList);
    }

    /**
     * Called by the runnable posted in init. A pending list replaces all channels by reference.
     * Otherwise every channel is reset to the diagonal from bottom-left (0,255) to top-right
     * (255,0). Either way the listener is told with initial=true.
     */
    public void loadPointsList() {
        if (pendingPointsList != null) {
            pointsList = pendingPointsList;
            pendingPointsList = null;
            for (int ch = 0; ch < 4; ++ch) {
                rebuildCurve(ch);
            }
        } else {
            for (int ch = 0; ch < 4; ++ch) {
                pointsList[ch].clear();
                Point p1 = new Point(0, 255);
                pointsList[ch].add(p1);
                Point p2 = new Point(255, 0);
                pointsList[ch].add(p2);
                rebuildCurve(ch);
            }
        }
        if (listener != null) {
            listener.onSplinesUpdated(splines);
            listener.onPointsChanged(pointsList, currentChannel, true, true);
        }
        invalidate();
    }

    public void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        // gridColor holds a resource id that is resolved later, when gridPaint is set up.
        // pointColor holds the id first and then the resolved colour.
        gridColor = isDark ? ResourceIds2.dl_color_on_surface_variant_dark : ResourceIds2.dl_color_on_surface_variant;
        pointColor = isDark ? ResourceIds2.dl_color_curve_point_dark : ResourceIds2.dl_color_curve_point;

        pointColor = ResourceHelper.getColor(context, pointColor);
        paddingX = DisplayUtils.dip2px(context, 8.0F);
        paddingY = DisplayUtils.dip2px(context, 8.0F);

        currentChannel = 0;
        selectedPoint = null;
        pointsList = new ArrayList[4];
        pendingPointsList = null;
        sortedPoints = new Point[4][];
        splines = new Spline[4];

        pointComparator = new Comparator() {
            public int compareByX(Point p1, Point p2) {
                return p1.x - p2.x;
            }

            @Override
            public int compare(Object t1, Object t2) {
                return compareByX((Point) t1, (Point) t2);
            }

        };

        gridPaint = new Paint();
        pointPaint = new Paint();
        blendMode = null;
        curvePaint = null;
        curvePaths = new Path[4];

        channelColors = new int[]{0xffffffff, 0xffff0000, 0xff00ff00, 0xff0000ff};
        inactiveColors = new int[]{ResourceHelper.getColor(context, ResourceIds2.dl_color_pure_white_20), ResourceHelper.getColor(getContext(), ResourceIds2.dl_color_pure_red_20), ResourceHelper.getColor(getContext(), ResourceIds2.dl_color_pure_green_20), ResourceHelper.getColor(getContext(), ResourceIds2.dl_color_pure_blue_20)};
        strokeWidth = DisplayUtils.dip2px(context, 2.0F);
        defaultColors = new int[]{0xffffffff, 0xffff0000, 0xff00ff00, 0xff0000ff};

        pointMatrix = new Matrix();
        touchState = 0;
        lastPoint = new Point();
        downPoint = new Point();
        dragged = true;

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(3.0F);

        for (int ch = 0; ch < 4; ++ch) {
            pointsList[ch] = new ArrayList();
            curvePaths[ch] = new Path();
        }

        gridPaint.setColor(ResourceHelper.getColor(context, gridColor));
        gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        setOnTouchListener(this);
        // Deferred through the message queue, so the size is read after construction;
        // setAsyncLoadPointsList only takes effect here if it is called before this runs.
        post(new Runnable() {
            @Override
            public void run() {
                viewHeight = getMeasuredHeight();
                viewWidth = getMeasuredWidth();
                loadPointsList();
            }
        });

    }

    public ArrayList<Point>[] getPointsList() {
        return pointsList;
    }

    public final void rebuildCurve(int ch) {
        // Collections.sort is stable, so among points with equal x the earlier one survives
        // dedupe; a newly appended point loses to an older one at the same x.
        Collections.sort(pointsList[ch], pointComparator);
        pointsList[ch] = dedupePoints(pointsList[ch]);
        sortedPoints[ch] = new Point[pointsList[ch].size()];
        sortedPoints[ch] = (Point[]) pointsList[ch].toArray(sortedPoints[ch]);
        curvePaths[ch].rewind();

        // With fewer than two points, the path stays empty after rewind and splines[ch] is left as
        // it was.
        if (sortedPoints[ch].length < 2) {
            return;
        }
        int pointsCount = sortedPoints[ch].length;
        float[] x = new float[pointsCount];
        float[] y = new float[pointsCount];

        // Screen y grows downward, so the spline is fitted on the flipped value
        for (int i = 0; i < sortedPoints[ch].length; ++i) {
            Point p = sortedPoints[ch][i];
            x[i] = p.x;
            y[i] = 255 - p.y;
        }

        if (pointsCount == x.length && pointsCount >= 2) {
            splines[ch] = Spline.create(x, y);
            // The path starts at the first point's raw y, then samples the spline at every integer
            // x from 0 to 255, so it spans the full width even when the end points lie inside it.
            curvePaths[ch].moveTo(sortedPoints[ch][0].x, sortedPoints[ch][0].y);

            for (int i = 0; i <= 255; i++) {
                curvePaths[ch].lineTo(i, 255.0F - splines[ch].interpolate(i));
            }

            pointMatrix.reset();
            // Maps the 255-unit square onto the padded area: with width 271 and padding 8, one
            // unit is (271-16)/255 = 1 pixel. Before the first measure viewWidth is 0 and the
            // scale is negative, but onMeasure rebuilds every channel once sizes are known. onDraw
            // reuses this matrix for the handles.
            pointMatrix.postScale((viewWidth - paddingX * 2) / 255f, (viewHeight - paddingY * 2) / 255f);
            pointMatrix.postTranslate(paddingX, paddingY);
            curvePaths[ch].transform(pointMatrix);
        }
    }

    /**
     * Restores the diagonal for the current channel only, then reports it with finished=true and
     * initial=false.
     */
    public void resetCurrentChannel() {
        pointsList[currentChannel].clear();
        pointsList[currentChannel].add(new Point(0, 255));
        pointsList[currentChannel].add(new Point(255, 0));
        rebuildCurve(currentChannel);
        if (listener != null) {
            listener.onSplinesUpdated(splines);
            listener.onPointsChanged(pointsList, currentChannel, true, false);
        }
        invalidate();
    }

    public void setAsyncLoadPointsList(ArrayList<Point>[] list) {
        pendingPointsList = list;
    }

    public void commitChanges() {
        if (listener != null) {
            listener.onCommit();
        }
    }

    /**
     * Expects input sorted by x and keeps the first point of each run of equal x, clamping y to
     * 0..255 on the original objects. Because lastx starts at -1, a leading point with x -1 is
     * dropped too. A lone survivor is paired with the opposite end point: [0,0,128,255] gives
     * [0,128,255], and a single point at x 40 gains (0,255). A null list gives an empty one.
     */
    public final ArrayList dedupePoints(ArrayList pts) {
        ArrayList<Point> ret = new ArrayList();
        if (pts != null) {
            int lastx = -1;
            for (Iterator iterator = pts.iterator(); iterator.hasNext(); ) {
                Point pt = (Point) iterator.next();
                if (pt != null) {
                    if (pt.x != lastx) {
                        if (pt.y < 0) {
                            pt.y = 0;
                        }
                        if (pt.y > 255) {
                            pt.y = 255;
                        }
                        ret.add(pt);
                        lastx = pt.x;
                    }
                }
            }
            if (ret.size() == 1) {
                if (ret.get(0).x == 0) {
                    ret.add(new Point(255, 0));
                } else {
                    ret.add(new Point(0, 255));
                }
            }
        }
        return ret;
    }

    @Override
    public void onDraw(Canvas canvas) {
        viewHeight = getHeight();
        viewWidth = getWidth();
        // Six vertical lines split the width into five columns. Integer division can leave the
        // last line short of the right edge: width 270 with padding 8 gives a step of 50, so the
        // last line is at 258 while the edge is at 262.
        int xStep = (getMeasuredWidth() - paddingX * 2) / 5;
        int yStep = getMeasuredHeight() - paddingY * 2;
        if (blendMode != null) {
            gridPaint.setXfermode(blendMode);
        }
        int i;
        for (i = 0; i <= 5; ++i) {
            canvas.drawLine(paddingX + xStep * i, paddingY, paddingX + xStep * i, paddingY + yStep, gridPaint);
        }

        yStep = getMeasuredHeight() - paddingY * 2;
        // Only the top and bottom horizontal lines are drawn.
        for (i = 0; i <= 1; ++i) {
            canvas.drawLine(paddingX, paddingY + yStep * i, getMeasuredWidth() - paddingX, paddingY + yStep * i, gridPaint);
        }
        if (blendMode != null) {
            curvePaint.setXfermode(blendMode);
        }
        // All four curves are drawn in index order, so the current curve can be covered by a later
        // channel's faded path.
        for (i = 0; i < curvePaths.length; ++i) {
            if (currentChannel == i) {
                curvePaint.setColor(channelColors[i]);
            } else {
                curvePaint.setColor(inactiveColors[i]);
            }
            canvas.drawPath(curvePaths[i], curvePaint);
        }

        pointPaint.setColor(pointColor);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (sortedPoints[currentChannel] != null) {
            // Handles are stored in curve units and mapped through pointMatrix; the radius of 10
            // is in pixels, not dp.
            for (int i1 = 0; i1 < sortedPoints[currentChannel].length; ++i1) {
                Point pt = sortedPoints[currentChannel][i1];
                float[] pts = new float[2];
                pts[0] = pt.x;
                pts[1] = pt.y;
                pointMatrix.mapPoints(pts);
                canvas.drawCircle(pts[0], pts[1], 10.0F, pointPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rebuilds with the spec sizes, which can differ from the final layout size. onDraw
        // overwrites the stored size with getWidth and getHeight, and the next rebuild uses those.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = width;
        viewHeight = height;
        for (int ch = 0; ch < 4; ++ch) {
            rebuildCurve(ch);
        }
        invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops scrolling parents from taking over the drag.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Converts pixels to curve units: with width 271 and padding 8, x 8 maps to 0 and x 263
        // maps to 255. Touches in the padding give values below 0 or above 255.
        Point point = new Point(((((int) event.getX()) - paddingX) * 255) / (viewWidth - paddingX * 2), ((((int) event.getY()) - paddingY) * 255) / (viewHeight - paddingY * 2));
        dragged = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            // getAction carries the pointer index for pointer events, so the pointer cases match
            // only for pointer index 0; coordinates always come from the first pointer.
            case MotionEvent.ACTION_POINTER_DOWN: {
                lastPoint = point;
                downPoint = new Point(point);
                touchState = 1;
                selectOrAddPoint(downPoint);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A move counts only if both coordinates changed in curve units; a purely
                // horizontal or vertical step is ignored and returns false.
                if (point.x != lastPoint.x && point.y != lastPoint.y) {
                    movePoint(lastPoint, point);
                    lastPoint = point;
                } else {
                    dragged = false;
                }
                if (dragged) {
                    rebuildCurve(currentChannel);
                    invalidate();
                    if (listener != null) {
                        listener.onSplinesUpdated(splines);
                        listener.onPointsChanged(pointsList, currentChannel, false, false);
                    } else {
                        // Without a listener the curve is still rebuilt, but the event is reported
                        // as unhandled.
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                // Since dragged was reset to true at the top, every release rebuilds the curve and
                // reports finished=true after onTouchEnd.
                touchState = 0;
                selectedPoint = null;
                if (listener != null) {
                    listener.onTouchEnd();
                }
                if (dragged) {
                    rebuildCurve(currentChannel);
                    invalidate();
                    if (listener != null) {
                        listener.onSplinesUpdated(splines);
                        listener.onPointsChanged(pointsList, currentChannel, true, false);
                    } else {
                        return false;
                    }
                } else {
                    if (listener != null) {
                        listener.onPointsChanged(pointsList, currentChannel, true, false);
                    }
                    return false;
                }
                break;
            }
        }
        return true;
    }

    public void setChannel(int channel) {
        // The value is not range-checked: anything outside 0..3 fails on the next draw or touch.
        // Nothing is rebuilt or reported here.
        currentChannel = channel;
        invalidate();
    }

    public void setListener(CurvesViewListener listener) {
        this.listener = listener;
    }

    /**
     * finished is false while a point is being dragged, and true after a release, reset or load;
     * initial is true only from loadPointsList.
     */
    public interface CurvesViewListener {
        void onSplinesUpdated(Spline[] splines);

        void onPointsChanged(List[] pointsList, int channel, boolean finished, boolean initial);

        void onCommit();

        void onTouchEnd();
    }
}
