/*
 * Builds the mosaic screen binding from an inflated layout whose root is a ConstraintLayout.
 * mapBindings fills six slots: five come from the id table, and slot 0 holds the root. The second
 * constructor passes them on in the parent's parameter order, and invalidateAll queues one pass in
 * which executeBindings only clears the flags.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

@SuppressWarnings("unchecked")
public class FragmentPanorMosicBindingImpl extends FragmentPanorMosicBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.llyt_task_list_empty, 1);
        sViewsWithIds.put(ResourceIds.tv_placeholder, 2);
        // The layout id is scrollview while the parent field is scrollView. Only the id has to
        // match the layout for mapBindings to find the view.
        sViewsWithIds.put(ResourceIds.scrollview, 3);
        sViewsWithIds.put(ResourceIds.llyt_content, 4);
        sViewsWithIds.put(ResourceIds.iv_loading, 5);
    }

    public FragmentPanorMosicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentPanorMosicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent's parameters, so rootLayout takes slot 0 first and
        // tvPlaceholder takes slot 2 last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root's tag is cleared and then replaced by setRootTag, which records this binding on
        // the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks the full refresh, and it keeps hasPendingBindings true until
                // executeBindings resets it.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Every variable id is reported as set while nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change ever schedules a rebind.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
