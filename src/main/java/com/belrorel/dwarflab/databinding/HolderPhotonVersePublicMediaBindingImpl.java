/*
 * Concrete binding for the public media item. A static table maps each child view id to a slot in
 * the bindings array, and the first constructor fills that array from the inflated tree. The
 * second constructor casts the slots into the base class fields. Slot 0 is the root FrameLayout,
 * and slots 1 to 3 hold the card, the image and the remove button. The dirty flag only tracks
 * whether a rebind is pending, since no variables or observable fields are bound.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;

// DataBinding implementation of `holder_photon_verse_public_media`.
public class HolderPhotonVersePublicMediaBindingImpl extends HolderPhotonVersePublicMediaBinding {

    // 不需要include的layout
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // 带id的子View到绑定下标的映射
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // 媒体卡片
        int topId = ResourceIds.cardMedia;
        sViewsWithIds.put(topId, 1);
        // 删除按钮
        int deleteId = ResourceIds.btnRemoveMedia;
        sViewsWithIds.put(deleteId, 3);
        // mediaImage
        int maxAvatarSizeId = ResourceIds.ivMedia;
        sViewsWithIds.put(maxAvatarSizeId, 2);
    }
    // 待重新绑定的标记
    public long mDirtyFlags = -1L;

    // 根View
    @NonNull
    public final FrameLayout mboundView0;

    public HolderPhotonVersePublicMediaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is the size of the bindings array: the root plus the three mapped ids. Every
        // slot number in sViewsWithIds must therefore stay below 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public HolderPhotonVersePublicMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match sViewsWithIds: slot 3 is the remove button, slot 1 the card and slot 2
        // the image. A mismatch fails here with ClassCastException.
        super(bindingComponent, root, 0,
                (ImageButton) bindings[3], (MaterialCardView) bindings[1], (ImageView) bindings[2]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root view's tag now that mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so the data binding runtime can find it from the view
        // later.
        setRootTag(root);
        // Runs only after every field is assigned; it marks the binding dirty and schedules the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound into the views, so executing bindings only clears the pending flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, because the flag starts at -1 and invalidateAll then sets it
            // to 1. It stays true until the first executeBindings and becomes true again after
            // each invalidateAll.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the same lock that executeBindings and hasPendingBindings
            // use, while requestRebind is called outside that lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int LocalFieldId, final Object var, final int BR) {
        // The local field count is 0, so there are no observable fields and a change is never
        // reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for any variable id but stores nothing.
        return true;
    }
}
