/*
 * Concrete binding for the chat-attachment item. The first constructor lets mapBindings walk the
 * inflated tree into a six-slot array, with slot 0 for the root FrameLayout and slots 1 to 5 for
 * the views registered in sViewsWithIds. The second constructor casts those slots into the typed
 * fields. Dirty flags start all set; invalidateAll narrows them to one bit and schedules a rebind,
 * and executeBindings clears them without updating any view.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class ItemChatAttachmentBindingImpl extends ItemChatAttachmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The number paired with each ID is its slot in the bindings array. The constructor reads
        // the slots back in a different order, for example ivRemove from slot 5 and ivRetry from
        // slot 4, so both sides must change together.
        sViewsWithIds.put(ResourceIds.ivPhoto, 1);
        sViewsWithIds.put(ResourceIds.loadingProgress, 2);
        sViewsWithIds.put(ResourceIds.vMask, 3);
        sViewsWithIds.put(ResourceIds.ivRetry, 4);
        sViewsWithIds.put(ResourceIds.ivRemove, 5);
    }

    // views
    @NonNull
    public final FrameLayout mboundView0;

    public ItemChatAttachmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: one root slot plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ItemChatAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so it can later be looked up from that
        // view.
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
