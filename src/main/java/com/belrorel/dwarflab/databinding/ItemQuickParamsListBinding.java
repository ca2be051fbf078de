/*
 * Wraps the ConstraintLayout root of item_quick_params_list with a name TextView and a
 * MaterialCardView, both found by id under the root. bind looks up the name first and the card
 * second, stopping at the first miss and throwing a NullPointerException that names it. Both
 * inflate overloads funnel their new root through bind.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * View binding for layout item_quick_params_list: the root and the views its users read.
 */
public final class ItemQuickParamsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final MaterialCardView cadView;

  private ItemQuickParamsListBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView tvName,
      @NonNull MaterialCardView cadView) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.cadView = cadView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickParamsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickParamsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that inflate returns the item root, not parent. parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.item_quick_params_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickParamsListBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    // A miss on tv_name leaves id as tv_name. If tv_name was found but the card was not, id is
    // left as cadView, so the message names whichever view was absent first.
    missingId: {
      id = ResourceIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.cadView;
      MaterialCardView cadView = ViewBindings.findChildViewById(rootView, id);
      if (cadView == null) {
        break missingId;
      }

      // Both views were found here; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ItemQuickParamsListBinding((ConstraintLayout) rootView, tvName, cadView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
