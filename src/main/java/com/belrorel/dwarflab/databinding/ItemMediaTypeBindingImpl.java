/*
 * Implements the item_media_type binding. mapBindings fills four slots: the root, the name text,
 * the subtitle and the check icon. A MediaCount drives the name text: setMediaCount marks bit 0x1
 * dirty and requests a rebind, while invalidateAll sets bit 0x2. executeBindings copies and clears
 * the flags, then, if either bit is set, reads the type's name resource and writes it into
 * nameText.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.data.bean.album.MediaCount;
import com.belrorel.dwarflab.data.bean.album.MediaType;
import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;

public class ItemMediaTypeBindingImpl extends ItemMediaTypeBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only slots 2 and 3 are found by id. Slot 1, cast to nameText, is not in this table, so the
    // library locates it through its layout tag.
    sViewsWithIds.put(ResourceIds.tv_subtitle_item_media_type, 2);
    sViewsWithIds.put(ResourceIds.iv_check_item_media_type, 3);
  }

  public long mDirtyFlags = -1L;

  public ItemMediaTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public ItemMediaTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialCardView) bindings[0]
        , (AppCompatImageView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // Clears the tags on the root and on nameText, the two views not located through the id table.
    this.root.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    // Variable id 4 is the only one accepted, and setMediaCount notifies listeners under the same
    // id.
    if (4 == variableId) {
      setMediaCount((MediaCount) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMediaCount(@Nullable MediaCount MediaCount) {
    this.mMediaCount = MediaCount;
    synchronized(this) {
      // Bit 0x1 records that mediaCount changed. executeBindings tests it together with the
      // invalidate bit 0x2.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and reset under the lock, so a change arriving during the update sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int mediaTypeNameRes = 0;
    MediaCount mediaCount = mMediaCount;
    MediaType mediaCountType = null;

    // Mask 0x3 covers both bits: flags of 0x1 after setMediaCount or 0x2 after invalidateAll both
    // lead to updating the text. A null mediaCount or a null type leaves mediaTypeNameRes at 0.
    if ((dirtyFlags & 0x3L) != 0) {

        if (mediaCount != null) {
            // read mediaCount.type
            mediaCountType = mediaCount.getType();
        }

        if (mediaCountType != null) {
            // read mediaCount.type.nameRes
            mediaTypeNameRes = mediaCountType.getNameRes();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.nameText.setText(mediaTypeNameRes);
    }
  }
}
