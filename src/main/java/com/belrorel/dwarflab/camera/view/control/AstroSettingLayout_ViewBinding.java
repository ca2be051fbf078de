/*
 * Connects AstroSettingLayout to its inflated layout through ButterKnife. The constructor looks up
 * twenty-three views by resource id, checks each against its declared type and stores it in a
 * field of the target. It also wires seven more views so that a click on any of them calls the
 * target's single onClick(View). Those seven views are kept in this object so that unbind() can
 * detach their listeners. Binding happens once, at construction; unbind() may run only once, and
 * afterwards the target's view fields are null.
 */
package com.belrorel.dwarflab.camera.view.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adjust.widget.RGBCurvesLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements ButterKnife's Unbinder so that the owner can drop, in one call, every view reference
 * and click listener this binding created.
 */
public class AstroSettingLayout_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so this field also marks whether the binding has already been
   * released.
   */
  private AstroSettingLayout target;

  /**
   * The click-source views are not written into the target; they are held here only so that
   * unbind() can clear their listeners.
   */
  private View tvCalibration;

  private View itemStartGoToLayoutProSetting;

  private View tvStopGoto;

  private View itemFormatLayoutProSetting;

  private View itemCountLayoutProSetting;

  private View itemBinningLayoutProSetting;

  private View itemDisplayLayoutProSetting;

  /**
   * Uses the target as its own search root, for the case where the layout's views are children of
   * the target view.
   */
  public AstroSettingLayout_ViewBinding(AstroSettingLayout target) {
    this(target, target);
  }

  /**
   * source is the view tree that is searched. Every lookup is required, so a layout that lacks one
   * of these ids, or has a view of another type under one, makes this constructor throw instead of
   * leaving a null field.
   */
  public AstroSettingLayout_ViewBinding(final AstroSettingLayout target, View source) {
    this.target = target;

    // A scratch variable reused for each of the seven click-only lookups below.
    View view;
    // The quoted string only describes the binding in the error message if the lookup fails.
    target.tlLayoutAstroSetting = Utils.findRequiredViewAsType(source, R.id.tl_layout_astro_setting, "field 'tlLayoutAstroSetting'", TabLayout.class);
    target.tlCatalogueManualLayoutAstroSetting = Utils.findRequiredViewAsType(source, R.id.tl_catalogue_manual_layout_astro_setting, "field 'tlCatalogueManualLayoutAstroSetting'", TabLayout.class);
    target.itemGotoParamSetting = Utils.findRequiredViewAsType(source, R.id.item_goto_param_setting, "field 'itemGotoParamSetting'", LinearLayout.class);
    target.ivFormatSelected = Utils.findRequiredViewAsType(source, R.id.iv_format_selected, "field 'ivFormatSelected'", ImageView.class);
    target.tvSubtitleFormatLayoutProSetting = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_format_layout_pro_setting, "field 'tvSubtitleFormatLayoutProSetting'", TextView.class);
    target.ivCountSelected = Utils.findRequiredViewAsType(source, R.id.iv_count_selected, "field 'ivCountSelected'", ImageView.class);
    target.tvSubtitleCountLayoutProSetting = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_count_layout_pro_setting, "field 'tvSubtitleCountLayoutProSetting'", TextView.class);
    target.ivBinningSelected = Utils.findRequiredViewAsType(source, R.id.iv_binning_selected, "field 'ivBinningSelected'", ImageView.class);
    target.tvSubtitleBinningLayoutProSetting = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_binning_layout_pro_setting, "field 'tvSubtitleBinningLayoutProSetting'", TextView.class);
    target.ivDisplaySelected = Utils.findRequiredViewAsType(source, R.id.iv_display_selected, "field 'ivDisplaySelected'", ImageView.class);
    target.tvSubtitleDisplayLayoutProSetting = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_display_layout_pro_setting, "field 'tvSubtitleDisplayLayoutProSetting'", TextView.class);
    target.itemMoreParamSetting = Utils.findRequiredViewAsType(source, R.id.item_more_param_setting, "field 'itemMoreParamSetting'", LinearLayout.class);
    target.itemGotoStarParamSetting = Utils.findRequiredViewAsType(source, R.id.item_goto_star_param_setting, "field 'itemGotoStarParamSetting'", LinearLayout.class);
    // Custom controls from this package are found in the same way as platform widgets; the class
    // argument is what the found view is checked and cast against.
    target.itemStarPickerLayout = Utils.findRequiredViewAsType(source, R.id.item_star_picker_layout, "field 'itemStarPickerLayout'", StarPickerLayout.class);
    target.itemStarManualInputLayout = Utils.findRequiredViewAsType(source, R.id.item_star_manual_input_layout, "field 'itemStarManualInputLayout'", StarManualInputLayout.class);
    target.itemRgbCurvesLayout = Utils.findRequiredViewAsType(source, R.id.item_rgb_curves_layout, "field 'itemRgbCurvesLayout'", RGBCurvesLayout.class);
    target.itemAstroCountPickerLayout = Utils.findRequiredViewAsType(source, R.id.item_astro_count_picker_layout, "field 'itemAstroCountPickerLayout'", CountPickerLayout.class);
    target.itemFormatOptionsPickerLayout = Utils.findRequiredViewAsType(source, R.id.item_format_options_picker_layout, "field 'itemFormatOptionsPickerLayout'", OptionsPickerLayout.class);
    target.itemBinningOptionsPickerLayout = Utils.findRequiredViewAsType(source, R.id.item_binning_options_picker_layout, "field 'itemBinningOptionsPickerLayout'", OptionsPickerLayout.class);
    target.itemDisplayOptionsPickerLayout = Utils.findRequiredViewAsType(source, R.id.item_display_options_picker_layout, "field 'itemDisplayOptionsPickerLayout'", OptionsPickerLayout.class);
    target.ivStartGoToSelected = Utils.findRequiredViewAsType(source, R.id.iv_start_go_to_selected, "field 'ivStartGoToSelected'", ImageView.class);
    target.tvTitleStartGoto = Utils.findRequiredViewAsType(source, R.id.tv_title_start_goto, "field 'tvTitleStartGoto'", TextView.class);
    target.tvSubtitleStartGotoLayoutProSetting = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_start_goto_layout_pro_setting, "field 'tvSubtitleStartGotoLayoutProSetting'", TextView.class);
    // Click-only bindings look up a plain View, since only a listener is attached; the description
    // names the method rather than a field.
    view = Utils.findRequiredView(source, R.id.tv_calibration, "method 'onClick'");
    tvCalibration = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until the current click
    // has been dispatched and the main loop runs again, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so target.onClick must branch on its id to tell the
        // seven sources apart.
        target.onClick(p0);
      }
    });
    // Same pattern as above: all seven click sources share one handler on the target.
    view = Utils.findRequiredView(source, R.id.item_start_go_to_layout_pro_setting, "method 'onClick'");
    itemStartGoToLayoutProSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_goto, "method 'onClick'");
    tvStopGoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_format_layout_pro_setting, "method 'onClick'");
    itemFormatLayoutProSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_count_layout_pro_setting, "method 'onClick'");
    itemCountLayoutProSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_binning_layout_pro_setting, "method 'onClick'");
    itemBinningLayoutProSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_display_layout_pro_setting, "method 'onClick'");
    itemDisplayLayoutProSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the target stays reachable while the field is cleared.
    AstroSettingLayout target = this.target;
    // A second unbind() call fails here rather than calling setOnClickListener on views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any code in the target that still uses these fields would hit a
    // NullPointerException.
    target.tlLayoutAstroSetting = null;
    target.tlCatalogueManualLayoutAstroSetting = null;
    target.itemGotoParamSetting = null;
    target.ivFormatSelected = null;
    target.tvSubtitleFormatLayoutProSetting = null;
    target.ivCountSelected = null;
    target.tvSubtitleCountLayoutProSetting = null;
    target.ivBinningSelected = null;
    target.tvSubtitleBinningLayoutProSetting = null;
    target.ivDisplaySelected = null;
    target.tvSubtitleDisplayLayoutProSetting = null;
    target.itemMoreParamSetting = null;
    target.itemGotoStarParamSetting = null;
    target.itemStarPickerLayout = null;
    target.itemStarManualInputLayout = null;
    target.itemRgbCurvesLayout = null;
    target.itemAstroCountPickerLayout = null;
    target.itemFormatOptionsPickerLayout = null;
    target.itemBinningOptionsPickerLayout = null;
    target.itemDisplayOptionsPickerLayout = null;
    target.ivStartGoToSelected = null;
    target.tvTitleStartGoto = null;
    target.tvSubtitleStartGotoLayoutProSetting = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding no longer calls back into the target.
    tvCalibration.setOnClickListener(null);
    tvCalibration = null;
    itemStartGoToLayoutProSetting.setOnClickListener(null);
    itemStartGoToLayoutProSetting = null;
    tvStopGoto.setOnClickListener(null);
    tvStopGoto = null;
    itemFormatLayoutProSetting.setOnClickListener(null);
    itemFormatLayoutProSetting = null;
    itemCountLayoutProSetting.setOnClickListener(null);
    itemCountLayoutProSetting = null;
    itemBinningLayoutProSetting.setOnClickListener(null);
    itemBinningLayoutProSetting = null;
    itemDisplayLayoutProSetting.setOnClickListener(null);
    itemDisplayLayoutProSetting = null;
  }
}
