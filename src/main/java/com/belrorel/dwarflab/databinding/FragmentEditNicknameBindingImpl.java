/*
 * Concrete binding for FragmentEditNicknameBinding. It locates five tagged children plus the root
 * through sViewsWithIds and mapBindings, passes them to the base constructor, and schedules one
 * initial rebind. With no variables and no observed fields, its bind cycle only sets and clears a
 * dirty-flag word.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ResourceIds;

public class FragmentEditNicknameBindingImpl extends FragmentEditNicknameBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 hold the children and slot 0 holds the root, so mapBindings is asked for an
        // array of 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.iv_back, 1);
        sViewsWithIds.put(ResourceIds.tv_title, 2);
        sViewsWithIds.put(ResourceIds.et_nickname, 3);
        sViewsWithIds.put(ResourceIds.tv_tip, 4);
        sViewsWithIds.put(ResourceIds.tv_save, 5);
    }

    public FragmentEditNicknameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentEditNicknameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] becomes the base field root. The rest are reordered to the base parameter
        // order; for example, bindings[5], the tv_save view, is passed fourth as tvSave.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.belrorel.dwarflab.ui.widget.edittext.ClearEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // this.root is the ConstraintLayout field assigned from bindings[0], not the View
        // parameter root. It is usable only after super has assigned the field; setRootTag then
        // receives the parameter.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // In these methods, the flags are read and written only while holding this object's lock,
        // so a rebind and an invalidation on different threads see a consistent value.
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
        // Stores nothing and returns true for any id.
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
