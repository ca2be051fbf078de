/*
 * Connects a StarManualInputLayout to the child views of its inflated layout. Each required view
 * is looked up by resource id, checked against the expected type and stored in a field of the
 * target. Clicks on the RA row, the Dec row, the cancel button and the confirm button all go to
 * the target's single onClick method. Build this once the layout is inflated. unbind reverses the
 * wiring and may be called only once.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class StarManualInputLayout_ViewBinding implements Unbinder {
  private StarManualInputLayout target;

  /**
   * The four clickable views are kept here only so that unbind can detach their listeners later.
   */
  private View itemRaView;

  private View itemDecView;

  private View btnCancelView;

  private View btnConfirmView;

  /**
   * The target is also used as the source, so every lookup searches the layout's own view tree.
   */
  public StarManualInputLayout_ViewBinding(StarManualInputLayout target) {
    this(target, target);
  }

  public StarManualInputLayout_ViewBinding(final StarManualInputLayout target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws at once, and the message names the field in
    // the quoted description.
    target.etRaH = Utils.findRequiredViewAsType(source, R.id.et_ra_h, "field 'etRaH'", TextView.class);
    target.etRaM = Utils.findRequiredViewAsType(source, R.id.et_ra_m, "field 'etRaM'", TextView.class);
    target.etRaS = Utils.findRequiredViewAsType(source, R.id.et_ra_s, "field 'etRaS'", TextView.class);
    target.etDecSign = Utils.findRequiredViewAsType(source, R.id.et_dec_sign, "field 'etDecSign'", TextView.class);
    target.etDecDegree = Utils.findRequiredViewAsType(source, R.id.et_dec_degree, "field 'etDecDegree'", TextView.class);
    target.etDecM = Utils.findRequiredViewAsType(source, R.id.et_dec_m, "field 'etDecM'", TextView.class);
    target.etDecS = Utils.findRequiredViewAsType(source, R.id.et_dec_s, "field 'etDecS'", TextView.class);
    target.itemRaOptionsPickerLayout = Utils.findRequiredViewAsType(source, R.id.item_ra_options_picker_layout, "field 'itemRaOptionsPickerLayout'", OptionsPickerLayout.class);
    target.itemDecOptionsPickerLayout = Utils.findRequiredViewAsType(source, R.id.item_dec_options_picker_layout, "field 'itemDecOptionsPickerLayout'", OptionsPickerLayout.class);
    target.itemAction = Utils.findRequiredViewAsType(source, R.id.item_action, "field 'itemAction'", LinearLayout.class);
    // The clickable views are not stored on the target; they only receive listeners that forward
    // to target.onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.item_ra, "method 'onClick'");
    itemRaView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_dec, "method 'onClick'");
    itemDecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_layout_star_manual_input, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_layout_star_manual_input, "method 'onClick'");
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
    StarManualInputLayout target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRaH = null;
    target.etRaM = null;
    target.etRaS = null;
    target.etDecSign = null;
    target.etDecDegree = null;
    target.etDecM = null;
    target.etDecS = null;
    target.itemRaOptionsPickerLayout = null;
    target.itemDecOptionsPickerLayout = null;
    target.itemAction = null;

    // Detaching the listeners drops the anonymous classes, which still capture the target.
    itemRaView.setOnClickListener(null);
    itemRaView = null;
    itemDecView.setOnClickListener(null);
    itemDecView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
