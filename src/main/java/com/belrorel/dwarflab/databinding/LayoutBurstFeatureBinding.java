/*
 * Binds a burst-feature panel: a LinearLayout root holding two FeatureGearLayout controls, a
 * FeatureSliderLayout, a settings LinearLayout, a RecyclerView and a NestedScrollView, each kept
 * in a public final field. inflate creates the tree from a layout resource and delegates to bind.
 * bind checks six ids in a fixed order and calls the constructor only once every one of them has
 * been found. The object holds only these references; it adds no listeners or other state of its
 * own.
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

import com.belrorel.dwarflab.ui.widget.camera.function.FeatureGearLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.FeatureSliderLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutBurstFeatureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FeatureGearLayout itemCountLayoutBurst;

  @NonNull
  public final FeatureSliderLayout itemCountLayoutBurstFeature;

  @NonNull
  public final FeatureGearLayout itemIntervalLayoutBurstFeature;

  @NonNull
  public final LinearLayout itemSettingsLayoutBurst;

  @NonNull
  public final RecyclerView rvLayoutBurstFeature;

  @NonNull
  public final NestedScrollView scrollViewLayoutBurstFeature;

  /**
   * The constructor stores references without checking them. Code that calls it directly,
   * bypassing bind, must pass non-null views from one tree, or the fields no longer describe a
   * single layout.
   */
  public LayoutBurstFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull FeatureGearLayout itemCountLayoutBurst,
      @NonNull FeatureSliderLayout itemCountLayoutBurstFeature,
      @NonNull FeatureGearLayout itemIntervalLayoutBurstFeature,
      @NonNull LinearLayout itemSettingsLayoutBurst, @NonNull RecyclerView rvLayoutBurstFeature,
      @NonNull NestedScrollView scrollViewLayoutBurstFeature) {
    this.rootView = rootView;
    this.itemCountLayoutBurst = itemCountLayoutBurst;
    this.itemCountLayoutBurstFeature = itemCountLayoutBurstFeature;
    this.itemIntervalLayoutBurstFeature = itemIntervalLayoutBurstFeature;
    this.itemSettingsLayoutBurst = itemSettingsLayoutBurst;
    this.rvLayoutBurstFeature = rvLayoutBurstFeature;
    this.scrollViewLayoutBurstFeature = scrollViewLayoutBurstFeature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBurstFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params come from parent whether or not it is attached. With attachToParent
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(LayoutIds.layout_burst_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBurstFeatureBinding bind(@NonNull View rootView) {
    // 'id' holds the last looked-up id so a missing view can be reported by name.
    int id;
    // Lookups run in the same order as the fields. When several ids are missing, only the first is
    // reported: for example, item_count_layout_burst is reported before rv_layout_burst_feature.
    missingId: {
      id = ViewIds.item_count_layout_burst;
      FeatureGearLayout itemCountLayoutBurst = ViewBindings.findChildViewById(rootView, id);
      if (itemCountLayoutBurst == null) {
        break missingId;
      }

      id = ViewIds.item_count_layout_burst_feature;
      // findChildViewById infers its return type from the variable it is assigned to. A view with
      // this id but of another class therefore fails with ClassCastException at the assignment,
      // not through the missing-id path.
      FeatureSliderLayout itemCountLayoutBurstFeature = ViewBindings.findChildViewById(rootView, id);
      if (itemCountLayoutBurstFeature == null) {
        break missingId;
      }

      id = ViewIds.item_interval_layout_burst_feature;
      FeatureGearLayout itemIntervalLayoutBurstFeature = ViewBindings.findChildViewById(rootView, id);
      if (itemIntervalLayoutBurstFeature == null) {
        break missingId;
      }

      id = ViewIds.item_settings_layout_burst;
      LinearLayout itemSettingsLayoutBurst = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsLayoutBurst == null) {
        break missingId;
      }

      id = ViewIds.rv_layout_burst_feature;
      RecyclerView rvLayoutBurstFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvLayoutBurstFeature == null) {
        break missingId;
      }

      id = ViewIds.scrollView_layout_burst_feature;
      NestedScrollView scrollViewLayoutBurstFeature = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewLayoutBurstFeature == null) {
        break missingId;
      }

      return new LayoutBurstFeatureBinding((LinearLayout) rootView, itemCountLayoutBurst,
          itemCountLayoutBurstFeature, itemIntervalLayoutBurstFeature, itemSettingsLayoutBurst,
          rvLayoutBurstFeature, scrollViewLayoutBurstFeature);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message. It throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so code that wants to handle a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
