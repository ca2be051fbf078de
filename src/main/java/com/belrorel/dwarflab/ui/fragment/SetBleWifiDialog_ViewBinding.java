/*
 * Binds the dialog's annotated view fields to views found under the given root and routes clicks
 * on three ids to its onClick through debouncing listeners. unbind reverses this and nulls every
 * reference it set.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belrorel.dwarflab.R;

public class SetBleWifiDialog_ViewBinding implements Unbinder {
  private SetBleWifiDialog target;

  private View btnConfirmBleWifiSetting;

  private View btnConfirmBlePwd;

  private View ivCloseDialog;

  /**
   * Each lookup fails with an exception naming the field or method if the view is missing or of
   * the wrong type. The button references are kept so unbind can detach their listeners.
   */
  @UiThread
  public SetBleWifiDialog_ViewBinding(final SetBleWifiDialog target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etSetBleWifi = Utils.findRequiredViewAsType(source, R.id.et_set_ble_wifi, "field 'etSetBleWifi'", EditText.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    target.itemInputSetBleWifi = Utils.findRequiredViewAsType(source, R.id.item_input_set_ble_wifi, "field 'itemInputSetBleWifi'", LinearLayout.class);
    target.itemInputBlePwd = Utils.findRequiredViewAsType(source, R.id.item_input_ble_pwd, "field 'itemInputBlePwd'", LinearLayout.class);
    target.etCurrentBlePwd = Utils.findRequiredViewAsType(source, R.id.et_current_ble_pwd, "field 'etCurrentBlePwd'", EditText.class);
    target.tvTitleDialog = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'tvTitleDialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_ble_wifi_setting, "method 'onClick'");
    btnConfirmBleWifiSetting = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled, which limits repeated confirms to one write per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_ble_pwd, "method 'onClick'");
    btnConfirmBlePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClick'");
    ivCloseDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the listeners and the dialog's view fields so the destroyed view hierarchy is not held.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetBleWifiDialog target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.etSetBleWifi = null;
    target.animationView = null;
    target.itemInputSetBleWifi = null;
    target.itemInputBlePwd = null;
    target.etCurrentBlePwd = null;
    target.tvTitleDialog = null;

    btnConfirmBleWifiSetting.setOnClickListener(null);
    btnConfirmBleWifiSetting = null;
    btnConfirmBlePwd.setOnClickListener(null);
    btnConfirmBlePwd = null;
    ivCloseDialog.setOnClickListener(null);
    ivCloseDialog = null;
  }
}
