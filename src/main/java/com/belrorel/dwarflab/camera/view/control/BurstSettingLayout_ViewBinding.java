/*
 * Binds BurstSettingLayout's four view fields to its layout and routes debounced clicks on the
 * count row to the layout's onClick(View). unbind() clears those fields and the row's listener,
 * and it throws if called a second time.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class BurstSettingLayout_ViewBinding implements Unbinder {
  private BurstSettingLayout target;

  /**
   * Held only so that unbind() can remove the row's listener.
   */
  private View itemCountLayoutBurstSetting;

  public BurstSettingLayout_ViewBinding(BurstSettingLayout target) {
    this(target, target);
  }

  public BurstSettingLayout_ViewBinding(final BurstSettingLayout target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id or a wrong view type throws at bind time, which happens
    // inside BurstSettingLayout.init().
    target.tvBurstCount = Utils.findRequiredViewAsType(source, R.id.tv_burst_count, "field 'tvBurstCount'", TextView.class);
    target.ivBurstCountSelected = Utils.findRequiredViewAsType(source, R.id.iv_burst_count_selected, "field 'ivBurstCountSelected'", ImageView.class);
    target.itemBurstCountPickerLayout = Utils.findRequiredViewAsType(source, R.id.item_burst_count_picker_layout, "field 'itemBurstCountPickerLayout'", CountPickerLayout.class);
    target.tvCurrentCount = Utils.findRequiredViewAsType(source, R.id.tv_current_count, "field 'tvCurrentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_count_layout_burst_setting, "method 'onClick'");
    itemCountLayoutBurstSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick toggles only when it sees this row's id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BurstSettingLayout target = this.target;
    // Guards against a second release; this.target is cleared first to mark the binding as
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBurstCount = null;
    target.ivBurstCountSelected = null;
    target.itemBurstCountPickerLayout = null;
    target.tvCurrentCount = null;

    // Removes the listener so the row no longer calls into a layout whose fields are now null.
    itemCountLayoutBurstSetting.setOnClickListener(null);
    itemCountLayoutBurstSetting = null;
  }
}
