/*
 * Binds the schedule list item layout to its view fields through the androidx data-binding
 * runtime. A static table maps sixteen child view ids to array slots 1 to 16. mapBindings fills a
 * 17-slot array, and the three-argument constructor casts each slot into the superclass's typed
 * fields, reading slot 0 as the root. No variables or observed fields are handled, so the binding
 * cycle tracks only a dirty flag: invalidateAll sets it, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemScheduleListBindingImpl extends ItemScheduleListBinding {

    /**
     * Null because no included layouts are mapped; it is passed straight to mapBindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view resource ids and values are slots in the bindings array; slot 0 is not
        // listed here and is read in the constructor as the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(unnamed.ResourceIds.view_line, 1);
        sViewsWithIds.put(unnamed.ResourceIds.rlyt_right_select, 2);
        sViewsWithIds.put(unnamed.ResourceIds.cb_select, 3);
        sViewsWithIds.put(unnamed.ResourceIds.swipe_menu, 4);
        sViewsWithIds.put(unnamed.ResourceIds.clyt_item, 5);
        sViewsWithIds.put(unnamed.ResourceIds.tv_status, 6);
        sViewsWithIds.put(unnamed.ResourceIds.iv_lock_status, 7);
        sViewsWithIds.put(unnamed.ResourceIds.tv_name, 8);
        sViewsWithIds.put(unnamed.ResourceIds.tv_time, 9);
        sViewsWithIds.put(unnamed.ResourceIds.tv_time_line, 10);
        sViewsWithIds.put(unnamed.ResourceIds.tv_target, 11);
        sViewsWithIds.put(unnamed.ResourceIds.tvDevice, 12);
        sViewsWithIds.put(unnamed.ResourceIds.tv_region, 13);
        sViewsWithIds.put(unnamed.ResourceIds.tv_region_line, 14);
        sViewsWithIds.put(unnamed.ResourceIds.tv_week, 15);
        sViewsWithIds.put(unnamed.ResourceIds.llyt_left, 16);
    }

    public ItemScheduleListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 must be the highest slot in sViewsWithIds plus one (16 + 1); adding an id at slot
        // 17 would need this raised to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ItemScheduleListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange never reacts.
        // Each cast must match the view type in the layout for its slot, e.g. slot 3 (cb_select)
        // must be an ImageView and slot 0 a ConstraintLayout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.belrorel.dwarflab.ui.widget.SwipeMenuLayout) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[1]
            );
        // Clears the root's tag before setRootTag stores this binding on the root view, so later
        // lookups from the view find this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind, so a binding pass is requested right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing else to track; setting it also
                // replaces the initial all-ones value.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the data-binding runtime instead of running it
        // immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change is acted
        // on.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding step: no view is updated here, and
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
