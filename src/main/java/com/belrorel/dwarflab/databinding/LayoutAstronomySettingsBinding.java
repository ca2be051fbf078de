/*
 * Binds the astronomy settings layout, which holds 26 required descendants: a ConstraintLayout,
 * two LinearLayout items, ten RadioButtons, five RadioGroups and eight TextViews. inflate builds
 * the tree from LayoutIds.layout_astronomy_settings and passes the root to bind. bind looks up
 * every child by id in a fixed order, stops at the first one absent and throws with its resource
 * name. Otherwise it passes all of them, with the root cast to LinearLayout, to the constructor,
 * whose fields then hold the references for callers.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutAstronomySettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clytInfinitePosition;

  @NonNull
  public final LinearLayout itemAiEnhance;

  @NonNull
  public final LinearLayout itemAutoCalibration;

  @NonNull
  public final RadioButton rbAiEnhance1;

  @NonNull
  public final RadioButton rbAiEnhance2;

  @NonNull
  public final RadioButton rbAutoCalibrationClose;

  @NonNull
  public final RadioButton rbAutoCalibrationOpen;

  @NonNull
  public final RadioButton rbBinning1;

  @NonNull
  public final RadioButton rbBinning2;

  @NonNull
  public final RadioButton rbFormat1;

  @NonNull
  public final RadioButton rbFormat2;

  @NonNull
  public final RadioButton rbPreview1;

  @NonNull
  public final RadioButton rbPreview2;

  @NonNull
  public final RadioGroup rgAiEnhance;

  @NonNull
  public final RadioGroup rgAutoCalibration;

  @NonNull
  public final RadioGroup rgBinning;

  @NonNull
  public final RadioGroup rgFormat;

  @NonNull
  public final RadioGroup rgPreview;

  @NonNull
  public final TextView tvAiEnhance;

  @NonNull
  public final TextView tvAutoCalibration;

  @NonNull
  public final TextView tvBinning;

  @NonNull
  public final TextView tvCurInfinitePosition;

  @NonNull
  public final TextView tvCurPosition;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final TextView tvUpdateInfinitePosition;

  @NonNull
  public final TextView tvUpdatePosition;

  /**
   * Twenty-seven parameters, many sharing a type; swapping two RadioButton or TextView arguments
   * still compiles but leaves fields pointing at the wrong views, so the order must match the
   * field list exactly.
   */
  public LayoutAstronomySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clytInfinitePosition, @NonNull LinearLayout itemAiEnhance,
      @NonNull LinearLayout itemAutoCalibration, @NonNull RadioButton rbAiEnhance1,
      @NonNull RadioButton rbAiEnhance2, @NonNull RadioButton rbAutoCalibrationClose,
      @NonNull RadioButton rbAutoCalibrationOpen, @NonNull RadioButton rbBinning1,
      @NonNull RadioButton rbBinning2, @NonNull RadioButton rbFormat1,
      @NonNull RadioButton rbFormat2, @NonNull RadioButton rbPreview1,
      @NonNull RadioButton rbPreview2, @NonNull RadioGroup rgAiEnhance,
      @NonNull RadioGroup rgAutoCalibration, @NonNull RadioGroup rgBinning,
      @NonNull RadioGroup rgFormat, @NonNull RadioGroup rgPreview, @NonNull TextView tvAiEnhance,
      @NonNull TextView tvAutoCalibration, @NonNull TextView tvBinning,
      @NonNull TextView tvCurInfinitePosition, @NonNull TextView tvCurPosition,
      @NonNull TextView tvFormat, @NonNull TextView tvUpdateInfinitePosition,
      @NonNull TextView tvUpdatePosition) {
    this.rootView = rootView;
    this.clytInfinitePosition = clytInfinitePosition;
    this.itemAiEnhance = itemAiEnhance;
    this.itemAutoCalibration = itemAutoCalibration;
    this.rbAiEnhance1 = rbAiEnhance1;
    this.rbAiEnhance2 = rbAiEnhance2;
    this.rbAutoCalibrationClose = rbAutoCalibrationClose;
    this.rbAutoCalibrationOpen = rbAutoCalibrationOpen;
    this.rbBinning1 = rbBinning1;
    this.rbBinning2 = rbBinning2;
    this.rbFormat1 = rbFormat1;
    this.rbFormat2 = rbFormat2;
    this.rbPreview1 = rbPreview1;
    this.rbPreview2 = rbPreview2;
    this.rgAiEnhance = rgAiEnhance;
    this.rgAutoCalibration = rgAutoCalibration;
    this.rgBinning = rgBinning;
    this.rgFormat = rgFormat;
    this.rgPreview = rgPreview;
    this.tvAiEnhance = tvAiEnhance;
    this.tvAutoCalibration = tvAutoCalibration;
    this.tvBinning = tvBinning;
    this.tvCurInfinitePosition = tvCurInfinitePosition;
    this.tvCurPosition = tvCurPosition;
    this.tvFormat = tvFormat;
    this.tvUpdateInfinitePosition = tvUpdateInfinitePosition;
    this.tvUpdatePosition = tvUpdatePosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAstronomySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets parent supply layout params without attaching; the addView below
    // attaches only when asked, and then parent must not be null.
    View root = inflater.inflate(LayoutIds.layout_astronomy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAstronomySettingsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id left at the failing view. The order runs through
    // containers, then buttons, then groups, then text views.
    missingId: {
      id = ViewIds.clyt_infinite_position;
      ConstraintLayout clytInfinitePosition = ViewBindings.findChildViewById(rootView, id);
      if (clytInfinitePosition == null) {
        break missingId;
      }

      id = ViewIds.item_ai_enhance;
      LinearLayout itemAiEnhance = ViewBindings.findChildViewById(rootView, id);
      if (itemAiEnhance == null) {
        break missingId;
      }

      id = ViewIds.item_auto_calibration;
      LinearLayout itemAutoCalibration = ViewBindings.findChildViewById(rootView, id);
      if (itemAutoCalibration == null) {
        break missingId;
      }

      // Each of the ten buttons is required on its own; a layout missing just rb_ai_enhance_2
      // fails here even though rb_ai_enhance_1 was found.
      id = ViewIds.rb_ai_enhance_1;
      RadioButton rbAiEnhance1 = ViewBindings.findChildViewById(rootView, id);
      if (rbAiEnhance1 == null) {
        break missingId;
      }

      id = ViewIds.rb_ai_enhance_2;
      RadioButton rbAiEnhance2 = ViewBindings.findChildViewById(rootView, id);
      if (rbAiEnhance2 == null) {
        break missingId;
      }

      id = ViewIds.rb_auto_calibration_close;
      RadioButton rbAutoCalibrationClose = ViewBindings.findChildViewById(rootView, id);
      if (rbAutoCalibrationClose == null) {
        break missingId;
      }

      id = ViewIds.rb_auto_calibration_open;
      RadioButton rbAutoCalibrationOpen = ViewBindings.findChildViewById(rootView, id);
      if (rbAutoCalibrationOpen == null) {
        break missingId;
      }

      id = ViewIds.rb_binning_1;
      RadioButton rbBinning1 = ViewBindings.findChildViewById(rootView, id);
      if (rbBinning1 == null) {
        break missingId;
      }

      id = ViewIds.rb_binning_2;
      RadioButton rbBinning2 = ViewBindings.findChildViewById(rootView, id);
      if (rbBinning2 == null) {
        break missingId;
      }

      id = ViewIds.rb_format_1;
      RadioButton rbFormat1 = ViewBindings.findChildViewById(rootView, id);
      if (rbFormat1 == null) {
        break missingId;
      }

      id = ViewIds.rb_format_2;
      RadioButton rbFormat2 = ViewBindings.findChildViewById(rootView, id);
      if (rbFormat2 == null) {
        break missingId;
      }

      id = ViewIds.rb_preview_1;
      RadioButton rbPreview1 = ViewBindings.findChildViewById(rootView, id);
      if (rbPreview1 == null) {
        break missingId;
      }

      id = ViewIds.rb_preview_2;
      RadioButton rbPreview2 = ViewBindings.findChildViewById(rootView, id);
      if (rbPreview2 == null) {
        break missingId;
      }

      // The five RadioGroup lookups come after all ten buttons, so when a button and a group are
      // both missing, the error names the button.
      id = ViewIds.rg_ai_enhance;
      RadioGroup rgAiEnhance = ViewBindings.findChildViewById(rootView, id);
      if (rgAiEnhance == null) {
        break missingId;
      }

      id = ViewIds.rg_auto_calibration;
      RadioGroup rgAutoCalibration = ViewBindings.findChildViewById(rootView, id);
      if (rgAutoCalibration == null) {
        break missingId;
      }

      id = ViewIds.rg_binning;
      RadioGroup rgBinning = ViewBindings.findChildViewById(rootView, id);
      if (rgBinning == null) {
        break missingId;
      }

      id = ViewIds.rg_format;
      RadioGroup rgFormat = ViewBindings.findChildViewById(rootView, id);
      if (rgFormat == null) {
        break missingId;
      }

      id = ViewIds.rg_preview;
      RadioGroup rgPreview = ViewBindings.findChildViewById(rootView, id);
      if (rgPreview == null) {
        break missingId;
      }

      // The eight text views are checked last; a missing text view is reported only after all
      // containers, buttons and groups were found.
      id = ViewIds.tv_ai_enhance;
      TextView tvAiEnhance = ViewBindings.findChildViewById(rootView, id);
      if (tvAiEnhance == null) {
        break missingId;
      }

      id = ViewIds.tv_auto_calibration;
      TextView tvAutoCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCalibration == null) {
        break missingId;
      }

      id = ViewIds.tv_binning;
      TextView tvBinning = ViewBindings.findChildViewById(rootView, id);
      if (tvBinning == null) {
        break missingId;
      }

      id = ViewIds.tv_cur_infinite_position;
      TextView tvCurInfinitePosition = ViewBindings.findChildViewById(rootView, id);
      if (tvCurInfinitePosition == null) {
        break missingId;
      }

      id = ViewIds.tv_cur_position;
      TextView tvCurPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvCurPosition == null) {
        break missingId;
      }

      id = ViewIds.tv_format;
      TextView tvFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat == null) {
        break missingId;
      }

      id = ViewIds.tv_update_infinite_position;
      TextView tvUpdateInfinitePosition = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfinitePosition == null) {
        break missingId;
      }

      id = ViewIds.tv_update_position;
      TextView tvUpdatePosition = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePosition == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with the root first; the LinearLayout cast
      // throws ClassCastException if the layout's top element is another type.
      return new LayoutAstronomySettingsBinding((LinearLayout) rootView, clytInfinitePosition,
          itemAiEnhance, itemAutoCalibration, rbAiEnhance1, rbAiEnhance2, rbAutoCalibrationClose,
          rbAutoCalibrationOpen, rbBinning1, rbBinning2, rbFormat1, rbFormat2, rbPreview1,
          rbPreview2, rgAiEnhance, rgAutoCalibration, rgBinning, rgFormat, rgPreview, tvAiEnhance,
          tvAutoCalibration, tvBinning, tvCurInfinitePosition, tvCurPosition, tvFormat,
          tvUpdateInfinitePosition, tvUpdatePosition);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form of the
    // failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
