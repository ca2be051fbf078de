/*
 * Connects an OptionsPickerLayout to the views in its inflated layout. The constructor finds the
 * four wheels by id and stores them in the layout's fields, then routes clicks on the cancel and
 * confirm buttons to the layout's onClick. The two button views are kept in fields so that unbind
 * can detach their click listeners and drop every reference; unbind may run only once.
 */
package com.belrorel.dwarflab.camera.view.control;

import ando.widget.wheelview.WheelView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class OptionsPickerLayout_ViewBinding implements Unbinder {
  private OptionsPickerLayout target;

  private View view2131427534;

  private View view2131427538;

  public OptionsPickerLayout_ViewBinding(OptionsPickerLayout target) {
    // The layout itself is the root that the ids are searched under.
    this(target, target);
  }

  public OptionsPickerLayout_ViewBinding(final OptionsPickerLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not a WheelView, so a
    // layout missing a wheel fails here.
    target.wvOption1 = Utils.findRequiredViewAsType(source, R.id.wv_option1, "field 'wvOption1'", WheelView.class);
    target.wvOption2 = Utils.findRequiredViewAsType(source, R.id.wv_option2, "field 'wvOption2'", WheelView.class);
    target.wvOption3 = Utils.findRequiredViewAsType(source, R.id.wv_option3, "field 'wvOption3'", WheelView.class);
    target.wvOption4 = Utils.findRequiredViewAsType(source, R.id.wv_option4, "field 'wvOption4'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131427534 = view;
    // DebouncingOnClickListener drops a rapid repeat click before it reaches doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view2131427538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OptionsPickerLayout target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvOption1 = null;
    target.wvOption2 = null;
    target.wvOption3 = null;
    target.wvOption4 = null;

    view2131427534.setOnClickListener(null);
    view2131427534 = null;
    view2131427538.setOnClickListener(null);
    view2131427538 = null;
  }
}
