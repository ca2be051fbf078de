/*
 * Binds CountPickerLayout's three wheel fields and wires its cancel and confirm buttons to the
 * layout's shared onClick(View), with debouncing. It runs during ButterKnife.bind in
 * CountPickerLayout.init(), before setNPicker() uses the wheels, so all three wheel ids must be
 * present in the inflated layout. unbind() nulls the wheels, removes both button listeners and
 * throws on a second call.
 */
package com.belrorel.dwarflab.camera.view.control;

import ando.widget.wheelview.WheelView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class CountPickerLayout_ViewBinding implements Unbinder {
  private CountPickerLayout target;

  /**
   * The button views are held only so that unbind() can clear their listeners.
   */
  private View btnCancelCountPicker;

  private View btnConfirmCountPicker;

  public CountPickerLayout_ViewBinding(CountPickerLayout target) {
    this(target, target);
  }

  public CountPickerLayout_ViewBinding(final CountPickerLayout target, View source) {
    this.target = target;

    View view;
    // Any missing id or a view that is not a WheelView throws here, before the wheels are filled.
    target.wvOption1 = Utils.findRequiredViewAsType(source, R.id.wv_option1, "field 'wvOption1'", WheelView.class);
    target.wvOption2 = Utils.findRequiredViewAsType(source, R.id.wv_option2, "field 'wvOption2'", WheelView.class);
    target.wvOption3 = Utils.findRequiredViewAsType(source, R.id.wv_option3, "field 'wvOption3'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_count_picker, "method 'onClick'");
    btnCancelCountPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share this handler; onClick tells them apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_count_picker, "method 'onClick'");
    btnConfirmCountPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CountPickerLayout target = this.target;
    // A second call throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvOption1 = null;
    target.wvOption2 = null;
    target.wvOption3 = null;

    // Listeners are detached so the buttons stop calling into a layout whose wheel fields are now
    // null.
    btnCancelCountPicker.setOnClickListener(null);
    btnCancelCountPicker = null;
    btnConfirmCountPicker.setOnClickListener(null);
    btnConfirmCountPicker = null;
  }
}
