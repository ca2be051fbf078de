/*
 * Concrete binding for the task list item layout, with no variables or expressions. Its static
 * table maps thirteen view ids to slots 1 to 13, so mapBindings can place each view in the array
 * by id. Slot 0, the root ConstraintLayout, is found by its binding tag. The constructor casts
 * each slot to the type the base class expects, clears the root's tag and marks the binding dirty,
 * and executeBindings only clears that flag.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.ui.widget.SwipeMenuLayout;

import unnamed.ResourceIds;

public class ViewTaskListBindingImpl extends ViewTaskListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps an id to a slot; for example, a view with id cb_select is stored in
        // bindings[3] and becomes cbSelect. Slot numbers must stay below the 14 passed to
        // mapBindings.
        sViewsWithIds.put(ResourceIds.view_line, 1);
        sViewsWithIds.put(ResourceIds.rlyt_right_select, 2);
        sViewsWithIds.put(ResourceIds.cb_select, 3);
        sViewsWithIds.put(ResourceIds.swipe_menu, 4);
        sViewsWithIds.put(ResourceIds.clyt_item, 5);
        sViewsWithIds.put(ResourceIds.rlyt_thumb, 6);
        sViewsWithIds.put(ResourceIds.iv_pre, 7);
        sViewsWithIds.put(ResourceIds.tv_progress, 8);
        sViewsWithIds.put(ResourceIds.tv_name, 9);
        sViewsWithIds.put(ResourceIds.tv_tip, 10);
        sViewsWithIds.put(ResourceIds.iv_arrow, 11);
        sViewsWithIds.put(ResourceIds.llyt_left, 12);
        sViewsWithIds.put(ResourceIds.rv_task, 13);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public ViewTaskListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots are mapped: the root plus the thirteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ViewTaskListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not in slot order, so slot 3
        // comes first and slot 1 comes last.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[5]
                , (AppCompatImageView) bindings[11]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[12]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[6]
                , (RecyclerView) bindings[13]
                , (SwipeMenuLayout) bindings[4]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (View) bindings[1]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the other views were located by id and are left as they
        // are.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Reports every variable id as set while storing nothing.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
