/*
 * Resolves the views of the item_parameter_tap_gear layout into final, typed fields. inflate
 * creates the tree and hands it to bind, which looks up six children by id in a fixed order. bind
 * reuses the root view as both root and rootLayout, and then either builds the binding or throws.
 * The error names the first child missing in that order.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.camera.function.TapGearPickerLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class ItemParameterTapGearBinding implements ViewBinding {
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout itemBottomAction;

  @NonNull
  public final TapGearPickerLayout itemRadioGroupLayout;

  @NonNull
  public final RelativeLayout itemTopTitle;

  @NonNull
  public final ImageView ivParameter;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvSubtitleParameter;

  @NonNull
  public final TextView tvTitleParameter;

  /**
   * Arguments are positional, and tvSubtitleParameter and tvTitleParameter are both TextView, so
   * mixing them up compiles silently; bind's call keeps the order matching this signature.
   */
  public ItemParameterTapGearBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout itemBottomAction, @NonNull TapGearPickerLayout itemRadioGroupLayout,
      @NonNull RelativeLayout itemTopTitle, @NonNull ImageView ivParameter,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvSubtitleParameter,
      @NonNull TextView tvTitleParameter) {
    this.root = root;
    this.itemBottomAction = itemBottomAction;
    this.itemRadioGroupLayout = itemRadioGroupLayout;
    this.itemTopTitle = itemTopTitle;
    this.ivParameter = ivParameter;
    this.rootLayout = rootLayout;
    this.tvSubtitleParameter = tvSubtitleParameter;
    this.tvTitleParameter = tvTitleParameter;
  }

  @NonNull
  public static ItemParameterTapGearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the view is not attached yet; that happens only in
    // the step below. If attachToParent is true and parent is null, addView fails.
    View root = inflater.inflate(LayoutIds.item_parameter_tap_gear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching comes first, so a failing bind leaves the new root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemParameterTapGearBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // If item_bottom_action and item_radio_group_layout are both missing, only
      // item_bottom_action is reported, since it is looked up first.
      id = ViewIds.item_bottom_action;
      LinearLayout itemBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomAction == null) {
        break missingId;
      }

      id = ViewIds.item_radio_group_layout;
      // findChildViewById is generic, so its result is cast to TapGearPickerLayout here. A view of
      // another class under this id throws ClassCastException instead of breaking out.
      TapGearPickerLayout itemRadioGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRadioGroupLayout == null) {
        break missingId;
      }

      id = ViewIds.item_top_title;
      RelativeLayout itemTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTopTitle == null) {
        break missingId;
      }

      id = ViewIds.iv_parameter;
      ImageView ivParameter = ViewBindings.findChildViewById(rootView, id);
      if (ivParameter == null) {
        break missingId;
      }

      // rootLayout needs no search because it is the root view; a root that is not a LinearLayout
      // makes this cast throw.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = ViewIds.tv_subtitle_parameter;
      TextView tvSubtitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleParameter == null) {
        break missingId;
      }

      id = ViewIds.tv_title_parameter;
      TextView tvTitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleParameter == null) {
        break missingId;
      }

      // root and rootLayout are both the cast root view, so they refer to one object.
      return new ItemParameterTapGearBinding((LinearLayout) rootView, itemBottomAction,
          itemRadioGroupLayout, itemTopTitle, ivParameter, rootLayout, tvSubtitleParameter,
          tvTitleParameter);
    }
    // Only reachable by a break, so id is the lookup that returned null. getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException carries the name, so it surfaces at the bind or inflate
    // call site.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
