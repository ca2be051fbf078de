/*
 * Connects a TipCloseDialog to its layout. The content view and both button views are stored in
 * the dialog's fields. The two buttons and the close icon get debouncing listeners that call
 * onViewClicked. The three clickable views are also kept here so unbind, which may run only once,
 * can detach each listener.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class TipCloseDialog_ViewBinding implements Unbinder {
  private TipCloseDialog target;

  private View tvSecondaryDialogTipCloseView;

  private View tvMainDialogTipCloseView;

  private View ivCloseDialogView;

  public TipCloseDialog_ViewBinding(TipCloseDialog target) {
    // Searches from the decor view, so setContentView must come first, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public TipCloseDialog_ViewBinding(final TipCloseDialog target, View source) {
    this.target = target;

    target.tvContentDialogDarkField = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog_dark_field, "field 'tvContentDialogDarkField'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_secondary_dialog_tip_close, "field 'tvSecondaryDialogTipClose' and method 'onViewClicked'");
    target.tvSecondaryDialogTipClose = Utils.castView(view, R.id.tv_secondary_dialog_tip_close, "field 'tvSecondaryDialogTipClose'", TextView.class);
    tvSecondaryDialogTipCloseView = view;
    // Both buttons go to the same method, and onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_dialog_tip_close, "field 'tvMainDialogTipClose' and method 'onViewClicked'");
    target.tvMainDialogTipClose = Utils.castView(view, R.id.tv_main_dialog_tip_close, "field 'tvMainDialogTipClose'", TextView.class);
    tvMainDialogTipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close icon has no field in the dialog, only a handler. So it is found without a cast,
    // and unbind clears just its listener.
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onViewClicked'");
    ivCloseDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TipCloseDialog target = this.target;
    // target is read and nulled before the views are cleared, so a repeated call throws here
    // rather than failing on the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContentDialogDarkField = null;
    target.tvSecondaryDialogTipClose = null;
    target.tvMainDialogTipClose = null;

    tvSecondaryDialogTipCloseView.setOnClickListener(null);
    tvSecondaryDialogTipCloseView = null;
    tvMainDialogTipCloseView.setOnClickListener(null);
    tvMainDialogTipCloseView = null;
    ivCloseDialogView.setOnClickListener(null);
    ivCloseDialogView = null;
  }
}
