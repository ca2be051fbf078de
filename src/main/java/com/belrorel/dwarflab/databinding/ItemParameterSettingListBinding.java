/*
 * Binds the views of the item_parameter_setting_list layout, which pairs a
 * ListHorizontalPickerLayout with a title card, a NestedScrollView and four text views under a
 * LinearLayout root. inflate creates the tree unattached, optionally adds it to the parent, and
 * delegates to bind. bind checks seven required ids in field order. It either returns a binding
 * referencing all of them or throws a NullPointerException naming the first one absent. Only
 * rootView refers to the root.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.capture.ListHorizontalPickerLayout;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemParameterSettingListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListHorizontalPickerLayout itemListPickLayout;

  @NonNull
  public final MaterialCardView itemTopTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvResultParameter;

  @NonNull
  public final TextView tvSubtitleParameter;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitleParameter;

  public ItemParameterSettingListBinding(@NonNull LinearLayout rootView,
      @NonNull ListHorizontalPickerLayout itemListPickLayout,
      @NonNull MaterialCardView itemTopTitle, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView tvResultParameter, @NonNull TextView tvSubtitleParameter,
      @NonNull TextView tvTip, @NonNull TextView tvTitleParameter) {
    this.rootView = rootView;
    this.itemListPickLayout = itemListPickLayout;
    this.itemTopTitle = itemTopTitle;
    this.nestedScrollView = nestedScrollView;
    this.tvResultParameter = tvResultParameter;
    this.tvSubtitleParameter = tvSubtitleParameter;
    this.tvTip = tvTip;
    this.tvTitleParameter = tvTitleParameter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParameterSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater only uses parent for layout params. If
    // attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(LayoutResourceIds.item_parameter_setting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParameterSettingListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the only way to reach the throw below, and id always holds
    // the last id searched. If tv_tip is absent, for example, the message names tv_tip even when
    // tv_title_parameter is missing too.
    missingId: {
      id = ResourceIds.itemListPickLayout;
      ListHorizontalPickerLayout itemListPickLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemListPickLayout == null) {
        break missingId;
      }

      id = ResourceIds.item_top_title;
      MaterialCardView itemTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTopTitle == null) {
        break missingId;
      }

      id = ResourceIds.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = ResourceIds.tv_result_parameter;
      TextView tvResultParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvResultParameter == null) {
        break missingId;
      }

      id = ResourceIds.tv_subtitle_parameter;
      TextView tvSubtitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleParameter == null) {
        break missingId;
      }

      id = ResourceIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_parameter;
      TextView tvTitleParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleParameter == null) {
        break missingId;
      }

      // The unchecked cast happens only here, after all lookups. A root of another type therefore
      // passes every id check and then throws ClassCastException.
      return new ItemParameterSettingListBinding((LinearLayout) rootView, itemListPickLayout,
          itemTopTitle, nestedScrollView, tvResultParameter, tvSubtitleParameter, tvTip,
          tvTitleParameter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
