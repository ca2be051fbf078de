/*
 * Binds the wrong-password layout, a LinearLayout root with one button, and carries no variables
 * or observed fields. The constructor maps two slots, passes the button up, clears the root's tag
 * and calls invalidateAll. executeBindings then only clears mDirtyFlags, so the rebind cycle ends
 * with hasPendingBindings false.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class FragmentDeviceConnectBlePwdErrorAgainBindingImpl extends FragmentDeviceConnectBlePwdErrorAgainBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The button takes slot 1; slot 0 is the root.
        sViewsWithIds.put(ResourceIds.btn_re_enter_pwd, 1);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentDeviceConnectBlePwdErrorAgainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FragmentDeviceConnectBlePwdErrorAgainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing here is observed, so onFieldChange has no work and returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so the all-ones start value is cut to the single
                // full-rebind bit.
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
        // Returns true for any id while storing nothing.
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
            // Clearing under the lock pairs with the synchronized read in hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
