/*
 * Builds the concrete binding for a large photography layout. The static table gives 33 view ids
 * the slots 1 to 33, mapBindings collects those views plus the root into a 34-slot array, and the
 * private constructor hands slot 0 to the parent's rootLayout and casts every other slot to a
 * local. Binding state is one dirty-flag word, set by invalidateAll, cleared by executeBindings
 * and read by hasPendingBindings under the binding's lock; executing bindings writes to no view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel;
import com.belrorel.dwarflab.ui.widget.camera.action.LeftActionLayout;
import com.belrorel.dwarflab.ui.widget.camera.action.LeftDarkFrameGuideActionLayout;
import com.belrorel.dwarflab.ui.widget.camera.control.CamFocusControlLayout;
import com.belrorel.dwarflab.ui.widget.camera.control.CamModeLayout;
import com.belrorel.dwarflab.ui.widget.camera.control.RightActionLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.CamFunctionLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.AstronomyGoLiveLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.DarkFrameGuideLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.astronomy.DarkFrameShootingLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.burst.BurstProgressLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.panorama.PanoramaProgressLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.record.RecordTimeLayout;
import com.belrorel.dwarflab.ui.widget.camera.mode.timelapse.TimeLapseRecordTimeLayout;
import com.belrorel.dwarflab.ui.widget.camera.module.BatteryLayout;
import com.belrorel.dwarflab.ui.widget.camera.module.SdCardInfoLayout;
import com.belrorel.dwarflab.ui.widget.camera.module.StopProgressLayout;
import com.belrorel.dwarflab.ui.widget.camera.module.TargetRectView;
import com.belrorel.dwarflab.ui.widget.camera.motion.DirectionalControlLayout;
import com.belrorel.dwarflab.ui.widget.camera.motion.RockerView;
import com.belrorel.dwarflab.ui.widget.camera.motion.SpeedGearSliderView;

public class ActivityPhotography3BindingImpl extends ActivityPhotography3Binding {
  /**
   * The table is static, so one SparseIntArray is built once when the class loads and shared by
   * every instance of this binding.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // A slot number is local to this binding: R.id.preview_layout_photography gets slot 3 here,
    // while ActivityPhotography2BindingImpl gives the same id slot 2, so slot numbers cannot be
    // copied between bindings.
    sViewsWithIds.put(R.id.item_main_preview_layout, 1);
    sViewsWithIds.put(R.id.item_preview_layout_photography, 2);
    sViewsWithIds.put(R.id.preview_layout_photography, 3);
    sViewsWithIds.put(R.id.iv_area_focus_point, 4);
    sViewsWithIds.put(R.id.view_preview_layout_photography, 5);
    sViewsWithIds.put(R.id.item_action_layout_photography, 6);
    sViewsWithIds.put(R.id.item_left_action_layout_photography, 7);
    sViewsWithIds.put(R.id.item_left_guide_layout_photography, 8);
    sViewsWithIds.put(R.id.item_wide_angle_preview_layout_photography, 9);
    sViewsWithIds.put(R.id.wide_angle_preview_layout_photography, 10);
    sViewsWithIds.put(R.id.view_rectangle, 11);
    sViewsWithIds.put(R.id.view_wide_angle_preview_layout_photography, 12);
    sViewsWithIds.put(R.id.rv_planet_layout_ex_cam, 13);
    sViewsWithIds.put(R.id.item_direction_control_layout_photography, 14);
    sViewsWithIds.put(R.id.item_control_layout_photography, 15);
    sViewsWithIds.put(R.id.iv_speed_gear, 16);
    sViewsWithIds.put(R.id.bsv_speed_gear, 17);
    sViewsWithIds.put(R.id.item_root_center_layout_photography, 18);
    sViewsWithIds.put(R.id.item_function_layout_photography, 19);
    sViewsWithIds.put(R.id.item_cam_mode_layout_photography, 20);
    sViewsWithIds.put(R.id.item_cam_focus_layout_photography, 21);
    sViewsWithIds.put(R.id.item_battery_layout_photography, 22);
    sViewsWithIds.put(R.id.item_micro_sd_card_layout_ex_cam, 23);
    sViewsWithIds.put(R.id.item_progress_layout_photography, 24);
    sViewsWithIds.put(R.id.tv_capture_raw_layout_photography, 25);
    sViewsWithIds.put(R.id.item_dark_frame_guide_layout_photography, 26);
    sViewsWithIds.put(R.id.item_dark_frame_shooting_layout_photography, 27);
    sViewsWithIds.put(R.id.item_astro_go_live_layout_photography, 28);
    sViewsWithIds.put(R.id.item_stop_progress_layout_photography, 29);
    sViewsWithIds.put(R.id.item_record_time_layout_photography, 30);
    sViewsWithIds.put(R.id.item_time_lapse_record_time_layout_photography, 31);
    sViewsWithIds.put(R.id.item_burst_progress_layout_photography, 32);
    // The last slot is 33, which sets the array length of 34 in the public constructor; a new id
    // needs the next free slot and a larger length.
    sViewsWithIds.put(R.id.item_panorama_progress_layout_photography, 33);
  }

  public ActivityPhotography3BindingImpl(@NonNull View root,
      @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    // mapBindings walks the inflated tree and puts the root in slot 0 and each view whose id
    // appears in sViewsWithIds in that id's slot; the null argument maps no included layouts. An
    // id that the layout lacks leaves its slot null, and casting null succeeds, so the matching
    // local is simply null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, null, sViewsWithIds));
  }
  private ActivityPhotography3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
    // Only slot 0 reaches the parent, so rootLayout is the one view this binding exposes as a
    // field.
    super(bindingComponent, root, (ConstraintLayout) bindings[0]
        );
    // views with an id but no field are still cast to their declared types
    SpeedGearSliderView speedGearSlider = (SpeedGearSliderView) bindings[17];
    FrameLayout actionLayout = (FrameLayout) bindings[6];
    AstronomyGoLiveLayout astroGoLiveLayout = (AstronomyGoLiveLayout) bindings[28];
    BatteryLayout batteryLayout = (BatteryLayout) bindings[22];
    BurstProgressLayout burstProgressLayout = (BurstProgressLayout) bindings[32];
    CamFocusControlLayout camFocusLayout = (CamFocusControlLayout) bindings[21];
    CamModeLayout camModeLayout = (CamModeLayout) bindings[20];
    RightActionLayout controlLayout = (RightActionLayout) bindings[15];
    DarkFrameGuideLayout darkFrameGuideLayout = (DarkFrameGuideLayout) bindings[26];
    DarkFrameShootingLayout darkFrameShootingLayout = (DarkFrameShootingLayout) bindings[27];
    DirectionalControlLayout directionControlLayout = (DirectionalControlLayout) bindings[14];
    CamFunctionLayout functionLayout = (CamFunctionLayout) bindings[19];
    LeftActionLayout leftActionLayout = (LeftActionLayout) bindings[7];
    LeftDarkFrameGuideActionLayout leftGuideLayout = (LeftDarkFrameGuideActionLayout) bindings[8];
    ConstraintLayout mainPreviewLayout = (ConstraintLayout) bindings[1];
    SdCardInfoLayout microSdCardLayout = (SdCardInfoLayout) bindings[23];
    PanoramaProgressLayout panoramaProgressLayout = (PanoramaProgressLayout) bindings[33];
    ConstraintLayout previewItemLayout = (ConstraintLayout) bindings[2];
    ConstraintLayout progressLayout = (ConstraintLayout) bindings[24];
    RecordTimeLayout recordTimeLayout = (RecordTimeLayout) bindings[30];
    ConstraintLayout rootCenterLayout = (ConstraintLayout) bindings[18];
    StopProgressLayout stopProgressLayout = (StopProgressLayout) bindings[29];
    TimeLapseRecordTimeLayout timeLapseRecordTimeLayout = (TimeLapseRecordTimeLayout) bindings[31];
    ConstraintLayout wideAnglePreviewItemLayout = (ConstraintLayout) bindings[9];
    ImageView areaFocusPoint = (ImageView) bindings[4];
    ImageView speedGearIcon = (ImageView) bindings[16];
    // Slots 3 and 10 are both cast to WifiCameraView, so swapping those two ids in the table would
    // still pass these casts and silently exchange the views.
    WifiCameraView previewLayout = (WifiCameraView) bindings[3];
    RockerView planetRocker = (RockerView) bindings[13];
    TextView captureRawText = (TextView) bindings[25];
    View previewView = (View) bindings[5];
    TargetRectView targetRect = (TargetRectView) bindings[11];
    View wideAnglePreviewView = (View) bindings[12];
    WifiCameraView wideAnglePreviewLayout = (WifiCameraView) bindings[10];
    // Resets the root's plain view tag, then setRootTag attaches this binding to the root view so
    // it can later be retrieved from that view.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones value from the field initializer with a single bit. Java runs that
        // initializer after the parent constructor returns and before the rest of this
        // constructor, so the call from the constructor sees the all-ones value first.
        mDirtyFlags = 0x2L;
    }
    // requestRebind schedules executeBindings instead of running it at once, so the flag stays
    // nonzero until then.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending: 0x2 after invalidateAll gives true, and 0 after
      // executeBindings gives false.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 4 is the only one claimed; an object of another type passed with id 4 throws
    // ClassCastException at the cast, and every other id returns false.
    if (4 == variableId) {
      // the view model is accepted but not bound to any view
      PhotographyViewModel viewModel = (PhotographyViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The parent constructor registered no observed fields, so the only branch returns false and
    // requests no rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the whole word marks every pending change as handled; no view is written because
      // no expression is bound.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
