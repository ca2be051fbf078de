/*
 * Binds the full-screen progress layout, a LinearLayout root holding a main button label, a
 * main-action FrameLayout, a loading image and a content TextView. inflate creates the tree and
 * calls bind, which resolves four child ids in sequence and throws on the first one that is
 * absent. The root is stored twice, as rootView and as contentLayout, so both fields always
 * reference the same LinearLayout.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutFullscreenProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnMainText;

  @NonNull
  public final FrameLayout mainActionFrame;

  @NonNull
  public final AppCompatImageView loadingImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout contentLayout;

  public LayoutFullscreenProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnMainText, @NonNull FrameLayout mainActionFrame,
      @NonNull AppCompatImageView loadingImage, @NonNull LinearLayout contentLayout,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.btnMainText = btnMainText;
    this.mainActionFrame = mainActionFrame;
    this.loadingImage = loadingImage;
    this.contentText = contentText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFullscreenProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent supplying layout params; the attach happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.layout_fullscreen_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFullscreenProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnMainText is typed as TextView, so the view that carries btn_main must be a TextView or
      // a subclass, or the cast throws ClassCastException.
      id = ResourceIds.btn_main;
      TextView btnMainText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnMainText == null) {
        break missingId;
      }

      id = ResourceIds.item_main_action;
      FrameLayout mainActionFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainActionFrame == null) {
        break missingId;
      }

      id = ResourceIds.iv_loading;
      AppCompatImageView loadingImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      // The root view also serves as the content layout
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The LinearLayout cast of the root comes before this lookup, so a root of the wrong type
      // throws before tv_content is checked.
      id = ResourceIds.tv_content;
      TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new LayoutFullscreenProgressBinding(contentLayout, btnMainText,
          mainActionFrame, loadingImage, contentLayout, contentText);
    }
    // If btn_main is missing, the first break fires while id still holds it, and the thrown
    // message ends with that resource's package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
