/*
 * Binds layout_curves_color_grade, whose LinearLayout root holds a CurvesView from the adjust
 * package, along with rows and texts named rgb, red, green and blue. It also holds a reset text, a
 * toggles container and an extra action area. inflate builds the tree and hands the root to bind,
 * which resolves thirteen children in alphabetical order of their ids and constructs the holder
 * only when every one is found. A single missing child stops the search and is reported by its
 * resource name. A child of the wrong class fails with ClassCastException where it is assigned.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.adjust.view.CurvesView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutCurvesColorGradeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemBlue;

  @NonNull
  public final ConstraintLayout itemCurves;

  @NonNull
  public final RelativeLayout itemExtraAction;

  @NonNull
  public final LinearLayout itemGreen;

  @NonNull
  public final LinearLayout itemRed;

  @NonNull
  public final LinearLayout itemRgb;

  /**
   * rlToggles is typed ConstraintLayout. A change to its class in the layout must be matched here
   * and in bind, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rlToggles;

  @NonNull
  public final TextView tvBlue;

  @NonNull
  public final AppCompatTextView tvCurvesReset;

  @NonNull
  public final TextView tvGreen;

  @NonNull
  public final TextView tvRed;

  @NonNull
  public final TextView tvRgb;

  @NonNull
  public final CurvesView viewCurves;

  /**
   * All fourteen arguments are stored as given, with no checks; bind supplies them in lookup
   * order.
   */
  public LayoutCurvesColorGradeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemBlue, @NonNull ConstraintLayout itemCurves,
      @NonNull RelativeLayout itemExtraAction, @NonNull LinearLayout itemGreen,
      @NonNull LinearLayout itemRed, @NonNull LinearLayout itemRgb,
      @NonNull ConstraintLayout rlToggles, @NonNull TextView tvBlue,
      @NonNull AppCompatTextView tvCurvesReset, @NonNull TextView tvGreen,
      @NonNull TextView tvRed, @NonNull TextView tvRgb, @NonNull CurvesView viewCurves) {
    this.rootView = rootView;
    this.itemBlue = itemBlue;
    this.itemCurves = itemCurves;
    this.itemExtraAction = itemExtraAction;
    this.itemGreen = itemGreen;
    this.itemRed = itemRed;
    this.itemRgb = itemRgb;
    this.rlToggles = rlToggles;
    this.tvBlue = tvBlue;
    this.tvCurvesReset = tvCurvesReset;
    this.tvGreen = tvGreen;
    this.tvRed = tvRed;
    this.tvRgb = tvRgb;
    this.viewCurves = viewCurves;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCurvesColorGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false only applies its layout parameters; attaching waits
    // for addView, which requires parent to be non-null.
    View root = inflater.inflate(LayoutResourceIds.layout_curves_color_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCurvesColorGradeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Because the ids are checked alphabetically, a layout missing both tv_red and view_curves
    // reports tv_red, the earlier one, and skips the later lookups.
    missingId: {
      id = ResourceIds.item_blue;
      LinearLayout itemBlue = ViewBindings.findChildViewById(rootView, id);
      if (itemBlue == null) {
        break missingId;
      }

      id = ResourceIds.item_curves;
      ConstraintLayout itemCurves = ViewBindings.findChildViewById(rootView, id);
      if (itemCurves == null) {
        break missingId;
      }

      id = ResourceIds.item_extra_action;
      RelativeLayout itemExtraAction = ViewBindings.findChildViewById(rootView, id);
      if (itemExtraAction == null) {
        break missingId;
      }

      id = ResourceIds.item_green;
      LinearLayout itemGreen = ViewBindings.findChildViewById(rootView, id);
      if (itemGreen == null) {
        break missingId;
      }

      id = ResourceIds.item_red;
      LinearLayout itemRed = ViewBindings.findChildViewById(rootView, id);
      if (itemRed == null) {
        break missingId;
      }

      id = ResourceIds.item_rgb;
      LinearLayout itemRgb = ViewBindings.findChildViewById(rootView, id);
      if (itemRgb == null) {
        break missingId;
      }

      id = ResourceIds.rl_toggles;
      ConstraintLayout rlToggles = ViewBindings.findChildViewById(rootView, id);
      if (rlToggles == null) {
        break missingId;
      }

      id = ResourceIds.tv_blue;
      TextView tvBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlue == null) {
        break missingId;
      }

      id = ResourceIds.tv_curves_reset;
      AppCompatTextView tvCurvesReset = ViewBindings.findChildViewById(rootView, id);
      if (tvCurvesReset == null) {
        break missingId;
      }

      id = ResourceIds.tv_green;
      TextView tvGreen = ViewBindings.findChildViewById(rootView, id);
      if (tvGreen == null) {
        break missingId;
      }

      id = ResourceIds.tv_red;
      TextView tvRed = ViewBindings.findChildViewById(rootView, id);
      if (tvRed == null) {
        break missingId;
      }

      id = ResourceIds.tv_rgb;
      TextView tvRgb = ViewBindings.findChildViewById(rootView, id);
      if (tvRgb == null) {
        break missingId;
      }

      id = ResourceIds.view_curves;
      // findChildViewById matches on id alone, so the layout must declare CurvesView, or a
      // subclass of it, for this id.
      CurvesView viewCurves = ViewBindings.findChildViewById(rootView, id);
      if (viewCurves == null) {
        break missingId;
      }

      // Only reached after all thirteen lookups succeed; the root must be a LinearLayout or this
      // cast throws.
      return new LayoutCurvesColorGradeBinding((LinearLayout) rootView, itemBlue, itemCurves,
          itemExtraAction, itemGreen, itemRed, itemRgb, rlToggles, tvBlue, tvCurvesReset, tvGreen,
          tvRed, tvRgb, viewCurves);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name, which replaces the
    // missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
