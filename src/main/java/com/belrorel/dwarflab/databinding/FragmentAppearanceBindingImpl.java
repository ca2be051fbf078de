/*
 * Builds the appearance binding. mapBindings fills a 12-slot array with the ConstraintLayout root
 * at index 0 and each view from viewIdMap at its index. The second constructor casts the entries
 * and passes them to the parent in its parameter order. No variables or observed fields exist, so
 * binding work amounts to one dirty bit set by invalidateAll and cleared by executeBindings.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;

public class FragmentAppearanceBindingImpl extends FragmentAppearanceBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts = null;
// Default includedLayouts declared
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        viewIdMap.put(ResourceIds.item_top_bar, 1);
        viewIdMap.put(ResourceIds.iv_back, 2);
        viewIdMap.put(ResourceIds.tv_title, 3);
        // llyt_content maps to index 4, which the constructor casts to MaterialCardView, not
        // LinearLayout.
        viewIdMap.put(ResourceIds.llyt_content, 4);
        viewIdMap.put(ResourceIds.llyt_auto, 5);
        viewIdMap.put(ResourceIds.cb_auto, 6);
        viewIdMap.put(ResourceIds.llyt_light, 7);
        viewIdMap.put(ResourceIds.cb_light, 8);
        viewIdMap.put(ResourceIds.llyt_dark, 9);
        viewIdMap.put(ResourceIds.cb_dark, 10);
        viewIdMap.put(ResourceIds.tv_tip, 11);
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;
    public FragmentAppearanceBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the highest mapped index, 11, plus one slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }
    public FragmentAppearanceBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The check boxes come from indices 6, 10 and 8 for auto, dark and light, matching the
        // parent's order rather than viewIdMap order.
        super(bindingComponent, root, 0, (CheckBox) bindings[6], (CheckBox) bindings[10], (CheckBox) bindings[8], (LinearLayout) bindings[1], (AppCompatImageView) bindings[2], (LinearLayout) bindings[5], (MaterialCardView) bindings[4], (LinearLayout) bindings[9], (LinearLayout) bindings[7], (TextView) bindings[11], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only bit 0x1; hasPendingBindings reports true until executeBindings resets the
        // flags to 0.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Always reports success, even for ids this layout doesn't declare, and drops the value.
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
