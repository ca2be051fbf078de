/*
 * Binds the filter time layout from a seven-slot array: the root in slot 0 and six id-mapped
 * views. The included button layout sits in slot 1 as a plain view and is wrapped in its own
 * binding before reaching the base class. The other slots are cast to their view types. Dirty-flag
 * handling matches the other bindings here: it is set to 0x1 and a rebind is requested on
 * construction, then cleared by executeBindings.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

public class FragmentStarSearchFilterTimeBindingImpl extends FragmentStarSearchFilterTimeBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes table, the included button layout is found by its id in slot 1 and
        // bound separately in the constructor.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.buttonLayout, 1);
        sViewsWithIds.put(ResourceIds.tvCurrentTime, 2);
        sViewsWithIds.put(ResourceIds.tvUtc, 3);
        sViewsWithIds.put(ResourceIds.lineCurrentTime, 4);
        sViewsWithIds.put(ResourceIds.groupCurrentTime, 5);
        sViewsWithIds.put(ResourceIds.calendarSectionView, 6);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentStarSearchFilterTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 7 is the root plus the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentStarSearchFilterTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument for bindings[1] is that included layout's root view.
        // HolderCommonDialogTwoButtonBinding.bind turns it into a binding, and the null check
        // passes null instead of binding a missing view. The remaining arguments follow the base
        // order: calendarSectionView 6, groupCurrentTime 5, lineCurrentTime 4, tvCurrentTime 2,
        // tvUtc 3.
        super(bindingComponent, root, 0
            , bindings[1] != null ? HolderCommonDialogTwoButtonBinding.bind((android.view.View) bindings[1]) : null
            , (com.belrorel.dwarflab.ui.widget.calendar.CalendarSectionView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Slot 0 holds the root, cast to ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must come after every assignment above, because it schedules the first binding pass.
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
