/*
 * Binds the go-live card layout: inflate creates the tree from LayoutIds.layout_astronomy_go_live
 * and bind finds an image, a plain View and two LinearLayouts by id. The result is rooted at a
 * MaterialCardView, and bind throws if any of the four children is absent.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutAstronomyGoLiveBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView ivGoLive;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup; bind checks only
   * that it exists.
   */
  @NonNull
  public final View lineLayoutAstronomyGoLive;

  @NonNull
  public final LinearLayout llGoLive;

  @NonNull
  public final LinearLayout llStellarCreation;

  public LayoutAstronomyGoLiveBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivGoLive,
      @NonNull View lineLayoutAstronomyGoLive, @NonNull LinearLayout llGoLive,
      @NonNull LinearLayout llStellarCreation) {
    this.rootView = rootView;
    this.ivGoLive = ivGoLive;
    this.lineLayoutAstronomyGoLive = lineLayoutAstronomyGoLive;
    this.llGoLive = llGoLive;
    this.llStellarCreation = llStellarCreation;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAstronomyGoLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation; attaching happens only on the next line and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_astronomy_go_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAstronomyGoLiveBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id naming that view; later views are not searched once
    // one fails.
    missingId: {
      id = ViewIds.iv_go_live;
      ImageView ivGoLive = ViewBindings.findChildViewById(rootView, id);
      if (ivGoLive == null) {
        break missingId;
      }

      id = ViewIds.line_layout_astronomy_go_live;
      View lineLayoutAstronomyGoLive = ViewBindings.findChildViewById(rootView, id);
      if (lineLayoutAstronomyGoLive == null) {
        break missingId;
      }

      id = ViewIds.ll_go_live;
      LinearLayout llGoLive = ViewBindings.findChildViewById(rootView, id);
      if (llGoLive == null) {
        break missingId;
      }

      id = ViewIds.ll_stellar_creation;
      LinearLayout llStellarCreation = ViewBindings.findChildViewById(rootView, id);
      if (llStellarCreation == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a MaterialCardView, and throws ClassCastException
      // if it is not.
      return new LayoutAstronomyGoLiveBinding((MaterialCardView) rootView, ivGoLive,
          lineLayoutAstronomyGoLive, llGoLive, llStellarCreation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
