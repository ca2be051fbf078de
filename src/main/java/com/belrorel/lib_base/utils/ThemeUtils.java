/*
 * Resolves colors for a Context. getThemeColor reads the theme's colorAccent attribute through
 * getAttrColor and falls back to a fixed color resource when the theme does not define it.
 */
package com.belrorel.lib_base.utils;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AttrResourceIds;
import unnamed.ColorResourceIds;

public abstract class ThemeUtils {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Theme {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int getThemeColor(Context context) {
        return getAttrColor(context, AttrResourceIds.colorAccent, getColor(context, ColorResourceIds.config_color_main_theme));
    }

    public static int getAttrColor(Context context, int attr, int defaultColor) {
        int[] attribute = new int[]{attr};
        // The one-element attribute array puts the value at index 0. recycle runs in finally, so
        // the TypedArray is returned even if getColor throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(attribute);
        try {
            return array.getColor(0, defaultColor);
        } finally {
            array.recycle();
        }
    }
}
