/*
 * Implements the item_media binding by mapping eight views from the inflated tree and tracking
 * rebinds with a dirty-flag word. sViewsWithIds gives each id a slot in the array that mapBindings
 * fills, and slot 0 is the root. A MediaItemInfo is accepted under variable id 4, but
 * executeBindings writes no view, so binding only clears the pending flags.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo;

import unnamed.ResourceIds;

public class ItemMediaBindingImpl extends ItemMediaBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each slot number here matches the index the second constructor reads. For example, slot 1
    // (iv_state_item_media) becomes stateIcon and slot 6 becomes checkItem.
    sViewsWithIds.put(ResourceIds.iv_state_item_media, 1);
    sViewsWithIds.put(ResourceIds.item_content_item_media, 2);
    sViewsWithIds.put(ResourceIds.iv_thumb, 3);
    sViewsWithIds.put(ResourceIds.iv_type, 4);
    sViewsWithIds.put(ResourceIds.tv_title, 5);
    sViewsWithIds.put(ResourceIds.iv_check_item_media, 6);
    sViewsWithIds.put(ResourceIds.ivTag, 7);
  }

  /**
   * Starts with every bit set, so the binding counts as pending until the first executeBindings.
   * invalidateAll in the constructor then narrows it to 0x2.
   */
  public long mDirtyFlags = -1L;

  public ItemMediaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the number of slots: the root plus the seven ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public ItemMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (ConstraintLayout) bindings[2]
        , (AppCompatImageView) bindings[6]
        , (ImageView) bindings[1]
        , (AppCompatImageView) bindings[7]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (TextView) bindings[5]
        );
    // Clears the root's tag once mapping is done.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also read or reset
    // under the same monitor.
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Only variable id 4 is handled. Any other id returns false, so the caller knows the variable
    // was not taken.
    if (4 == variableId) {
      setMediaItemInfo((MediaItemInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMediaItemInfo(@Nullable MediaItemInfo MediaItemInfo) {
    this.mMediaItemInfo = MediaItemInfo;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Resets the flags so hasPendingBindings reports false; no view is updated.
      mDirtyFlags = 0;
    }
  }
}
