/*
 * Connects the options1 field of a ResolutionSettingLayout to the view with that id, and clears
 * the field again on unbind.
 */
package com.belrorel.dwarflab.camera.view.action;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.view.wheel.WheelView;

public class ResolutionSettingLayout_ViewBinding implements Unbinder {
  private ResolutionSettingLayout target;

  public ResolutionSettingLayout_ViewBinding(ResolutionSettingLayout target) {
    // The one-argument form looks the view up inside the layout itself.
    this(target, target);
  }

  public ResolutionSettingLayout_ViewBinding(ResolutionSettingLayout target, View source) {
    this.target = target;

    target.options1 = Utils.findRequiredViewAsType(source, R.id.options1, "field 'options1'", WheelView.class);
  }

  @Override
  public void unbind() {
    ResolutionSettingLayout target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.options1 = null;
  }
}
