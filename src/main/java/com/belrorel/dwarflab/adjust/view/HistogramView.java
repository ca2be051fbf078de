/*
 * Draws per-channel histograms as filled shapes blended additively. setData takes four 256-bin
 * arrays and scales each to its own maximum in a 256-by-100 box with the baseline at 100. It
 * closes each shape back to the baseline and maps it into the padded view using the width and
 * height current at that call. The has* setters only choose which prepared paths onDraw paints and
 * in what colour, so data must be set again after a resize.
 */
package com.belrorel.dwarflab.adjust.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.belrorel.dwarflab.utils.picture.DisplayUtils;
import unnamed.ResourceIds2;
import unnamed.ResourceHelper;

public class HistogramView extends View {
    public int viewWidth;
    public int viewHeight;
    public Matrix viewMatrix;
    public int paddingX;
    public int paddingY;
    public int[] redValues;
    public int[] greenValues;
    public int[] blueValues;
    public int[] allValues;
    public PorterDuffXfermode blendMode;
    public Paint curvePaint;
    public Paint gridPaint;
    public Path redPath;
    public Path greenPath;
    public Path bluePath;
    public Path allPath;
    /**
     * Largest bin per channel, never below 1, so an all-zero histogram stays flat without dividing
     * by zero.
     */
    public float redMax;
    public float greenMax;
    public float blueMax;
    public float allMax;
    public boolean hasRed;
    public boolean hasGreen;
    public boolean hasBlue;
    public boolean hasAll;
    public boolean hasGrid;
    public int redColor;
    public int greenColor;
    public int blueColor;

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        redMax = 1.0F;
        greenMax = 1.0F;
        blueMax = 1.0F;
        allMax = 1.0F;
        hasRed = false;
        hasGreen = false;
        hasBlue = false;
        hasGrid = false;
        hasAll = true;
        viewMatrix = new Matrix();
        paddingX = 20;
        paddingY = 20;
        paddingX = DisplayUtils.dip2px(context, 8.0F);
        paddingY = DisplayUtils.dip2px(context, 8.0F);
        blendMode = null;
        curvePaint = null;
        gridPaint = null;
        redPath = null;
        greenPath = null;
        bluePath = null;
        allPath = null;

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.FILL);
        gridPaint = new Paint();
        gridPaint.setColor(Color.argb(255, 105, 105, 105));
        gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        redPath = new Path();
        greenPath = new Path();
        bluePath = new Path();
        allPath = new Path();
        // ADD sums overlapping fills, so red and green drawn over the same range show as yellow.
        blendMode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
        redColor = ResourceHelper.getColor(context, ResourceIds2.dl_color_pure_red_20);
        greenColor = ResourceHelper.getColor(context, ResourceIds2.dl_color_pure_green_20);
        blueColor = ResourceHelper.getColor(context, ResourceIds2.dl_color_pure_blue_20);
    }

    public void setData(int[] values1, int[] values2, int[] values3, int[] values4) {
        // Only the first three arrays are length-checked, yet values4 is indexed 0..255 the same
        // way. All four arrays are kept by reference.
        if (values1.length != 256 || values2.length != 256 || values3.length != 256) {
            throw sneakyThrow(new Exception("Invalid values data length"));
        }
        redMax = 1.0F;
        allMax = 1.0F;
        greenMax = 1.0F;
        blueMax = 1.0F;
        redValues = values1;
        greenValues = values2;
        blueValues = values3;
        allValues = values4;
        redPath.reset();
        greenPath.reset();
        bluePath.reset();
        allPath.reset();
        redPath.moveTo(0, 100);
        greenPath.moveTo(0, 100);
        bluePath.moveTo(0, 100);
        allPath.moveTo(0, 100);
        int i;
        for (i = 0; i < 256; ++i) {
            if (redValues[i] > redMax) {
                redMax = redValues[i];
            }

            if (greenValues[i] > greenMax) {
                greenMax = greenValues[i];
            }

            if (blueValues[i] > blueMax) {
                blueMax = blueValues[i];
            }

            if (allValues[i] > allMax) {
                allMax = allValues[i];
            }
        }

        for (i = 0; i < 256; ++i) {
            // Height is the bin scaled to its channel maximum: with redMax 400, a bin of 100 lands
            // at 100 - 25 = 75.
            redPath.lineTo(i, 100.0F - redValues[i] * 100.0F / redMax);
            greenPath.lineTo(i, 100.0F - greenValues[i] * 100.0F / greenMax);
            bluePath.lineTo(i, 100.0F - blueValues[i] * 100.0F / blueMax);
            allPath.lineTo(i, 100.0F - allValues[i] * 100.0F / allMax);
        }

        // Returning to the baseline at x 256 closes the shape, so FILL paints the area under it.
        redPath.lineTo(256, 100);
        greenPath.lineTo(256, 100);
        bluePath.lineTo(256, 100);
        allPath.lineTo(256, 100);
        i = getWidth();
        int h = getHeight();
        viewMatrix.reset();
        // The box is 256 units wide for the bins plus the closing point, and 101 high; with width
        // 272 and padding 8, one bin is one pixel. Before layout getWidth is 0, so data set then
        // is mapped with a negative scale.
        viewMatrix.postScale((i - paddingX * 2) / 256.0F, (h - paddingY * 2) / 101.0F);
        viewMatrix.postTranslate(paddingX, paddingY);
        allPath.transform(viewMatrix);
        redPath.transform(viewMatrix);
        greenPath.transform(viewMatrix);
        bluePath.transform(viewMatrix);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (hasGrid) {
            // Only vertical lines are drawn: six of them for five columns, sized from the
            // onMeasure spec.
            int xStep = (viewWidth - paddingX * 2) / 5;
            int yStep = viewHeight - paddingY * 2;
            if (blendMode != null) {
                gridPaint.setXfermode(blendMode);
            }

            for (int i = 0; i <= 5; ++i) {
                canvas.drawLine(paddingX + xStep * i, paddingY, paddingX + xStep * i, paddingY + yStep, gridPaint);
            }

        }

        if (blendMode != null) {
            curvePaint.setXfermode(blendMode);
        }

        // With every flag off, only allPath is drawn, in grey; allPath is drawn in no other case.
        if (!hasRed && !hasGreen && !hasBlue && !hasAll) {
            curvePaint.setColor(Color.argb(255, 160, 160, 160));
            canvas.drawPath(allPath, curvePaint);
        } else {
            // A set channel flag draws that channel in its 20% colour; otherwise hasAll draws it
            // opaque (-65536 is Color.RED, and the two below are Color.GREEN and Color.BLUE).
            // hasAll starts true, so by default all three channels show opaque and add together.
            if (hasRed) {
                curvePaint.setColor(redColor);
                canvas.drawPath(redPath, curvePaint);
            } else if (hasAll) {
                curvePaint.setColor(-65536);
                canvas.drawPath(redPath, curvePaint);
            }

            if (hasGreen) {
                curvePaint.setColor(greenColor);
                canvas.drawPath(greenPath, curvePaint);
            } else if (hasAll) {
                curvePaint.setColor(-16711936);
                canvas.drawPath(greenPath, curvePaint);
            }

            if (hasBlue) {
                curvePaint.setColor(blueColor);
                canvas.drawPath(bluePath, curvePaint);
            } else if (hasAll) {
                curvePaint.setColor(-16776961);
                canvas.drawPath(bluePath, curvePaint);
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = width;
        viewHeight = height;
    }

    public void setHasAll(boolean has) {
        hasAll = has;
        invalidate();
    }

    public void setHasBlue(boolean has) {
        hasBlue = has;
        invalidate();
    }

    public void setHasGreen(boolean has) {
        hasGreen = has;
        invalidate();
    }

    public void setHasGrid(boolean has) {
        hasGrid = has;
        invalidate();
    }

    public void setHasRed(boolean has) {
        hasRed = has;
        invalidate();
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
