/*
 * ButterKnife binding for DwarfCamAct that finds the camera layout view on creation and clears the
 * field on unbind.
 */
package com.belrorel.dwarflab.ui.activity.excam;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.camera.view.LandscapeDwarfLayout;

public class DwarfCamAct_ViewBinding implements Unbinder {
  private DwarfCamAct target;

  public DwarfCamAct_ViewBinding(DwarfCamAct target) {
    // With no view given, the search runs from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DwarfCamAct_ViewBinding(DwarfCamAct target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a LandscapeDwarfLayout.
    target.itemUiActivityExCam = Utils.findRequiredViewAsType(source, R.id.item_ui_activity_ex_cam, "field 'itemUiActivityExCam'", LandscapeDwarfLayout.class);
  }

  @Override
  public void unbind() {
    DwarfCamAct target = this.target;
    // A second unbind throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemUiActivityExCam = null;
  }
}
