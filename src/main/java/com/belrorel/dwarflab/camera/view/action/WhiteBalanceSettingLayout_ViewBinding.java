/*
 * Links the fields and click handling of a WhiteBalanceSettingLayout to views found by id, and
 * undoes those links on unbind. The tv_auto view serves as both the tvAuto field and a click
 * target, while item_auto is used only for clicks. Both forward to the layout's onClick, which
 * checks the view id.
 */
package com.belrorel.dwarflab.camera.view.action;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.view.wheel.WheelView;

public class WhiteBalanceSettingLayout_ViewBinding implements Unbinder {
  private WhiteBalanceSettingLayout target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View tvAutoView;

  private View itemAutoView;

  public WhiteBalanceSettingLayout_ViewBinding(WhiteBalanceSettingLayout target) {
    this(target, target);
  }

  public WhiteBalanceSettingLayout_ViewBinding(final WhiteBalanceSettingLayout target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_auto, "field 'tvAuto' and method 'onClick'");
    target.tvAuto = Utils.castView(view, R.id.tv_auto, "field 'tvAuto'", TextView.class);
    tvAutoView = view;
    // Debouncing listener that passes the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wvScene = Utils.findRequiredViewAsType(source, R.id.wv_scene, "field 'wvScene'", WheelView.class);
    target.wvTemp = Utils.findRequiredViewAsType(source, R.id.wv_temp, "field 'wvTemp'", ando.widget.wheelview.WheelView.class);
    view = Utils.findRequiredView(source, R.id.item_auto, "method 'onClick'");
    itemAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WhiteBalanceSettingLayout target = this.target;
    // Throws on a second call, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuto = null;
    target.wvScene = null;
    target.wvTemp = null;

    // Listeners are removed so these views no longer call into the layout after unbind.
    tvAutoView.setOnClickListener(null);
    tvAutoView = null;
    itemAutoView.setOnClickListener(null);
    itemAutoView = null;
  }
}
