/*
 * Fills FragmentInputVercodeBinding from an inflated view tree. A static table gives each view id
 * a slot, mapBindings builds a 10-slot array from the tree, and the constructor casts the slots
 * into the superclass fields. The layout has no variables or expressions, so the only binding
 * state is the mDirtyFlags long, guarded by synchronized(this): invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentInputVercodeBindingImpl extends FragmentInputVercodeBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 9 follow the ids listed here. Slot 0 is not listed, so it stays free for the
        // root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(unnamed.ResourceIds.iv_back, 1);
        sViewsWithIds.put(unnamed.ResourceIds.tv_title, 2);
        sViewsWithIds.put(unnamed.ResourceIds.tv_heading, 3);
        sViewsWithIds.put(unnamed.ResourceIds.tv_code_send, 4);
        sViewsWithIds.put(unnamed.ResourceIds.et_input, 5);
        sViewsWithIds.put(unnamed.ResourceIds.tv_error, 6);
        sViewsWithIds.put(unnamed.ResourceIds.rlyt_resend, 7);
        sViewsWithIds.put(unnamed.ResourceIds.iv_loading, 8);
        sViewsWithIds.put(unnamed.ResourceIds.tv_resend, 9);
    }

    public FragmentInputVercodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 10 is the nine listed ids plus the root slot, so it must stay equal to the
        // highest slot in the table plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentInputVercodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each field is read from its own slot in the table, not from the argument order: etInput
        // comes from slot 5 and tvTitle from slot 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.belrorel.dwarflab.ui.widget.edittext.ClearEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // Once the root has been mapped into slot 0, its tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The all-ones initializer of mDirtyFlags has already run by the time super(...) returns.
        // invalidateAll now narrows the flag to 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because nothing more specific is tracked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means a rebind was requested and executeBindings has not cleared
            // it yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Nothing is stored, and true is returned for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 local fields, so no change ever reaches this method as a
        // real field.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole rebind. The lock matches the one in invalidateAll,
        // because a plain long write in Java is not guaranteed to be atomic.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
