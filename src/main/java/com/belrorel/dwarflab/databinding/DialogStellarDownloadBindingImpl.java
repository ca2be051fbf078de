/*
 * Maps the stellar download dialog layout into a four-slot array and hands the title, close icon
 * and format list to the base class. The layout has no binding expressions or observed fields:
 * invalidateAll and executeBindings only set and clear mDirtyFlags, and onFieldChange never
 * reports a change. The constructor clears the root's tag and requests one initial pass, which
 * does no view work.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class DialogStellarDownloadBindingImpl extends DialogStellarDownloadBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No layout is included, so only id-only views are listed; they take slots 1 to 3 after
        // the root at slot 0.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.tv_title, 1);
        sViewsWithIds.put(ResourceIds.iv_close, 2);
        sViewsWithIds.put(ResourceIds.rv_format, 3);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills a four-slot array from the inflated tree using the id table above.
     */
    public DialogStellarDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public DialogStellarDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing in this layout is observed; the views are taken from
        // slots 2, 3 and 1 to match the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root tag stops it from being read as a binding tag later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and requests a rebind; the resulting pass only clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True only between an invalidation and the next executeBindings, since that call is the only
     * place the flag is cleared.
     */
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No views are updated; clearing the flag under the lock is what makes hasPendingBindings
     * return false afterwards.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags; all bits set until the first binding pass
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
