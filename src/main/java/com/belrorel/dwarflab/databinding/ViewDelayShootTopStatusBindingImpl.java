/*
 * Concrete binding for the delayed-shoot status bar. mapBindings walks the root into three slots,
 * using sViewsWithIds to place tv_total in slot 1 and tv_outTime in slot 2, while slot 0 holds the
 * root LinearLayout. With no variables, invalidation only raises a dirty flag that executeBindings
 * clears.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class ViewDelayShootTopStatusBindingImpl extends ViewDelayShootTopStatusBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry ids but no binding expressions are located through this map, keyed by
        // resource id with the slot index as value.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.tv_total, 1);
        sViewsWithIds.put(ResourceIds.tv_outTime, 2);
    }
    public final LinearLayout mboundView0;

    public ViewDelayShootTopStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ViewDelayShootTopStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read crosswise: slot 2 becomes tvOutTime and slot 1 tvTotal, following the map
        // above rather than field order.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared once it has been mapped, before setRootTag stores this binding
        // on it.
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
