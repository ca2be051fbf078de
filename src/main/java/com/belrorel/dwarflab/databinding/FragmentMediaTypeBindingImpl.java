/*
 * Fills FragmentMediaTypeBinding from an inflated layout that has no variables or observed fields.
 * mapBindings builds a four-slot array: slot 0 is the ConstraintLayout root, and slots 1 to 3 are
 * the views that sViewsWithIds names. The constructor casts these slots and hands them to the base
 * class. executeBindings only clears dirtyFlags, so the binding's only state is whether a pass is
 * pending.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ResourceIds;

public class FragmentMediaTypeBindingImpl extends FragmentMediaTypeBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * item_top_bar maps to slot 1 and is cast to RelativeLayout, tv_media_type to slot 2 as the
     * text view, and rv_media_type to slot 3 as the RecyclerView. A widget of another type in the
     * layout therefore fails with a ClassCastException in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final ConstraintLayout constraintRoot;

    static {
        sViewsWithIds.put(ResourceIds.item_top_bar, 1);
        sViewsWithIds.put(ResourceIds.tv_media_type, 2);
        sViewsWithIds.put(ResourceIds.rv_media_type, 3);
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id and keeps nothing.
        return true;
    }
    
    public FragmentMediaTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    
    
    public FragmentMediaTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[1]
                , (RecyclerView) bindings[3]
                , (AppCompatTextView) bindings[2]
        );
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
}
