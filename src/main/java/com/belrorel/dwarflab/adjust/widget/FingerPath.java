/*
 * Holds the paint settings and geometry of one drawn stroke: colour, opacity, blur style and
 * radius, stroke width, and the SerializablePath that records its shape. Every field has a setter,
 * so a stroke can be restyled or given a new path after it is created.
 */
package com.belrorel.dwarflab.adjust.widget;

import android.graphics.BlurMaskFilter;

import com.belrorel.dwarflab.adjust.utils.SerializablePath;

/**
 * <br> ClassName:   {@link FingerPath}
 * <br> Description: 画笔路径信息.
 */
public final class FingerPath {
    private int color;
    private int opacity;
    private BlurMaskFilter.Blur blurType;
    private int blurRadius;
    private int strokeWidth;
    private SerializablePath path;

    public FingerPath(int color, int opacity, BlurMaskFilter.Blur blurType, int blurRadius, int strokeWidth,
                      SerializablePath path) {
        this.color = color;
        this.opacity = opacity;
        this.blurType = blurType;
        this.blurRadius = blurRadius;
        this.strokeWidth = strokeWidth;
        // The path is stored by reference, so later calls on the caller's path also change this
        // stroke.
        this.path = path;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public BlurMaskFilter.Blur getBlurType() {
        return blurType;
    }

    public int getColor() {
        return color;
    }

    public int getOpacity() {
        return opacity;
    }

    /**
     * Returns the held path itself, so syncPath or drawing calls on it act on this stroke's
     * geometry.
     */
    public SerializablePath getPath() {
        return path;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setBlurType(BlurMaskFilter.Blur blurType) {
        this.blurType = blurType;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setPath(SerializablePath path) {
        this.path = path;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
