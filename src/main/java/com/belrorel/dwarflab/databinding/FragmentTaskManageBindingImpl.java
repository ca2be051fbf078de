/*
 * Binds the task management layout. mapBindings fills a fourteen-slot array with the root in slot
 * 0 and thirteen id-mapped views, such as a TabLayout, a ViewPager2, a bottom bar and a
 * network-error strip. The constructor casts each slot, passes the views to the base class in its
 * own order, and stores the root as a ConstraintLayout. It then tags the root and calls
 * invalidateAll. The dirty-flag word is the only state: it holds 0x1 from construction until
 * executeBindings resets it to 0.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

public class FragmentTaskManageBindingImpl extends FragmentTaskManageBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A null includes table means none of these views is bound as a nested layout.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 13, which leaves slot 0 for the root view.
        sViewsWithIds.put(ResourceIds.iv_back, 1);
        sViewsWithIds.put(ResourceIds.tv_title, 2);
        sViewsWithIds.put(ResourceIds.tv_batch_operate, 3);
        sViewsWithIds.put(ResourceIds.tab_layout, 4);
        sViewsWithIds.put(ResourceIds.viewPager, 5);
        sViewsWithIds.put(ResourceIds.llytBottomBar, 6);
        sViewsWithIds.put(ResourceIds.cb_delete, 7);
        sViewsWithIds.put(ResourceIds.tv_delete_status, 8);
        sViewsWithIds.put(ResourceIds.tvSelectCount, 9);
        sViewsWithIds.put(ResourceIds.tv_share, 10);
        sViewsWithIds.put(ResourceIds.tv_delete, 11);
        sViewsWithIds.put(ResourceIds.llyt_network_error, 12);
        sViewsWithIds.put(ResourceIds.iv_close_error, 13);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentTaskManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 14 is one root slot plus the thirteen ids above; adding an id means raising
        // this number too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentTaskManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order. The first is bindings[7], from
        // cb_delete, cast to ImageView; then come iv_back 1 and iv_close_error 13. The view types
        // come from these casts, and a different view class under an id throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        // Slot 0 holds the root, cast to ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must follow the tag calls and field assignments, because it starts the first binding
        // pass.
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
            // Resets the flags to 0; no view changes during this pass.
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
                // A nonzero value means invalidateAll has run since the last executeBindings.
                return true;
            }
        }
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
