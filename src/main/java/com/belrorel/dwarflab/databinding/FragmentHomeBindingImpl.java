/*
 * Connects the home layout's views to typed fields. The public constructor has mapBindings walk
 * the inflated tree into a 39-slot array, and the private constructor casts each slot and hands it
 * to the FragmentHomeBinding constructor. sViewsWithIds decides which slot each id lands in, so
 * that table and the casts must change together. After construction the only state is mDirtyFlags:
 * invalidateAll sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings
 * reads it, each under the instance lock.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.fragment.home.CameraEventsView;
import com.belrorel.dwarflab.ui.widget.button.SwitchButton;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_home: slot 0 is the root, the views with ids follow in layout order.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {
  /**
   * Null, so mapBindings reserves no slots for included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps a view id to its slot in the bindings array; read by mapBindings while the binding is
   * built.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    // Example: the view with id item_top_bar lands in slot 1, which the private constructor casts
    // to RelativeLayout; moving an id to another slot without moving its cast throws
    // ClassCastException at construction.
    sViewsWithIds.put(ResourceIds.item_top_bar, 1);
    sViewsWithIds.put(ResourceIds.tv_title, 2);
    sViewsWithIds.put(ResourceIds.bat_clyt, 3);
    sViewsWithIds.put(ViewIds.item_battery_indicator, 4);
    sViewsWithIds.put(ResourceIds.item_host_node_fragment_home, 5);
    sViewsWithIds.put(ResourceIds.item_micro_sd_card_fragment_home, 6);
    sViewsWithIds.put(ResourceIds.item_ring_indicator, 7);
    sViewsWithIds.put(ResourceIds.iv_battery, 8);
    sViewsWithIds.put(ViewIds.iv_battery_indicator, 9);
    sViewsWithIds.put(ViewIds.iv_connected_device, 10);
    sViewsWithIds.put(ResourceIds.iv_host_explain_expand, 11);
    sViewsWithIds.put(ViewIds.iv_host_node, 12);
    sViewsWithIds.put(ViewIds.iv_micro_sd_card, 13);
    sViewsWithIds.put(ViewIds.iv_ring_indicator, 14);
    sViewsWithIds.put(ViewIds.iv_switch_device, 15);
    sViewsWithIds.put(ResourceIds.iv_task_center_arrow, 16);
    sViewsWithIds.put(ViewIds.iv_wifi_signal, 17);
    sViewsWithIds.put(ViewIds.lav_device, 18);
    sViewsWithIds.put(ViewIds.ll_connection_error, 19);
    sViewsWithIds.put(ViewIds.ll_enter_capture, 20);
    sViewsWithIds.put(ResourceIds.ll_task, 21);
    sViewsWithIds.put(ResourceIds.rlyt_schedule_enter, 22);
    sViewsWithIds.put(ResourceIds.rv_schedule, 23);
    sViewsWithIds.put(ResourceIds.sw_battery_indicator, 24);
    sViewsWithIds.put(ResourceIds.sw_ring_indicator, 25);
    sViewsWithIds.put(ResourceIds.tv_battery, 26);
    sViewsWithIds.put(ViewIds.tv_connection_error, 27);
    sViewsWithIds.put(ViewIds.tv_enter_capture, 28);
    sViewsWithIds.put(ResourceIds.tv_help_center, 29);
    sViewsWithIds.put(ResourceIds.tv_host_node_fragment_home, 30);
    sViewsWithIds.put(ViewIds.tv_micro_sd_card, 31);
    sViewsWithIds.put(ViewIds.tv_task, 32);
    sViewsWithIds.put(ResourceIds.tv_wifi_connect_status, 33);
    sViewsWithIds.put(ResourceIds.view_line, 34);
    sViewsWithIds.put(R.id.camera_events, 35);
    sViewsWithIds.put(ResourceIds.item_connected_fragment_device, 36);
    sViewsWithIds.put(ResourceIds.item_disconnected_fragment_device, 37);
    // The highest slot is 38, which is why mapBindings is asked for an array of 39.
    sViewsWithIds.put(ResourceIds.llyt_light_setting, 38);
  }

  /**
   * The root ConstraintLayout from slot 0, kept so its tag can be cleared after mapping.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings has to run first because the private constructor only reads its array; a slot
    // whose view is not found keeps the array's default null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
  }

  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the FragmentHomeBinding parameter order, not slot order: slot 1
    // (item_top_bar) goes sixth and slot 2 (tv_title) goes near the end. The 0 means no observable
    // fields are tracked, which matches onFieldChange returning false.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[5]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[7]
        , (RelativeLayout) bindings[1]
        , (AppCompatImageView) bindings[8]
        , (AppCompatImageView) bindings[9]
        , (AppCompatImageView) bindings[10]
        , (ImageView) bindings[11]
        , (AppCompatImageView) bindings[12]
        , (ImageView) bindings[13]
        , (AppCompatImageView) bindings[14]
        , (AppCompatImageView) bindings[15]
        , (AppCompatImageView) bindings[16]
        , (AppCompatImageView) bindings[17]
        , (LottieAnimationView) bindings[18]
        , (LinearLayout) bindings[19]
        , (LinearLayout) bindings[20]
        , (LinearLayout) bindings[21]
        , (RelativeLayout) bindings[22]
        , (RecyclerView) bindings[23]
        , (SwitchButton) bindings[24]
        , (SwitchButton) bindings[25]
        , (TextView) bindings[26]
        , (AppCompatTextView) bindings[27]
        , (AppCompatTextView) bindings[28]
        , (TextView) bindings[29]
        , (AppCompatTextView) bindings[30]
        , (TextView) bindings[31]
        , (AppCompatTextView) bindings[32]
        , (TextView) bindings[2]
        , (TextView) bindings[33]
        , (View) bindings[34]
        , (CameraEventsView) bindings[35]
        , (LinearLayout) bindings[36]
        , (TextView) bindings[37]
        , (LinearLayout) bindings[38]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tag mapBindings used to recognise the root.
    this.mboundView0.setTag(null);
    // Tags the root with this binding so a later lookup on the same view returns this object.
    setRootTag(root);
    // Runs last, after every field is assigned: marks the binding dirty and requests the first
    // rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the all-ones start value with the single bit 0x1, the only bit this class sets.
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
    // No variable fields exist here, so the value is dropped and true is returned for every
    // variableId.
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
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1 before the
   * binding is handed out.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
