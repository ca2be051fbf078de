/*
 * Wires the camera-connect dialog's layout into its fields and clicks. Eight required views,
 * covering the BLE password input, the Lottie animation, the Wi‑Fi name and password, and an error
 * message area, are looked up by id and assigned. Four more views (close, confirm BLE password,
 * copy Wi‑Fi password, enter system settings) have no field and only forward taps to the target's
 * single onClick. unbind nulls every field and detaches the four listeners, and a second call
 * throws.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belrorel.dwarflab.R;

public class CameraConnectDialog_ViewBinding implements Unbinder {
  private CameraConnectDialog target;

  /**
   * Click-only views have no field on the target, so these references are the only way unbind can
   * reach them to remove their listeners.
   */
  private View closeDialogView;

  private View confirmBlePwdView;

  private View copyWifiPwdView;

  private View enterSystemSettingView;

  /**
   * Each lookup throws if its id is absent under source, so the layout must contain all twelve ids
   * for construction to succeed.
   */
  public CameraConnectDialog_ViewBinding(final CameraConnectDialog target, View source) {
    this.target = target;

    // Typed lookups also check the found view's class and throw on a mismatch.
    target.itemInputBlePwd = Utils.findRequiredViewAsType(source, R.id.item_input_ble_pwd, "field 'itemInputBlePwd'", LinearLayout.class);
    target.etCurrentBlePwd = Utils.findRequiredViewAsType(source, R.id.et_current_ble_pwd, "field 'etCurrentBlePwd'", EditText.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.tvWifiPwd = Utils.findRequiredViewAsType(source, R.id.tv_wifi_pwd, "field 'tvWifiPwd'", TextView.class);
    target.itemWifiInfo = Utils.findRequiredViewAsType(source, R.id.item_wifi_info, "field 'itemWifiInfo'", LinearLayout.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.itemErrorMsg = Utils.findRequiredViewAsType(source, R.id.item_error_msg, "field 'itemErrorMsg'", LinearLayout.class);
    View view;
    // Found as a plain View because only a click handler is bound here, not a field.
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClick'");
    closeDialogView = view;
    // Every listener debounces rapid repeat taps and passes the tapped view to the same onClick,
    // so that one handler receives whichever of the four was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_ble_pwd, "method 'onClick'");
    confirmBlePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_wifi_pwd, "method 'onClick'");
    copyWifiPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter_system_setting, "method 'onClick'");
    enterSystemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraConnectDialog target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemInputBlePwd = null;
    target.etCurrentBlePwd = null;
    target.animationView = null;
    target.tvWifiPwd = null;
    target.itemWifiInfo = null;
    target.tvWifiName = null;
    target.tvErrorMsg = null;
    target.itemErrorMsg = null;

    // Removing the listeners drops their captured reference to the dialog.
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
    confirmBlePwdView.setOnClickListener(null);
    confirmBlePwdView = null;
    copyWifiPwdView.setOnClickListener(null);
    copyWifiPwdView = null;
    enterSystemSettingView.setOnClickListener(null);
    enterSystemSettingView = null;
  }
}
