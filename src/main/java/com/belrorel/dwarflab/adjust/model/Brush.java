/*
 * Holds mutable brush settings: a stroke width and its maximum, an ARGB color, an opacity
 * percentage, a hardness and an Android blur style. getOpacifiedColor merges color and opacity
 * into one ARGB value, and toJson serializes the whole object with Gson.
 */
package com.belrorel.dwarflab.adjust.model;

import android.graphics.BlurMaskFilter;

import com.google.gson.Gson;

public final class Brush {
    private int stroke;
    private int strokeMax;
    private int color;
    private int opacity;
    private int hardness;
    private BlurMaskFilter.Blur mode;

    public Brush(final int stroke, final int strokeMax, final int color, final int opacity, final int hardness, BlurMaskFilter.Blur blur) {
        this.stroke = stroke;
        this.strokeMax = strokeMax;
        this.color = color;
        this.opacity = opacity;
        this.hardness = hardness;
        this.mode = blur;
    }

    public int getColor() {
        return this.color;
    }

    public int getHardness() {
        return this.hardness;
    }

    public BlurMaskFilter.Blur getMode() {
        return this.mode;
    }

    public int getOpacifiedColor() {
        // Expects opacity in 0..100 so that the scaled alpha fits the top byte, and the shift
        // binds after the arithmetic. For opacity 50, 255*50/100 is 127, which gives mask
        // 0x7FFFFFFF.
        int mask = (255 * opacity / 100 << 24) + 0xFFFFFF;
        // The AND keeps the color's RGB bits and combines the two alphas bitwise, so 0xFF112233 at
        // opacity 50 becomes 0x7F112233.
        return (mask & color);
    }

    public int getOpacity() {
        return this.opacity;
    }

    public int getStroke() {
        return this.stroke;
    }

    public int getStrokeMax() {
        return this.strokeMax;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHardness(int hardness) {
        this.hardness = hardness;
    }

    public void setMode(BlurMaskFilter.Blur blur) {
        this.mode = blur;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public void setStrokeMax(int strokeMax) {
        this.strokeMax = strokeMax;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
