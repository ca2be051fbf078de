/*
 * Concrete binding for FragmentGuidePreviewBinding. It maps three tagged children and the root
 * into an array, passes the children to the base class, keeps the root itself, and tracks only
 * whether a rebind is pending, because there are no variables or observed fields.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ResourceIds;

public class FragmentGuidePreviewBindingImpl extends FragmentGuidePreviewBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The three ids take slots 1 to 3, leaving slot 0 for the root; this gives the array size
        // of 4 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.iv_guide, 1);
        sViewsWithIds.put(ResourceIds.tv_title, 2);
        sViewsWithIds.put(ResourceIds.tv_content, 3);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentGuidePreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentGuidePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] (tv_content) is passed before bindings[2] (tv_title) to match the base
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root ConstraintLayout is kept here because the base class has no field for it. Its
        // tag is cleared before setRootTag attaches this binding to the root view.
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
        // Schedules a rebind instead of running executeBindings immediately.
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
        // Resetting to 0 is what makes hasPendingBindings return false after a rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
