/*
 * Connects a SystemFirmwareDialog to its layout. The cancel and confirm views are stored in the
 * dialog's fields and given debouncing click listeners that call onViewClicked. The content view
 * is stored without a listener. unbind clears the three fields and both listeners once, and
 * calling it again throws.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class SystemFirmwareDialog_ViewBinding implements Unbinder {
  private SystemFirmwareDialog target;

  private View tvCancelDialogSystemFirmwareView;

  private View tvConfirmDialogSystemFirmwareView;

  public SystemFirmwareDialog_ViewBinding(SystemFirmwareDialog target) {
    // Searches the window's decor view, which holds these views only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SystemFirmwareDialog_ViewBinding(final SystemFirmwareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel_dialog_system_firmware, "field 'tvCancelDialogSystemFirmware' and method 'onViewClicked'");
    target.tvCancelDialogSystemFirmware = Utils.castView(view, R.id.tv_cancel_dialog_system_firmware, "field 'tvCancelDialogSystemFirmware'", TextView.class);
    tvCancelDialogSystemFirmwareView = view;
    // The debouncing listener ignores a tap that arrives before the previous one's reset has run
    // on the main thread. A quick double tap therefore does not notify the dialog's listener
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_dialog_system_firmware, "field 'tvConfirmDialogSystemFirmware' and method 'onViewClicked'");
    target.tvConfirmDialogSystemFirmware = Utils.castView(view, R.id.tv_confirm_dialog_system_firmware, "field 'tvConfirmDialogSystemFirmware'", TextView.class);
    tvConfirmDialogSystemFirmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content view is also required: a layout without this id makes binding throw, even though
    // this view has no click handler.
    target.tvContentDialogSystemFirmware = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog_system_firmware, "field 'tvContentDialogSystemFirmware'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemFirmwareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancelDialogSystemFirmware = null;
    target.tvConfirmDialogSystemFirmware = null;
    target.tvContentDialogSystemFirmware = null;

    // Detaching the listeners drops the anonymous classes that hold the dialog.
    tvCancelDialogSystemFirmwareView.setOnClickListener(null);
    tvCancelDialogSystemFirmwareView = null;
    tvConfirmDialogSystemFirmwareView.setOnClickListener(null);
    tvConfirmDialogSystemFirmwareView = null;
  }
}
