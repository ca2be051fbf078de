/*
 * Binds the popupwindow_pick_default_goto_type layout, a MaterialCardView holding two
 * AppCompatTextView choices, tvManualGoto and tvOneClickGoto. inflate, with or without a parent,
 * builds the tree and hands it to bind, and bind can also wrap a tree that already exists. A
 * binding is created only if both text views are found, so anyone holding one can use the fields
 * without null checks.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class PopupwindowPickDefaultGotoTypeBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final AppCompatTextView tvManualGoto;

  @NonNull
  public final AppCompatTextView tvOneClickGoto;

  public PopupwindowPickDefaultGotoTypeBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView tvManualGoto, @NonNull AppCompatTextView tvOneClickGoto) {
    this.root = rootView;
    this.tvManualGoto = tvManualGoto;
    this.tvOneClickGoto = tvOneClickGoto;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static PopupwindowPickDefaultGotoTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowPickDefaultGotoTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachment is requested, it happens through
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.popupwindow_pick_default_goto_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowPickDefaultGotoTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.tv_manual_goto;
      AppCompatTextView tvManualGoto = ViewBindings.findChildViewById(rootView, id);
      if (tvManualGoto == null) {
        break missingId;
      }

      id = ResourceIds.tv_one_click_goto;
      AppCompatTextView tvOneClickGoto = ViewBindings.findChildViewById(rootView, id);
      if (tvOneClickGoto == null) {
        break missingId;
      }

      return new PopupwindowPickDefaultGotoTypeBinding((MaterialCardView) rootView, tvManualGoto,
          tvOneClickGoto);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
