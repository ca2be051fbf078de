/*
 * Binds the schedule guide dialog layout: a ConstraintLayout root holding an animation view and a
 * close icon. inflate creates the layout and hands it to bind. bind looks up both children by id
 * in order and throws with the name of the first one that is absent, so it never returns a binding
 * with a null field.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogScheduleGuideBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView animGuide;

  public final AppCompatImageView ivClose;

  public DialogScheduleGuideBinding(ConstraintLayout rootView,
      LottieAnimationView animGuide, AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.animGuide = animGuide;
    this.ivClose = ivClose;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is used only to give the root its layout parameters. addView attaches the root when
   * attachToParent is true, and in that case parent must not be null.
   */
  public static DialogScheduleGuideBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.dialog_schedule_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogScheduleGuideBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = ResourceIds.anim_guide;
      LottieAnimationView animGuide = ViewBindings.findChildViewById(rootView, id);
      if (animGuide == null) {
        break missingId;
      }

      id = ResourceIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root element is not a
      // ConstraintLayout.
      return new DialogScheduleGuideBinding((ConstraintLayout) rootView, animGuide, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
