/*
 * Binds an item_joystick_control_usage_notice layout whose root is a MaterialCardView, exposing an
 * info icon, a Lottie animation view and three text views. bind treats the root itself as the
 * card, so card and rootView refer to the same object and no lookup is done for it. The other five
 * children are found by id in order, and the first missing one stops binding with a
 * NullPointerException naming its resource. inflate creates the tree and passes it to bind.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemJoystickControlUsageNoticeBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final LottieAnimationView lottieUsageDemo;

  @NonNull
  public final AppCompatTextView tvAnimationTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ItemJoystickControlUsageNoticeBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull AppCompatImageView ivInfo,
      @NonNull LottieAnimationView lottieUsageDemo, @NonNull AppCompatTextView tvAnimationTitle,
      @NonNull TextView tvContent, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.card = card;
    this.ivInfo = ivInfo;
    this.lottieUsageDemo = lottieUsageDemo;
    this.tvAnimationTitle = tvAnimationTitle;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJoystickControlUsageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while the parent still provides layout parameters.
    // The addView below attaches the view when asked.
    View root = inflater.inflate(LayoutResourceIds.item_joystick_control_usage_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJoystickControlUsageNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the root cast directly, not searched for, so it can never be the reported
      // missing view. A root of another type throws ClassCastException before any lookup.
      MaterialCardView card = (MaterialCardView) rootView;

      // Checks run in the order ivInfo, lottieUsageDemo, tvAnimationTitle, tvContent, tvTitle. id
      // holds the view being searched, so a break carries the first absent view's id to the
      // message below.
      id = ResourceIds.ivInfo;
      AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = ResourceIds.lottieUsageDemo;
      LottieAnimationView lottieUsageDemo = ViewBindings.findChildViewById(rootView, id);
      if (lottieUsageDemo == null) {
        break missingId;
      }

      id = ResourceIds.tvAnimationTitle;
      AppCompatTextView tvAnimationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimationTitle == null) {
        break missingId;
      }

      id = ResourceIds.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here, so rootView and card end up as the same
      // MaterialCardView instance.
      return new ItemJoystickControlUsageNoticeBinding((MaterialCardView) rootView, card, ivInfo,
          lottieUsageDemo, tvAnimationTitle, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
