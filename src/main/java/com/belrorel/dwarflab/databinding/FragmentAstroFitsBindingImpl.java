/*
 * Builds this binding from a LinearLayout root. mapBindings places the root at index 0 and the
 * twelve views listed in viewIdMap at their indices in a 13-slot array. The second constructor
 * then casts each entry into the parent's parameter order. Since no variables or observed fields
 * exist, the only binding state is a dirty bit that invalidateAll sets and executeBindings clears,
 * both under the instance lock.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;

import unnamed.ResourceIds;

public class FragmentAstroFitsBindingImpl extends FragmentAstroFitsBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts = null;
// Default includedLayouts declared
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        // item_top_bar at 1 and cl_action_bar at 5 both become ConstraintLayouts, and the
        // constructor tells them apart only by index.
        viewIdMap.put(ResourceIds.item_top_bar, 1);
        viewIdMap.put(ResourceIds.btn_cancel, 2);
        viewIdMap.put(ResourceIds.tv_title, 3);
        viewIdMap.put(ResourceIds.btn_delete, 4);
        viewIdMap.put(ResourceIds.cl_action_bar, 5);
        viewIdMap.put(ResourceIds.ll_select_all, 6);
        viewIdMap.put(ResourceIds.iv_select_all, 7);
        viewIdMap.put(ResourceIds.btn_select_all, 8);
        viewIdMap.put(ResourceIds.tv_sub_status, 9);
        // pb_generated is the id bound to progressBar.
        viewIdMap.put(ResourceIds.pb_generated, 10);
        viewIdMap.put(ResourceIds.state_layout, 11);
        viewIdMap.put(ResourceIds.rv_album, 12);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Every bit is set at first, so hasPendingBindings is true even before invalidateAll runs.
     */
    public long dirtyFlags = -1L;
    public FragmentAstroFitsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }
    public FragmentAstroFitsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // bindings[8], from btn_select_all, is cast to TextView, and bindings[10], from
        // pb_generated, is cast to ProgressBar. Each cast fails with ClassCastException if the
        // layout's view type differs.
        super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[4], (TextView) bindings[8], (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[1], (ImageView) bindings[7], (LinearLayout) bindings[6], (ProgressBar) bindings[10], (RecyclerView) bindings[12], (StateLayout) bindings[11], (TextView) bindings[9], (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so field changes never request a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so executing bindings just clears the dirty flags.
            this.dirtyFlags = 0;
        }
    }
}
