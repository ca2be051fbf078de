/*
 * Fills and clears the two view fields of an AstroDarkFeatureLayout through ButterKnife's Unbinder
 * interface.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class AstroDarkFeatureLayout_ViewBinding implements Unbinder {
  private AstroDarkFeatureLayout target;

  public AstroDarkFeatureLayout_ViewBinding(AstroDarkFeatureLayout target) {
    this(target, target);
  }

  /**
   * Looks up each view by id in source and casts it to the field's type; a missing or mismatched
   * view makes construction fail rather than leaving a field null.
   */
  public AstroDarkFeatureLayout_ViewBinding(AstroDarkFeatureLayout target, View source) {
    this.target = target;

    target.tvProgressValue = Utils.findRequiredViewAsType(source, R.id.tv_progress_value, "field 'tvProgressValue'", TextView.class);
    target.pbDarkFrame = Utils.findRequiredViewAsType(source, R.id.pb_dark_frame, "field 'pbDarkFrame'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AstroDarkFeatureLayout target = this.target;
    // A binding can be unbound only once: target is nulled below, so a second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgressValue = null;
    target.pbDarkFrame = null;
  }
}
