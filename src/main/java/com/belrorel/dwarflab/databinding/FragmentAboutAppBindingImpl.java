/*
 * Fills this binding from the inflated tree. mapBindings collects the root and every view whose id
 * appears in viewIdMap into an array, and the second constructor hands the entries to the parent
 * by index. With no variables or observed fields, the binding state is one dirty bit that
 * invalidateAll sets and executeBindings clears.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ResourceIds;

public class FragmentAboutAppBindingImpl extends FragmentAboutAppBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts = null;
// Default includedLayouts declared
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        // Index 0 is reserved for the root layout, so mapped views start at 1. The array size
        // passed to mapBindings, 5 here, is the highest index plus one.
        viewIdMap.put(ResourceIds.item_top_bar, 1);
        viewIdMap.put(ResourceIds.iv_back, 2);
        viewIdMap.put(ResourceIds.tv_version, 3);
        viewIdMap.put(ResourceIds.rv_fragment_regular_settings, 4);
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Begins with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    public long dirtyFlags = -1L;
    public FragmentAboutAppBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    public FragmentAboutAppBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Entries are picked by viewIdMap index: the parent takes the list, bindings[4], before
        // the version text, bindings[3].
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (AppCompatImageView) bindings[2], (RecyclerView) bindings[4], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
// Associates the root view with this binding so the binding can be looked up from that view later.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id even though the value is discarded, since this layout declares
        // no variables.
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
