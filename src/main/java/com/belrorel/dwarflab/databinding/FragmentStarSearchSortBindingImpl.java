/*
 * Binds the star-search sort layout. mapBindings fills five slots: the root in slot 0 and four
 * id-mapped views. All five go to the base constructor, including the root, which becomes the
 * inherited rootLayout. No variables or observable fields are bound, so the dirty flags go from
 * all ones to 0x1 at construction and to 0 after executeBindings runs.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

public class FragmentStarSearchSortBindingImpl extends FragmentStarSearchSortBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 follow root slot 0, which matches the size 5 passed to mapBindings.
        sViewsWithIds.put(ResourceIds.spinner, 1);
        sViewsWithIds.put(ResourceIds.tabLayout, 2);
        sViewsWithIds.put(ResourceIds.llFilter, 3);
        sViewsWithIds.put(ResourceIds.viewPager, 4);
    }

    public FragmentStarSearchSortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentStarSearchSortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses the base order llFilter 3, rootLayout 0, spinner 1, tabLayout 2, viewPager 4. The
        // root goes in as an argument, so this class declares no root field of its own.
        super(bindingComponent, root, 0
            , (com.belrorel.dwarflab.ui.activity.atlas.StarFilterView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Spinner) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        // rootLayout here is the inherited field that the super call just set to bindings[0], so
        // this line must stay after super.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks bit 0x1 and asks for a rebind; hasPendingBindings returns true until
        // executeBindings clears the flags.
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
