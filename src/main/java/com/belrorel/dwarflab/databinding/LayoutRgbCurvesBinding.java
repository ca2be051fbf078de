/*
 * Binds a layout rooted at a LinearLayout and exposes its children as final fields: four
 * LinearLayout items, a FrameLayout item, a RelativeLayout, a ConstraintLayout, six TextViews, a
 * CurvesView and a HistogramView. inflate turns the layout resource into a view tree and passes
 * its root to bind, which can also take a tree inflated elsewhere. bind resolves every child by ID
 * in a fixed order and builds the binding only when none is missing. The first absent ID ends the
 * search with a NullPointerException that names it.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.adjust.view.CurvesView;
import com.belrorel.dwarflab.adjust.view.HistogramView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutRgbCurvesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout blueItem;

  @NonNull
  public final FrameLayout curvesItem;

  @NonNull
  public final RelativeLayout extraActionLayout;

  @NonNull
  public final LinearLayout greenItem;

  @NonNull
  public final LinearLayout redItem;

  @NonNull
  public final LinearLayout rgbItem;

  @NonNull
  public final ConstraintLayout togglesLayout;

  @NonNull
  public final TextView blueText;

  @NonNull
  public final TextView curvesResetText;

  @NonNull
  public final TextView greenText;

  @NonNull
  public final TextView redText;

  @NonNull
  public final TextView rgbText;

  @NonNull
  public final TextView saveAdjustedImageText;

  @NonNull
  public final CurvesView curvesView;

  @NonNull
  public final HistogramView histogramView;

  /**
   * Only copies references; calling it directly, or with views from another tree, bypasses the
   * existence checks that bind performs.
   */
  public LayoutRgbCurvesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout blueItem,
      @NonNull FrameLayout curvesItem, @NonNull RelativeLayout extraActionLayout,
      @NonNull LinearLayout greenItem, @NonNull LinearLayout redItem, @NonNull LinearLayout rgbItem,
      @NonNull ConstraintLayout togglesLayout, @NonNull TextView blueText,
      @NonNull TextView curvesResetText, @NonNull TextView greenText, @NonNull TextView redText,
      @NonNull TextView rgbText, @NonNull TextView saveAdjustedImageText,
      @NonNull CurvesView curvesView, @NonNull HistogramView histogramView) {
    this.rootView = rootView;
    this.blueItem = blueItem;
    this.curvesItem = curvesItem;
    this.extraActionLayout = extraActionLayout;
    this.greenItem = greenItem;
    this.redItem = redItem;
    this.rgbItem = rgbItem;
    this.togglesLayout = togglesLayout;
    this.blueText = blueText;
    this.curvesResetText = curvesResetText;
    this.greenText = greenText;
    this.redText = redText;
    this.rgbText = rgbText;
    this.saveAdjustedImageText = saveAdjustedImageText;
    this.curvesView = curvesView;
    this.histogramView = histogramView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRgbCurvesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only; attaching is left to the explicit addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.layout_rgb_curves, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws while the root already
    // belongs to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutRgbCurvesBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value survives a break and identifies the
    // failed lookup.
    int id;
    missingId: {
      // The item layouts come first in the order, and lookups stop at the first null, so a layout
      // missing both item_blue and view_histo reports only item_blue.
      id = ResourceIds.item_blue;
      LinearLayout blueItem = ViewBindings.findChildViewById(rootView, id);
      if (blueItem == null) {
        break missingId;
      }

      id = ResourceIds.item_curves;
      // The local's type fixes the cast applied to the generic lookup result; a child with this ID
      // that is not a FrameLayout throws ClassCastException instead of being reported as missing.
      FrameLayout curvesItem = ViewBindings.findChildViewById(rootView, id);
      if (curvesItem == null) {
        break missingId;
      }

      id = ResourceIds.item_extra_action;
      RelativeLayout extraActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraActionLayout == null) {
        break missingId;
      }

      id = ResourceIds.item_green;
      LinearLayout greenItem = ViewBindings.findChildViewById(rootView, id);
      if (greenItem == null) {
        break missingId;
      }

      id = ResourceIds.item_red;
      LinearLayout redItem = ViewBindings.findChildViewById(rootView, id);
      if (redItem == null) {
        break missingId;
      }

      id = ResourceIds.item_rgb;
      LinearLayout rgbItem = ViewBindings.findChildViewById(rootView, id);
      if (rgbItem == null) {
        break missingId;
      }

      id = ResourceIds.rl_toggles;
      ConstraintLayout togglesLayout = ViewBindings.findChildViewById(rootView, id);
      if (togglesLayout == null) {
        break missingId;
      }

      id = ResourceIds.tv_blue;
      TextView blueText = ViewBindings.findChildViewById(rootView, id);
      if (blueText == null) {
        break missingId;
      }

      id = ResourceIds.tv_curves_reset;
      TextView curvesResetText = ViewBindings.findChildViewById(rootView, id);
      if (curvesResetText == null) {
        break missingId;
      }

      id = ResourceIds.tv_green;
      TextView greenText = ViewBindings.findChildViewById(rootView, id);
      if (greenText == null) {
        break missingId;
      }

      id = ResourceIds.tv_red;
      TextView redText = ViewBindings.findChildViewById(rootView, id);
      if (redText == null) {
        break missingId;
      }

      id = ResourceIds.tv_rgb;
      TextView rgbText = ViewBindings.findChildViewById(rootView, id);
      if (rgbText == null) {
        break missingId;
      }

      id = ResourceIds.tv_save_adjusted_image;
      TextView saveAdjustedImageText = ViewBindings.findChildViewById(rootView, id);
      if (saveAdjustedImageText == null) {
        break missingId;
      }

      id = ResourceIds.view_curves;
      // CurvesView and HistogramView are the last two lookups, so their absence is reported only
      // once every item and text above has been found.
      CurvesView curvesView = ViewBindings.findChildViewById(rootView, id);
      if (curvesView == null) {
        break missingId;
      }

      id = ResourceIds.view_histo;
      HistogramView histogramView = ViewBindings.findChildViewById(rootView, id);
      if (histogramView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after every child lookup, so a wrong root type shows up
      // as ClassCastException only in otherwise complete layouts.
      return new LayoutRgbCurvesBinding((LinearLayout) rootView, blueItem, curvesItem,
          extraActionLayout, greenItem, redItem, rgbItem, togglesLayout, blueText, curvesResetText,
          greenText, redText, rgbText, saveAdjustedImageText, curvesView, histogramView);
    }
    // getResourceName gives the package:type/entry form; for example, a missing
    // tv_save_adjusted_image is reported with its full resource name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns with every field set or throws here, never with a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
