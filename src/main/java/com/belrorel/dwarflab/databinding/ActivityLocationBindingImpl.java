/*
 * Concrete location binding with one slot, the root ConstraintLayout, and one variable, the view
 * model. setVariable routes the view model's id to setViewModel, which only stores the reference.
 * executeBindings only clears the dirty bits, so a rebind changes no view. The constructor clears
 * the root's mapping tag, tags the root with this binding, and schedules a first rebind.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

public class ActivityLocationBindingImpl extends ActivityLocationBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ActivityLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2 as the full-rebind bit; nothing in this class sets or reads 0x1.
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
        boolean variableSet = true;
        // variable id of the view model
        if (5 == variableId) {
            setViewModel((com.belrorel.dwarflab.ui.activity.location.LocationActViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference, null included. It sets no dirty bit and requests no rebind, and
     * executeBindings reads nothing, so changing it updates no view.
     */
    public void setViewModel(com.belrorel.dwarflab.ui.activity.location.LocationActViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
