/*
 * Binds the schedule mosaic guide dialog layout: a LinearLayout root with a close icon, a Lottie
 * animation view and a content text view. inflate builds the tree and calls bind. bind looks up
 * the three children in order and throws with the name of the first missing one.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogScheduleMosaicGuideBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppCompatImageView ivClose;

  public final LottieAnimationView ivGuide1;

  public final TextView tvContent;

  public DialogScheduleMosaicGuideBinding(LinearLayout rootView,
      AppCompatImageView ivClose, LottieAnimationView ivGuide1,
      TextView tvContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivGuide1 = ivGuide1;
    this.tvContent = tvContent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogScheduleMosaicGuideBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent but does not attach the root; attachment happens through
    // addView only when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.dialog_schedule_mosaic_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogScheduleMosaicGuideBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = ResourceIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ResourceIds.iv_guide_1;
      // The generic lookup is cast on assignment, so if the element with this id is not a
      // LottieAnimationView, bind fails with a ClassCastException.
      LottieAnimationView ivGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide1 == null) {
        break missingId;
      }

      id = ResourceIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Only the children were checked, so the root itself must be a LinearLayout or this cast
      // throws.
      return new DialogScheduleMosaicGuideBinding((LinearLayout) rootView, ivClose, ivGuide1,
          tvContent);
    }
    // Example: if tv_content is missing, the first two lookups succeed and id holds
    // ResourceIds.tv_content, which this line turns into the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
