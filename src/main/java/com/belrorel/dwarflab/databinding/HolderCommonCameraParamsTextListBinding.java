/*
 * Binds a text-list camera parameter holder: a LinearLayout root with a title group and a
 * RecyclerView found under rcvText. bind finds llTitle first and wraps it in its own
 * GroupViewCommonCameraParamsBinding, then finds the list. inflate passes a detached root into
 * bind. A missing child is reported by name through a NullPointerException, and a root that is not
 * a LinearLayout fails the final cast.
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

public final class HolderCommonCameraParamsTextListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GroupViewCommonCameraParamsBinding titleBinding;

  @NonNull
  public final RecyclerView textList;

  public HolderCommonCameraParamsTextListBinding(@NonNull LinearLayout rootView,
      @NonNull GroupViewCommonCameraParamsBinding titleBinding,
      @NonNull RecyclerView textList) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
    this.textList = textList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonCameraParamsTextListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.holder_common_camera_params_text_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonCameraParamsTextListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Every lookup sets id first, so breaking out leaves the ID of the child that was not found.
    missingId: {
      id = ResourceIds.llTitle;
      View titleBinding = ViewBindings.findChildViewById(rootView, id);
      if (titleBinding == null) {
        break missingId;
      }
      GroupViewCommonCameraParamsBinding binding_titleBinding = GroupViewCommonCameraParamsBinding.bind(titleBinding);

      id = ResourceIds.rcvText;
      RecyclerView textList = ViewBindings.findChildViewById(rootView, id);
      if (textList == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a wrongly typed root is caught
      // last.
      return new HolderCommonCameraParamsTextListBinding((LinearLayout) rootView, binding_titleBinding,
          textList);
    }
    // If rcvText is absent, the message ends with its resource name rather than the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
