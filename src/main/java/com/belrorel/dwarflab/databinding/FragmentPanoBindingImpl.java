/*
 * Fills the panorama binding from an inflated layout whose root is the PhotoViewWrapper.
 * mapBindings collects five slots, and the second constructor hands them to the parent in its
 * parameter order. invalidateAll then queues one pass of executeBindings, which has no expressions
 * and only clears the flags.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

@SuppressWarnings("unchecked")
public class FragmentPanoBindingImpl extends FragmentPanoBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.pv_fragment_photo, 1);
        sViewsWithIds.put(ResourceIds.item_web, 2);
        sViewsWithIds.put(ResourceIds.pbWeb, 3);
        // Slot numbers follow this map, so the web view is slot 4 and the photo view is slot 1,
        // while slot 0 stays reserved for the root.
        sViewsWithIds.put(ResourceIds.fl_web, 4);
    }

    public FragmentPanoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentPanoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[4]
            , (com.belrorel.dwarflab.ui.widget.photoview.PhotoViewWrapper) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (com.belrorel.dwarflab.ui.widget.photoview.PhotoView) bindings[1]
            );
        // The wrapper is slot 0, the root itself. Its tag is cleared and setRootTag then records
        // this binding on it.
        this.photoViewWrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is bound. hasPendingBindings stays true from
                // here until executeBindings runs.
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
            // Any variable id is reported as set, and nothing is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no field change ever asks for a rebind.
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
