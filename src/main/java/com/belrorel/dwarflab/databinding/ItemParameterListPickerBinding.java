/*
 * Binds a caller-inflated row with a LinearLayout root, which serves as both rootView and
 * container, and its tv_name TextView as name. With no inflate method, bind is the only way to
 * obtain an instance.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.ResourceIds;

public final class ItemParameterListPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView name;

  public ItemParameterListPickerBinding(@NonNull LinearLayout rootView,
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
  public static ItemParameterListPickerBinding bind(@NonNull View rootView) {
    LinearLayout container = (LinearLayout) rootView;
    int id = ResourceIds.tv_name;
    // A missing tv_name produces a NullPointerException carrying that id's resource name, so the
    // failing layout can be identified from the message alone.
    TextView name = ViewBindings.findChildViewById(rootView, id);
    if (name == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemParameterListPickerBinding((LinearLayout) rootView, container, name);
  }
}
