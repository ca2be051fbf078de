/*
 * Concrete header binding that fills the abstract class's fields from one pass over the inflated
 * tree and binds no variables. The static table maps each child id to a slot in the array built by
 * mapBindings. The second constructor casts those slots into the superclass fields. The dirty-flag
 * methods track whether executeBindings still has to run. Because setVariable stores nothing and
 * executeBindings only clears the flag, a rebind changes no view; it only resets the pending
 * state.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import unnamed.ResourceIds;

public class ItemTaskGroupHeaderBindingImpl extends ItemTaskGroupHeaderBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;

    /**
     * Maps each child's resource id to its slot in the bindings array. Slot 0 is left for the
     * root, so slots run from 1 to 10 and mapBindings is asked for an array of 11.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts are declared, so mapBindings collects only the listed ids and the
        // root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.swipe_menu, 1);
        sViewsWithIds.put(ResourceIds.clyt_item, 2);
        sViewsWithIds.put(ResourceIds.rlyt_thumb, 3);
        sViewsWithIds.put(ResourceIds.iv_pre, 4);
        sViewsWithIds.put(ResourceIds.tv_progress, 5);
        sViewsWithIds.put(ResourceIds.tv_name, 6);
        sViewsWithIds.put(ResourceIds.iv_arrow, 7);
        sViewsWithIds.put(ResourceIds.llyt_left, 8);
        sViewsWithIds.put(ResourceIds.rlyt_right_select, 9);
        sViewsWithIds.put(ResourceIds.cb_select, 10);
    }

    /**
     * Starts at -1 (all bits set) so the binding reports pending work from construction. Reads and
     * writes happen inside synchronized (this).
     */
    public long mDirtyFlags = -1L;

    public ItemTaskGroupHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and returns an Object array of length 11,
        // with each listed view at its slot. A slot stays null if no view with that id is found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public ItemTaskGroupHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not the slot order. For example,
        // cbSelect comes from slot 10, the root field from slot 0 and tvProgress from slot 5.
        // Reordering either list mismatches fields and views or throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.belrorel.dwarflab.ui.widget.SwipeMenuLayout) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
        );
        // this.root is the field filled from slot 0, not the constructor argument. Its plain tag
        // is cleared here.
        this.root.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can later recover it
        // from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 under the lock makes hasPendingBindings true until
            // executeBindings clears it.
            mDirtyFlags = 1;
        }
        // requestRebind schedules executeBindings rather than running it immediately.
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
        // No variables exist to store, yet the method answers true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can report a change or trigger a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only the flag is reset. No view is written, and hasPendingBindings returns false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
