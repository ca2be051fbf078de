/*
 * Binds a ConstraintLayout-rooted layout with one mapped child, the video player view, and no
 * variables or observables. mapBindings fills a 2-slot array with the root at slot 0 and the
 * video_player view at slot 1. The array constructor passes slot 1 up to FragmentVideoBinding.
 * invalidateAll marks the binding dirty and schedules a pass, which only clears the flags.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class FragmentVideoBindingImpl extends FragmentVideoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 must match the bindings[1] cast in the array constructor.
        sViewsWithIds.put(ResourceIds.video_player, 1);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public FragmentVideoBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        // 2 = the root at slot 0 plus video_player at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public FragmentVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0, (com.belrorel.dwarflab.ui.widget.video.StandardVideoView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag was only needed to find it while mapping, so it is cleared, and
        // setRootTag then stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 1 and asks for a pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flags is the whole pass.
            mDirtyFlags = 0L;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared; every id reports true and nothing is stored.
        switch (variableId) {
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
