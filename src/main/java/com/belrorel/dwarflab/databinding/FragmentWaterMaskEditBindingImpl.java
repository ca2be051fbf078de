/*
 * Attaches the views of the water-mask edit layout to the fields of its base binding. mapBindings
 * fills an eleven-slot array from the tree using sViewsWithIds. The private constructor casts the
 * slots into the base constructor, clears the root's layout tag, attaches this binding to the root
 * with setRootTag and calls invalidateAll. The layout has no variables or observed fields, so the
 * flag in mDirtyFlags is set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.ui.fragment.watermask.WaterMaskPreviewView;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_water_mask_edit: slot 0 is the root, the views with ids follow in layout
 * order.
 */
public class FragmentWaterMaskEditBindingImpl extends FragmentWaterMaskEditBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.iv_close, 1);
    sViewsWithIds.put(ResourceIds.buttons, 2);
    sViewsWithIds.put(ViewIds.clear_button, 3);
    sViewsWithIds.put(ViewIds.content_layout, 4);
    sViewsWithIds.put(ResourceIds.interceptTouchFrameLayout, 5);
    sViewsWithIds.put(ResourceIds.preview, 6);
    sViewsWithIds.put(ResourceIds.rcvStyle, 7);
    sViewsWithIds.put(ResourceIds.root_layout, 8);
    sViewsWithIds.put(ResourceIds.sheet, 9);
    sViewsWithIds.put(ViewIds.save_button, 10);
  }

  /**
   * The root ConstraintLayout from slot 0; it is a different view from the CoordinatorLayout in
   * slot 8 that fills rootLayout.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentWaterMaskEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentWaterMaskEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor takes views in its own parameter order: ivClose from slot 1 goes fifth,
    // and saveButton from slot 10 comes before sheet from slot 9.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (Button) bindings[3]
        , (LinearLayout) bindings[4]
        , (FrameLayout) bindings[5]
        , (ImageView) bindings[1]
        , (WaterMaskPreviewView) bindings[6]
        , (RecyclerView) bindings[7]
        , (CoordinatorLayout) bindings[8]
        , (Button) bindings[10]
        , (LinearLayout) bindings[9]);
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
    // Any variable id is accepted and its value dropped, and true is returned, since the layout
    // declares no variable to store.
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

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to the single flag
   * 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
