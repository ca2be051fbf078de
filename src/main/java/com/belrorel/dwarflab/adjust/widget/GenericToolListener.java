package com.belrorel.dwarflab.adjust.widget;

import com.belrorel.dwarflab.adjust.model.IGFrameFilter;
import com.belrorel.dwarflab.adjust.utils.Cube;

import unnamed.Spline;

/**
 * Told when a tool widget changes a setting: the setting id with its new value, curves, cube or
 * frame (the others null).
 */
public interface GenericToolListener {
    void onValueChanged(int type, Integer value, Spline[] splines, Cube cube, IGFrameFilter iGFrameFilter);

    default void onValueChanged(int type, Integer value) {
        onValueChanged(type, value, null, null, null);
    }
}
