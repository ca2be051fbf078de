/*
 * ButterKnife binding for BluetoothSettingAct. The constructor finds six views for the activity's
 * fields and attaches debouncing click listeners to eight views, and all of those listeners
 * forward to target.onClick, which switches on the view id. The clickable views are kept in fields
 * so unbind can detach their listeners again. unbind nulls the target reference and the activity's
 * view fields and removes every listener, so a later second call throws.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class BluetoothSettingAct_ViewBinding implements Unbinder {
  private BluetoothSettingAct target;

  private View view122e;

  private View view1231;

  private View view1236;

  private View view123a;

  private View view123c;

  private View view123e;

  private View view1230;

  private View view122c;

  public BluetoothSettingAct_ViewBinding(BluetoothSettingAct target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothSettingAct_ViewBinding(final BluetoothSettingAct target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout or has the wrong type, and the
    // description string names the field or method in that error.
    target.tvCountryCodeActivityBdnSetting = Utils.findRequiredViewAsType(source, R.id.tv_country_code_activity_bdn_setting, "field 'tvCountryCodeActivityBdnSetting'", TextView.class);
    target.swStartupWifiActivityBdnSetting = Utils.findRequiredViewAsType(source, R.id.sw_startup_wifi_activity_bdn_setting, "field 'swStartupWifiActivityBdnSetting'", Switch.class);
    target.swWifiModeActivityBdnSetting = Utils.findRequiredViewAsType(source, R.id.sw_wifi_mode_activity_bdn_setting, "field 'swWifiModeActivityBdnSetting'", Switch.class);
    target.swWifiBandActivityBdnSetting = Utils.findRequiredViewAsType(source, R.id.sw_wifi_band_activity_bdn_setting, "field 'swWifiBandActivityBdnSetting'", Switch.class);
    target.itemWifiBandActivityBdnSetting = Utils.findRequiredViewAsType(source, R.id.item_wifi_band_activity_bdn_setting, "field 'itemWifiBandActivityBdnSetting'", RelativeLayout.class);
    target.swCountryListActivityBdnSetting = Utils.findRequiredViewAsType(source, R.id.sw_country_list_activity_bdn_setting, "field 'swCountryListActivityBdnSetting'", Switch.class);
    // Click views are looked up without a type because only setOnClickListener is needed. Each
    // view is stored so unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.ib_back_activity_bdn_setting, "method 'onClick'");
    view122e = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled, so a fast double tap cannot open a dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ble_name_activity_bdn_setting, "method 'onClick'");
    view1231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ble_password_activity_bdn_setting, "method 'onClick'");
    view1236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_wifi_name_activity_bdn_setting, "method 'onClick'");
    view123a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_wifi_password_activity_bdn_setting, "method 'onClick'");
    view123c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_reset_activity_bdn_setting, "method 'onClick'");
    view123e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_detection_activity_bdn_setting, "method 'onClick'");
    view1230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_country_code_activity_bdn_setting, "method 'onClick'");
    view122c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothSettingAct target = this.target;
    // A null target means unbind already ran; the check makes a repeated call fail with a clear
    // message instead of calling setOnClickListener on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the cleanup that follows, so the binding no longer refers to
    // the activity.
    this.target = null;

    target.tvCountryCodeActivityBdnSetting = null;
    target.swStartupWifiActivityBdnSetting = null;
    target.swWifiModeActivityBdnSetting = null;
    target.swWifiBandActivityBdnSetting = null;
    target.itemWifiBandActivityBdnSetting = null;
    target.swCountryListActivityBdnSetting = null;

    // Removing each listener drops the anonymous instances that capture the activity, and the
    // stored view is then released.
    view122e.setOnClickListener(null);
    view122e = null;
    view1231.setOnClickListener(null);
    view1231 = null;
    view1236.setOnClickListener(null);
    view1236 = null;
    view123a.setOnClickListener(null);
    view123a = null;
    view123c.setOnClickListener(null);
    view123c = null;
    view123e.setOnClickListener(null);
    view123e = null;
    view1230.setOnClickListener(null);
    view1230 = null;
    view122c.setOnClickListener(null);
    view122c = null;
  }
}
