/*
 * Concrete binding for the server album photo item. The static map sends the check icon id to slot
 * 2 and the picture id to slot 1, and mapBindings fills a three-slot array from the view tree. The
 * array constructor casts the slots into the base fields, with slot 0 as the root
 * ConstraintLayout. The dirty flag only records that a rebind is pending, because executeBindings
 * has nothing to apply.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

// DataBinding implementation of `holder_photon_verse_server_album_photo`.
public class HolderPhotonVerseServerAlbumPhotoBindingImpl extends HolderPhotonVerseServerAlbumPhotoBinding {

    // 不需要include的layout
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // 带id的子View到绑定下标的映射
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // 选中勾
        int topId = ResourceIds.ivCheck;
        sViewsWithIds.put(topId, 2);
        int bottomId = ResourceIds.ivPic;
        sViewsWithIds.put(bottomId, 1);
    }
    // 待重新绑定的标记
    public long mDirtyFlags = -1L;

    // 根View
    @NonNull
    public final ConstraintLayout mboundView0;

    public HolderPhotonVerseServerAlbumPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: the root plus the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public HolderPhotonVerseServerAlbumPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to checkIcon and slot 1 goes to picImage, matching the map above.
        super(bindingComponent, root, 0,
                (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping is finished.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be looked up later.
        setRootTag(root);
        // Called after the fields are set; it starts the binding dirty and asks for the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the flag, since no expressions are evaluated.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction until executeBindings runs.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any later invalidation sets the flag back to 1 and requests another rebind pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int LocalFieldId, final Object var, final int BR) {
        // No local observable fields exist, so nothing triggers a rebind here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for every id without keeping the value.
        return true;
    }
}
