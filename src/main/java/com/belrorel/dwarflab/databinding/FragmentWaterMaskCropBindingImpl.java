/*
 * Attaches the views of the water-mask crop layout to the fields of its base binding. The public
 * constructor has mapBindings walk the inflated tree into an eight-slot array, keyed through
 * sViewsWithIds. The private constructor casts each slot into the base constructor, clears the
 * root's layout tag, tags the root with this binding and marks it dirty. mDirtyFlags is the only
 * state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.ui.widget.crop.ConfigurableCropImageView;
import com.belrorel.dwarflab.ui.widget.picker.RulerView;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_water_mask_crop: slot 0 is the root, the views with ids follow in layout
 * order.
 */
public class FragmentWaterMaskCropBindingImpl extends FragmentWaterMaskCropBinding {
  /**
   * Null because the layout has no included layouts for mapBindings to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.back_button, 1);
    sViewsWithIds.put(ResourceIds.crop_view, 2);
    sViewsWithIds.put(ViewIds.ratio_list, 3);
    sViewsWithIds.put(ViewIds.reset_button, 4);
    sViewsWithIds.put(ViewIds.rotate_button, 5);
    sViewsWithIds.put(ResourceIds.rulerView, 6);
    sViewsWithIds.put(ViewIds.confirm_button, 7);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentWaterMaskCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 8 is one more than the highest slot, 7, so every mapped id has a cell.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentWaterMaskCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go in the base constructor's parameter order, not slot order: slot 7 comes second
    // and the TextView from slot 5 comes sixth. A cast that does not match the view in the layout
    // throws ClassCastException, and a swap between arguments of the same type puts a view in the
    // wrong field.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (Button) bindings[7]
        , (ConfigurableCropImageView) bindings[2]
        , (RecyclerView) bindings[3]
        , (Button) bindings[4]
        , (TextView) bindings[5]
        , (RulerView) bindings[6]);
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
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
