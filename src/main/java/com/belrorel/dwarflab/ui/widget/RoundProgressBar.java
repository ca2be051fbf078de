/*
 * Draws a circular progress indicator. The constructor reads colors, text size, border width, mode
 * and cap style from XML attributes. onDraw paints a full background circle and then a foreground
 * arc covering value/max of the turn from the top. In mode 1 it also prints the whole percentage
 * in the center, and in mode 2 the circle and arc are filled as a pie. setValue redraws at once,
 * while setMax takes effect on the next redraw.
 */
package com.belrorel.dwarflab.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DimenIds;
import unnamed.ViewStyleableIds;

public class RoundProgressBar extends View {
    public Paint paint; // 画笔
    public int frontColor; // 前景颜色
    public int backColor; // 背景颜色
    public int textColor; // 字体颜色
    public float textSize; // 字体大小
    public int mode;
    public boolean filled;
    public Paint.Style paintStyle;
    public int capType;
    public Paint.Cap strokeCap = Paint.Cap.BUTT;
    /**
     * Pushes the text baseline below the center so the digits sit roughly centered vertically.
     */
    public int textOffset; // 文字高度偏移量
    public float borderWidth; // 边框宽
    public float halfBorderWidth; // 边框宽的一半

    public int max = 100; // 最大进度
    public int value; // 当前进度
    public int startAngle = -90; // 开始角度

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewStyleableIds.RoundProgressBar);

        backColor = typedArray.getColor(ViewStyleableIds.RoundProgressBar_backColor, Color.WHITE);
        frontColor = typedArray.getColor(ViewStyleableIds.RoundProgressBar_frontColor, Color.RED);
        textColor = typedArray.getColor(ViewStyleableIds.RoundProgressBar_textColor, Color.GRAY);
        textSize = typedArray.getDimension(ViewStyleableIds.RoundProgressBar_textSize, getResources().getDimensionPixelSize(DimenIds.dl_text_size_title_1));
        // Example: a text size of 40 px gives an offset of 16 px.
        textOffset = (int) (textSize * 0.4f);

        borderWidth = typedArray.getDimension(ViewStyleableIds.RoundProgressBar_borderWidth, getResources().getDimensionPixelSize(DimenIds.dl_margin_level_2));
        halfBorderWidth = borderWidth * 0.5f;

        // Mode 1, the default, shows the percent text; mode 2 fills the shapes; any other value
        // only draws the stroked rings.
        mode = typedArray.getInteger(ViewStyleableIds.RoundProgressBar_mode, 1);
        filled = mode == 2;
        paintStyle = filled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE;

        // Cap attribute mapping: 0 gives BUTT, 1 gives ROUND, and any other number gives SQUARE.
        capType = typedArray.getInteger(ViewStyleableIds.RoundProgressBar_cap, 0);
        if (capType == 0) {
            strokeCap = Paint.Cap.BUTT;
        } else if (capType == 1) {
            strokeCap = Paint.Cap.ROUND;
        } else {
            strokeCap = Paint.Cap.SQUARE;
        }
        typedArray.recycle();
    }

    public int getMax() {
        return max;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both center coordinates come from half the width. The radius is pulled in by half the
        // border so the stroke stays inside the view. Example: width 200 and border 10 give center
        // 100 and radius 95.
        int center = (int) (getWidth() * 0.5f);
        float centerFloat = center;
        int radius = (int) (centerFloat - halfBorderWidth);
        paint.setColor(backColor);
        paint.setStyle(paintStyle);
        paint.setStrokeWidth(borderWidth);
        paint.setAntiAlias(true);
        paint.setStrokeCap(strokeCap);
        canvas.drawCircle(centerFloat, centerFloat, radius, paint);

        // Integer percent, truncated: value 37 with max 80 gives 46.25, which becomes 46.
        int percent = (int) (value * 100.0f / max);
        if (mode == 1) {
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            float textWidth = paint.measureText(percent + "%") * 0.5f;
            canvas.drawText(percent + "%", centerFloat - textWidth, textOffset + center, paint);
        }
        // No arc is drawn at zero or negative progress, so only the background circle shows.
        if (value > 0) {
            paint.setStrokeWidth(borderWidth);
            paint.setColor(frontColor);
            RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
            paint.setStyle(paintStyle);
            // The sweep uses integer math on the truncated percent: 46 gives 360 * 46 / 100 = 165
            // degrees, starting at -90, which is 12 o'clock.
            canvas.drawArc(oval, (float) startAngle, 360 * percent / 100, filled, paint);
        }
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }
}
