/*
 * Looks up the two child views of a StateView by id and stores them in its package-private fields,
 * then nulls those fields on unbind.
 */
package com.belrorel.dwarflab.ui.view.state;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class StateView_ViewBinding implements Unbinder {
  private StateView target;

  public StateView_ViewBinding(StateView target) {
    // Uses the StateView itself as the view tree to search.
    this(target, target);
  }

  public StateView_ViewBinding(StateView target, View source) {
    this.target = target;

    // The required lookup throws if the id is missing or the view has another type.
    target.ivDetect = Utils.findRequiredViewAsType(source, R.id.iv_detect, "field 'ivDetect'", ImageView.class);
    target.tvDetectTitle = Utils.findRequiredViewAsType(source, R.id.tv_detect_title, "field 'tvDetectTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    StateView target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDetect = null;
    target.tvDetectTitle = null;
  }
}
