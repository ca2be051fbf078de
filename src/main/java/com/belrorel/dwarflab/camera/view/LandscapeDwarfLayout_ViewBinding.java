/*
 * Wires a LandscapeDwarfLayout to its inflated view tree. The constructor finds each required
 * child by resource id, casts it to the matching field's type and stores it on the target. For
 * five of those views it also attaches debounced click listeners that forward to the target's
 * onClick. unbind reverses this: it nulls every bound field on the target and removes those
 * listeners. unbind must follow the constructor and may run only once, because it clears the
 * target reference first and a second call throws.
 */
package com.belrorel.dwarflab.camera.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.cvgccamera.sdk.wifi.core.WifiCameraView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.camera.view.action.ExCamActionLandscapeLayout;
import com.belrorel.dwarflab.camera.view.action.ExCamProSettingLayout;
import com.belrorel.dwarflab.camera.view.action.ParamSettingLayout;
import com.belrorel.dwarflab.camera.view.action.ResolutionSettingLayout;
import com.belrorel.dwarflab.camera.view.action.WhiteBalanceSettingLayout;
import com.belrorel.dwarflab.camera.view.control.AstroDarkFeatureLayout;
import com.belrorel.dwarflab.camera.view.control.AstroSettingLayout;
import com.belrorel.dwarflab.camera.view.control.BurstSettingLayout;
import com.belrorel.dwarflab.camera.view.control.ExCamControlLandscapeLayout;
import com.belrorel.dwarflab.camera.view.control.ExCamLandscapeTeleFocusControlLayout;
import com.belrorel.dwarflab.camera.view.control.PanoramicSettingLayout;
import com.belrorel.dwarflab.camera.view.control.TimeLapseSettingLayout;
import com.belrorel.dwarflab.camera.view.module.BatteryPowerLayout;
import com.belrorel.dwarflab.camera.view.module.BoxVertical;
import com.belrorel.dwarflab.camera.view.module.ExCamRecordTimeLayout;
import com.belrorel.dwarflab.camera.view.module.MicroSDCardLayout;
import com.belrorel.dwarflab.camera.view.module.TrackTargeRectLayout;
import com.belrorel.dwarflab.camera.view.planet.RockerView;

public class LandscapeDwarfLayout_ViewBinding implements Unbinder {
  /**
   * This is the layout whose fields get filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private LandscapeDwarfLayout target;

  /**
   * Holds the raw view that received the click listener, apart from the target's typed field, so
   * unbind can still detach the listener after it has nulled the target's fields.
   */
  private View tvFpsLapseClickView;

  /**
   * Serves the same purpose as tvFpsLapseClickView for the track icon. The next three fields do
   * the same for their own clickable views.
   */
  private View ivTrackClickView;

  private View ivNFOTrackClickView;

  private View ivSunTrackClickView;

  private View ivSpeedClickView;

  /**
   * Passes the target as both the layout to fill and the tree to search, for the case where the
   * layout itself contains all these children.
   */
  public LandscapeDwarfLayout_ViewBinding(LandscapeDwarfLayout target) {
    this(target, target);
  }

  /**
   * source is the tree searched by id, and target receives the results. Lookups run in order and
   * stop at the first id that is missing or has the wrong view type. The quoted description
   * appears in the thrown exception, and fields assigned before the failure stay set.
   */
  public LandscapeDwarfLayout_ViewBinding(final LandscapeDwarfLayout target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is first found without a type, then cast into the
    // target field, then kept for later listener removal.
    View view;
    // findRequiredViewAsType combines the lookup and the cast in one call. The string argument
    // only names the field in an error message.
    target.previewLayoutExCam = Utils.findRequiredViewAsType(source, R.id.preview_layout_ex_cam, "field 'previewLayoutExCam'", WifiCameraView.class);
    target.wideAnglePreviewLayoutExCam = Utils.findRequiredViewAsType(source, R.id.wide_angle_preview_layout_ex_cam, "field 'wideAnglePreviewLayoutExCam'", WifiCameraView.class);
    target.itemWideAnglePreviewLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_wide_angle_preview_layout_ex_cam, "field 'itemWideAnglePreviewLayoutExCam'", ConstraintLayout.class);
    target.itemPreviewLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_preview_layout_ex_cam, "field 'itemPreviewLayoutExCam'", ConstraintLayout.class);
    target.viewRectangle = Utils.findRequiredViewAsType(source, R.id.view_rectangle, "field 'viewRectangle'", TrackTargeRectLayout.class);
    target.itemActionLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_action_layout_ex_cam, "field 'itemActionLayoutExCam'", ExCamActionLandscapeLayout.class);
    target.itemControlLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_control_layout_ex_cam, "field 'itemControlLayoutExCam'", ExCamControlLandscapeLayout.class);
    target.itemProSettingLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_pro_setting_layout_ex_cam, "field 'itemProSettingLayoutExCam'", ExCamProSettingLayout.class);
    target.itemPanoramicSettingLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_panoramic_setting_layout_ex_cam, "field 'itemPanoramicSettingLayoutExCam'", PanoramicSettingLayout.class);
    target.itemAstroSettingLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_astro_setting_layout_ex_cam, "field 'itemAstroSettingLayoutExCam'", AstroSettingLayout.class);
    target.itemAstroDarkFeatureLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_astro_dark_feature_layout_ex_cam, "field 'itemAstroDarkFeatureLayoutExCam'", AstroDarkFeatureLayout.class);
    target.itemBurstSettingLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_burst_setting_layout_ex_cam, "field 'itemBurstSettingLayoutExCam'", BurstSettingLayout.class);
    target.itemTimeLapseSettingLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_time_lapse_setting_layout_ex_cam, "field 'itemTimeLapseSettingLayoutExCam'", TimeLapseSettingLayout.class);
    target.itemRecordTimeLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_record_time_layout_ex_cam, "field 'itemRecordTimeLayoutExCam'", ExCamRecordTimeLayout.class);
    // Clickable views are looked up untyped first, so the same object can be cast into the target
    // field and also stored in tvFpsLapseClickView.
    view = Utils.findRequiredView(source, R.id.tv_fps_lapse_layout_ex_cam, "field 'tvFpsLapseLayoutExCam' and method 'onClick'");
    target.tvFpsLapseLayoutExCam = Utils.castView(view, R.id.tv_fps_lapse_layout_ex_cam, "field 'tvFpsLapseLayoutExCam'", TextView.class);
    tvFpsLapseClickView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself after a
    // handled click, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick method, which has to tell the views apart from
        // the View argument it receives, for example by its id.
        target.onClick(p0);
      }
    });
    target.itemTeleFocusLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_tele_focus_layout_ex_cam, "field 'itemTeleFocusLayoutExCam'", ExCamLandscapeTeleFocusControlLayout.class);
    target.trackTargetRect = Utils.findRequiredViewAsType(source, R.id.track_target_rect, "field 'trackTargetRect'", ImageView.class);
    target.trackTargetDrawRect = Utils.findRequiredViewAsType(source, R.id.track_target_draw_rect, "field 'trackTargetDrawRect'", ImageView.class);
    target.ivAreaFocusPoint = Utils.findRequiredViewAsType(source, R.id.iv_area_focus_point, "field 'ivAreaFocusPoint'", ImageView.class);
    target.rootConstraintLayout = Utils.findRequiredViewAsType(source, R.id.item_root_layout, "field 'rootConstraintLayout'", ConstraintLayout.class);
    target.rvCamModeLayoutExCam = Utils.findRequiredViewAsType(source, R.id.rv_cam_mode_layout_ex_cam, "field 'rvCamModeLayoutExCam'", RecyclerView.class);
    target.itemCenterLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_center_layout_ex_cam, "field 'itemCenterLayoutExCam'", ConstraintLayout.class);
    // Follows the same pattern as the fps-lapse view: untyped lookup, cast into the field, view
    // saved for unbind, then a listener forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.iv_track_layout_ex_cam, "field 'ivTrackLayoutExCam' and method 'onClick'");
    target.ivTrackLayoutExCam = Utils.castView(view, R.id.iv_track_layout_ex_cam, "field 'ivTrackLayoutExCam'", ImageView.class);
    ivTrackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nfo_track_layout_ex_cam, "field 'ivNFOTrackLayoutExCam' and method 'onClick'");
    target.ivNFOTrackLayoutExCam = Utils.castView(view, R.id.iv_nfo_track_layout_ex_cam, "field 'ivNFOTrackLayoutExCam'", ImageView.class);
    ivNFOTrackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sun_track_layout_ex_cam, "field 'ivSunTrackLayoutExCam' and method 'onClick'");
    target.ivSunTrackLayoutExCam = Utils.castView(view, R.id.iv_sun_track_layout_ex_cam, "field 'ivSunTrackLayoutExCam'", ImageView.class);
    ivSunTrackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, lookups are typed only, with no listener, except for the speed icon below.
    target.itemTrackLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_track_layout_ex_cam, "field 'itemTrackLayoutExCam'", LinearLayout.class);
    target.rvPlanetLayoutExCam = Utils.findRequiredViewAsType(source, R.id.rv_planet_layout_ex_cam, "field 'rvPlanetLayoutExCam'", RockerView.class);
    target.bvSpeed = Utils.findRequiredViewAsType(source, R.id.bv_speed, "field 'bvSpeed'", BoxVertical.class);
    // This is the last clickable view. Its saved reference in ivSpeedClickView is what unbind uses
    // to clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_speed_layout_ex_cam, "field 'ivSpeedLayoutExCam' and method 'onClick'");
    target.ivSpeedLayoutExCam = Utils.castView(view, R.id.iv_speed_layout_ex_cam, "field 'ivSpeedLayoutExCam'", ImageView.class);
    ivSpeedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGrabRawLayoutExCam = Utils.findRequiredViewAsType(source, R.id.tv_grab_raw_layout_ex_cam, "field 'tvGrabRawLayoutExCam'", TextView.class);
    target.itemBatteryPowerLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_battery_power_layout_ex_cam, "field 'itemBatteryPowerLayoutExCam'", BatteryPowerLayout.class);
    target.itemMicroSdCardLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_micro_sd_card_layout_ex_cam, "field 'itemMicroSdCardLayoutExCam'", MicroSDCardLayout.class);
    target.itemInfoLayoutExCam = Utils.findRequiredViewAsType(source, R.id.item_info_layout_ex_cam, "field 'itemInfoLayoutExCam'", ConstraintLayout.class);
    // These two are bound as plain View with no cast, so any view type under these ids is
    // accepted.
    target.viewPreviewLayoutExCam = Utils.findRequiredView(source, R.id.view_preview_layout_ex_cam, "field 'viewPreviewLayoutExCam'");
    target.viewWideAnglePreviewLayoutExCam = Utils.findRequiredView(source, R.id.view_wide_angle_preview_layout_ex_cam, "field 'viewWideAnglePreviewLayoutExCam'");
    target.itemParamSetting = Utils.findRequiredViewAsType(source, R.id.item_param_setting, "field 'itemParamSetting'", ParamSettingLayout.class);
    target.itemWhiteBalanceSetting = Utils.findRequiredViewAsType(source, R.id.item_white_balance_setting, "field 'itemWhiteBalanceSetting'", WhiteBalanceSettingLayout.class);
    // The three settings panels are bound last, so a failure on an earlier id leaves them
    // unassigned.
    target.itemResolutionSetting = Utils.findRequiredViewAsType(source, R.id.item_resolution_setting, "field 'itemResolutionSetting'", ResolutionSettingLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so this binding is marked as
    // cleared first and the local can still be used to null the layout's members.
    LandscapeDwarfLayout target = this.target;
    // A second unbind call finds the field already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the layout's references to the views, so the layout no longer
    // keeps the view tree reachable after unbinding.
    target.previewLayoutExCam = null;
    target.wideAnglePreviewLayoutExCam = null;
    target.itemWideAnglePreviewLayoutExCam = null;
    target.itemPreviewLayoutExCam = null;
    target.viewRectangle = null;
    target.itemActionLayoutExCam = null;
    target.itemControlLayoutExCam = null;
    target.itemProSettingLayoutExCam = null;
    target.itemPanoramicSettingLayoutExCam = null;
    target.itemAstroSettingLayoutExCam = null;
    target.itemAstroDarkFeatureLayoutExCam = null;
    target.itemBurstSettingLayoutExCam = null;
    target.itemTimeLapseSettingLayoutExCam = null;
    target.itemRecordTimeLayoutExCam = null;
    target.tvFpsLapseLayoutExCam = null;
    target.itemTeleFocusLayoutExCam = null;
    target.trackTargetRect = null;
    target.trackTargetDrawRect = null;
    target.ivAreaFocusPoint = null;
    target.rootConstraintLayout = null;
    target.rvCamModeLayoutExCam = null;
    target.itemCenterLayoutExCam = null;
    target.ivTrackLayoutExCam = null;
    target.ivNFOTrackLayoutExCam = null;
    target.ivSunTrackLayoutExCam = null;
    target.itemTrackLayoutExCam = null;
    target.rvPlanetLayoutExCam = null;
    target.bvSpeed = null;
    target.ivSpeedLayoutExCam = null;
    target.tvGrabRawLayoutExCam = null;
    target.itemBatteryPowerLayoutExCam = null;
    target.itemMicroSdCardLayoutExCam = null;
    target.itemInfoLayoutExCam = null;
    target.viewPreviewLayoutExCam = null;
    target.viewWideAnglePreviewLayoutExCam = null;
    target.itemParamSetting = null;
    target.itemWhiteBalanceSetting = null;
    target.itemResolutionSetting = null;

    // Listeners are removed through the saved views, because the target's fields are already null
    // at this point. Clearing them also drops each anonymous listener's reference to the target.
    tvFpsLapseClickView.setOnClickListener(null);
    tvFpsLapseClickView = null;
    ivTrackClickView.setOnClickListener(null);
    ivTrackClickView = null;
    ivNFOTrackClickView.setOnClickListener(null);
    ivNFOTrackClickView = null;
    ivSunTrackClickView.setOnClickListener(null);
    ivSunTrackClickView = null;
    ivSpeedClickView.setOnClickListener(null);
    ivSpeedClickView = null;
  }
}
