/*
 * Binds the star search screen layout. Fifteen view ids are mapped to slots 1 through 15,
 * mapBindings fills a sixteen-slot array from the root, and the second constructor casts each slot
 * to its widget type. The casts are passed to the parent in the parent's parameter order, not in
 * slot order. The ConstraintLayout root sits at slot 0 and is kept in its own field. There are no
 * variables or observed fields, so the other methods only keep one dirty flag that marks a rebind
 * as pending until executeBindings clears it.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class ActivityStarSearchBindingImpl extends ActivityStarSearchBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match the index read in the constructor below. For example,
        // tv_time is put at 14 and read back as bindings[14] for the AppCompatTextView argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.iv_arrow_left, 1);
        sViewsWithIds.put(ResourceIds.llyt_search, 2);
        sViewsWithIds.put(ResourceIds.et_search, 3);
        sViewsWithIds.put(ResourceIds.iv_plus, 4);
        sViewsWithIds.put(ResourceIds.tv_no_result, 5);
        sViewsWithIds.put(ResourceIds.refreshView, 6);
        sViewsWithIds.put(ResourceIds.rv_search_result, 7);
        sViewsWithIds.put(ResourceIds.llTab, 8);
        sViewsWithIds.put(ResourceIds.tablayout, 9);
        sViewsWithIds.put(ResourceIds.ivFilter, 10);
        sViewsWithIds.put(ResourceIds.llFilter, 11);
        sViewsWithIds.put(ResourceIds.viewPager, 12);
        sViewsWithIds.put(ResourceIds.llyt_refresh_time, 13);
        sViewsWithIds.put(ResourceIds.tv_time, 14);
        sViewsWithIds.put(ResourceIds.iv_refresh, 15);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityStarSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen is one slot for the root plus the fifteen ids above; the count must exceed the
        // largest slot number, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ActivityStarSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so slot 3 (the ClearEditText) comes
        // first and slot 1 second. Reordering these casts would hand views to the wrong fields or
        // fail a cast.
        super(bindingComponent, root, 0
            , (com.belrorel.dwarflab.ui.widget.edittext.ClearEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (com.belrorel.dwarflab.ui.activity.atlas.StarFilterView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root is taken from slot 0 and its tag is cleared before setRootTag links the binding
        // to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 1 replaces the all-ones start value; any non-zero value keeps
                // hasPendingBindings true.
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
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is updated here; zeroing the flags only ends the pending state that
            // invalidateAll started.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
