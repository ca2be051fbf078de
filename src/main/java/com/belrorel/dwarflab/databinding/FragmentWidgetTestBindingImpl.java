/*
 * Binds the widget test fragment's views: a top bar with a back icon and title, plus a joystick, a
 * rocker view and two exposure ring views. The id table maps seven view ids to slots 1 to 7.
 * mapBindings fills an eight-slot array, whose slot 0 becomes rootLayout, and the constructor
 * casts each slot to its type in the superclass's parameter order. The dirty flag only marks
 * whether a rebind is pending, since the layout binds no data.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class FragmentWidgetTestBindingImpl extends FragmentWidgetTestBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.item_top_bar, 1);
    sViewsWithIds.put(ResourceIds.iv_back, 2);
    sViewsWithIds.put(ResourceIds.tv_title, 3);
    // The joystick sits in slot 4 but is the first view the superclass receives. Slot and
    // parameter order differ, so a new entry needs both the table and the cast list updated.
    sViewsWithIds.put(ResourceIds.dpad_joystick_view, 4);
    sViewsWithIds.put(ResourceIds.rockerView, 5);
    sViewsWithIds.put(ResourceIds.exposure_teeth_ring_view, 6);
    sViewsWithIds.put(ResourceIds.exposure_circle_ring_view, 7);
  }

  public FragmentWidgetTestBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is the highest index, 7, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public FragmentWidgetTestBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (com.belrorel.dwarflab.ui.widget.joystick.PolarDpadJoystickView) bindings[4]
            , (com.belrorel.dwarflab.ui.widget.capture.ExposureCircleRingView) bindings[7]
            , (com.belrorel.dwarflab.ui.widget.capture.ExposureTeethRingView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.belrorel.dwarflab.ui.widget.camera.motion.RockerView) bindings[5], (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]);
    // rootLayout is the slot-0 view that the superclass has just stored.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One set bit is enough for hasPendingBindings to report true until executeBindings clears
      // it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns true for any id; no variable is kept.
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // No view takes a bound value, so clearing the flag completes the rebind.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
