/*
 * Fills the FragmentMilkyWayTestBinding fields from an inflated layout. The id table tells
 * mapBindings which slot each view takes, and the three-argument constructor casts those slots
 * into the superclass fields. With no variables and no observed fields, the dirty flag only
 * records an invalidation, which executeBindings clears.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMilkyWayTestBindingImpl extends FragmentMilkyWayTestBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so the four ids fill slots 1 to 4 of a 5-slot array.
        sViewsWithIds.put(unnamed.ResourceIds.item_top_bar, 1);
        sViewsWithIds.put(unnamed.ResourceIds.iv_back, 2);
        sViewsWithIds.put(unnamed.ResourceIds.tv_title, 3);
        sViewsWithIds.put(unnamed.ResourceIds.galaxyContainer, 4);
    }
    public long mDirtyFlags = -1L;

    public FragmentMilkyWayTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentMilkyWayTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root comes from bindings[0] rather than from the id table. The 0 means no local
        // fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's mapping tag, ties root to this binding, then invalidates so that one
        // pass is pending.
        this.rootLayout.setTag(null);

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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to views, so a pass only resets the flag.
            mDirtyFlags = 0;
        }
    }
}
