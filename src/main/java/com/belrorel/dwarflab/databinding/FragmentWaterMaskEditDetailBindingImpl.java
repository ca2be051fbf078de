/*
 * Attaches the views of the water-mask edit-detail layout to its base binding's fields. The public
 * constructor has mapBindings fill a twenty-seven-slot array, with slot 0 for the root and one
 * slot for each of the twenty-six ids in sViewsWithIds. The private constructor casts those slots
 * into the base constructor, clears the root's layout tag, registers this binding on the root and
 * marks it dirty. The layout has no variables or observed fields, so the only state is
 * mDirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

import unnamed.ResourceIds;

/**
 * Binds layout fragment_water_mask_edit_detail: slot 0 is the root, the views with ids follow in
 * layout order.
 */
public class FragmentWaterMaskEditDetailBindingImpl extends FragmentWaterMaskEditDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    // llDeviceInfoTitle and llTextTitle take slots 1 and 2 but are the tenth and seventeenth base
    // constructor arguments.
    sViewsWithIds.put(ResourceIds.llDeviceInfoTitle, 1);
    sViewsWithIds.put(ResourceIds.llTextTitle, 2);
    sViewsWithIds.put(ResourceIds.deviceSpace, 3);
    sViewsWithIds.put(ResourceIds.et_sign, 4);
    sViewsWithIds.put(ResourceIds.etText, 5);
    sViewsWithIds.put(ResourceIds.ivAiGenerate, 6);
    sViewsWithIds.put(ResourceIds.ivDeviceLogo, 7);
    sViewsWithIds.put(ResourceIds.ivDwarflabLogo, 8);
    sViewsWithIds.put(ResourceIds.ivExpandSign, 9);
    sViewsWithIds.put(ResourceIds.llAiGenerate, 10);
    sViewsWithIds.put(ResourceIds.llDeviceInfo, 11);
    sViewsWithIds.put(ResourceIds.llDeviceName, 12);
    sViewsWithIds.put(ResourceIds.llExpandSign, 13);
    sViewsWithIds.put(ResourceIds.llLocation, 14);
    sViewsWithIds.put(ResourceIds.llSign, 15);
    sViewsWithIds.put(ResourceIds.llTargetName, 16);
    sViewsWithIds.put(ResourceIds.llTextContent, 17);
    sViewsWithIds.put(ResourceIds.rcvRoot, 18);
    sViewsWithIds.put(ResourceIds.rcvSignFont, 19);
    sViewsWithIds.put(ResourceIds.tvAiGenerate, 20);
    sViewsWithIds.put(ResourceIds.tv_device_name, 21);
    sViewsWithIds.put(ResourceIds.tvExpandSign, 22);
    sViewsWithIds.put(ResourceIds.tv_location, 23);
    sViewsWithIds.put(ResourceIds.tvSignCount, 24);
    sViewsWithIds.put(ResourceIds.tv_target_name, 25);
    sViewsWithIds.put(ResourceIds.tvTextCount, 26);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentWaterMaskEditDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 27 is the highest slot, 26, plus one; an id added to sViewsWithIds with a higher slot would
    // need this size raised to get a cell.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }

  private FragmentWaterMaskEditDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // After the first two, slots 3 to 26 are passed in ascending order, each into the parameter of
    // the field for the same id; a cast throws ClassCastException if the layout holds a different
    // view type.
    super(bindingComponent, root, 0
        , (View) bindings[3]
        , (TextView) bindings[4]
        , (AppCompatEditText) bindings[5]
        , (AppCompatImageView) bindings[6]
        , (AppCompatImageView) bindings[7]
        , (AppCompatImageView) bindings[8]
        , (AppCompatImageView) bindings[9]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[11]
        , (TextView) bindings[1]
        , (LinearLayout) bindings[12]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[14]
        , (LinearLayout) bindings[15]
        , (LinearLayout) bindings[16]
        , (LinearLayout) bindings[17]
        , (TextView) bindings[2]
        , (RecyclerView) bindings[18]
        , (RecyclerView) bindings[19]
        , (AppCompatTextView) bindings[20]
        , (TextView) bindings[21]
        , (AppCompatTextView) bindings[22]
        , (TextView) bindings[23]
        , (AppCompatTextView) bindings[24]
        , (TextView) bindings[25]
        , (AppCompatTextView) bindings[26]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the plain tag that mapBindings read to find the root, before setRootTag attaches this
    // binding to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings rather than running it at once, so
    // hasPendingBindings stays true until then.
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
    // No observable fields are registered, so no change ever triggers a rebind.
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
   * Initial all-ones value; the constructor's invalidateAll reduces it to 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
