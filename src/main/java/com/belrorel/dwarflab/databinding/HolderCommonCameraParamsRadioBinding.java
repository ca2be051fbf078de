/*
 * Binds a camera parameter holder made of a LinearLayout root with a title group and a
 * RecyclerView found under rcvRadio. bind finds the title view by llTitle and wraps it in its own
 * GroupViewCommonCameraParamsBinding, then finds the RecyclerView. inflate feeds a freshly
 * inflated, detached root into bind. A missing child ends in a NullPointerException that names its
 * ID.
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

public final class HolderCommonCameraParamsRadioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GroupViewCommonCameraParamsBinding titleBinding;

  @NonNull
  public final RecyclerView radioList;

  public HolderCommonCameraParamsRadioBinding(@NonNull LinearLayout rootView,
      @NonNull GroupViewCommonCameraParamsBinding titleBinding,
      @NonNull RecyclerView radioList) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
    this.radioList = radioList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonCameraParamsRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the returned root is the layout itself; it is added to
    // parent afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.holder_common_camera_params_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonCameraParamsRadioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id pointing at the child
    // that was not found.
    missingId: {
      id = ResourceIds.llTitle;
      View titleBinding = ViewBindings.findChildViewById(rootView, id);
      if (titleBinding == null) {
        break missingId;
      }
      GroupViewCommonCameraParamsBinding binding_titleBinding = GroupViewCommonCameraParamsBinding.bind(titleBinding);

      id = ResourceIds.rcvRadio;
      RecyclerView radioList = ViewBindings.findChildViewById(rootView, id);
      if (radioList == null) {
        break missingId;
      }

      return new HolderCommonCameraParamsRadioBinding((LinearLayout) rootView, binding_titleBinding,
          radioList);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message; for
    // example, a layout without rcvRadio reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
