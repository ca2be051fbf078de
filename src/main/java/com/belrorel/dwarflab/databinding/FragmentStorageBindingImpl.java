/*
 * Binds the storage layout. mapBindings fills an eight-slot array with the root in slot 0 and
 * seven id-mapped views, among them a ProgressBar and several TextViews. The constructor passes
 * them to the base class in its own order, keeps the root as a ConstraintLayout, and triggers the
 * first rebind. Dirty flags are the only mutable state: invalidateAll sets them to 0x1, and
 * executeBindings clears them.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

public class FragmentStorageBindingImpl extends FragmentStorageBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes table, item_top_bar is mapped as an ordinary view in slot 1 rather than
        // as a nested binding.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.item_top_bar, 1);
        sViewsWithIds.put(ResourceIds.iv_back, 2);
        sViewsWithIds.put(ResourceIds.tv_sd_card, 3);
        sViewsWithIds.put(ResourceIds.tv_storage, 4);
        sViewsWithIds.put(ResourceIds.pb_used, 5);
        sViewsWithIds.put(ResourceIds.tv_used, 6);
        sViewsWithIds.put(ResourceIds.tv_available, 7);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentStorageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 8 is the root plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentStorageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order does not follow slot order. The arguments are item_top_bar 1 as a
        // LinearLayout, iv_back 2, pb_used 5, then tv_available 7, tv_sd_card 3, tv_storage 4 and
        // tv_used 6. Moving an id in the table means changing its index here as well.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 holds the root, cast to ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes last, because it schedules the first binding pass over the fields assigned above.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any earlier flag value with the single bit 0x1, which keeps
            // hasPendingBindings true until the scheduled pass runs.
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

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
