/*
 * Declares the routine info layout binding with its two RecyclerView fields, plus inflate helpers
 * that return a concrete subclass created through the data binding library.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

public abstract class ViewWaterMaskRoutineInfoBinding extends ViewDataBinding {
    public final RecyclerView combinationList;

    public final RecyclerView targetList;

    public ViewWaterMaskRoutineInfoBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView combinationList, RecyclerView targetList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.combinationList = combinationList;
        this.targetList = targetList;
    }

    public static ViewWaterMaskRoutineInfoBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which is null when none has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewWaterMaskRoutineInfoBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout resource and returns the binding the library creates
        // for it, typed as this class.
        return ViewDataBinding.<ViewWaterMaskRoutineInfoBinding>inflateInternal(inflater, LayoutResourceIds.view_water_mask_routine_info, root, attachToRoot, component);
    }
}
