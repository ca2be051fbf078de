/*
 * Binds the shoot-dark-scene dialog layout, whose root is a LinearLayout holding one cancel
 * button. inflate always inflates without attaching, adds the root to parent when asked, and then
 * bind looks up the button by id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogShootDarkSceneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView btnCancel;

  public DialogShootDarkSceneBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView btnCancel) {
    this.root = root;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static DialogShootDarkSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.dialog_shoot_dark_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block exits early on the first missing view, leaving id at that view's resource
   * id so the exception can name it. rootView must be a LinearLayout or the cast throws.
   */
  @NonNull
  public static DialogShootDarkSceneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      return new DialogShootDarkSceneBinding((LinearLayout) rootView, btnCancel);
    }
    // Runs only after a failed lookup; getResourceName turns the id back into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
