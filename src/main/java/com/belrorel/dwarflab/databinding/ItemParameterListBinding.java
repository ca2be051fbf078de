/*
 * Holds typed references to the views of the item_parameter_list layout, so callers need no
 * repeated findViewById lookups. inflate builds the view tree from that layout without attaching
 * it, optionally adds it to the parent, then hands it to bind. bind looks up each required child
 * by id and either constructs the binding or throws, naming the first id it could not find. The
 * root must be a LinearLayout, and the fields root and rootView end up referring to that same
 * object.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.capture.ListPickerLayout;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemParameterListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListPickerLayout itemListPickLayout;

  @NonNull
  public final MaterialCardView itemTopTitle;

  @NonNull
  public final AppCompatImageView ivParameter;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvSubtitleParameter;

  @NonNull
  public final TextView tvTitleParameter;

  public ItemParameterListBinding(@NonNull LinearLayout rootView,
      @NonNull ListPickerLayout itemListPickLayout, @NonNull MaterialCardView itemTopTitle,
      @NonNull AppCompatImageView ivParameter, @NonNull LinearLayout root,
      @NonNull TextView tvSubtitleParameter, @NonNull TextView tvTitleParameter) {
    this.rootView = rootView;
    this.itemListPickLayout = itemListPickLayout;
    this.itemTopTitle = itemTopTitle;
    this.ivParameter = ivParameter;
    this.root = root;
    this.tvSubtitleParameter = tvSubtitleParameter;
    this.tvTitleParameter = tvTitleParameter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParameterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from the parent without adding it. The explicit addView below does the attaching, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.item_parameter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParameterListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was just
    // searched for, so the single throw after the block reports exactly that view. The checks run
    // in field order, so if iv_parameter and tv_title_parameter are both absent the message names
    // iv_parameter.
    missingId: {
      id = ResourceIds.item_list_pick_layout;
      ListPickerLayout itemListPickLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemListPickLayout == null) {
        break missingId;
      }

      id = ResourceIds.item_top_title;
      MaterialCardView itemTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTopTitle == null) {
        break missingId;
      }

      id = ResourceIds.iv_parameter;
      AppCompatImageView ivParameter = ViewBindings.findChildViewById(rootView, id);
      if (ivParameter == null) {
        break missingId;
      }

      // The root itself fills the root field. The cast throws ClassCastException, rather than the
      // missing-view exception, if the layout's top view is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = ResourceIds.tv_subtitle_parameter;
      TextView tvSubtitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleParameter == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_parameter;
      TextView tvTitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleParameter == null) {
        break missingId;
      }

      return new ItemParameterListBinding((LinearLayout) rootView, itemListPickLayout,
          itemTopTitle, ivParameter, root, tvSubtitleParameter, tvTitleParameter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
