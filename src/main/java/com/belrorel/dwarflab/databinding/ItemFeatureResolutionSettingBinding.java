/*
 * Binds a two-column resolution settings item: a LinearLayout root holding left and right
 * RecyclerViews with their titles, a right-hand LinearLayout and a divider view. inflate builds
 * the layout, adds it to the parent only when asked, and calls bind. bind looks up six children in
 * a fixed order and throws naming the first one missing.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemFeatureResolutionSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RecyclerView rvResolutionLeft;

  @NonNull
  public final RecyclerView rvResolutionRight;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final TextView tvTitleRight;

  @NonNull
  public final View viewDivider;

  public ItemFeatureResolutionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rightLayout, @NonNull RecyclerView rvResolutionLeft,
      @NonNull RecyclerView rvResolutionRight, @NonNull TextView tvTitleLeft,
      @NonNull TextView tvTitleRight, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.rightLayout = rightLayout;
    this.rvResolutionLeft = rvResolutionLeft;
    this.rvResolutionRight = rvResolutionRight;
    this.tvTitleLeft = tvTitleLeft;
    this.tvTitleRight = tvTitleRight;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureResolutionSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rightLayout is filled from the ID rightLl; the field name and the ID differ, so searching
      // the layout for rightLayout finds nothing.
      id = ResourceIds.rightLl;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = ResourceIds.rv_resolution_left;
      RecyclerView rvResolutionLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvResolutionLeft == null) {
        break missingId;
      }

      id = ResourceIds.rv_resolution_right;
      RecyclerView rvResolutionRight = ViewBindings.findChildViewById(rootView, id);
      if (rvResolutionRight == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_left;
      // Lookups run in declaration order, so with both titles absent the message names
      // tv_title_left, the earlier one.
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_right;
      TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      id = ResourceIds.view_divider;
      // viewDivider is typed as a plain View, so a view of any class with this ID satisfies the
      // lookup.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemFeatureResolutionSettingBinding((LinearLayout) rootView, rightLayout,
          rvResolutionLeft, rvResolutionRight, tvTitleLeft, tvTitleRight, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemFeatureResolutionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false gives bind the item's own root even when a parent is
    // passed; the parent only contributes layout parameters unless attachToParent adds the view.
    View root = inflater.inflate(LayoutResourceIds.item_feature_resolution_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
