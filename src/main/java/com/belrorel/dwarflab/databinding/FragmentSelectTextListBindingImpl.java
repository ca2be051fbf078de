/*
 * Binds the list-picking layout, which carries no data expressions. The constructor walks the
 * inflated tree once through mapBindings, casts each array slot into the superclass fields, then
 * flags a full rebind. With no variables or observables, executeBindings has nothing to write and
 * only clears the dirty flag, so hasPendingBindings stays true from construction until that first
 * pass.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentSelectTextListBindingImpl extends FragmentSelectTextListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The key is a view id and the value is its slot in the bindings array; slot 0 is kept for
        // the root, so the four ids take slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(unnamed.ResourceIds.llRoot, 1);
        sViewsWithIds.put(unnamed.ResourceIds.tvTitle, 2);
        sViewsWithIds.put(unnamed.ResourceIds.ivClose, 3);
        sViewsWithIds.put(unnamed.ResourceIds.rcv, 4);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSelectTextListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Array size 5 is the root slot plus the four id slots, and the three-argument constructor
        // then reads slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentSelectTextListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the lone flag and stands for a full invalidate; assigning it rather
                // than OR-ing it drops the all-ones starting value.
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
