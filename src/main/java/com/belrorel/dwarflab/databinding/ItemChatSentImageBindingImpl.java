/*
 * Concrete binding for the sent-image item, whose root is a MaterialCardView. mapBindings fills a
 * two-slot array, with the root at slot 0 and ivPhoto at slot 1. The second constructor casts
 * those slots into fields, clears the root's tag and schedules a first pass.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class ItemChatSentImageBindingImpl extends ItemChatSentImageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.ivPhoto, 1);
    }

    // views
    @NonNull
    public final com.google.android.material.card.MaterialCardView mboundView0;

    public ItemChatSentImageBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 2 covers the root plus the one view listed in sViewsWithIds.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ItemChatSentImageBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[1]);
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the view's plain tag; setRootTag then records this binding on the root so it can
        // be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flags to 1 marks a pending pass, so hasPendingBindings reports true
            // until executeBindings sets them back to zero.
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
        // Clearing the flags is the whole pass here; no view is written, so after this
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
