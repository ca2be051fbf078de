/*
 * Builds a fragment_device_password binding. mapBindings fills a ten-slot array, slot 0 with the
 * tagged root and slots 1 to 9 with the views whose ids sViewsWithIds lists. The private
 * constructor then hands those slots to the base class in its alphabetical parameter order. With
 * no variables, observed fields or expressions, mDirtyFlags is the only changing state:
 * invalidateAll sets bit 0 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_device_password: slot 0 is the root, the views with ids follow in layout
 * order.
 */
public class FragmentDevicePasswordBindingImpl extends FragmentDevicePasswordBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.iv_back, 1);
    sViewsWithIds.put(ViewIds.et_new_password2, 2);
    sViewsWithIds.put(ViewIds.et_password_old, 3);
    sViewsWithIds.put(ResourceIds.tvReset, 4);
    sViewsWithIds.put(ViewIds.new_password_input_layout, 5);
    sViewsWithIds.put(ViewIds.password_input_layout, 6);
    sViewsWithIds.put(ResourceIds.btn_save, 7);
    sViewsWithIds.put(ResourceIds.et_confirm_password, 8);
    sViewsWithIds.put(ViewIds.confirm_input_layout, 9);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentDevicePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the root plus the nine ids in sViewsWithIds, and mapBindings sizes its array from it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentDevicePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast picks the slot of its id above, for example btnSave slot 7, etConfirmPassword slot
    // 8 and confirmInputLayout slot 9. Reordering the map therefore requires matching changes
    // here.
    super(bindingComponent, root, 0
        , (Button) bindings[7]
        , (TextInputLayout) bindings[9]
        , (AppCompatEditText) bindings[8]
        , (AppCompatEditText) bindings[2]
        , (AppCompatEditText) bindings[3]
        , (AppCompatImageView) bindings[1]
        , (TextInputLayout) bindings[5]
        , (TextInputLayout) bindings[6]
        , (TextView) bindings[4]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings matched the root by, and setRootTag then ties this binding
    // to the root.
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
    // Nothing is observed, so a field change never marks this binding dirty.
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
   * Every bit stays set until the constructor's invalidateAll narrows the flags to bit 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
