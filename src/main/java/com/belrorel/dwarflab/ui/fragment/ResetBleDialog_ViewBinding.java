/*
 * Wires the close view of a ResetBleDialog to its onClick method through a debouncing listener and
 * keeps the view so unbind can remove the listener. unbind nulls the target first, so a second
 * call throws IllegalStateException.
 */
package com.belrorel.dwarflab.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class ResetBleDialog_ViewBinding implements Unbinder {
  private ResetBleDialog target;

  private View view7f0b02f3;

  public ResetBleDialog_ViewBinding(final ResetBleDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClick'");
    view7f0b02f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetBleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0b02f3.setOnClickListener(null);
    view7f0b02f3 = null;
  }
}
