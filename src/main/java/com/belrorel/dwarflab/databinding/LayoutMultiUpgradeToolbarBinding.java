/*
 * Binds the multi-upgrade toolbar, a ConstraintLayout root holding a back AppCompatImageView and a
 * title TextView. Only bind is offered, so callers must pass a view hierarchy that already exists.
 * bind looks up back and then tv_title, and throws naming the first one that is missing.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.ResourceIds;

public final class LayoutMultiUpgradeToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView titleText;

  public LayoutMultiUpgradeToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMultiUpgradeToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // back is checked before tv_title, so when both are missing the exception names back.
      id = ResourceIds.back;
      AppCompatImageView backButton =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown, but only after both children have been found.
      return new LayoutMultiUpgradeToolbarBinding((ConstraintLayout) rootView, backButton,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
