/*
 * Wraps a layout made of a single LottieAnimationView root with no child lookups. inflate builds
 * the view without attaching it, adds it to parent only on request, then hands it to bind.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import unnamed.LayoutResourceIds;

public final class HolderCommonDialogLottieBinding implements ViewBinding {
  @NonNull
  public final LottieAnimationView rootView;

  public HolderCommonDialogLottieBinding(@NonNull LottieAnimationView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonDialogLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.holder_common_dialog_lottie, parent, false);
    // When this branch runs, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonDialogLottieBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a LottieAnimationView; otherwise ClassCastException
    // is thrown.
    return new HolderCommonDialogLottieBinding((LottieAnimationView) rootView);
  }
}
