/*
 * Stand-in for RangeSeekBar's VerticalRangeSeekBar (com.jaygoo.widget), not the library: the same
 * bar laid out bottom (minimum) to top (maximum).
 */
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalRangeSeekBar extends RangeSeekBar {

    public VerticalRangeSeekBar(Context context) {
        this(context, null);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
