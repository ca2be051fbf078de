/*
 * View-binding holder for a focus-position setting item: a top card and four text views inside a
 * LinearLayout root. inflate builds the tree and hands it to bind. bind resolves the five children
 * one after another and either returns the holder or throws a NullPointerException with the
 * resource name of the first one absent.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemParamSettingUpdateFocusPositionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCardView itemTopTitle;

  @NonNull
  public final TextView tvResultParameter;

  @NonNull
  public final TextView tvSubtitleParameter;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUpdateParameter;

  public ItemParamSettingUpdateFocusPositionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView itemTopTitle, @NonNull TextView tvResultParameter,
      @NonNull TextView tvSubtitleParameter, @NonNull TextView tvTip,
      @NonNull TextView tvUpdateParameter) {
    this.rootView = rootView;
    this.itemTopTitle = itemTopTitle;
    this.tvResultParameter = tvResultParameter;
    this.tvSubtitleParameter = tvSubtitleParameter;
    this.tvTip = tvTip;
    this.tvUpdateParameter = tvUpdateParameter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParamSettingUpdateFocusPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; the row joins it below when attachToParent is set,
    // which requires a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.item_param_setting_update_focus_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParamSettingUpdateFocusPositionBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // Each lookup stores its id before searching, so after any break the throw reports exactly the
    // view that failed, and later ids are never checked.
    missingId: {
      id = ResourceIds.item_top_title;
      // Only views below rootView are searched; the root itself can't satisfy this id.
      MaterialCardView itemTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTopTitle == null) {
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

      // Example: with the first four views present and this one absent, id is tv_update_parameter
      // when control leaves the block.
      id = ResourceIds.tv_update_parameter;
      TextView tvUpdateParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateParameter == null) {
        break missingId;
      }

      // All five children are non-null by this point; only the root cast can still fail, with
      // ClassCastException if the root isn't a LinearLayout.
      return new ItemParamSettingUpdateFocusPositionBinding((LinearLayout) rootView, itemTopTitle,
          tvResultParameter, tvSubtitleParameter, tvTip, tvUpdateParameter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
