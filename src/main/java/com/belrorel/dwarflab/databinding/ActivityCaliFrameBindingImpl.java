/*
 * Binds a layout whose only bound view is its root ConstraintLayout and which takes one view-model
 * variable. mapBindings fills a one-slot array, and the array constructor passes slot 0 up as
 * rootLayout. invalidateAll then marks the binding dirty and schedules executeBindings, which only
 * clears the flag.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivityCaliFrameBindingImpl extends ActivityCaliFrameBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings can place only the tagged root, which is why the array
        // size passed below is 1.
        sViewsWithIds = null;
    }

    public ActivityCaliFrameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ActivityCaliFrameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Slot 0 is the root itself, so clearing rootLayout's tag clears the root's binding tag
        // once mapBindings has read it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero, so hasPendingBindings reports true until executeBindings runs. The
                // value only has to differ from 0.
                mDirtyFlags = 0x2L;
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
        // Stays true only for the view-model id. Any other id returns false, telling the caller
        // this layout has no such variable.
        boolean variableSet = true;
        // variable id of the view model
        if (5 == variableId) {
            // A value of another class throws ClassCastException here rather than being ignored.
            setViewModel((com.belrorel.dwarflab.ui.activity.califrame.CaliFrameVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.belrorel.dwarflab.ui.activity.califrame.CaliFrameVM ViewModel) {
        // Only stores the reference. executeBindings applies nothing, so no dirty bit is set and
        // no rebind is requested.
        this.viewModel = ViewModel;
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
