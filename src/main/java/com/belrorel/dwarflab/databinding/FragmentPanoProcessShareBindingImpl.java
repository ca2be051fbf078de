/*
 * Builds the panorama sharing screen binding from an inflated layout. mapBindings gathers thirteen
 * slots: twelve come from the ids in sViewsWithIds, and slot 0 holds the root. The second
 * constructor hands them to the parent in its parameter order and queues one rebind. With no
 * variables or observed fields, executeBindings only resets the dirty flag.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

@SuppressWarnings("unchecked")
public class FragmentPanoProcessShareBindingImpl extends FragmentPanoProcessShareBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.item_top_bar, 1);
        sViewsWithIds.put(ResourceIds.iv_back, 2);
        // The ids here use both camel case and underscores, and each must match the layout id
        // exactly, or mapBindings leaves that slot null.
        sViewsWithIds.put(ResourceIds.tvTitle, 3);
        sViewsWithIds.put(ResourceIds.item_web, 4);
        sViewsWithIds.put(ResourceIds.pbWeb, 5);
        sViewsWithIds.put(ResourceIds.fl_web, 6);
        sViewsWithIds.put(ResourceIds.view_mask, 7);
        sViewsWithIds.put(ResourceIds.llContent, 8);
        sViewsWithIds.put(ResourceIds.tv_export_process, 9);
        sViewsWithIds.put(ResourceIds.tv_sub_content, 10);
        sViewsWithIds.put(ResourceIds.btn_retry, 11);
        sViewsWithIds.put(ResourceIds.llyt_share, 12);
    }

    public FragmentPanoProcessShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 is one more than the highest slot number, 12, so every mapped view has a place in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentPanoProcessShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLayout receives slot 0, the root itself. The other twelve arguments follow the
        // parent's parameter order, so btnRetry is slot 11 and viewMask is slot 7.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.webkit.WebView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            );
        // Clearing the root's tag before setRootTag leaves that tag pointing to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starting at exactly 0x1 keeps hasPendingBindings true until the scheduled
                // executeBindings sets the flags to 0.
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
            // Every id is reported as set even though nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change schedules a rebind.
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
