/*
 * Holds final references to the views of one layout: three SwitchButton toggles with their
 * TextView labels, a brightness SeekBar and its row, a tip TextView and a back image. A subclass
 * finds the views and passes them in, and the first three constructor arguments are handed to
 * ViewDataBinding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.button.SwitchButton;

public abstract class FragmentLightSettingsBinding extends ViewDataBinding {
  public final SwitchButton batterySwitch;

  public final SeekBar brightness;

  public final LinearLayout brightnessRow;

  public final SwitchButton dndSwitch;

  public final TextView dndTip;

  public final AppCompatImageView ivBack;

  public final SwitchButton ringSwitch;

  public final TextView tvBattery;

  public final TextView tvDnd;

  public final TextView tvRing;

  /**
   * Arguments are stored as passed, so a null view stays null in its field.
   */
  public FragmentLightSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchButton batterySwitch, SeekBar brightness,
      LinearLayout brightnessRow, SwitchButton dndSwitch, TextView dndTip,
      AppCompatImageView ivBack, SwitchButton ringSwitch, TextView tvBattery, TextView tvDnd,
      TextView tvRing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batterySwitch = batterySwitch;
    this.brightness = brightness;
    this.brightnessRow = brightnessRow;
    this.dndSwitch = dndSwitch;
    this.dndTip = dndTip;
    this.ivBack = ivBack;
    this.ringSwitch = ringSwitch;
    this.tvBattery = tvBattery;
    this.tvDnd = tvDnd;
    this.tvRing = tvRing;
  }
}
