/*
 * Concrete running-task binding that fills the abstract fields from a single mapBindings pass and
 * binds no variables. The static table gives each child id a slot, and the second constructor
 * casts those slots into the superclass parameters in that class's order. Dirty flags mark a
 * rebind as pending until executeBindings clears them. No method here writes to a view.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import unnamed.ResourceIds;

public class ItemTaskRunBindingImpl extends ItemTaskRunBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;

    /**
     * Assigns each child id a slot from 1 to 11, leaving slot 0 for the root. That is why
     * mapBindings is asked for 12 slots.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        // With no included layouts, only the root and the listed ids are collected.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.swipe_menu, 1);
        sViewsWithIds.put(ResourceIds.clyt_item, 2);
        sViewsWithIds.put(ResourceIds.iv_thumb, 3);
        sViewsWithIds.put(ResourceIds.tv_name, 4);
        sViewsWithIds.put(ResourceIds.seekbar, 5);
        sViewsWithIds.put(ResourceIds.tv_progress_detail, 6);
        sViewsWithIds.put(ResourceIds.tv_status, 7);
        sViewsWithIds.put(ResourceIds.iv_operate, 8);
        sViewsWithIds.put(ResourceIds.llyt_left, 9);
        sViewsWithIds.put(ResourceIds.rlyt_right_select, 10);
        sViewsWithIds.put(ResourceIds.cb_select, 11);
    }

    /**
     * -1 sets every bit, so a new binding reports pending bindings before invalidateAll sets the
     * flag to 1. Access is synchronized on this binding.
     */
    public long mDirtyFlags = -1L;

    public ItemTaskRunBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-element Object array in one walk of the tree. A slot whose id is
        // not found remains null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ItemTaskRunBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not the slot numbers. For example, cbSelect is
        // slot 11, root is slot 0, seekbar is slot 5 and tvStatus is slot 7. Changing either list
        // breaks the pairing or throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.ImageView) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.SeekBar) bindings[5]
                , (com.belrorel.dwarflab.ui.widget.SwipeMenuLayout) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
        );
        // Clears the plain tag on the view held by the root field from slot 0, not on the
        // constructor argument.
        this.root.setTag(null);
        // Records this binding on the root view so DataBindingUtil.getBinding can find it from the
        // view.
        setRootTag(root);
        // Leaves the binding dirty with a rebind scheduled, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored because no variables exist, but true is returned for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so this never requests a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the only effect. After this, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
