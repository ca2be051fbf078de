/*
 * Wraps an inflated layout with twelve id-mapped views, casting them into typed superclass fields
 * and tracking whether a rebind is pending. The two-argument constructor builds a slot array with
 * mapBindings from the id table. The three-argument constructor casts that array's slots into the
 * fields. No variables are bound, so the dirty flag only records an outstanding invalidation,
 * which executeBindings clears.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMegaStackPickerBindingImpl extends FragmentMegaStackPickerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the bindings array. Slot 0 is kept for the root,
     * so the twelve entries fill slots 1 to 12.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(unnamed.ResourceIds.item_top_bar, 1);
        sViewsWithIds.put(unnamed.ResourceIds.back, 2);
        sViewsWithIds.put(unnamed.ResourceIds.tv_title, 3);
        sViewsWithIds.put(unnamed.ResourceIds.btn_enter_task_lists, 4);
        sViewsWithIds.put(unnamed.ResourceIds.item_group_type, 5);
        sViewsWithIds.put(unnamed.ResourceIds.tv_group_title, 6);
        sViewsWithIds.put(unnamed.ResourceIds.state_layout, 7);
        sViewsWithIds.put(unnamed.ResourceIds.rv_album, 8);
        sViewsWithIds.put(unnamed.ResourceIds.ll_bottom_bar, 9);
        sViewsWithIds.put(unnamed.ResourceIds.tv_select_count, 10);
        sViewsWithIds.put(unnamed.ResourceIds.tv_tip_msg, 11);
        sViewsWithIds.put(unnamed.ResourceIds.tv_stack, 12);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FragmentMegaStackPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 13 slots, one for the root and one per id in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentMegaStackPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot that sViewsWithIds assigned, so bindings[2] is the view with id
        // back. The 0 is the count of observed local fields, since nothing is observed here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.drake.statelayout.StateLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag. setRootTag then ties this binding to root, and
        // invalidateAll leaves one pass pending.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough with no variables; it replaces the -1 start value.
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
        // There is nothing to write to views, so a pass only resets the flag, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
