/*
 * Concrete binding for the capture right panel, built from an array of root views. mapBindings
 * fills three slots, and the constructor casts them to the declared fields. With no variables or
 * observed fields, invalidation only sets a dirty flag, which executeBindings clears without
 * touching any view.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.capture.MainCaptureButtonView;

public class ViewCaptureRightPanelBindingImpl extends ViewCaptureRightPanelBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewCaptureRightPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ViewCaptureRightPanelBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Slot order differs from field order: slot 0 is firstButton, slot 1 the capture button
        // and slot 2 secondButton.
        super(bindingComponent, root[0], 0
            , (Button) bindings[0]
            , (Button) bindings[2]
            , (MainCaptureButtonView) bindings[1]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.captureButton.setTag(null);
        // Attaches this binding to each root once the tags are cleared; invalidateAll then
        // schedules a first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Field initialisers run before the constructor body, so the constructor's
                // invalidateAll replaces the all-ones start value with 1. Any nonzero value means
                // a rebind is pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
