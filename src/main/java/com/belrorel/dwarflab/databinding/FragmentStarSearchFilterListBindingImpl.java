/*
 * Binds the filter list layout. mapBindings fills a five-slot array with the root in slot 0 and
 * four id-mapped views in slots 1 to 4. The views go to the base class in its parameter order, and
 * the root is kept as a LinearLayout. Because there are no variables, the dirty flags only move
 * from all ones to 0x1 at construction, then to 0 when executeBindings runs.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

public class FragmentStarSearchFilterListBindingImpl extends FragmentStarSearchFilterListBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 follow root slot 0, which matches the size 5 passed to mapBindings.
        sViewsWithIds.put(ResourceIds.ivLeft, 1);
        sViewsWithIds.put(ResourceIds.tvTips, 2);
        sViewsWithIds.put(ResourceIds.tvEmptyTips, 3);
        sViewsWithIds.put(ResourceIds.rcv, 4);
    }
    // views
    public final android.widget.LinearLayout rootLayout;

    public FragmentStarSearchFilterListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentStarSearchFilterListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Follows the base parameters ivLeft, rcv, tvEmptyTips, tvTips, so the slots run 1, 4, 3,
        // 2 as mapped above; reordering only one side would hand a view to the wrong field.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after every field is set; it marks bit 0x1 and schedules the pass that clears it.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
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
