/*
 * Binds a layout whose root LinearLayout holds an included two-button block and a RecyclerView. It
 * has no binding variables, so a binding pass only clears the pending flag. Construction maps the
 * views into a three-slot array, hands them to the superclass and calls invalidateAll, which marks
 * a full pass and requests a rebind. executeBindings later empties mDirtyFlags, after which
 * hasPendingBindings reports false.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class FragmentDeviceAssetsDownloadBindingImpl extends FragmentDeviceAssetsDownloadBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the array that mapBindings fills; slot 0 is the root,
     * so the ids start at 1.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.buttonLayout, 1);
        sViewsWithIds.put(ResourceIds.rcv, 2);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentDeviceAssetsDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentDeviceAssetsDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is wrapped by HolderCommonDialogTwoButtonAdaptiveBinding.bind; if no view was
        // found there, the field gets null instead of a bind attempt.
        super(bindingComponent, root, 0
            , bindings[1] != null ? com.belrorel.dwarflab.databinding.HolderCommonDialogTwoButtonAdaptiveBinding.bind((View) bindings[1]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x1 rather than OR-ing, discarding the all-ones start
                // value.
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
        // Accepts any variable id and stores nothing, since there are no variables to set.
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
            // Nothing is written to views; clearing the flag under the lock is what turns
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
