/*
 * Connects an RGBCurvesLayout to the views of its layout. It finds the histogram and curves views
 * and the four channel LinearLayouts by id, hands them to the target through setters, and routes
 * clicks on six views to the target's single onClick. References to the clicked views are kept so
 * unbind can detach their listeners and drop every view from the target. A binding can be unbound
 * only once: target becomes null, and a second call throws.
 */
package com.belrorel.dwarflab.adjust.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adjust.view.CurvesView;
import com.belrorel.dwarflab.adjust.view.HistogramView;

public final class RGBCurvesLayout_ViewBinding implements Unbinder {
  private RGBCurvesLayout target;

  private View toggleRedView;

  private View toggleGreenView;

  private View toggleBlueView;

  private View toggleGreyView;

  private View resetView;

  private View saveImageView;

  public RGBCurvesLayout_ViewBinding(RGBCurvesLayout target) {
    // The layout is itself the view tree the ids are searched in.
    this(target, target);
  }

  public RGBCurvesLayout_ViewBinding(final RGBCurvesLayout target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has a
    // different type, so a layout change surfaces at bind time.
    target.setViewHisto(Utils.findRequiredViewAsType(source, R.id.view_histo, "field 'viewHisto'", HistogramView.class));
    target.setViewCurves(Utils.findRequiredViewAsType(source, R.id.view_curves, "field 'viewCurves'", CurvesView.class));
    View view;
    // The same view object serves as the target's field and as a click source, so it is both cast
    // for the setter and kept in a field for unbind.
    view = Utils.findRequiredView(source, R.id.item_red, "field 'itemRed' and method 'onClick'");
    target.setItemRed(Utils.castView(view, R.id.item_red, "field 'itemRed'", LinearLayout.class));
    toggleRedView = view;
    // The debouncing wrapper filters rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_green, "field 'itemGreen' and method 'onClick'");
    target.setItemGreen(Utils.castView(view, R.id.item_green, "field 'itemGreen'", LinearLayout.class));
    toggleGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_blue, "field 'itemBlue' and method 'onClick'");
    target.setItemBlue(Utils.castView(view, R.id.item_blue, "field 'itemBlue'", LinearLayout.class));
    toggleBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_rgb, "field 'itemRGB' and method 'onClick'");
    target.setItemRGB(Utils.castView(view, R.id.item_rgb, "field 'itemRGB'", LinearLayout.class));
    // toggleGreyView holds the item_rgb view.
    toggleGreyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reset and save views are only clicked, not stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_curves_reset, "method 'onClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_adjusted_image, "method 'onClick'");
    saveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RGBCurvesLayout target = this.target;
    // A cleared target marks this binding as already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setViewHisto(null);
    target.setViewCurves(null);
    target.setItemRed(null);
    target.setItemGreen(null);
    target.setItemBlue(null);
    target.setItemRGB(null);

    toggleRedView.setOnClickListener(null);
    toggleRedView = null;
    toggleGreenView.setOnClickListener(null);
    toggleGreenView = null;
    toggleBlueView.setOnClickListener(null);
    toggleBlueView = null;
    toggleGreyView.setOnClickListener(null);
    toggleGreyView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    saveImageView.setOnClickListener(null);
    saveImageView = null;
  }
}
