/*
 * Binds SettingAct's views. The constructor looks up two labels and seven tappable items inside
 * source, gives each item a debouncing listener that forwards to target.onClick, and keeps each
 * item view so unbind can detach it later. The required lookups throw when an id is missing from
 * the inflated layout, so the layout and the ids here must stay in step. unbind releases
 * everything once and rejects a second call.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class SettingAct_ViewBinding implements Unbinder {
  private SettingAct target;

  private View view7f0b021e;

  private View view7f0b0255;

  private View view7f0b02ba;

  private View view7f0b0293;

  private View view7f0b0243;

  private View view7f0b02a6;

  private View view7f0b025a;

  /**
   * Uses the window's decor view as the root, so this only works after the activity's content view
   * has been set.
   */
  public SettingAct_ViewBinding(SettingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingAct_ViewBinding(final SettingAct target, View source) {
    this.target = target;

    View view;
    // Writes directly into the activity's fields, so those fields must not be private. The quoted
    // text names the field in the error thrown when the view is missing or has the wrong type.
    target.tvVersionNameActivitySetting = Utils.findRequiredViewAsType(source, R.id.tv_version_name_activity_setting, "field 'tvVersionNameActivitySetting'", TextView.class);
    target.tvCacheStorageActivitySetting = Utils.findRequiredViewAsType(source, R.id.tv_cache_storage_activity_setting, "field 'tvCacheStorageActivitySetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back_activity_setting, "method 'onClick'");
    view7f0b021e = view;
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // the current one, so a quick double tap results in a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_camera_setting_activity_setting, "method 'onClick'");
    view7f0b0255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_set_ble_wifi_setting_activity_setting, "method 'onClick'");
    view7f0b02ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_language_setting_activity_setting, "method 'onClick'");
    view7f0b0293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_agreement_setting_activity_setting, "method 'onClick'");
    view7f0b0243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_privacy_setting_activity_setting, "method 'onClick'");
    view7f0b02a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_clear_cache_activity_setting, "method 'onClick'");
    view7f0b025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is cleared before anything else, so a second call finds null and throws instead of
   * working on views that are already released.
   */
  @Override
  public void unbind() {
    SettingAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionNameActivitySetting = null;
    target.tvCacheStorageActivitySetting = null;

    // Removing each listener drops its reference to the activity, and nulling the field drops the
    // binding's hold on the view.
    view7f0b021e.setOnClickListener(null);
    view7f0b021e = null;
    view7f0b0255.setOnClickListener(null);
    view7f0b0255 = null;
    view7f0b02ba.setOnClickListener(null);
    view7f0b02ba = null;
    view7f0b0293.setOnClickListener(null);
    view7f0b0293 = null;
    view7f0b0243.setOnClickListener(null);
    view7f0b0243 = null;
    view7f0b02a6.setOnClickListener(null);
    view7f0b02a6 = null;
    view7f0b025a.setOnClickListener(null);
    view7f0b025a = null;
  }
}
