/*
 * Binds a LinearLayout-rooted layout holding two FeatureGearLayout rows, a settings LinearLayout,
 * a RecyclerView, a NestedScrollView and a TextView. inflate builds the view detached, attaches it
 * to the parent on request, then calls bind. bind looks up the six children in a fixed order,
 * writing each id to a shared variable before its lookup. The first null result breaks out of the
 * labeled block, so the exception names only that first missing view and later ones are never
 * checked.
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

import com.belrorel.dwarflab.ui.widget.camera.function.FeatureGearLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutTimeLapseFeatureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FeatureGearLayout filmDurationLayout;

  @NonNull
  public final FeatureGearLayout intervalLayout;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final RecyclerView rvLayoutTlFeature;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvFinalFilmDuration;

  /**
   * Only stores references; code calling this directly rather than through bind must supply views
   * from the same tree itself.
   */
  public LayoutTimeLapseFeatureBinding(@NonNull LinearLayout rootLayout,
      @NonNull FeatureGearLayout filmDurationLayout, @NonNull FeatureGearLayout intervalLayout,
      @NonNull LinearLayout settingsLayout, @NonNull RecyclerView rvLayoutTlFeature,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvFinalFilmDuration) {
    this.rootLayout = rootLayout;
    this.filmDurationLayout = filmDurationLayout;
    this.intervalLayout = intervalLayout;
    this.settingsLayout = settingsLayout;
    this.rvLayoutTlFeature = rvLayoutTlFeature;
    this.scrollView = scrollView;
    this.tvFinalFilmDuration = tvFinalFilmDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutTimeLapseFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout root; a true attachToParent then requires a
    // non-null parent for addView.
    View root = inflater.inflate(LayoutIds.layout_time_lapse_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeLapseFeatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before searching. If the interval row is missing, id equals
      // item_interval_layout_tl_feature when the break happens, and the four lookups after it are
      // skipped.
      id = ViewIds.item_film_duration_layout_tl_feature;
      // The target type comes from the assignment, so a view of another class under this id throws
      // ClassCastException here.
      FeatureGearLayout filmDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (filmDurationLayout == null) {
        break missingId;
      }

      id = ViewIds.item_interval_layout_tl_feature;
      FeatureGearLayout intervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (intervalLayout == null) {
        break missingId;
      }

      id = ViewIds.item_settings_layout_tl_feature;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_layout_tl_feature;
      RecyclerView rvLayoutTlFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvLayoutTlFeature == null) {
        break missingId;
      }

      id = ViewIds.scrollView_layout_tl_feature;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.tv_final_film_duration;
      TextView tvFinalFilmDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalFilmDuration == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast also requires a LinearLayout.
      return new LayoutTimeLapseFeatureBinding((LinearLayout) rootView, filmDurationLayout,
          intervalLayout, settingsLayout, rvLayoutTlFeature, scrollView, tvFinalFilmDuration);
    }
    // Turns the id left by the failing step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
