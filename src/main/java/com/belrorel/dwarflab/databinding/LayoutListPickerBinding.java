/*
 * Binds the list-picker layout, whose LinearLayout root holds one RecyclerView found under
 * rv_gear. inflate creates the tree, and bind either returns the binding or throws, naming the
 * missing id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutListPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView gearList;

  public LayoutListPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView gearList) {
    this.rootView = rootView;
    this.gearList = gearList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment is done by addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.layout_list_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.rv_gear;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so a root whose own id is rv_gear would not satisfy this lookup.
      RecyclerView gearList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (gearList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new LayoutListPickerBinding((LinearLayout) rootView, gearList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
