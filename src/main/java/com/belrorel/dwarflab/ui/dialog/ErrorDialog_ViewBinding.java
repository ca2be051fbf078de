/*
 * Connects ErrorDialog's title label and two button labels to views found by id, and sends taps on
 * the cancel and confirm labels to onViewClicked; unbind clears the fields and detaches the
 * listeners. The one-argument form searches the dialog window's decor view, so it needs the
 * content view in place, as in onCreate. A missing id stops binding with an error that names the
 * field from the description string.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class ErrorDialog_ViewBinding implements Unbinder {
  private ErrorDialog target;

  /**
   * Kept only so unbind can detach the cancel label's listener.
   */
  private View view2131428691;

  /**
   * Kept only so unbind can detach the confirm label's listener.
   */
  private View view2131428701;

  public ErrorDialog_ViewBinding(ErrorDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ErrorDialog_ViewBinding(final ErrorDialog target, View source) {
    this.target = target;

    View view;
    // The title label takes no clicks, so it is only found and cast.
    target.tvTitleDialogError = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog_error, "field 'tvTitleDialogError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_dialog_error, "field 'tvCancelDialogError' and method 'onViewClicked'");
    target.tvCancelDialogError = Utils.castView(view, R.id.tv_cancel_dialog_error, "field 'tvCancelDialogError'", TextView.class);
    view2131428691 = view;
    // Debouncing keeps rapid repeated taps from calling onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_dialog_error, "field 'tvConfirmDialogError' and method 'onViewClicked'");
    target.tvConfirmDialogError = Utils.castView(view, R.id.tv_confirm_dialog_error, "field 'tvConfirmDialogError'", TextView.class);
    view2131428701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ErrorDialog target = this.target;
    // Calling this twice throws, because target is cleared before anything is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleDialogError = null;
    target.tvCancelDialogError = null;
    target.tvConfirmDialogError = null;

    view2131428691.setOnClickListener(null);
    view2131428691 = null;
    view2131428701.setOnClickListener(null);
    view2131428701 = null;
  }
}
