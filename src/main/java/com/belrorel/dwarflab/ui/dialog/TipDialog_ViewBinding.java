/*
 * Binds the tip dialog's title and content text views to its fields, and routes clicks on the
 * cancel and confirm text views to its onViewClicked method; unbind undoes both.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class TipDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings were already
   * cleared.
   */
  private TipDialog target;

  private View cancelDialogTipView;

  private View confirmDialogTipView;

  public TipDialog_ViewBinding(TipDialog target) {
    // Uses the decor view of the target's window as the root when looking up the ids.
    this(target, target.getWindow().getDecorView());
  }

  public TipDialog_ViewBinding(final TipDialog target, View source) {
    this.target = target;

    target.tvTitleDialogTip = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog_tip, "field 'tvTitleDialogTip'", TextView.class);
    target.tvContentDialogTip = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog_tip, "field 'tvContentDialogTip'", TextView.class);
    View view;
    // The view is fetched as a plain View first so one reference serves both the field cast and
    // the listener; the description string goes into the error thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_cancel_dialog_tip, "field 'tvCancelDialogTip' and method 'onViewClicked'");
    target.tvCancelDialogTip = Utils.castView(view, R.id.tv_cancel_dialog_tip, "field 'tvCancelDialogTip'", TextView.class);
    cancelDialogTipView = view;
    // The debouncing listener filters rapid repeat taps, and both views pass themselves to the
    // same onViewClicked so it receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_dialog_tip, "field 'tvConfirmDialogTip' and method 'onViewClicked'");
    target.tvConfirmDialogTip = Utils.castView(view, R.id.tv_confirm_dialog_tip, "field 'tvConfirmDialogTip'", TextView.class);
    confirmDialogTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleDialogTip = null;
    target.tvContentDialogTip = null;
    target.tvCancelDialogTip = null;
    target.tvConfirmDialogTip = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // dialog reachable.
    cancelDialogTipView.setOnClickListener(null);
    cancelDialogTipView = null;
    confirmDialogTipView.setOnClickListener(null);
    confirmDialogTipView = null;
  }
}
