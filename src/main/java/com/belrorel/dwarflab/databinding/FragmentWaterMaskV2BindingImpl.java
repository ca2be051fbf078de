/*
 * Attaches the views of the water-mask V2 layout to its base binding's fields. mapBindings fills a
 * six-slot array, with the root in slot 0 and the five ids after it. The private constructor casts
 * those slots into the base constructor, clears the root's layout tag, tags the root with this
 * binding and calls invalidateAll. Since the layout has no variables or observed fields,
 * mDirtyFlags is the only state, set by invalidateAll and cleared by executeBindings.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.fragment.watermask.WaterMaskPreviewView;
import com.belrorel.dwarflab.ui.widget.watermask.WaterMaskText;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_water_mask_v2: slot 0 is the root, the views with ids follow in layout
 * order.
 */
public class FragmentWaterMaskV2BindingImpl extends FragmentWaterMaskV2Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.topBar, 1);
    sViewsWithIds.put(ViewIds.crop_text, 2);
    sViewsWithIds.put(ViewIds.export_text, 3);
    sViewsWithIds.put(ResourceIds.previewView, 4);
    sViewsWithIds.put(ResourceIds.waterMaskText, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentWaterMaskV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the highest slot, 5, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentWaterMaskV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots go in as 2, 3, 4, 1, 5 to match the base parameters, so topBar from slot 1 is the
    // fourth argument.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (WaterMaskPreviewView) bindings[4]
        , (MaterialToolbar) bindings[1]
        , (WaterMaskText) bindings[5]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag stores this binding on the root, so a later lookup from that view returns it.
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
    // Accepts any id, drops the value and reports true.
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
