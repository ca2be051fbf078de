/*
 * Binds a chat holder layout that holds an image list, a failure strip and icon, and a text
 * bubble. mapBindings scans the root once into a seven-slot array, with slot 0 for the root
 * LinearLayout and slots 1 to 6 for the views listed in sViewsWithIds. The constructor casts those
 * slots into the superclass fields. The binding declares no variables and observes no fields, so
 * the cycle of invalidateAll, requestRebind and executeBindings only sets and clears mDirtyFlags.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;

public class HolderChatImageTextBindingImpl extends HolderChatImageTextBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each value is the slot the view lands in within the bindings array; slot 0 is kept for
        // the root, which is why mapBindings is asked for 7 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.rvImages, 1);
        sViewsWithIds.put(ResourceIds.ivFailedStrip, 2);
        sViewsWithIds.put(ResourceIds.bubbleRow, 3);
        sViewsWithIds.put(ResourceIds.ivFailed, 4);
        sViewsWithIds.put(ResourceIds.textBubble, 5);
        sViewsWithIds.put(ResourceIds.text, 6);
    }
    @NonNull
    public final LinearLayout rootLayout;

    public HolderChatImageTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public HolderChatImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of locally observed fields; the casts follow the superclass parameter
        // order rather than slot order, so bindings[3] comes first.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[2]
            , (RecyclerView) bindings[1]
            , (TextView) bindings[6]
            , (MaterialCardView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links this binding to the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag in use, and setting it marks the whole layout for
                // rebinding.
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
            // Nothing is written to the views; clearing the flags is all that makes
            // hasPendingBindings report false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
