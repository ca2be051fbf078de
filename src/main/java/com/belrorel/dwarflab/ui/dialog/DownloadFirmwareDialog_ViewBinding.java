/*
 * Connects DownloadFirmwareDialog's three annotated label fields to views found by id and sends
 * taps on the cancel and confirm labels to its onViewClicked; unbind reverses all of it. The
 * one-argument constructor searches the dialog window's decor view, so it only works after the
 * content view is set, which ButterKnife.bind(this) in onCreate satisfies. Every lookup is
 * required: a missing id stops binding with an error that names the field or method from the
 * description string.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class DownloadFirmwareDialog_ViewBinding implements Unbinder {
  private DownloadFirmwareDialog target;

  /**
   * Kept only so unbind can detach the cancel label's click listener.
   */
  private View view2131428690;

  /**
   * Kept only so unbind can detach the confirm label's click listener.
   */
  private View view2131428700;

  public DownloadFirmwareDialog_ViewBinding(DownloadFirmwareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadFirmwareDialog_ViewBinding(final DownloadFirmwareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel_dialog_download_firmware, "field 'tvCancelDialogUpdate' and method 'onViewClicked'");
    target.tvCancelDialogUpdate = Utils.castView(view, R.id.tv_cancel_dialog_download_firmware, "field 'tvCancelDialogUpdate'", TextView.class);
    view2131428690 = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_dialog_download_firmware, "field 'tvConfirmDialogUpdate' and method 'onViewClicked'");
    target.tvConfirmDialogUpdate = Utils.castView(view, R.id.tv_confirm_dialog_download_firmware, "field 'tvConfirmDialogUpdate'", TextView.class);
    view2131428700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content label has no click handler, so it is looked up and cast in a single call.
    target.tvContentDialogDownloadFirmware = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog_download_firmware, "field 'tvContentDialogDownloadFirmware'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadFirmwareDialog target = this.target;
    // A second unbind throws, because the first call clears target before releasing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancelDialogUpdate = null;
    target.tvConfirmDialogUpdate = null;
    target.tvContentDialogDownloadFirmware = null;

    // Removing the listeners drops the anonymous classes' references to the dialog, so the views
    // no longer keep it reachable.
    view2131428690.setOnClickListener(null);
    view2131428690 = null;
    view2131428700.setOnClickListener(null);
    view2131428700 = null;
  }
}
