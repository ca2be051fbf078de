/*
 * Looks up the views of the fragment_panorama_upload layout by id and wraps them in an immutable
 * holder, using the androidx view binding API instead of data binding. Both inflate overloads end
 * in bind, which resolves each required view in turn and fails on the first one missing. getRoot
 * returns the top view, which bind requires to be a ConstraintLayout.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * View binding for layout fragment_panorama_upload: the root and the views its users read.
 */
public final class FragmentPanoramaUploadBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnExit;

  @NonNull
  public final Button btnGoTask;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvProgress;

  private FragmentPanoramaUploadBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnExit,
      @NonNull Button btnGoTask,
      @NonNull Button btnOk,
      @NonNull TextView tvHint,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnGoTask = btnGoTask;
    this.btnOk = btnOk;
    this.tvHint = tvHint;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view passed to bind, so callers place it with getRoot(), for example
    // as a fragment's content view.
    return rootView;
  }

  @NonNull
  public static FragmentPanoramaUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root receives no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanoramaUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned view is the layout's root even when
    // a parent is given; a non-null parent still supplies layout parameters.
    View root = inflater.inflate(LayoutResourceIds.fragment_panorama_upload, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanoramaUploadBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    // Each lookup sets id first, so on break id holds the view that was not found; if btnOk is
    // absent, the loop stops there and the message names ResourceIds.btnOk.
    missingId: {
      id = ResourceIds.btnExit;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself.
      MaterialButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = ResourceIds.btnGoTask;
      Button btnGoTask = ViewBindings.findChildViewById(rootView, id);
      if (btnGoTask == null) {
        break missingId;
      }

      id = ResourceIds.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = ResourceIds.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ResourceIds.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only when all five views are found; the root cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new FragmentPanoramaUploadBinding(
          (ConstraintLayout) rootView,
          btnExit,
          btnGoTask,
          btnOk,
          tvHint,
          tvProgress);
    }
    // getResourceName turns the numeric id into its resource name for the message; an id unknown
    // to the resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
