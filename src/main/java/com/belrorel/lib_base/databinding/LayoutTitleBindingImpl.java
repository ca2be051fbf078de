/*
 * Data binding for layout_title. mapBindings collects the root and five views with ids into six
 * slots, and the constructor casts them in slot order. The only variable is a BaseViewModel, which
 * is stored but not written to any view. Because executeBindings only clears dirtyFlags, the
 * dirty-flag cycle never changes the views.
 */
package com.belrorel.lib_base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.belrorel.lib_base.base.BaseViewModel;

import unnamed.LimitConstants;
import unnamed.ViewIds;

@SuppressWarnings("unchecked")
public class LayoutTitleBindingImpl extends LayoutTitleBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Slot 0 is the root; these ids fill slots 1 to 5, matching the casts in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.iv_back, 1);
        sViewsWithIds.put(ViewIds.iv_menu, 2);
        sViewsWithIds.put(ViewIds.tv_menu, 3);
        sViewsWithIds.put(ViewIds.tv_titleText, 4);
        sViewsWithIds.put(ViewIds.view_red, 5);
    }

    public LayoutTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of slots: the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public LayoutTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings)
    { super(bindingComponent, root, 0, 
                ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]), 
                ((android.widget.ImageView) bindings[1]),
                ((android.widget.ImageView) bindings[2]),
                ((android.widget.TextView) bindings[3]),
                ((android.widget.TextView) bindings[4]),
                ((android.view.View) bindings[5]));this.titleBar.setTag(null);
        // The tag the mapper checked is cleared first, and the root is then tied to this binding.
        setRootTag(root);
        // This overwrites the all-ones initial value of dirtyFlags with 0x2, so a binding is
        // pending until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because rebinding can run on a different thread from the caller.
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id LimitConstants.LIMIT is accepted; any other id returns false and leaves the
        // binding unchanged.
        if (LimitConstants.LIMIT == variableId) {
            setViewModel((BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belrorel.lib_base.base.BaseViewModel ViewModel) {
        // Only the field is set; no dirty bit or rebind is requested here.
        this.viewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
