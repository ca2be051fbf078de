/*
 * Connects a NoCancelTipDialog to its layout. The constructor looks up the title, content and
 * confirm views by id and stores them in the dialog's fields. It also sends taps on the confirm
 * view to the dialog's onViewClicked. unbind undoes this once by clearing the fields and the
 * listener, so the views stop holding the dialog.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class NoCancelTipDialog_ViewBinding implements Unbinder {
  private NoCancelTipDialog target;

  private View tvConfirmDialogTipView;

  public NoCancelTipDialog_ViewBinding(NoCancelTipDialog target) {
    // Searches from the window's decor view, so the content view must already be set. Otherwise
    // the required lookups below throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public NoCancelTipDialog_ViewBinding(final NoCancelTipDialog target, View source) {
    this.target = target;

    target.tvTitleDialogTip = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog_tip, "field 'tvTitleDialogTip'", TextView.class);
    target.tvContentDialogTip = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog_tip, "field 'tvContentDialogTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm_dialog_tip, "field 'tvConfirmDialogTip' and method 'onViewClicked'");
    target.tvConfirmDialogTip = Utils.castView(view, R.id.tv_confirm_dialog_tip, "field 'tvConfirmDialogTip'", TextView.class);
    tvConfirmDialogTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoCancelTipDialog target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleDialogTip = null;
    target.tvContentDialogTip = null;
    target.tvConfirmDialogTip = null;

    tvConfirmDialogTipView.setOnClickListener(null);
    tvConfirmDialogTipView = null;
  }
}
