/*
 * Holds direct references to the views of the item_wifi_list layout: a ConstraintLayout root with
 * two image views, a divider view and a title text. Callers either call inflate, which hands the
 * new root to bind, or pass an already inflated root to bind directly. bind looks up every child
 * by id and builds the holder only once all four are found. The fields are final and set once in
 * the constructor, so a holder never changes which views it points to.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemWifiListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSecurity;

  @NonNull
  public final AppCompatImageView ivWifi;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView tvTitle;

  public ItemWifiListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSecurity, @NonNull AppCompatImageView ivWifi,
      @NonNull View lineView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSecurity = ivSecurity;
    this.ivWifi = ivWifi;
    this.lineView = lineView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout parameters from
    // parent without adding it yet. Adding happens just below, and only when asked.
    View root = inflater.inflate(LayoutResourceIds.item_wifi_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.iv_security;
      AppCompatImageView ivSecurity = ViewBindings.findChildViewById(rootView, id);
      if (ivSecurity == null) {
        break missingId;
      }

      id = ResourceIds.iv_wi_fi;
      AppCompatImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = ResourceIds.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemWifiListBinding((ConstraintLayout) rootView, ivSecurity, ivWifi, lineView,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
