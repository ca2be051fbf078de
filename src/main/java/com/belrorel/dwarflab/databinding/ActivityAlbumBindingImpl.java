/*
 * Binds an album layout whose only mapped view is the root ConstraintLayout. setVariable routes
 * the view model into setViewModel. A dirty-flag word, read and written under this object's lock,
 * tracks pending work, and executeBindings clears it without pushing any value to views.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.activity.album.AlbumViewModel;

public class ActivityAlbumBindingImpl extends ActivityAlbumBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1, but the constructor's call to invalidateAll sets it to 2, so a new binding
     * reports pending work until executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    public ActivityAlbumBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns a one-slot array; slot 0 is cast to ConstraintLayout and becomes
        // rootLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public ActivityAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0]);
        // Clears the layout's own tag before setRootTag tags the root with this binding.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // viewModel 变量的 ID
        if (5 == variableId) {
            setViewModel((AlbumViewModel) variable);
        } else {
            // Any other id returns false, so the caller knows this binding did not handle it.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(AlbumViewModel viewModel) {
        // Only stores the model; it neither marks the flags dirty nor requests a rebind.
        this.viewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
