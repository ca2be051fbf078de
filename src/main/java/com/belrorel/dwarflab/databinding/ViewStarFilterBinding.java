/*
 * Wraps the star filter layout, a LinearLayout root with eight required child views, in a
 * ViewBinding. inflate builds the view tree and hands it to bind. bind looks up each child by id
 * in a fixed order and either constructs the binding from all eight views or throws, naming the
 * first id that was not found. The fields are final and are set once in the constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.atlas.AzimuthView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ViewStarFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClearFilter;

  @NonNull
  public final TextView tvFilterAngle;

  @NonNull
  public final TextView tvFilterBrightness;

  @NonNull
  public final AzimuthView tvFilterCompass;

  @NonNull
  public final FrameLayout tvFilterLine1;

  @NonNull
  public final FrameLayout tvFilterLine2;

  @NonNull
  public final FrameLayout tvFilterLine3;

  @NonNull
  public final TextView tvFilterTime;

  public ViewStarFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClearFilter,
      @NonNull TextView tvFilterAngle, @NonNull TextView tvFilterBrightness,
      @NonNull AzimuthView tvFilterCompass, @NonNull FrameLayout tvFilterLine1,
      @NonNull FrameLayout tvFilterLine2, @NonNull FrameLayout tvFilterLine3,
      @NonNull TextView tvFilterTime) {
    this.rootView = rootView;
    this.ivClearFilter = ivClearFilter;
    this.tvFilterAngle = tvFilterAngle;
    this.tvFilterBrightness = tvFilterBrightness;
    this.tvFilterCompass = tvFilterCompass;
    this.tvFilterLine1 = tvFilterLine1;
    this.tvFilterLine2 = tvFilterLine2;
    this.tvFilterLine3 = tvFilterLine3;
    this.tvFilterTime = tvFilterTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStarFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the parent only supplies layout parameters;
    // attaching happens below, when requested.
    View root = inflater.inflate(LayoutResourceIds.view_star_filter, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStarFilterBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched, so after a break it names the view that was missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path that follows it;
    // reaching the return inside the block means all eight views were found.
    missingId: {
      id = ResourceIds.ivClearFilter;
      ImageView ivClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivClearFilter == null) {
        break missingId;
      }

      id = ResourceIds.tvFilterAngle;
      TextView tvFilterAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterAngle == null) {
        break missingId;
      }

      id = ResourceIds.tvFilterBrightness;
      TextView tvFilterBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterBrightness == null) {
        break missingId;
      }

      id = ResourceIds.tvFilterCompass;
      // findChildViewById returns whatever type is asked for, so a view with this id that is not
      // an AzimuthView fails with a cast error instead of taking the missing-view path.
      AzimuthView tvFilterCompass = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCompass == null) {
        break missingId;
      }

      id = ResourceIds.tvFilterLine1;
      FrameLayout tvFilterLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterLine1 == null) {
        break missingId;
      }

      id = ResourceIds.tvFilterLine2;
      FrameLayout tvFilterLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterLine2 == null) {
        break missingId;
      }

      id = ResourceIds.tvFilterLine3;
      FrameLayout tvFilterLine3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterLine3 == null) {
        break missingId;
      }

      id = ResourceIds.tvFilterTime;
      TextView tvFilterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTime == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, otherwise this cast fails.
      return new ViewStarFilterBinding((LinearLayout) rootView, ivClearFilter, tvFilterAngle,
          tvFilterBrightness, tvFilterCompass, tvFilterLine1, tvFilterLine2, tvFilterLine3,
          tvFilterTime);
    }
    // Converts the numeric id to its resource name for the message. For example, if both
    // tvFilterBrightness and tvFilterTime are absent, id still holds
    // ResourceIds.tvFilterBrightness, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
