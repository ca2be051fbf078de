/*
 * Binds the water mask info layout: a root ConstraintLayout plus eight child views handed to the
 * parent constructor. Construction maps the view tree once into an array indexed by sViewsWithIds,
 * casts each slot into the parent constructor, tags the root and marks the binding dirty. With no
 * variables or observed fields, a rebind only clears mDirtyFlags.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

public class ViewWaterMaskInfoBindingImpl extends ViewWaterMaskInfoBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is kept for the root view.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.tab_layout, 1);
        sViewsWithIds.put(ResourceIds.view_routine_info, 2);
        sViewsWithIds.put(ResourceIds.llyt_smart, 3);
        sViewsWithIds.put(ResourceIds.tv_smart_edit, 4);
        sViewsWithIds.put(ResourceIds.llyt_smart_generate, 5);
        sViewsWithIds.put(ResourceIds.iv_smart_generate, 6);
        sViewsWithIds.put(ResourceIds.tv_smart_generate, 7);
        sViewsWithIds.put(ResourceIds.et_sign, 8);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewWaterMaskInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Array size 9 is the root slot plus the eight ids above; mapBindings fills bindings[n]
        // with the view whose id maps to n.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ViewWaterMaskInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index follows sViewsWithIds, e.g. bindings[8] is the et_sign view and
        // bindings[1] the tab_layout; a local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.belrorel.dwarflab.ui.widget.watermask.WaterMaskRoutineInfoView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
