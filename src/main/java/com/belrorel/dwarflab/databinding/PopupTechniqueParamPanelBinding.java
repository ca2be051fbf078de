/*
 * Wraps the popup_technique_param_panel layout so callers reach its card root, a height-capped
 * list and three text views through typed final fields instead of repeated lookups. inflate
 * creates the view tree and then hands it to bind, and bind can also wrap a tree inflated
 * elsewhere. bind looks up each required child by id and builds the binding only when all four are
 * present; otherwise it throws an exception naming the missing id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.MaxHeightRecyclerView;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class PopupTechniqueParamPanelBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final MaxHeightRecyclerView rvFeature;

  @NonNull
  public final TextView tvResultFilmDuration;

  @NonNull
  public final TextView tvTechnique;

  @NonNull
  public final TextView tvTitleFilmDuration;

  public PopupTechniqueParamPanelBinding(@NonNull MaterialCardView rootView,
      @NonNull MaxHeightRecyclerView rvFeature, @NonNull TextView tvResultFilmDuration,
      @NonNull TextView tvTechnique, @NonNull TextView tvTitleFilmDuration) {
    this.root = rootView;
    this.rvFeature = rvFeature;
    this.tvResultFilmDuration = tvResultFilmDuration;
    this.tvTechnique = tvTechnique;
    this.tvTitleFilmDuration = tvTitleFilmDuration;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static PopupTechniqueParamPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, while attachToRoot stays
    // false; attachment is left to the flag below, and attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(LayoutResourceIds.popup_technique_param_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTechniqueParamPanelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. id always holds
    // the last id tried, so the message names the first missing view: with rv_feature and
    // tv_result_film_duration found, a missing tv_technique is the one reported.
    missingId: {
      id = ResourceIds.rv_feature;
      MaxHeightRecyclerView rvFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvFeature == null) {
        break missingId;
      }

      id = ResourceIds.tv_result_film_duration;
      TextView tvResultFilmDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvResultFilmDuration == null) {
        break missingId;
      }

      id = ResourceIds.tv_technique;
      TextView tvTechnique = ViewBindings.findChildViewById(rootView, id);
      if (tvTechnique == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_film_duration;
      TextView tvTitleFilmDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFilmDuration == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a MaterialCardView; any other root type throws
      // ClassCastException here.
      return new PopupTechniqueParamPanelBinding((MaterialCardView) rootView, rvFeature,
          tvResultFilmDuration, tvTechnique, tvTitleFilmDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
