/*
 * Connects an ExCamProSettingLayout to its tab layout, its two RecyclerViews and their two
 * containers by looking up each id in the source view and casting it to the field's type. It sets
 * no listeners; unbind sets all five fields back to null and fails on a second call.
 */
package com.belrorel.dwarflab.camera.view.action;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.google.android.material.tabs.TabLayout;

public class ExCamProSettingLayout_ViewBinding implements Unbinder {
  private ExCamProSettingLayout target;

  /**
   * Uses the layout itself as the lookup root, matching init, which binds after inflating into
   * this view.
   */
  public ExCamProSettingLayout_ViewBinding(ExCamProSettingLayout target) {
    this(target, target);
  }

  /**
   * Each lookup throws if its id is missing or the view has another type, so the inflated layout
   * must contain all five views.
   */
  public ExCamProSettingLayout_ViewBinding(ExCamProSettingLayout target, View source) {
    this.target = target;

    target.tlLayoutProSetting = Utils.findRequiredViewAsType(source, R.id.tl_layout_pro_setting, "field 'tlLayoutProSetting'", TabLayout.class);
    target.rvTeleParam = Utils.findRequiredViewAsType(source, R.id.rv_tele_param, "field 'rvTeleParam'", RecyclerView.class);
    target.itemTeleParamSettings = Utils.findRequiredViewAsType(source, R.id.item_tele_param_settings, "field 'itemTeleParamSettings'", LinearLayout.class);
    target.rvWideParam = Utils.findRequiredViewAsType(source, R.id.rv_wide_param, "field 'rvWideParam'", RecyclerView.class);
    target.itemWideParamSettings = Utils.findRequiredViewAsType(source, R.id.item_wide_param_settings, "field 'itemWideParamSettings'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExCamProSettingLayout target = this.target;
    // target is cleared before the fields so that a repeated unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlLayoutProSetting = null;
    target.rvTeleParam = null;
    target.itemTeleParamSettings = null;
    target.rvWideParam = null;
    target.itemWideParamSettings = null;
  }
}
