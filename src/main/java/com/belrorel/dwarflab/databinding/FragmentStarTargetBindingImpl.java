/*
 * Builds the concrete binding for the 25-field layout. Thirty-two view ids map to slots 1 to 32,
 * mapBindings fills a 33-slot array with those views and the root in slot 0, and the private
 * constructor casts 25 slots into the parent's fields by position. Seven more slots become locals,
 * and the root is cast only to reset its tag. A one-word dirty flag is set by invalidateAll, read
 * by hasPendingBindings and cleared by executeBindings under the binding's lock.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrorel.dwarflab.R;

public class FragmentStarTargetBindingImpl extends FragmentStarTargetBinding {
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // This table decides which view fills each field: R.id.btn_confirm is slot 10, and the
    // constructor's first argument casts bindings[10] to Button, giving confirmButton.
    sViewsWithIds.put(R.id.iv_cancel_layout_astronomy_target, 1);
    sViewsWithIds.put(R.id.vtl_layout_astronomy_star_target, 2);
    sViewsWithIds.put(R.id.tl_target_manual_layout_astronomy_star_target, 3);
    sViewsWithIds.put(R.id.iv_search_layout_astronomy_star_target, 4);
    sViewsWithIds.put(R.id.item_search_input_fragment_star_target, 5);
    sViewsWithIds.put(R.id.iv_search_2, 6);
    sViewsWithIds.put(R.id.et_search_fragment_star_target, 7);
    sViewsWithIds.put(R.id.iv_cancel_search_fragment_star_target, 8);
    sViewsWithIds.put(R.id.iv_search_state, 9);
    sViewsWithIds.put(R.id.btn_confirm, 10);
    sViewsWithIds.put(R.id.tv_above_horizon_tips, 11);
    sViewsWithIds.put(R.id.rv_targets_layout_astronomy_star_target, 12);
    sViewsWithIds.put(R.id.item_manual_fragment_star_target, 13);
    sViewsWithIds.put(R.id.iv_ra_edit_fragment_star_target, 14);
    sViewsWithIds.put(R.id.item_ra_fragment_star_target, 15);
    // Each ra and dec part has a wrapper and a text: R.id.item_ra_hour in slot 16 becomes the
    // LinearLayout local raHourItem, while R.id.tv_ra_hour in slot 17 becomes the raHour field.
    sViewsWithIds.put(R.id.item_ra_hour, 16);
    sViewsWithIds.put(R.id.tv_ra_hour, 17);
    sViewsWithIds.put(R.id.item_ra_min, 18);
    sViewsWithIds.put(R.id.tv_ra_min, 19);
    sViewsWithIds.put(R.id.item_ra_second, 20);
    sViewsWithIds.put(R.id.tv_ra_second, 21);
    sViewsWithIds.put(R.id.item_ra_options_picker_layout, 22);
    sViewsWithIds.put(R.id.iv_dec_edit_fragment_star_target, 23);
    sViewsWithIds.put(R.id.item_dec_fragment_star_target, 24);
    sViewsWithIds.put(R.id.tv_dec_sign, 25);
    sViewsWithIds.put(R.id.item_dec_degree, 26);
    sViewsWithIds.put(R.id.tv_dec_degree, 27);
    sViewsWithIds.put(R.id.item_dec_min, 28);
    sViewsWithIds.put(R.id.tv_dec_min, 29);
    sViewsWithIds.put(R.id.item_dec_second, 30);
    sViewsWithIds.put(R.id.tv_dec_second, 31);
    sViewsWithIds.put(R.id.item_dec_options_picker_layout, 32);
  }

  public FragmentStarTargetBindingImpl(@NonNull View root,
      @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // Length 33 is the last slot, 32, plus one; adding an id to the table needs a larger length
    // here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, null, sViewsWithIds));
  }
  private FragmentStarTargetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Arguments follow the parent constructor's parameter order, not slot order; for example
    // decLayout takes slot 24 while the next parameter, decOptionsPicker, takes slot 32.
    super(bindingComponent, root
        , (android.widget.Button) bindings[10]
        , (android.widget.EditText) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
        , (com.belrorel.dwarflab.ui.widget.camera.function.OptionsPickerLayout) bindings[32]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (com.belrorel.dwarflab.ui.widget.camera.function.OptionsPickerLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (com.google.android.material.tabs.TabLayout) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[21]
        , (com.belrorel.dwarflab.ui.widget.tabbar.VerticalTabLayout) bindings[2]
        );
    // views with an id but no field are still cast to their declared types
    LinearLayout decDegreeItem = (LinearLayout) bindings[26];
    LinearLayout decMinuteItem = (LinearLayout) bindings[28];
    LinearLayout decSecondItem = (LinearLayout) bindings[30];
    LinearLayout raHourItem = (LinearLayout) bindings[16];
    LinearLayout raMinuteItem = (LinearLayout) bindings[18];
    LinearLayout raSecondItem = (LinearLayout) bindings[20];
    ImageView secondSearchIcon = (ImageView) bindings[6];
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Sets a single bit over the all-ones initial value; any nonzero value keeps
        // hasPendingBindings true until executeBindings runs.
        mDirtyFlags = 0x1L;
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
    // Reports success for any id and any value, and stores nothing.
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields were registered, so every id falls to default and returns false,
    // requesting no rebind.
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
