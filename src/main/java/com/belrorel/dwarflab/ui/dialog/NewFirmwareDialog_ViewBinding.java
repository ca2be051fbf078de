/*
 * Connects NewFirmwareDialog's content label to its view by id and sends taps on the cancel and
 * confirm labels to onViewClicked, without storing those two labels on the dialog. unbind clears
 * the content field and detaches both listeners. The one-argument form searches the dialog
 * window's decor view, so the content view must already be set. A missing id stops binding with an
 * error built from the description string.
 */
package com.belrorel.dwarflab.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class NewFirmwareDialog_ViewBinding implements Unbinder {
  private NewFirmwareDialog target;

  /**
   * The cancel label is kept only here, so unbind can detach its listener.
   */
  private View view2131428692;

  /**
   * The confirm label is kept only here, so unbind can detach its listener.
   */
  private View view2131428702;

  public NewFirmwareDialog_ViewBinding(NewFirmwareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewFirmwareDialog_ViewBinding(final NewFirmwareDialog target, View source) {
    this.target = target;

    View view;
    target.tvContentDialogNewFirmware = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog_system_firmware, "field 'tvContentDialogNewFirmware'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_dialog_new_firmware, "method 'onViewClicked'");
    view2131428692 = view;
    // Debouncing keeps rapid repeated taps from calling onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_dialog_new_firmware, "method 'onViewClicked'");
    view2131428702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewFirmwareDialog target = this.target;
    // Calling this twice throws, because target is cleared before release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContentDialogNewFirmware = null;

    view2131428692.setOnClickListener(null);
    view2131428692 = null;
    view2131428702.setOnClickListener(null);
    view2131428702 = null;
  }
}
