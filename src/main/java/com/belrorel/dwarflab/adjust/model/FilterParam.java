/*
 * Stores the settings of one image adjustment as mutable fields: radius, hue, saturation,
 * contrast, luminosity, nine chan values, vignette, six bwc weights, layer opacity and blending
 * mode, curves, a cube, a frame filter and white balance. The no-argument constructor fills every
 * field with its default through the masked constructor, which delegates to the full constructor.
 * reset restores most fields to those defaults. isDefault reports whether the object still holds
 * them and has doNothingOnDefault set.
 */
package com.belrorel.dwarflab.adjust.model;

import com.belrorel.dwarflab.adjust.utils.Cube;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Spline;

/**
 * Holds every adjustment setting for one filter. isDefault, reset and the mask constructor take
 * each default from the constants below.
 */
public final class FilterParam {
    /**
     * bwcRed, bwcGreen and bwcBlue default to DEFAULT_BWCONV_ADD (40), and bwcYellow, bwcCyan and
     * bwcMagenta default to DEFAULT_BWCONV_SUB (60).
     */
    public static final int DEFAULT_BWCONV_ADD =    40;
    public static final int DEFAULT_BWCONV_SUB =    60;
    /**
     * chanRR, chanGG and chanBB default to 100, and the six other chan values default to 0.
     */
    public static final int DEFAULT_CHAN_BB =       100;
    public static final int DEFAULT_CHAN_BG =       0;
    public static final int DEFAULT_CHAN_BR =       0;
    public static final int DEFAULT_CHAN_GB =       0;
    public static final int DEFAULT_CHAN_GG =       100;
    public static final int DEFAULT_CHAN_GR =       0;
    public static final int DEFAULT_CHAN_RB =       0;
    public static final int DEFAULT_CHAN_RG =       0;
    public static final int DEFAULT_CHAN_RR =       100;
    public static final int DEFAULT_CONTRAST =      0;
    private static final Cube DEFAULT_CUBE =        null;
    /**
     * isDefault compares curves against this null value, so it matches only when curves is null.
     */
    private static final Spline[] DEFAULT_CURVES =   null;
    /**
     * isDefault, reset and mask bit 0x1 of the masked constructor all read this value at call
     * time.
     */
    private static float DEFAULT_RADIUS =           0.0f;
    public static final int DEFAULT_EFFECT =        0;
    public static final int DEFAULT_HUE =           0;
    public static final int DEFAULT_LAYEROPACITY =  100;
    public static final int DEFAULT_LUMINOSITY =    100;
    public static final int DEFAULT_NOISETOOL =     0;
    public static final int DEFAULT_OFFSET =        0;

    public static final int DEFAULT_SATURATION =    100;
    public static final int DEFAULT_VIG_SCALE =     25;
    public static final int DEFAULT_VIG_SHADE =     50;
    public static final int DEFAULT_VIG_SLOPE =     200;

    private static final BlendingMode DEFAULT_BLENDINGMODE = BlendingMode.NORMAL;
    private static final IGFrameFilter DEFAULT_IGFRAME_FILTER = null;
    /**
     * Used only by the masked constructor, through defaultMask2 bit 0x2; reset and isDefault both
     * leave igBgColor out.
     */
    private static final int DEFAULT_IG_BGCOLOR =   -1;
    private static final int DEFAULT_WB_TEMP =      0;
    private static final int DEFAULT_WB_TINT =      0;

    private int bwcBlue;
    private int bwcCyan;
    private int bwcGreen;
    private int bwcMagenta;
    private int bwcRed;
    private int bwcYellow;

    private int chanBB;
    private int chanBG;
    private int chanBR;
    private int chanGB;
    private int chanGG;
    private int chanGR;
    private int chanRB;
    private int chanRG;
    private int chanRR;

    private int contrast;
    /**
     * Neither reset nor isDefault touches cube, and only defaultMask bit 0x80000000 forces it to
     * null at construction.
     */
    private Cube cube;
    private Spline[] curves;

    private int effect;

    /**
     * isDefault returns false whenever this is false, whatever the other fields hold. reset leaves
     * it unchanged, while defaultMask bit 0x8000000 forces it to true.
     */
    private boolean doNothingOnDefault;
    private int hue;
    private int igBgColor;
    /**
     * Must be null for isDefault to hold. Both reset and defaultMask2 bit 0x1 set it to null.
     */
    private IGFrameFilter igFrameFilter;
    private int layerOpacity;
    /**
     * Defaults to NORMAL; the full constructor and setBlendingMode both reject null.
     */
    private BlendingMode blendingMode;
    private int luminosity;

    /**
     * reset restores noisetool to 0, but isDefault does not compare it, so a non-zero noisetool
     * still counts as default.
     */
    private int noisetool;
    private int offsetHorizontal;
    private int offsetVertical;
    private float radius;
    private int saturation;
    private int vigScale;
    private int vigShade;
    private int vigSlope;
    private int wbTemp;
    private int wbTint;

    /**
     * A defaultMask of -1 sets all 32 bits and a defaultMask2 of 15 sets all four, so every zero
     * and null below is replaced by its default. saturation, luminosity, layerOpacity, chanRR,
     * chanGG and chanBB become 100, doNothingOnDefault becomes true, blendingMode becomes NORMAL
     * and igBgColor becomes -1. The null blendingMode is swapped for NORMAL before the full
     * constructor's null check, so the call does not throw, and the new object passes isDefault.
     */
    public FilterParam() {
        this(
            0.0f,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            false,
            0,
            null,
            null,
            null,
            null,
            0,
            0,
            0,
            -1,
            15
        );
    }

    public final BlendingMode getBlendingMode() {
        return this.blendingMode;
    }

    public final int getBwcBlue() {
        return this.bwcBlue;
    }

    public final int getBwcCyan() {
        return this.bwcCyan;
    }

    public final int getBwcGreen() {
        return this.bwcGreen;
    }

    public final int getBwcMagenta() {
        return this.bwcMagenta;
    }

    public final int getBwcRed() {
        return this.bwcRed;
    }

    public final int getBwcYellow() {
        return this.bwcYellow;
    }

    public final int getChanBB() {
        return this.chanBB;
    }

    public final int getChanBG() {
        return this.chanBG;
    }

    public final int getChanBR() {
        return this.chanBR;
    }

    public final int getChanGB() {
        return this.chanGB;
    }

    public final int getChanGG() {
        return this.chanGG;
    }

    public final int getChanGR() {
        return this.chanGR;
    }

    public final int getChanRB() {
        return this.chanRB;
    }

    public final int getChanRG() {
        return this.chanRG;
    }

    public final int getChanRR() {
        return this.chanRR;
    }

    public final int getContrast() {
        return this.contrast;
    }

    public Cube getCube() {
        return this.cube;
    }

    public final Spline[] getCurves() {
        return this.curves;
    }

    public final boolean getDoNothingOnDefault() {
        return this.doNothingOnDefault;
    }

    public final int getEffect() {
        return this.effect;
    }

    public final int getHue() {
        return this.hue;
    }

    public final int getIgBgColor() {
        return this.igBgColor;
    }

    public final IGFrameFilter getIgFrameFilter() {
        return this.igFrameFilter;
    }

    public final int getLayerOpacity() {
        return this.layerOpacity;
    }

    public final int getLuminosity() {
        return this.luminosity;
    }

    public final int getNoisetool() {
        return this.noisetool;
    }

    public final int getOffsetHorizontal() {
        return this.offsetHorizontal;
    }

    public final int getOffsetVertical() {
        return this.offsetVertical;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final int getSaturation() {
        return this.saturation;
    }

    public final int getVigScale() {
        return this.vigScale;
    }

    public final int getVigShade() {
        return this.vigShade;
    }

    public final int getVigSlope() {
        return this.vigSlope;
    }

    public final int getWbTemp() {
        return this.wbTemp;
    }

    public final int getWbTint() {
        return this.wbTint;
    }

    public final boolean isDefault() {
        // Every comparison must hold, beginning with doNothingOnDefault. noisetool, cube and
        // igBgColor are not compared. curves and igFrameFilter match only when null, because both
        // defaults are null and a non-null value's equals(null) is false. radius uses float ==, so
        // -0.0f also counts as default.
        return this.doNothingOnDefault && this.radius == DEFAULT_RADIUS && this.hue == DEFAULT_HUE && this.saturation == DEFAULT_SATURATION && this.contrast == DEFAULT_CONTRAST && this.luminosity == DEFAULT_LUMINOSITY && this.effect == DEFAULT_EFFECT && this.offsetHorizontal == DEFAULT_OFFSET && this.offsetVertical == DEFAULT_OFFSET && this.chanRR == DEFAULT_CHAN_RR && this.chanRG == DEFAULT_CHAN_RG && this.chanRB == DEFAULT_CHAN_RB && this.chanGR == DEFAULT_CHAN_GR && this.chanGG == DEFAULT_CHAN_GG && this.chanGB == DEFAULT_CHAN_GB && this.chanBR == DEFAULT_CHAN_BR && this.chanBG == DEFAULT_CHAN_BG && this.chanBB == DEFAULT_CHAN_BB && this.vigScale == DEFAULT_VIG_SCALE && this.vigShade == DEFAULT_VIG_SHADE && this.vigSlope == DEFAULT_VIG_SLOPE && this.bwcRed == DEFAULT_BWCONV_ADD && this.bwcGreen == DEFAULT_BWCONV_ADD && this.bwcBlue == DEFAULT_BWCONV_ADD && this.bwcYellow == DEFAULT_BWCONV_SUB && this.bwcCyan == DEFAULT_BWCONV_SUB && this.bwcMagenta == DEFAULT_BWCONV_SUB && this.layerOpacity == DEFAULT_LAYEROPACITY && this.blendingMode == DEFAULT_BLENDINGMODE && this.wbTemp == DEFAULT_WB_TEMP && this.wbTint == DEFAULT_WB_TINT && Intrinsics.areEqual(this.curves, DEFAULT_CURVES) && Intrinsics.areEqual((Object) null, null) && Intrinsics.areEqual(this.igFrameFilter, DEFAULT_IGFRAME_FILTER);
    }

    /**
     * Does not touch doNothingOnDefault, cube or igBgColor. An object built with
     * doNothingOnDefault false therefore still fails isDefault after reset until
     * setDoNothingOnDefault(true) is called.
     */
    public final void reset() {
        this.radius = DEFAULT_RADIUS;
        this.hue = DEFAULT_HUE;
        this.saturation = DEFAULT_SATURATION;
        this.contrast = DEFAULT_CONTRAST;
        this.luminosity = DEFAULT_LUMINOSITY;
        this.effect = DEFAULT_EFFECT;
        this.noisetool = DEFAULT_NOISETOOL;
        this.offsetHorizontal = DEFAULT_OFFSET;
        this.offsetVertical = DEFAULT_OFFSET;
        this.chanRR = DEFAULT_CHAN_RR;
        this.chanRG = DEFAULT_CHAN_RG;
        this.chanRB = DEFAULT_CHAN_RB;
        this.chanGR = DEFAULT_CHAN_GR;
        this.chanGG = DEFAULT_CHAN_GG;
        this.chanGB = DEFAULT_CHAN_GB;
        this.chanBR = DEFAULT_CHAN_BR;
        this.chanBG = DEFAULT_CHAN_BG;
        this.chanBB = DEFAULT_CHAN_BB;
        this.vigScale = DEFAULT_VIG_SCALE;
        this.vigShade = DEFAULT_VIG_SHADE;
        this.vigSlope = DEFAULT_VIG_SLOPE;
        this.bwcRed = DEFAULT_BWCONV_ADD;
        this.bwcGreen = DEFAULT_BWCONV_ADD;
        this.bwcBlue = DEFAULT_BWCONV_ADD;
        this.bwcYellow = DEFAULT_BWCONV_SUB;
        this.bwcCyan = DEFAULT_BWCONV_SUB;
        this.bwcMagenta = DEFAULT_BWCONV_SUB;
        this.layerOpacity = DEFAULT_LAYEROPACITY;
        this.blendingMode = DEFAULT_BLENDINGMODE;
        this.wbTemp = DEFAULT_WB_TEMP;
        this.wbTint = DEFAULT_WB_TINT;
        this.curves = null;
        this.igFrameFilter = null;
    }

    public final void setBlendingMode(BlendingMode blendingMode) {
        // Throws on null, so this path never stores a null blending mode.
        Intrinsics.checkNotNullParameter(blendingMode, "<set-?>");
        this.blendingMode = blendingMode;
    }

    public final void setBwcBlue(int bwcBlue) {
        this.bwcBlue = bwcBlue;
    }

    public final void setBwcCyan(int bwcCyan) {
        this.bwcCyan = bwcCyan;
    }

    public final void setBwcGreen(int bwcGreen) {
        this.bwcGreen = bwcGreen;
    }

    public final void setBwcMagenta(int bwcMagenta) {
        this.bwcMagenta = bwcMagenta;
    }

    public final void setBwcRed(int bwcRed) {
        this.bwcRed = bwcRed;
    }

    public final void setBwcYellow(int bwcYellow) {
        this.bwcYellow = bwcYellow;
    }

    public final void setChanBB(int chanBB) {
        this.chanBB = chanBB;
    }

    public final void setChanBG(int chanBG) {
        this.chanBG = chanBG;
    }

    public final void setChanBR(int chanBR) {
        this.chanBR = chanBR;
    }

    public final void setChanGB(int chanGB) {
        this.chanGB = chanGB;
    }

    public final void setChanGG(int chanGG) {
        this.chanGG = chanGG;
    }

    public final void setChanGR(int chanGR) {
        this.chanGR = chanGR;
    }

    public final void setChanRB(int chanRB) {
        this.chanRB = chanRB;
    }

    public final void setChanRG(int chanRG) {
        this.chanRG = chanRG;
    }

    public final void setChanRR(int chanRR) {
        this.chanRR = chanRR;
    }

    public final void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public void setCube(Cube cube) {
        this.cube = cube;
    }

    /**
     * Stores the caller's array itself, so later changes to its elements show through getCurves.
     */
    public final void setCurves(Spline[] curves) {
        this.curves = curves;
    }

    public final void setDoNothingOnDefault(boolean doNothingOnDefault) {
        this.doNothingOnDefault = doNothingOnDefault;
    }

    public final void setEffect(int effect) {
        this.effect = effect;
    }

    public final void setHue(int hue) {
        this.hue = hue;
    }

    /**
     * This setter is the only way shown to change igBgColor after construction, because reset
     * leaves it as it is.
     */
    public final void setIgBgColor(int igBgColor) {
        this.igBgColor = igBgColor;
    }

    public final void setIgFrameFilter(IGFrameFilter igFrameFilter) {
        this.igFrameFilter = igFrameFilter;
    }

    public final void setLayerOpacity(int layerOpacity) {
        this.layerOpacity = layerOpacity;
    }

    public final void setLuminosity(int luminosity) {
        this.luminosity = luminosity;
    }

    public final void setNoisetool(int noisetool) {
        this.noisetool = noisetool;
    }

    public final void setOffsetHorizontal(int offsetHorizontal) {
        this.offsetHorizontal = offsetHorizontal;
    }

    public final void setOffsetVertical(int offsetVertical) {
        this.offsetVertical = offsetVertical;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public final void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public final void setVigScale(int vigScale) {
        this.vigScale = vigScale;
    }

    public final void setVigShade(int vigShade) {
        this.vigShade = vigShade;
    }

    public final void setVigSlope(int vigSlope) {
        this.vigSlope = vigSlope;
    }

    public final void setWbTemp(int wbTemp) {
        this.wbTemp = wbTemp;
    }

    public final void setWbTint(int wbTint) {
        this.wbTint = wbTint;
    }

    /**
     * Stores every argument as given, with no range checks. blendingMode is null-checked before
     * any field is assigned.
     */
    public FilterParam(float radius, int hue, int saturation, int contrast, int luminosity, int effect, int offsetHorizontal,
                       int offsetVertical, int chanRR, int chanRG, int chanRB, int chanGR, int chanGG, int chanGB, int chanBR,
                       int chanBG, int chanBB, int vigScale, int vigShade, int vigSlope, int noisetool, int bwcRed, int bwcGreen,
                       int bwcBlue, int bwcYellow, int bwcCyan, int bwcMagenta, boolean doNothingOnDefault, int layerOpacity,
                       BlendingMode blendingMode, Spline[] curves, Cube cube, IGFrameFilter igFrameFilter, int igBgColor, int wbTemp,
                       int wbTint) {
        Intrinsics.checkNotNullParameter(blendingMode, "blendingMode");
        this.radius = radius;
        this.hue = hue;
        this.saturation = saturation;
        this.contrast = contrast;
        this.luminosity = luminosity;
        this.effect = effect;
        this.offsetHorizontal = offsetHorizontal;
        this.offsetVertical = offsetVertical;
        this.chanRR = chanRR;
        this.chanRG = chanRG;
        this.chanRB = chanRB;
        this.chanGR = chanGR;
        this.chanGG = chanGG;
        this.chanGB = chanGB;
        this.chanBR = chanBR;
        this.chanBG = chanBG;
        this.chanBB = chanBB;
        this.vigScale = vigScale;
        this.vigShade = vigShade;
        this.vigSlope = vigSlope;
        this.noisetool = noisetool;
        this.bwcRed = bwcRed;
        this.bwcGreen = bwcGreen;
        this.bwcBlue = bwcBlue;
        this.bwcYellow = bwcYellow;
        this.bwcCyan = bwcCyan;
        this.bwcMagenta = bwcMagenta;
        this.doNothingOnDefault = doNothingOnDefault;
        this.layerOpacity = layerOpacity;
        this.blendingMode = blendingMode;
        this.curves = curves;
        this.cube = cube;
        this.igFrameFilter = igFrameFilter;
        this.igBgColor = igBgColor;
        this.wbTemp = wbTemp;
        this.wbTint = wbTint;
    }

    // Each set bit in defaultMask / defaultMask2 replaces the matching argument with its default value.
    public FilterParam(
        float radius,
        int hue,
        int saturation,
        int contrast,
        int luminosity,
        int effect,
        int offsetHorizontal,
        int offsetVertical,
        int chanRR,
        int chanRG,
        int chanRB,
        int chanGR,
        int chanGG,
        int chanGB,
        int chanBR,
        int chanBG,
        int chanBB,
        int vigScale,
        int vigShade,
        int vigSlope,
        int noisetool,
        int bwcRed,
        int bwcGreen,
        int bwcBlue,
        int bwcYellow,
        int bwcCyan,
        int bwcMagenta,
        boolean doNothingOnDefault,
        int layerOpacity,
        BlendingMode blendingMode,
        Spline[] curves,
        Cube cube,
        IGFrameFilter igFrameFilter,
        int igBgColor,
        int wbTemp,
        int wbTint,
        int defaultMask,
        int defaultMask2) {
        // A set bit picks the default and a clear bit keeps the argument. defaultMask bits run in
        // parameter order from 0x2 (hue) to 0x80000000 (cube), and defaultMask2 bits 0x1 to 0x8
        // cover igFrameFilter, igBgColor, wbTemp and wbTint. The bwcBlue and bwcMagenta tests are
        // written the other way round but behave the same. For example, defaultMask 0x6 with
        // defaultMask2 0 gives hue 0 and saturation 100 and keeps every other argument, including
        // a null blendingMode, which the full constructor then rejects.
        this(radius,
            (defaultMask & 2) != 0 ? DEFAULT_HUE : hue,
            (defaultMask & 4) != 0 ? DEFAULT_SATURATION : saturation,
            (defaultMask & 8) != 0 ? DEFAULT_CONTRAST : contrast,
            (defaultMask & 0x10) != 0 ? DEFAULT_LUMINOSITY : luminosity,
            (defaultMask & 0x20) != 0 ? DEFAULT_EFFECT : effect,
            (defaultMask & 0x40) != 0 ? DEFAULT_OFFSET : offsetHorizontal,
            (defaultMask & 0x80) != 0 ? DEFAULT_OFFSET : offsetVertical,
            (defaultMask & 0x100) != 0 ? DEFAULT_CHAN_RR : chanRR,
            (defaultMask & 0x200) != 0 ? DEFAULT_CHAN_RG : chanRG,
            (defaultMask & 0x400) != 0 ? DEFAULT_CHAN_RB : chanRB,
            (defaultMask & 0x800) != 0 ? DEFAULT_CHAN_GR : chanGR,
            (defaultMask & 0x1000) != 0 ? DEFAULT_CHAN_GG : chanGG,
            (defaultMask & 0x2000) != 0 ? DEFAULT_CHAN_GB : chanGB,
            (defaultMask & 0x4000) != 0 ? DEFAULT_CHAN_BR : chanBR,
            (0x8000 & defaultMask) != 0 ? DEFAULT_CHAN_BG : chanBG,
            (0x10000 & defaultMask) != 0 ? DEFAULT_CHAN_BB : chanBB,
            (0x20000 & defaultMask) != 0 ? DEFAULT_VIG_SCALE : vigScale,
            (0x40000 & defaultMask) != 0 ? DEFAULT_VIG_SHADE : vigShade,
            (0x80000 & defaultMask) != 0 ? DEFAULT_VIG_SLOPE : vigSlope,
            (0x100000 & defaultMask) != 0 ? DEFAULT_NOISETOOL : noisetool,
            (0x200000 & defaultMask) != 0 ? DEFAULT_BWCONV_ADD : bwcRed,
            (0x400000 & defaultMask) != 0 ? DEFAULT_BWCONV_ADD : bwcGreen,
            (0x800000 & defaultMask) == 0 ? bwcBlue : DEFAULT_BWCONV_ADD,
            (0x1000000 & defaultMask) != 0 ? DEFAULT_BWCONV_SUB : bwcYellow,
            (0x2000000 & defaultMask) != 0 ? DEFAULT_BWCONV_SUB : bwcCyan,
            (0x4000000 & defaultMask) == 0 ? bwcMagenta : DEFAULT_BWCONV_SUB,
            (0x8000000 & defaultMask) != 0 ? true : doNothingOnDefault,
            (0x10000000 & defaultMask) != 0 ? DEFAULT_LAYEROPACITY : layerOpacity,
            (0x20000000 & defaultMask) != 0 ? DEFAULT_BLENDINGMODE : blendingMode,
            (0x40000000 & defaultMask) != 0 ? null : curves,
            (0x80000000 & defaultMask) != 0 ? null : cube,
            (defaultMask2 & 1) != 0 ? null : igFrameFilter,
            (defaultMask2 & 2) != 0 ? DEFAULT_IG_BGCOLOR : igBgColor,
            (defaultMask2 & 4) != 0 ? DEFAULT_WB_TEMP : wbTemp,
            (defaultMask2 & 8) != 0 ? DEFAULT_WB_TINT : wbTint
        );
        // Bit 0x1 is applied only here. The full constructor first stores the raw radius, and this
        // line replaces it with DEFAULT_RADIUS when the bit is set.
        this.radius = (defaultMask & 1) != 0 ? DEFAULT_RADIUS : radius;
    }
}
