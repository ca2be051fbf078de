/*
 * Resolves the views of item_voice_image_grid into slots of an array and passes them to the
 * abstract binding's fields. The public constructor has ViewDataBinding.mapBindings walk the root
 * once and fill seven slots from the static id table. The private constructor then casts each
 * slot, clears the root's tag, tags root with this binding and calls invalidateAll. invalidateAll
 * marks a rebind as pending and executeBindings clears that mark; nothing is ever applied to the
 * views.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout item_voice_image_grid: slot 0 is the root, the views with ids follow in layout
 * order.
 */
public class ItemVoiceImageGridBindingImpl extends ItemVoiceImageGridBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    // mapBindings puts the checked_image view in bindings[1], which the constructor casts to
    // AppCompatImageView.
    sViewsWithIds.put(ViewIds.checked_image, 1);
    sViewsWithIds.put(ResourceIds.ivPhoto, 2);
    // Slot 3 is passed last to the super constructor, as unselectedImage.
    sViewsWithIds.put(ViewIds.unselected_image, 3);
    sViewsWithIds.put(ViewIds.raw_chip_text, 4);
    sViewsWithIds.put(ViewIds.target_text, 5);
    sViewsWithIds.put(ViewIds.type_image, 6);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemVoiceImageGridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is slot 0 plus the six entries of sViewsWithIds, so the array covers the highest slot, 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemVoiceImageGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (AppCompatImageView) bindings[6]
        , (AppCompatImageView) bindings[3]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag once mapBindings has used it. setRootTag then links root to this
    // binding so DataBindingUtil can find it from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and requests a rebind, so a first executeBindings is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0 is used. Writing under the lock keeps hasPendingBindings and executeBindings
      // consistent across threads.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings has run once after the latest invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any variableId and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super constructor was given 0 observable fields, so no field change ever triggers a
    // rebind.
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
   * This initializer runs once super() returns, before the rest of the constructor body.
   * invalidateAll's write of 1 therefore replaces the all-ones value.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
