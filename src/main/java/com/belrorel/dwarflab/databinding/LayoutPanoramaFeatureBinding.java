/*
 * Holds final references to the layout_panorama_feature tree: a LinearLayout root, two
 * FeatureSliderLayout children, a settings LinearLayout, a RecyclerView, a NestedScrollView and a
 * TextView. inflate builds the tree without attaching it during inflation, adds it to the parent
 * if asked, and then calls bind. bind resolves the six children in the order their fields are
 * declared. The constructor runs only if all six are present, so a returned binding never holds a
 * null child.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.camera.function.FeatureSliderLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutPanoramaFeatureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FeatureSliderLayout itemColLayout;

  @NonNull
  public final FeatureSliderLayout itemRowLayout;

  @NonNull
  public final LinearLayout itemSettingsLayout;

  @NonNull
  public final RecyclerView rvLayoutPanoramaFeature;

  @NonNull
  public final NestedScrollView scrollViewLayoutPanoramaFeature;

  @NonNull
  public final TextView tvTotalLayoutPanoramaFeature;

  public LayoutPanoramaFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull FeatureSliderLayout itemColLayout, @NonNull FeatureSliderLayout itemRowLayout,
      @NonNull LinearLayout itemSettingsLayout, @NonNull RecyclerView rvLayoutPanoramaFeature,
      @NonNull NestedScrollView scrollViewLayoutPanoramaFeature,
      @NonNull TextView tvTotalLayoutPanoramaFeature) {
    this.rootView = rootView;
    this.itemColLayout = itemColLayout;
    this.itemRowLayout = itemRowLayout;
    this.itemSettingsLayout = itemSettingsLayout;
    this.rvLayoutPanoramaFeature = rvLayoutPanoramaFeature;
    this.scrollViewLayoutPanoramaFeature = scrollViewLayoutPanoramaFeature;
    this.tvTotalLayoutPanoramaFeature = tvTotalLayoutPanoramaFeature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPanoramaFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; here the parent only supplies
    // layout parameters.
    View root = inflater.inflate(LayoutIds.layout_panorama_feature, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPanoramaFeatureBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = ViewIds.item_col_layout_panorama_feature;
      // Lookups search all descendants of rootView, not only its direct children, so views nested
      // inside the scroll view are found from the root.
      FeatureSliderLayout itemColLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemColLayout == null) {
        break missingId;
      }

      id = ViewIds.item_row_layout_panorama_feature;
      FeatureSliderLayout itemRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRowLayout == null) {
        break missingId;
      }

      id = ViewIds.item_settings_layout_panorama_feature;
      LinearLayout itemSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_layout_panorama_feature;
      RecyclerView rvLayoutPanoramaFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvLayoutPanoramaFeature == null) {
        break missingId;
      }

      id = ViewIds.scrollView_layout_panorama_feature;
      // The result is assigned to a NestedScrollView variable, so a view with this ID of an
      // unrelated class fails with ClassCastException at the assignment.
      NestedScrollView scrollViewLayoutPanoramaFeature = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewLayoutPanoramaFeature == null) {
        break missingId;
      }

      id = ViewIds.tv_total_layout_panorama_feature;
      TextView tvTotalLayoutPanoramaFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLayoutPanoramaFeature == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of another type makes this cast throw
      // ClassCastException.
      return new LayoutPanoramaFeatureBinding((LinearLayout) rootView, itemColLayout, itemRowLayout,
          itemSettingsLayout, rvLayoutPanoramaFeature, scrollViewLayoutPanoramaFeature,
          tvTotalLayoutPanoramaFeature);
    }
    // Example: with the RecyclerView absent, the first three lookups succeed, the fourth breaks,
    // and the message names rv_layout_panorama_feature.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
