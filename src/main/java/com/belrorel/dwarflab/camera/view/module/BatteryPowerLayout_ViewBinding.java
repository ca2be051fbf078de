/*
 * Links a BatteryPowerLayout's bar, number and charge-icon fields to its child views by id, and
 * clears them later. The one-argument constructor searches the layout itself. The two-argument one
 * searches the given source view. unbind works once.
 */
package com.belrorel.dwarflab.camera.view.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class BatteryPowerLayout_ViewBinding implements Unbinder {
  private BatteryPowerLayout target;

  @UiThread
  public BatteryPowerLayout_ViewBinding(BatteryPowerLayout target) {
    this(target, target);
  }

  @UiThread
  public BatteryPowerLayout_ViewBinding(BatteryPowerLayout target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type.
    target.barBatteryPower = Utils.findRequiredViewAsType(source, R.id.bar_battery_power, "field 'barBatteryPower'", ProgressBar.class);
    target.tvBatteryPower = Utils.findRequiredViewAsType(source, R.id.tv_battery_power, "field 'tvBatteryPower'", TextView.class);
    target.ivChargeState = Utils.findRequiredViewAsType(source, R.id.iv_charge_state, "field 'ivChargeState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryPowerLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind hit the guard above.
    this.target = null;

    target.barBatteryPower = null;
    target.tvBatteryPower = null;
    target.ivChargeState = null;
  }
}
