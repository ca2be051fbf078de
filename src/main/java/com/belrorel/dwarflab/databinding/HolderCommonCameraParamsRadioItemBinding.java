/*
 * Binds a single option row: a LinearLayout root holding an image view under checkBox and a text
 * view under title. The root doubles as contentLayout, so only two children are searched. inflate
 * passes a detached root to bind, which either returns a binding with all four fields set or
 * throws a NullPointerException naming the first absent ID.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class HolderCommonCameraParamsRadioItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView checkBox;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatTextView title;

  public HolderCommonCameraParamsRadioItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView checkBox, @NonNull LinearLayout contentLayout,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contentLayout = contentLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonCameraParamsRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.holder_common_camera_params_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonCameraParamsRadioItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = ResourceIds.checkBox;
      // The lookup searches the root's children, so a checkBox ID placed on the root itself would
      // not be found here.
      AppCompatImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // contentLayout is the root cast again, not a child; checkBox has already passed, so only
      // title remains to check.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HolderCommonCameraParamsRadioItemBinding((LinearLayout) rootView, checkBox,
          contentLayout, title);
    }
    // id still holds checkBox or title, whichever lookup failed, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
