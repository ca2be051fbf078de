/*
 * Connects ExCamLoadingDialog's icon, text and action button fields to views found by id, and
 * sends button taps to its onClick; unbind clears the three fields and detaches the listener. The
 * one-argument form searches the dialog window's decor view, which holds the content view once
 * onCreate has set it. A missing id stops binding with an error built from the description string.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class ExCamLoadingDialog_ViewBinding implements Unbinder {
  private ExCamLoadingDialog target;

  /**
   * Kept only so unbind can detach the action button's listener.
   */
  private View view2131427546;

  public ExCamLoadingDialog_ViewBinding(ExCamLoadingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExCamLoadingDialog_ViewBinding(final ExCamLoadingDialog target, View source) {
    this.target = target;

    View view;
    target.ivDialogLoadingExCam = Utils.findRequiredViewAsType(source, R.id.iv_dialog_loading_ex_cam, "field 'ivDialogLoadingExCam'", ImageView.class);
    target.tvDialogExCam = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ex_cam, "field 'tvDialogExCam'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_main_action, "field 'btnMainAction' and method 'onClick'");
    target.btnMainAction = Utils.castView(view, R.id.btn_main_action, "field 'btnMainAction'", Button.class);
    view2131427546 = view;
    // Debouncing keeps a burst of taps from calling onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExCamLoadingDialog target = this.target;
    // Calling this twice throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDialogLoadingExCam = null;
    target.tvDialogExCam = null;
    target.btnMainAction = null;

    view2131427546.setOnClickListener(null);
    view2131427546 = null;
  }
}
