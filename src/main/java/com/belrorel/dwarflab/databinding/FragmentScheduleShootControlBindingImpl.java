/*
 * Builds the binding for fragment_schedule_shoot_control. mapBindings fills a six-slot array in
 * one pass over the view tree, and the private constructor then casts those slots into the base
 * class's fields. Slot 0 is the root ConstraintLayout, and the table below places the five views
 * with ids in slots 1 to 5. One dirty-flag word, guarded by this object's lock, is set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_schedule_shoot_control: slot 0 is the root, the views with ids follow in
 * layout order.
 */
public class FragmentScheduleShootControlBindingImpl extends FragmentScheduleShootControlBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because the layout includes no other layouts.
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.banner_close_button, 1);
    sViewsWithIds.put(ResourceIds.card_banner, 2);
    sViewsWithIds.put(ResourceIds.sw_fixed_focus, 3);
    sViewsWithIds.put(ResourceIds.sw_skip_calibration, 4);
    // Worked case: cancel_button takes the last slot, 5, but the base constructor expects it
    // second, so the super call passes bindings[5] right after bindings[1].
    sViewsWithIds.put(ViewIds.cancel_button, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentScheduleShootControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root plus the five ids above. Adding a view with an id means changing this
    // number, the table and the super call together.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentScheduleShootControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields. Each cast throws ClassCastException if the layout's view class at that
    // slot differs.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (Button) bindings[5]
        , (MaterialCardView) bindings[2]
        , (SwitchCompat) bindings[3]
        , (SwitchCompat) bindings[4]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the layout tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    // Stores this binding on the root so DataBindingUtil.getBinding returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the all-ones start value, because field initializers run before the constructor
      // body that calls this method.
      mDirtyFlags = 0x1L;
    }
    // Runs after the lock is released; the library schedules a later pass that ends in
    // executeBindings.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout has no binding expressions, so there is nothing to apply.
    synchronized(this) {
      // After this, hasPendingBindings reports false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
