/*
 * Binds an option row whose FrameLayout root holds an icon card, a checked marker, an icon, a name
 * and a divider, starting from an already inflated root. bind checks five ids in order and throws
 * with the name of the first one missing. The container field is not looked up but is the root
 * itself. In a binding made by bind, rootView and container therefore refer to the same
 * FrameLayout.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;

public final class ItemAstroBasicOptionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardIcon;

  /**
   * The same object as rootView when the binding is built by bind.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView checkedIcon;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View divider;

  public ItemAstroBasicOptionBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardIcon, @NonNull FrameLayout container,
      @NonNull AppCompatImageView checkedIcon, @NonNull AppCompatImageView icon,
      @NonNull TextView nameText, @NonNull View divider) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.container = container;
    this.checkedIcon = checkedIcon;
    this.icon = icon;
    this.nameText = nameText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAstroBasicOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.card_icon;
      MaterialCardView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root is the container. The cast runs after
      // card_icon is checked but before the remaining lookups. A missing card_icon is reported
      // first, but if it is found, a root that is not a FrameLayout throws ClassCastException
      // before iv_checked is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = ResourceIds.iv_checked;
      AppCompatImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedIcon == null) {
        break missingId;
      }

      id = ResourceIds.iv_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.v_one_click_divider;
      // Kept as a plain View, so a widget of any type under v_one_click_divider passes.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast again here, yielding the same object already stored in container.
      return new ItemAstroBasicOptionBinding((FrameLayout) rootView, cardIcon, container,
          checkedIcon, icon, nameText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
