/*
 * Holds typed references to the views of a hint dialog layout whose root is a LinearLayout. Both
 * inflate overloads end in bind, which resolves four child ids in order and throws on the first
 * one not found, naming it. The one-argument inflate gives the layout no parent.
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

import com.airbnb.lottie.LottieAnimationView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogTrackSunHintBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView ivAnim;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvOk;

  public DialogTrackSunHintBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView ivAnim, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvOk) {
    this.rootView = rootView;
    this.ivAnim = ivAnim;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackSunHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_ attributes are not applied until a container sets its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackSunHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the dialog's root rather than the parent; attaching, when asked,
    // happens on the next lines.
    View root = inflater.inflate(LayoutResourceIds.dialog_track_sun_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackSunHintBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.ivAnim;
      LottieAnimationView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = ResourceIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResourceIds.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The field tvOk is bound to the resource id spelled tvOK; the two names differ only in
      // case.
      id = ResourceIds.tvOK;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      return new DialogTrackSunHintBinding((LinearLayout) rootView, ivAnim, tvCancel, tvContent,
          tvOk);
    }
    // id names the lookup that returned null, so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
