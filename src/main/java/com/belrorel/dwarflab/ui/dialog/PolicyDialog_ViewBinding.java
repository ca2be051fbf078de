/*
 * Connects a PolicyDialog to its layout. It stores the content, cancel and confirm views in the
 * dialog's fields and sends taps on the two buttons to onViewClicked through debouncing listeners.
 * The button views are also kept here so unbind can detach their listeners, and unbind may run
 * only once.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class PolicyDialog_ViewBinding implements Unbinder {
  private PolicyDialog target;

  private View tvCancelDialogPolicyView;

  private View tvConfirmDialogPolicyView;

  public PolicyDialog_ViewBinding(PolicyDialog target) {
    // Searches from the decor view, so the layout must be set first. ButterKnife.bind in onCreate
    // runs this right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PolicyDialog_ViewBinding(final PolicyDialog target, View source) {
    this.target = target;

    target.tvContentDialogPolicy = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog_policy, "field 'tvContentDialogPolicy'", TextView.class);
    View view;
    // findRequiredView throws IllegalStateException, naming the description string, when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_cancel_dialog_policy, "field 'tvCancelDialogPolicy' and method 'onViewClicked'");
    target.tvCancelDialogPolicy = Utils.castView(view, R.id.tv_cancel_dialog_policy, "field 'tvCancelDialogPolicy'", TextView.class);
    tvCancelDialogPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_dialog_policy, "field 'tvConfirmDialogPolicy' and method 'onViewClicked'");
    target.tvConfirmDialogPolicy = Utils.castView(view, R.id.tv_confirm_dialog_policy, "field 'tvConfirmDialogPolicy'", TextView.class);
    tvConfirmDialogPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PolicyDialog target = this.target;
    // Nulling target first makes a second call fail here instead of on the views that were already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContentDialogPolicy = null;
    target.tvCancelDialogPolicy = null;
    target.tvConfirmDialogPolicy = null;

    tvCancelDialogPolicyView.setOnClickListener(null);
    tvCancelDialogPolicyView = null;
    tvConfirmDialogPolicyView.setOnClickListener(null);
    tvConfirmDialogPolicyView = null;
  }
}
