/*
 * Connects the dialog's annotated fields and both buttons to views inside the inflated layout, and
 * undoes all of it when the dialog's view is destroyed. ButterKnife.bind in the dialog creates
 * this binder, and the dialog's onDestroyView calls unbind.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class STAWiFiSettingDialog_ViewBinding implements Unbinder {
  private STAWiFiSettingDialog target;

  private View cancelView;

  private View confirmView;

  /**
   * Each required lookup throws if the view id is absent or the view has the wrong type, so a
   * layout mismatch fails at bind time.
   */
  public STAWiFiSettingDialog_ViewBinding(final STAWiFiSettingDialog target, View source) {
    this.target = target;

    View view;
    target.rvWifiDialog = Utils.findRequiredViewAsType(source, R.id.rv_wifi_dialog, "field 'rvWifiDialog'", RecyclerView.class);
    target.etPsdDialogStaWifiSetting = Utils.findRequiredViewAsType(source, R.id.et_psd_dialog_sta_wifi_setting, "field 'etPsdDialogStaWifiSetting'", EditText.class);
    target.tvSubtitleDialogStaWifiSetting = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_dialog_sta_wifi_setting, "field 'tvSubtitleDialogStaWifiSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_dialog_sta_wifi_setting, "method 'onClick'");
    cancelView = view;
    // Debouncing suppresses rapid repeat clicks, so one burst of taps does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_dialog_sta_wifi_setting, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    STAWiFiSettingDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWifiDialog = null;
    target.etPsdDialogStaWifiSetting = null;
    target.tvSubtitleDialogStaWifiSetting = null;

    // Removing the listeners stops the views from keeping the dialog reachable after the bindings
    // are cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
