/*
 * Wraps an inflated layout holding two TextViews under a LinearLayout root, so callers reach them
 * through typed fields instead of repeated lookups. inflate builds the view tree and hands it to
 * bind. bind finds each child by resource id, fails fast with the missing view's resource name,
 * and only then runs the constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * Binding for layout_time_lapse_record_time: the recorded time and the final film duration under
 * a LinearLayout root.
 */
public final class LayoutTimeLapseRecordTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvFinalFilmDuration;

  @NonNull
  public final TextView tvTotalRecordTime;

  public LayoutTimeLapseRecordTimeBinding(@NonNull LinearLayout root,
      @NonNull TextView tvFinalFilmDuration, @NonNull TextView tvTotalRecordTime) {
    this.root = root;
    this.tvFinalFilmDuration = tvFinalFilmDuration;
    this.tvTotalRecordTime = tvTotalRecordTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutTimeLapseRecordTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs; attaching is done separately below. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutResourceIds.layout_time_lapse_record_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeLapseRecordTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // naming the first view that was not found; tv_final_film_duration is checked before
    // tv_total_record_time.
    missingId: {
      id = ResourceIds.tv_final_film_duration;
      TextView tvFinalFilmDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalFilmDuration == null) {
        break missingId;
      }

      id = ResourceIds.tv_total_record_time;
      TextView tvTotalRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRecordTime == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even though both
      // children were found.
      return new LayoutTimeLapseRecordTimeBinding((LinearLayout) rootView, tvFinalFilmDuration,
          tvTotalRecordTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
