/*
 * Binds a layout whose root LinearLayout includes a nested view_location_set layout. This binding
 * owns a child ViewLocationSetBinding and forwards invalidation, pending checks, the lifecycle
 * owner and execution to it through includedLayout. The child is watched as local field 0. A
 * change it reports sets bit 0x1 in mDirtyFlags, while invalidateAll uses bit 0x2.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentLocationBindingImpl extends FragmentLocationBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The size 4 matches the binding array. The include sits under slot 0 (the root) and its
        // binding is stored in slot 1, which is why the plain ids start at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"view_location_set"},
            new int[] {1}, new int[] {unnamed.LayoutResourceIds.view_location_set});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(unnamed.ResourceIds.item_top_bar, 2);
        sViewsWithIds.put(unnamed.ResourceIds.iv_back, 3);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root, the included binding, item_top_bar and iv_back.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 declares one observed local field, the included binding. onFieldChange
        // receives it as localFieldId 0.
        super(bindingComponent, root, 1
            , (com.belrorel.dwarflab.databinding.ViewLocationSetBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        // Registering the child here means it is in place before invalidateAll below forwards to
        // it.
        setContainedBinding(this.includedLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so the flags become exactly 0x2 even if 0x1
                // was already set.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its own views are rebound.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flag is
        // 0.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the child uses the same lifecycle owner as this binding.
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onViewLocationSetChanged((com.belrorel.dwarflab.databinding.ViewLocationSetBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onViewLocationSetChanged(com.belrorel.dwarflab.databinding.ViewLocationSetBinding ViewLocationSet, int fieldId) {
        switch (fieldId) {
            // 0: any property of the included binding changed
            case 0: {
                synchronized(this) {
                        // The OR keeps any 0x2 bit already set: after invalidateAll and then a
                        // child change, the flags read 0x3.
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells ViewDataBinding that this change needs a rebind.
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The child's pending bindings run after this binding's flag has been cleared.
        executeBindingsOn(includedLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
