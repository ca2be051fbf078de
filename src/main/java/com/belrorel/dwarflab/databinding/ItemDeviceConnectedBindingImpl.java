/*
 * Concrete binding for the connected-device item, whose root is the MaterialCardView itself.
 * mapBindings fills a six-slot array, with the root at slot 0 and the five IDs in sViewsWithIds at
 * slots 1 to 5. The second constructor casts them into the parent's fields and schedules the first
 * pass, which only clears the dirty flags.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class ItemDeviceConnectedBindingImpl extends ItemDeviceConnectedBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here must match the casts in the constructor: btnDisconnect goes to slot 4
        // and is passed first, while iv_type at slot 1 becomes ivType.
        sViewsWithIds.put(ResourceIds.iv_type, 1);
        sViewsWithIds.put(ResourceIds.tv_device_name, 2);
        sViewsWithIds.put(ResourceIds.tv_subtitle, 3);
        sViewsWithIds.put(ResourceIds.btnDisconnect, 4);
        sViewsWithIds.put(ResourceIds.iv_sta_wifi_setting, 5);
    }

    public ItemDeviceConnectedBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ItemDeviceConnectedBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 0 is the root, so cardView and the root view are the same object.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[4],
                (com.google.android.material.card.MaterialCardView) bindings[0],
                (androidx.appcompat.widget.AppCompatImageView) bindings[5],
                (androidx.appcompat.widget.AppCompatImageView) bindings[1],
                (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
        // Because cardView is the root, clearing its plain tag and then calling setRootTag both
        // act on one view.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
