/*
 * Binds the search layout without data expressions. mapBindings fills a four-slot array with the
 * root ConstraintLayout in slot 0 and the empty text, refresh layout and list in slots 1 to 3. The
 * constructor passes them to the superclass with the root as rootLayout, then flags a rebind.
 * Because nothing is bound, executeBindings only clears the flag.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentStarSearchBindingImpl extends FragmentStarSearchBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots start at 1 since slot 0 is the root view, which needs no id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(unnamed.ResourceIds.tv_no_result, 1);
        sViewsWithIds.put(unnamed.ResourceIds.refresh_view, 2);
        sViewsWithIds.put(unnamed.ResourceIds.rv_star, 3);
    }

    public FragmentStarSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentStarSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, so they read slots 0, 2, 3 and 1 rather
        // than counting upward.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the one dirty bit under the lock and calls requestRebind to schedule
        // executeBindings.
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
    public boolean setVariable(int variableId, Object variable)  {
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
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
