/*
 * Builds this binding by having mapBindings place the root at index 0 and each view listed in
 * viewIdMap at its index. The second constructor then casts the entries and forwards them to the
 * parent. No variables or observed fields exist, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear a single dirty bit under the instance lock.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import unnamed.ResourceIds;

public class FragmentActivateInfoBindingImpl extends FragmentActivateInfoBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts = null;
// Default includedLayouts declared
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        // The array size given to mapBindings, 6, is one above the highest index here, 5.
        viewIdMap.put(ResourceIds.iv_back, 1);
        viewIdMap.put(ResourceIds.tv_title, 2);
        viewIdMap.put(ResourceIds.tv_activation_ime, 3);
        viewIdMap.put(ResourceIds.tv_warranty_status, 4);
        viewIdMap.put(ResourceIds.tv_warranty_period, 5);
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;
    public FragmentActivateInfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    public FragmentActivateInfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Indices follow viewIdMap, not parameter order: activationImeText gets bindings[3],
        // titleText gets bindings[2], and the warranty period and status take 5 and 4.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
// Associates the root view with this binding so it can be retrieved from that view later.
setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change notice ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
