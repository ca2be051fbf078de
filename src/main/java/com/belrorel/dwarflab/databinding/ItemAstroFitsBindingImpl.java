/*
 * Concrete data binding for item_astro_fits. The constructor collects the views through
 * mapBindings and passes them to the base class. It then tags the root and marks everything dirty
 * to queue a first rebind. The layout declares no variables or observed fields, so the overrides
 * only report or reset the dirty flags, which are read and written under this object's monitor.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import unnamed.ResourceIds;

public class ItemAstroFitsBindingImpl extends ItemAstroFitsBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(ResourceIds.item_content_item_media, 1);
        sViewsWithIds.put(ResourceIds.iv_thumb, 2);
        sViewsWithIds.put(ResourceIds.iv_alert, 3);
        sViewsWithIds.put(ResourceIds.iv_check, 4);
    }

    public ItemAstroFitsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the bindings array size, the root plus the four mapped ids. sIncludes is null
        // because no included layouts are merged.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ItemAstroFitsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: alertIcon comes from slot 3, checkIcon from 4
        // and thumbImage from 2, matching the ids put in sViewsWithIds.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[1], (AppCompatImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[2]);
        // -1 sets every bit, and invalidateAll then narrows the flags to 1.
        this.mDirtyFlags = -1L;
        // Clears the tag on the root ConstraintLayout field, then setRootTag stores this binding
        // on the root view so it can be found again from that view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports it as handled without storing anything.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole binding step, after which hasPendingBindings returns
            // false.
            this.mDirtyFlags = 0L;
        }
    }
}
