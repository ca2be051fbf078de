/*
 * ButterKnife Unbinder for the tele-focus control: it binds the auto-focus text button as a field
 * and routes its clicks to onClick through a debouncing listener. The front and back buttons are
 * bound as fields only, since their touch handling is attached in onInit. unbind clears all three
 * fields and detaches the one click listener, and a second call throws.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class ExCamLandscapeTeleFocusControlLayout_ViewBinding implements Unbinder {
  private ExCamLandscapeTeleFocusControlLayout target;

  /**
   * Only the auto-focus button has a click listener, so it is the only view kept for unbinding.
   */
  private View ivAutoLayoutView;

  public ExCamLandscapeTeleFocusControlLayout_ViewBinding(
      ExCamLandscapeTeleFocusControlLayout target) {
    this(target, target);
  }

  public ExCamLandscapeTeleFocusControlLayout_ViewBinding(
      final ExCamLandscapeTeleFocusControlLayout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_auto_layout_ex_cam_tele_focus_control_landscape, "field 'ivAutoLayoutExCamTeleFocusControlLandscape' and method 'onClick'");
    // castView checks that the found view is a TextView, matching the field type.
    target.ivAutoLayoutExCamTeleFocusControlLandscape = Utils.castView(view, R.id.iv_auto_layout_ex_cam_tele_focus_control_landscape, "field 'ivAutoLayoutExCamTeleFocusControlLandscape'", TextView.class);
    ivAutoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No click listener is added here; press-and-hold on these buttons comes from the touch
    // listener set in onInit.
    target.ivFrontLayoutExCamTeleFocusControlLandscape = Utils.findRequiredViewAsType(source, R.id.iv_front_layout_ex_cam_tele_focus_control_landscape, "field 'ivFrontLayoutExCamTeleFocusControlLandscape'", ImageView.class);
    target.ivBackLayoutExCamTeleFocusControlLandscape = Utils.findRequiredViewAsType(source, R.id.iv_back_layout_ex_cam_tele_focus_control_landscape, "field 'ivBackLayoutExCamTeleFocusControlLandscape'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExCamLandscapeTeleFocusControlLayout target = this.target;
    // Throws on a repeat call, since the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAutoLayoutExCamTeleFocusControlLandscape = null;
    target.ivFrontLayoutExCamTeleFocusControlLandscape = null;
    target.ivBackLayoutExCamTeleFocusControlLandscape = null;

    ivAutoLayoutView.setOnClickListener(null);
    ivAutoLayoutView = null;
  }
}
