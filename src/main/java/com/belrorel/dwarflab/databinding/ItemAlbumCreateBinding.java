/*
 * Binds a MaterialCardView item that holds an inner layout, an icon and a name label, starting
 * from a view tree that already exists. Only bind is offered, with no inflate helper, so the
 * caller inflates the layout and passes its root in. bind resolves the three children in order and
 * throws naming the first missing id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;

public final class ItemAlbumCreateBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final LinearLayout itemRootLayout;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView nameText;

  public ItemAlbumCreateBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout itemRootLayout, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.itemRootLayout = itemRootLayout;
    this.icon = icon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumCreateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.item_root_layout;
      // The inner item_root_layout is a separate view from the root card. Both are kept, the card
      // as rootView and the inner layout as itemRootLayout.
      LinearLayout itemRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRootLayout == null) {
        break missingId;
      }

      id = ResourceIds.iv_icon_item_album_create;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.tv_name_item_album_create;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so a layout with a different top element throws
      // ClassCastException here.
      return new ItemAlbumCreateBinding((MaterialCardView) rootView, itemRootLayout, icon,
          nameText);
    }
    // id still holds the id whose lookup returned null, so its resource name identifies the
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
