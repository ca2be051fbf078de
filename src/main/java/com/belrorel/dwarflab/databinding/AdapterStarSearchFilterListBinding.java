/*
 * Wraps a list item layout whose root is a LinearLayout holding an ImageView and a TextView.
 * inflate builds the view detached, adds it to the parent only when asked, then calls bind. bind
 * looks up both children by id and builds the binding, throwing a NullPointerException if either
 * child cannot be found.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class AdapterStarSearchFilterListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView etMore;

  @NonNull
  public final TextView tvName;

  public AdapterStarSearchFilterListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView etMore, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.etMore = etMore;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStarSearchFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the item root itself, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(LayoutResourceIds.adapter_star_search_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStarSearchFilterListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break out of this block therefore leaves
    // behind the id of the first view that was not found, for the error message.
    missingId: {
      id = ResourceIds.etMore;
      ImageView etMore = ViewBindings.findChildViewById(rootView, id);
      if (etMore == null) {
        break missingId;
      }

      id = ResourceIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new AdapterStarSearchFilterListBinding((LinearLayout) rootView, etMore, tvName);
    }
    // Resolves the id that failed into its resource name. For example, if the first lookup
    // returned null, this is the etMore entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
