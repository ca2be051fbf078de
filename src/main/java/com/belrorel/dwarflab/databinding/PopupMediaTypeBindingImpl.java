/*
 * Creates the media type popup binding from an inflated view through the data binding runtime.
 * mapBindings fills a two-slot array using viewIds: slot 0 holds the MaterialCardView root and
 * slot 1 the rv_media_type list. The constructor casts both into place. dirtyFlags, accessed under
 * the instance lock, marks a pending rebind, and executeBindings only resets it.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;

public class PopupMediaTypeBindingImpl extends PopupMediaTypeBinding {
    public static final IncludedLayouts includedLayouts = null;

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 1 is the only child slot, which is why mapBindings is given a size of 2.
        viewIds.put(ResourceIds.rv_media_type, 1);
    }

    @NonNull
    public final MaterialCardView root;

    public long dirtyFlags = -1L;

    public PopupMediaTypeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
    }

    public PopupMediaTypeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        // The root must be a MaterialCardView or this cast fails; its tag is then cleared and
        // replaced by this binding through setRootTag.
        this.root = (MaterialCardView) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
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
