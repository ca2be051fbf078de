/*
 * Binds a TimeLapseSettingLayout's selection icons, labels and two option pickers to the views of
 * its inflated layout. Taps on the interval and duration rows go to the target's onClick, which
 * toggles the matching picker. The row views are not stored on the target; they are kept here only
 * so that unbind can detach their listeners. Build this after the layout is inflated, and call
 * unbind at most once.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class TimeLapseSettingLayout_ViewBinding implements Unbinder {
  private TimeLapseSettingLayout target;

  /**
   * This holds the interval row so that its click listener can be removed in unbind.
   */
  private View itemIntervalLayoutView;

  private View itemDurationLayoutView;

  /**
   * With the target as its own source, lookups search the inflated children of the layout itself.
   */
  public TimeLapseSettingLayout_ViewBinding(TimeLapseSettingLayout target) {
    this(target, target);
  }

  /**
   * The field bindings run before the click listeners are set, so the target's fields are already
   * filled before any click can reach onClick.
   */
  public TimeLapseSettingLayout_ViewBinding(final TimeLapseSettingLayout target, View source) {
    this.target = target;

    View view;
    target.ivIntervalSelected = Utils.findRequiredViewAsType(source, R.id.iv_interval_selected, "field 'ivIntervalSelected'", ImageView.class);
    target.tvIntervalLayoutTimeLapseSetting = Utils.findRequiredViewAsType(source, R.id.tv_interval_layout_time_lapse_setting, "field 'tvIntervalLayoutTimeLapseSetting'", TextView.class);
    target.ivDurationSelected = Utils.findRequiredViewAsType(source, R.id.iv_duration_selected, "field 'ivDurationSelected'", ImageView.class);
    target.tvDurationLayoutTimeLapseSetting = Utils.findRequiredViewAsType(source, R.id.tv_duration_layout_time_lapse_setting, "field 'tvDurationLayoutTimeLapseSetting'", TextView.class);
    target.itemIntervalOptionsPickerLayout = Utils.findRequiredViewAsType(source, R.id.item_interval_options_picker_layout, "field 'itemIntervalOptionsPickerLayout'", OptionsPickerLayout.class);
    target.itemDurationOptionsPickerLayout = Utils.findRequiredViewAsType(source, R.id.item_duration_options_picker_layout, "field 'itemDurationOptionsPickerLayout'", OptionsPickerLayout.class);
    // A missing row id throws here, and the description names onClick as the method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.item_interval_layout_time_lapse_setting, "method 'onClick'");
    itemIntervalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_duration_layout_time_lapse_setting, "method 'onClick'");
    itemDurationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeLapseSettingLayout target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIntervalSelected = null;
    target.tvIntervalLayoutTimeLapseSetting = null;
    target.ivDurationSelected = null;
    target.tvDurationLayoutTimeLapseSetting = null;
    target.itemIntervalOptionsPickerLayout = null;
    target.itemDurationOptionsPickerLayout = null;

    // Removing the listeners releases the anonymous classes, which still hold the target.
    itemIntervalLayoutView.setOnClickListener(null);
    itemIntervalLayoutView = null;
    itemDurationLayoutView.setOnClickListener(null);
    itemDurationLayoutView = null;
  }
}
