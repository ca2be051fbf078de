/*
 * Binds the astronomy feature panel, whose children include four custom function layouts plus a
 * RecyclerView and a NestedScrollView. inflate creates the tree from
 * LayoutIds.layout_astronomy_feature and bind resolves those six views by id, throwing on the
 * first one absent. The root LinearLayout is stored twice, as rootView and as llPanel, so both
 * fields refer to one object.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.camera.function.AstronomyCalibrationLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.AstronomyDarkLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.AstronomyEQModeLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.AstronomySettingsLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutAstronomyFeatureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AstronomyCalibrationLayout itemAstronomyCalibrationLayoutAstronomyFeature;

  @NonNull
  public final AstronomyDarkLayout itemAstronomyDarkLayoutAstronomyFeature;

  @NonNull
  public final AstronomyEQModeLayout itemAstronomyEqModeLayoutAstronomyFeature;

  @NonNull
  public final AstronomySettingsLayout itemAstronomySettingsLayoutAstronomyFeature;

  /**
   * The same object as rootView: bind assigns the root to both fields, so changes made through
   * either affect the same view.
   */
  @NonNull
  public final LinearLayout llPanel;

  @NonNull
  public final RecyclerView rvLayoutAstronomyFeature;

  @NonNull
  public final NestedScrollView scrollViewLayoutAstronomyFeature;

  public LayoutAstronomyFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull AstronomyCalibrationLayout itemAstronomyCalibrationLayoutAstronomyFeature,
      @NonNull AstronomyDarkLayout itemAstronomyDarkLayoutAstronomyFeature,
      @NonNull AstronomyEQModeLayout itemAstronomyEqModeLayoutAstronomyFeature,
      @NonNull AstronomySettingsLayout itemAstronomySettingsLayoutAstronomyFeature,
      @NonNull LinearLayout llPanel,
      @NonNull RecyclerView rvLayoutAstronomyFeature,
      @NonNull NestedScrollView scrollViewLayoutAstronomyFeature) {
    this.rootView = rootView;
    this.itemAstronomyCalibrationLayoutAstronomyFeature = itemAstronomyCalibrationLayoutAstronomyFeature;
    this.itemAstronomyDarkLayoutAstronomyFeature = itemAstronomyDarkLayoutAstronomyFeature;
    this.itemAstronomyEqModeLayoutAstronomyFeature = itemAstronomyEqModeLayoutAstronomyFeature;
    this.itemAstronomySettingsLayoutAstronomyFeature = itemAstronomySettingsLayoutAstronomyFeature;
    this.llPanel = llPanel;
    this.rvLayoutAstronomyFeature = rvLayoutAstronomyFeature;
    this.scrollViewLayoutAstronomyFeature = scrollViewLayoutAstronomyFeature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAstronomyFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the view is attached below, so
    // attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(LayoutIds.layout_astronomy_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAstronomyFeatureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If the calibration layout is present but the dark layout is
    // missing, the loop breaks with id set to item_astronomy_dark_layout_astronomy_feature and the
    // message names it.
    missingId: {
      id = ViewIds.item_astronomy_calibration_layout_astronomy_feature;
      AstronomyCalibrationLayout itemAstronomyCalibrationLayoutAstronomyFeature = ViewBindings.findChildViewById(rootView, id);
      if (itemAstronomyCalibrationLayoutAstronomyFeature == null) {
        break missingId;
      }

      id = ViewIds.item_astronomy_dark_layout_astronomy_feature;
      AstronomyDarkLayout itemAstronomyDarkLayoutAstronomyFeature = ViewBindings.findChildViewById(rootView, id);
      if (itemAstronomyDarkLayoutAstronomyFeature == null) {
        break missingId;
      }

      id = ViewIds.item_astronomy_eq_mode_layout_astronomy_feature;
      AstronomyEQModeLayout itemAstronomyEqModeLayoutAstronomyFeature = ViewBindings.findChildViewById(rootView, id);
      if (itemAstronomyEqModeLayoutAstronomyFeature == null) {
        break missingId;
      }

      id = ViewIds.item_astronomy_settings_layout_astronomy_feature;
      AstronomySettingsLayout itemAstronomySettingsLayoutAstronomyFeature = ViewBindings.findChildViewById(rootView, id);
      if (itemAstronomySettingsLayoutAstronomyFeature == null) {
        break missingId;
      }

      // Not looked up by id: the panel is the root view itself, cast to LinearLayout, so this line
      // can throw ClassCastException before the last two lookups run.
      LinearLayout llPanel = (LinearLayout) rootView;

      // The RecyclerView and scroll view are looked up only after the root cast succeeds.
      id = ViewIds.rv_layout_astronomy_feature;
      RecyclerView rvLayoutAstronomyFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvLayoutAstronomyFeature == null) {
        break missingId;
      }

      id = ViewIds.scrollView_layout_astronomy_feature;
      NestedScrollView scrollViewLayoutAstronomyFeature = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewLayoutAstronomyFeature == null) {
        break missingId;
      }

      // The root goes in twice, filling the constructor's first parameter and its sixth, llPanel.
      return new LayoutAstronomyFeatureBinding(llPanel,
          itemAstronomyCalibrationLayoutAstronomyFeature, itemAstronomyDarkLayoutAstronomyFeature,
          itemAstronomyEqModeLayoutAstronomyFeature, itemAstronomySettingsLayoutAstronomyFeature,
          llPanel, rvLayoutAstronomyFeature, scrollViewLayoutAstronomyFeature);
    }
    // Reached only through a break; the id is resolved to its resource name so the message reads
    // as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
