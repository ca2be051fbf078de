/*
 * Binds the layout_list_picker_horizontal resource to its LinearLayout root and the RecyclerView
 * at rv_gear. inflate creates the tree and calls bind, which throws NullPointerException naming
 * rv_gear when that child is absent.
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

public final class LayoutListPickerHorizontalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView gearList;

  public LayoutListPickerHorizontalBinding(@NonNull LinearLayout rootView,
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
  public static LayoutListPickerHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params only; addView below does the attach, so a null
    // parent with attachToParent true fails.
    View root = inflater.inflate(LayoutResourceIds.layout_list_picker_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListPickerHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the same rv_gear id constant used by the other list-picker binding, so both
      // layouts find their list through one id.
      id = ResourceIds.rv_gear;
      RecyclerView gearList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (gearList == null) {
        break missingId;
      }

      return new LayoutListPickerHorizontalBinding((LinearLayout) rootView, gearList);
    }
    // Reaching this point means rv_gear was not found; getResourceName converts it to its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
