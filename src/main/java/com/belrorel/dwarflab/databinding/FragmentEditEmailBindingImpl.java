/*
 * Data-binding implementation for a layout with no variables or expressions. It maps the layout's
 * tagged views into an array, hands them to the FragmentEditEmailBinding constructor, and keeps a
 * dirty-flag word that only records whether a rebind is pending.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ResourceIds;

public class FragmentEditEmailBindingImpl extends FragmentEditEmailBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings returns. Slot 0 is left for the
        // root, so the eight ids fill slots 1 to 8 and the array size passed below is 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.item_top_bar, 1);
        sViewsWithIds.put(ResourceIds.iv_back, 2);
        sViewsWithIds.put(ResourceIds.tv_title, 3);
        sViewsWithIds.put(ResourceIds.tv_tip, 4);
        sViewsWithIds.put(ResourceIds.clt_date, 5);
        sViewsWithIds.put(ResourceIds.tv_date, 6);
        sViewsWithIds.put(ResourceIds.et_email, 7);
        sViewsWithIds.put(ResourceIds.btn_sumit, 8);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEditEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 must stay one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentEditEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, which matches onFieldChange always returning
        // false. Slots are passed in the base parameter order, not slot order: bindings[8], the
        // btn_sumit view, goes first as the Button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, so executeBindings runs once even though it
        // has nothing to apply.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flags without updating any view, so hasPendingBindings then reports false
        // until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
