/*
 * Binds the star-search filter layout by filling a 24-slot array with the root view and the 23
 * views whose ids are listed below, then passing those views to the base constructor. The class
 * binds no variables or observable fields, so its only state is a dirty-flag word. The constructor
 * maps the views, calls super, tags the root, and then calls invalidateAll. invalidateAll sets bit
 * 0x1 and requests a rebind. executeBindings later clears the flags without changing any view, and
 * hasPendingBindings reports true in the gap between those two calls.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

public class FragmentStarSearchFilterBindingImpl extends FragmentStarSearchFilterBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A null includes table means mapBindings has no included layouts to expand for this tree.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to the slot it takes in the array that mapBindings fills; slot
        // 0 is kept for the root, so these ids use slots 1 to 23.
        sViewsWithIds.put(ResourceIds.tvTitle, 1);
        sViewsWithIds.put(ResourceIds.tvFilter, 2);
        sViewsWithIds.put(ResourceIds.ivClose, 3);
        sViewsWithIds.put(ResourceIds.scrollView, 4);
        sViewsWithIds.put(ResourceIds.tvToday, 5);
        sViewsWithIds.put(ResourceIds.tvTime, 6);
        sViewsWithIds.put(ResourceIds.ivLeft, 7);
        sViewsWithIds.put(ResourceIds.ivRight, 8);
        sViewsWithIds.put(ResourceIds.timeRangSeekBar, 9);
        sViewsWithIds.put(ResourceIds.ivSunDown, 10);
        sViewsWithIds.put(ResourceIds.tvSunDown, 11);
        sViewsWithIds.put(ResourceIds.ivSunUp, 12);
        sViewsWithIds.put(ResourceIds.tvSunUp, 13);
        sViewsWithIds.put(ResourceIds.timeGroup, 14);
        sViewsWithIds.put(ResourceIds.tvTimeType, 15);
        sViewsWithIds.put(ResourceIds.tvBrightness, 16);
        sViewsWithIds.put(ResourceIds.brightnessRangSeekBar, 17);
        sViewsWithIds.put(ResourceIds.angleRangSeekBar, 18);
        sViewsWithIds.put(ResourceIds.azimuthView, 19);
        sViewsWithIds.put(ResourceIds.compassLayout, 20);
        sViewsWithIds.put(ResourceIds.tvSaveFilter, 21);
        sViewsWithIds.put(ResourceIds.tvRest, 22);
        sViewsWithIds.put(ResourceIds.tvOk, 23);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentStarSearchFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 24 is one root slot plus the 23 mapped ids; it has to grow together with the
        // table whenever an id is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public FragmentStarSearchFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order, so each index must
        // match the id mapped to it above. For example, the first argument is bindings[18], the
        // slot of angleRangSeekBar, cast to RangSeekBar; a view of another type under that id
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.belrorel.dwarflab.ui.widget.atlas.RangSeekBar) bindings[18]
            , (com.belrorel.dwarflab.ui.widget.atlas.AzimuthView) bindings[19]
            , (com.belrorel.dwarflab.ui.widget.atlas.RangSeekBar) bindings[17]
            , (com.belrorel.dwarflab.ui.widget.atlas.CompassLayout) bindings[20]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (com.belrorel.dwarflab.ui.widget.atlas.RangSeekBar) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 holds the root view, cast here to ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag; setRootTag on the next line then links this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that the first rebind it schedules finds every view field already assigned.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because no observable field is registered; the super call passed a
        // local field count of 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id and stores nothing, so every call reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones start value of mDirtyFlags with the single bit 0x1; the pass
            // that requestRebind schedules ends in executeBindings, which sets it back to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the writers use, so a concurrent invalidateAll
            // or executeBindings is seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
