/*
 * Builds the concrete fragment_profile binding by one pass of ViewDataBinding.mapBindings over the
 * inflated tree, guided by a static id-to-slot table. The constructor casts the ten id slots into
 * the base fields, keeps the ConstraintLayout root, clears the root's tag, registers itself on the
 * root and requests a first rebind. The layout holds no variables or expressions, so
 * executeBindings only resets the dirty flag that invalidateAll set.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_profile: slot 0 is the root, the views with ids follow in layout order.
 */
public class FragmentProfileBindingImpl extends FragmentProfileBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    // Ids are read from both ResourceIds and ViewIds. The holder an id comes from does not affect
    // the slot it is stored at.
    sViewsWithIds.put(ResourceIds.iv_back, 1);
    sViewsWithIds.put(ResourceIds.iv_avatar, 2);
    sViewsWithIds.put(ViewIds.layout_avatar, 3);
    sViewsWithIds.put(ViewIds.layout_change_password, 4);
    sViewsWithIds.put(ViewIds.layout_delete_account, 5);
    sViewsWithIds.put(ViewIds.layout_gender, 6);
    sViewsWithIds.put(ViewIds.layout_nickname, 7);
    sViewsWithIds.put(ViewIds.tv_change_avatar, 8);
    sViewsWithIds.put(ResourceIds.tv_gender, 9);
    sViewsWithIds.put(ViewIds.tv_logout, 10);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: slot 0 for the root and slots 1 to 10 for the ten ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Worked mapping: ivAvatar reads slot 2 while ivBack reads slot 1, and tvGender reads slot 9.
    // Each index must match the table or the cast binds the wrong view.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (AppCompatImageView) bindings[1]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[8]
        , (AppCompatTextView) bindings[9]
        , (TextView) bindings[10]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // The layout tag let mapBindings identify the root and is not needed after mapping.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The flag is read under the same lock that invalidateAll and executeBindings write it with,
      // so a caller on another thread sees a finished update.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super constructor was given zero local fields, so nothing observable is watched and no
    // field change can call for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout has no binding expressions, so there is nothing to apply.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts all ones and becomes 1 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
