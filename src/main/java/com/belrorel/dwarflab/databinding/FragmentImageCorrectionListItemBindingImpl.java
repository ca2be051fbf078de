/*
 * Builds the fragment_image_correction_list_item binding. mapBindings walks the inflated tree into
 * a 13-slot array using sViewsWithIds, and the private constructor casts slots 1 to 12 into the
 * base fields and keeps slot 0 as the root. The root tag is then cleared, the root is tagged with
 * this binding and invalidateAll marks it dirty. mDirtyFlags is the only mutable state;
 * invalidateAll, hasPendingBindings and executeBindings share it under the instance lock.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;

/**
 * Binds layout fragment_image_correction_list_item: slot 0 is the root, the views with ids follow
 * in layout order.
 */
public class FragmentImageCorrectionListItemBindingImpl extends FragmentImageCorrectionListItemBinding {
  /**
   * Null, so no slots are set aside for included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    // tvStop takes slot 1 yet is the last argument below, because the base constructor orders its
    // parameters by name.
    sViewsWithIds.put(ResourceIds.tvStop, 1);
    // btn_delete fills slot 2, which is cast to Button and becomes the first argument, btnDelete.
    sViewsWithIds.put(ResourceIds.btn_delete, 2);
    sViewsWithIds.put(ResourceIds.checkBoxAll, 3);
    sViewsWithIds.put(ResourceIds.ivNumber, 4);
    sViewsWithIds.put(ResourceIds.llEdit, 5);
    sViewsWithIds.put(ResourceIds.llNumber, 6);
    sViewsWithIds.put(ResourceIds.progressCard, 7);
    sViewsWithIds.put(ResourceIds.recyclerView, 8);
    sViewsWithIds.put(ResourceIds.tvNumber, 9);
    sViewsWithIds.put(ResourceIds.tvProgressName, 10);
    sViewsWithIds.put(ResourceIds.tvProgressParam, 11);
    sViewsWithIds.put(ResourceIds.tvSelect, 12);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentImageCorrectionListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 13 is the highest slot, 12, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentImageCorrectionListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast throws ClassCastException if the layout's view changes type; for example, slot 7
    // must stay a MaterialCardView.
    super(bindingComponent, root, 0
        , (Button) bindings[2]
        , (CheckBox) bindings[3]
        , (AppCompatImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (LinearLayout) bindings[6]
        , (MaterialCardView) bindings[7]
        , (RecyclerView) bindings[8]
        , (AppCompatTextView) bindings[9]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[11]
        , (AppCompatTextView) bindings[12]
        , (TextView) bindings[1]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tag mapBindings used to recognise the root, now that mapping is done.
    this.mboundView0.setTag(null);
    // Lets a later lookup on the root view return this binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the all-ones start value with 0x1, the only bit this class sets.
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
    // No variables are held here; every variableId is reported as set and the value is dropped.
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
      // After this hasPendingBindings returns false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
