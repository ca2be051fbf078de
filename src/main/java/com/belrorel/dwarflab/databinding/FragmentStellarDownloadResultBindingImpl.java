/*
 * Binds the stellar download result layout. mapBindings fills a ten-slot array with the root in
 * slot 0 and nine id-mapped views, including a Guideline. These go to the base constructor in its
 * own order, and the root is kept as a ConstraintLayout. The only state after construction is the
 * dirty-flag word. invalidateAll sets it to 0x1 and schedules a pass, and executeBindings clears
 * it without updating any view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

public class FragmentStellarDownloadResultBindingImpl extends FragmentStellarDownloadResultBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, every bound view is found by its id alone.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 9, which leaves slot 0 for the root; the names are used exactly as
        // the resource ids are spelled.
        sViewsWithIds.put(ResourceIds.iv_back, 1);
        sViewsWithIds.put(ResourceIds.tv_title, 2);
        sViewsWithIds.put(ResourceIds.tvShareTitle, 3);
        sViewsWithIds.put(ResourceIds.iv_result, 4);
        sViewsWithIds.put(ResourceIds.guide1, 5);
        sViewsWithIds.put(ResourceIds.tv_content, 6);
        sViewsWithIds.put(ResourceIds.llyt_copy_link, 7);
        sViewsWithIds.put(ResourceIds.llyt_share, 8);
        sViewsWithIds.put(ResourceIds.llSharePhoton, 9);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentStellarDownloadResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 10 is the root slot plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentStellarDownloadResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. The first is
        // bindings[5], the slot of guide1, cast to Guideline; the next is bindings[1], from
        // iv_back. Each index must stay in step with the table above.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 holds the root, cast to ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the scheduled pass never sees an unassigned view.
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
            // Clearing the flags is all this pass does, since no expressions are bound.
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
