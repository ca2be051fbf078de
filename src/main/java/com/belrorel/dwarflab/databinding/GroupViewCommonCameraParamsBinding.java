/*
 * Wraps a camera-parameter row whose root is a LinearLayout holding an icon, a title and a current
 * value. bind looks up each child by id, stops at the first one that is not found and throws an
 * exception naming that id. Otherwise it builds the binding, using the root view itself as
 * llContent. getRoot returns that same root.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupViewCommonCameraParamsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatTextView tvCurrentValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  public GroupViewCommonCameraParamsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull LinearLayout llContent,
      @NonNull AppCompatTextView tvCurrentValue, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llContent = llContent;
    this.tvCurrentValue = tvCurrentValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupViewCommonCameraParamsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path while id still
    // holds the id that was being searched for.
    missingId: {
      id = unnamed.ResourceIds.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root view also serves as llContent, so both fields point to the same LinearLayout. A
      // root of another type fails this cast with a ClassCastException.
      LinearLayout llContent = (LinearLayout) rootView;

      id = unnamed.ResourceIds.tvCurrentValue;
      AppCompatTextView tvCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentValue == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GroupViewCommonCameraParamsBinding((LinearLayout) rootView, ivIcon, llContent,
          tvCurrentValue, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException, not as a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
