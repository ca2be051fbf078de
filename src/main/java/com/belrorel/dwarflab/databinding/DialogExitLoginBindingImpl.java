/*
 * Concrete data binding for the exit-login dialog layout, which binds no variables and observes no
 * fields. mapBindings fills an array whose slot 0 is the root LinearLayout and whose slots 1 to 3
 * follow the static id table; the constructor hands those views to the base class. A dirty flag
 * tracks pending rebinds, and executeBindings only clears it.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class DialogExitLoginBindingImpl extends DialogExitLoginBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 3 because slot 0 is the root; three ids plus the root give the
        // array size of 4.
        sViewsWithIds.put(ResourceIds.tv_first, 1);
        sViewsWithIds.put(ResourceIds.tv_second, 2);
        sViewsWithIds.put(ResourceIds.tv_cancel, 3);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public DialogExitLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public DialogExitLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders slots into the base parameter order: slot 3 is tvCancel, 1 tvFirst, 2 tvSecond;
        // 0 observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Root's layout tag is cleared after mapping, and setRootTag below attaches this binding
        // to the root instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind as soon as construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices since no variable or field changes are tracked separately.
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
            // With no expressions to evaluate, executing only resets the dirty state, so
            // hasPendingBindings reports false afterwards.
            mDirtyFlags = 0;
        }
    }
}
