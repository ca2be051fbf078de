/*
 * Builds the mosaic progress binding from an inflated view through the data binding runtime. The
 * static viewIds table maps each child's resource id to a slot in the array that mapBindings
 * fills, and the constructor casts those slots into the superclass fields. dirtyFlags, guarded by
 * the instance lock, tracks whether a rebind is pending, and executeBindings does nothing but
 * clear it.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;

public class LayoutTopMosaicProgressBindingImpl extends LayoutTopMosaicProgressBinding {
    public static final IncludedLayouts includedLayouts = null;

    /**
     * Slot 0 is reserved for the root and the children take slots 1 to 5, which is why mapBindings
     * is asked for an array of 6.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ResourceIds.carview_fov, 1);
        viewIds.put(ResourceIds.tv_fov, 2);
        viewIds.put(ResourceIds.view_line, 3);
        viewIds.put(ResourceIds.tv_current, 4);
        viewIds.put(ResourceIds.tv_total, 5);
    }

    @NonNull
    public final LinearLayout root;

    /**
     * Starts non-zero, so hasPendingBindings reports true from construction until executeBindings
     * first runs.
     */
    public long dirtyFlags = -1L;

    public LayoutTopMosaicProgressBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }

    public LayoutTopMosaicProgressBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root, Object[] bindings) {
        // Slots follow viewIds, not the parameter order: tvCurrent comes from slot 4 and tvFov
        // from slot 2.
        super(bindingComponent, root, 0, (MaterialCardView) bindings[1],
                (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[5],
                (View) bindings[3]);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // invalidateAll sets dirtyFlags to 1 and calls requestRebind, which schedules
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
            this.dirtyFlags = 0;
        }
    }
}
