/*
 * Builds the concrete binding for the four-view photography layout. A static table maps view ids
 * to slots, mapBindings fills a slot array from the inflated tree, and the private constructor
 * casts the slots into the parent's fields. Binding state is a single dirty-flag word that
 * invalidateAll sets, executeBindings clears and hasPendingBindings reads, always under the
 * binding's own lock.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel2;
import com.belrorel.dwarflab.ui.widget.camera.module.TargetRectView;

public class ActivityPhotography2BindingImpl extends ActivityPhotography2Binding {
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot numbers are indices into the array built by mapBindings. Slot 0 is kept for the root,
    // so ids start at 1: R.id.tv_time lands in slot 1, which the constructor casts to TextView for
    // timeText.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tv_time, 1);
    sViewsWithIds.put(R.id.preview_layout_photography, 2);
    sViewsWithIds.put(R.id.iv_area_focus_point, 3);
    sViewsWithIds.put(R.id.view_preview_layout_photography, 4);
    sViewsWithIds.put(R.id.wide_angle_preview_layout_photography, 5);
    sViewsWithIds.put(R.id.view_rectangle, 6);
    sViewsWithIds.put(R.id.view_wide_angle_preview_layout_photography, 7);
  }

  public ActivityPhotography2BindingImpl(@NonNull View root,
      @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // The array length 8 is the highest slot, 7, plus one; the null argument maps no included
    // layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private ActivityPhotography2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    super(bindingComponent, root
        , (ConstraintLayout) bindings[0]
        , (com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraView) bindings[5]
        );
    // views with an id but no field are still cast to their declared types
    ImageView areaFocusPoint = (ImageView) bindings[3];
    View previewView = (View) bindings[4];
    TargetRectView targetRect = (TargetRectView) bindings[6];
    View wideAnglePreviewView = (View) bindings[7];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Overwrites the all-ones initial value with one bit, so hasPendingBindings reports true
        // until the requested rebind runs executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 4 is claimed; any other id returns false so the caller knows it was not
    // handled.
    if (4 == variableId) {
      // the view model is accepted but not bound to any view
      PhotographyViewModel2 viewModel = (PhotographyViewModel2) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
