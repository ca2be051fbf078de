/*
 * Binds the task list layout. mapBindings fills seven slots: the root in slot 0 and six id-mapped
 * views, which include a SwipeRefreshLayout, a RecyclerView and a loading footer. The root is
 * passed to the base constructor together with the other views, so this class declares no root
 * field of its own. Dirty-flag handling matches the other bindings here: 0x1 and a rebind request
 * at construction, then 0 after executeBindings.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

public class FragmentTaskListBindingImpl extends FragmentTaskListBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, each view is found by its id alone.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.llyt_task_list_empty, 1);
        sViewsWithIds.put(ResourceIds.tv_placeholder, 2);
        sViewsWithIds.put(ResourceIds.swipe_refresh_layout, 3);
        sViewsWithIds.put(ResourceIds.rv_task_list, 4);
        sViewsWithIds.put(ResourceIds.footer_loading, 5);
        sViewsWithIds.put(ResourceIds.iv_loading, 6);
    }

    public FragmentTaskListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 7 is the root slot plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentTaskListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Root slot 0 goes first as a ConstraintLayout, followed by footer_loading 5, iv_loading
        // 6, llyt_task_list_empty 1, rv_task_list 4, swipe_refresh_layout 3 and tv_placeholder 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // rootLayout is inherited, since this class declares none; it relies on the super call
        // having stored the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass only after the super call has assigned every view.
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
