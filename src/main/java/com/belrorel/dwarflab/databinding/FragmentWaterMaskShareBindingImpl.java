/*
 * Attaches the views of the water-mask share layout to its base binding's fields. mapBindings
 * fills a six-slot array, with the root in slot 0 and the five ids in slots 1 to 5. The private
 * constructor casts these slots into the base constructor, then clears the root's layout tag, tags
 * the root with this binding and calls invalidateAll. With no variables or observed fields,
 * mDirtyFlags is the only state: invalidateAll sets it and executeBindings clears it.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ViewIds;

/**
 * Binds layout fragment_water_mask_share: slot 0 is the root, the views with ids follow in layout
 * order.
 */
public class FragmentWaterMaskShareBindingImpl extends FragmentWaterMaskShareBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.back_button, 1);
    sViewsWithIds.put(ViewIds.mark_image, 2);
    sViewsWithIds.put(ViewIds.share_layout, 3);
    sViewsWithIds.put(ViewIds.share_photo_layout, 4);
    sViewsWithIds.put(ViewIds.finish_text, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentWaterMaskShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentWaterMaskShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // finishText sits in slot 5 but is the second argument, and markImage from slot 2 is third,
    // following the base parameter order.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (TextView) bindings[5]
        , (AppCompatImageView) bindings[2]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[4]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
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
      if (mDirtyFlags != 0) {
        // True from construction until the scheduled executeBindings clears the flag, and again
        // after each invalidateAll.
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
    // Always false, as the binding observes no fields.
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
   * Every bit is set at first; invalidateAll in the constructor lowers it to 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
