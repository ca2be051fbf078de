/*
 * Wraps an already inflated row whose top view is a LinearLayout, exposing it as both rootView and
 * container, and exposes its tv_name TextView as name. Only bind is offered, so the caller must
 * inflate the view tree itself.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.ResourceIds;

public final class ItemParameterListHorizontalPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView name;

  public ItemParameterListHorizontalPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView name) {
    this.rootView = rootView;
    this.container = container;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParameterListHorizontalPickerBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root of another type fails with ClassCastException
    // before the tv_name check is reached.
    LinearLayout container = (LinearLayout) rootView;
    int id = ResourceIds.tv_name;
    TextView name = ViewBindings.findChildViewById(rootView, id);
    if (name == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemParameterListHorizontalPickerBinding((LinearLayout) rootView, container, name);
  }
}
