/*
 * Concrete main-screen binding over two slots: slot 0 is the root ConstraintLayout, and slot 1 is
 * the bottom navigation view found by id nav_view. Its one variable, the view model, is routed by
 * id through setVariable into a stored reference. executeBindings binds no expressions and only
 * clears the dirty bits. The constructor clears the root's mapping tag, tags the root with this
 * binding, and schedules a first rebind.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // nav_view goes in slot 1, within the slot count of 2 passed to mapBindings.
        sViewsWithIds.put(ResourceIds.nav_view, 1);
    }

    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[1]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit; no code here touches 0x1.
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
            setViewModel((com.belrorel.dwarflab.ui.activity.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only, null included. It sets no dirty flag and requests no rebind, so
     * setting it updates no view.
     */
    public void setViewModel(com.belrorel.dwarflab.ui.activity.main.MainViewModel ViewModel) {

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
