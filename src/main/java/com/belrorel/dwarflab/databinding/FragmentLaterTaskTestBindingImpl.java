/*
 * Wires a layout of five buttons under a LinearLayout root to its abstract binding. mapBindings
 * fills a six-slot array using the id table, and the constructor passes the button slots to the
 * superclass and keeps the root in mboundView0. With no variables, all binding work comes down to
 * one dirty flag, which invalidateAll sets and executeBindings clears.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentLaterTaskTestBindingImpl extends FragmentLaterTaskTestBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // clickTasks takes slot 1, ahead of click0 to click3 in slots 2 to 5. The constructor
        // therefore reads clickTasks last, from bindings[1].
        sViewsWithIds.put(unnamed.ResourceIds.click_tasks, 1);
        sViewsWithIds.put(unnamed.ResourceIds.click0, 2);
        sViewsWithIds.put(unnamed.ResourceIds.click1, 3);
        sViewsWithIds.put(unnamed.ResourceIds.click2, 4);
        sViewsWithIds.put(unnamed.ResourceIds.click3, 5);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentLaterTaskTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the five listed ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentLaterTaskTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[1]
            );
        // The root is kept here because the abstract binding has no field for a root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The all-ones initializer has run by this point, and invalidateAll replaces it with 0x1
        // before requesting a rebind.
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
            // A non-zero flag means a rebind has been requested but not yet executed.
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
        // There are no expressions to evaluate, so clearing the flag under the shared lock
        // finishes the rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
