/*
 * Binds a StarPickerLayout's wheel field and sends clicks from its cancel and confirm buttons to
 * the target's onClick. unbind clears the field and both listeners, and may be called only once.
 */
package com.belrorel.dwarflab.camera.view.control;

import ando.widget.wheelview.WheelView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class StarPickerLayout_ViewBinding implements Unbinder {
  private StarPickerLayout target;

  private View btnCancelView;

  private View btnConfirmView;

  public StarPickerLayout_ViewBinding(StarPickerLayout target) {
    this(target, target);
  }

  public StarPickerLayout_ViewBinding(final StarPickerLayout target, View source) {
    this.target = target;

    View view;
    // This fails at once if the id is missing or the view is not a WheelView.
    target.wvOption1 = Utils.findRequiredViewAsType(source, R.id.wv_option1, "field 'wvOption1'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_star_picker, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_star_picker, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StarPickerLayout target = this.target;
    // A repeat unbind is rejected because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvOption1 = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
