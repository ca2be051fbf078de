package com.belrorel.dwarflab.utils;

import android.graphics.Paint;

/**
 * Paint 文字度量与居中函数
 *
 * 提供文字高度计算、基线偏移、水平/垂直居中等实用方法。
 */
public abstract class PaintMetricsKt {

    /**
     * @param paint 已配置字号的 Paint
     * @param includeDescent true=bottom-top，false=descent-ascent
     */
    public static final float textHeight(Paint paint, boolean includeDescent) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float bottom;
        float top;
        if (includeDescent) {
            bottom = fm.bottom;
            top = fm.top;
        } else {
            bottom = fm.descent;
            top = fm.ascent;
        }
        return bottom - top;
    }

    // 默认参数版本：mask 第 0 位置位时 includeDescent 取 true
    public static float textHeight$default(Paint paint, boolean includeDescent, int mask, Object marker) {
        // When bit 0 of mask is set, the caller's includeDescent is ignored and true is used.
        return textHeight(paint, (mask & 1) != 0 ? true : includeDescent);
    }

    /**
     * 基准线偏移 — 使文字几何中心对齐 canvas 中心的 baseline 偏移量。
     * 标准用法: canvas.drawText(text, x, cy + baselineOffset, paint)
     */
    public static final float baselineOffset(Paint paint) {
        // Centers the glyph box on the baseline target. With top=-40 and bottom=10: (10 - -40)/2 -
        // 10 = 15, so the box spans cy-25 to cy+25.
        return (paint.getFontMetrics().bottom - paint.getFontMetrics().top) / 2 - paint.getFontMetrics().bottom;
    }

    /**
     * 水平居中 X 坐标
     * @param canvasWidth canvas 宽度
     * @param text 待绘制文字
     */
    public static final float centerTextX(Paint paint, float canvasWidth, String text) {
        // This is negative when the text is wider than the canvas.
        return (canvasWidth - TextViewExtKt.measureTextWidth(paint, text)) / 2;
    }

    /**
     * 垂直居中 Y 坐标
     * @param canvasHeight canvas 高度
     */
    public static final float centerTextY(Paint paint, float canvasHeight) {
        return canvasHeight / 2 + baselineOffset(paint);
    }
}
