/*
 * Binds a password-setting layout with no data expressions. mapBindings fills a seven-slot array:
 * slot 0 holds the ConstraintLayout root, and slots 1 to 6 hold an image view, four text views and
 * a PasswordEditText found by id. The constructor hands them to the superclass, whose rootLayout
 * field is the root, then flags a full rebind. executeBindings only clears that flag.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentSetPsdBindingImpl extends FragmentSetPsdBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 6; slot 0 is the root, which needs no id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(unnamed.ResourceIds.iv_back, 1);
        sViewsWithIds.put(unnamed.ResourceIds.tv_title, 2);
        sViewsWithIds.put(unnamed.ResourceIds.tv_head, 3);
        sViewsWithIds.put(unnamed.ResourceIds.et_psd, 4);
        sViewsWithIds.put(unnamed.ResourceIds.tv_tip, 5);
        sViewsWithIds.put(unnamed.ResourceIds.tv_confirm, 6);
    }

    public FragmentSetPsdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentSetPsdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order, so the
        // slot numbers run 0, 4, 1, 6, 3, 5 and 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.belrorel.dwarflab.ui.widget.edittext.PasswordEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // The root view's tag is reset before setRootTag records this binding on it.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
