/*
 * Binds a spike option row whose LinearLayout root holds a preview card, a checked marker, a
 * preview image and a name, starting from an already inflated root. bind looks up four ids in
 * order and throws with the first missing one's resource name. The container field is the root
 * itself rather than a looked-up child, so in a binding from bind it is the same object as
 * rootView.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;

public final class ItemAstroSpikeOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardPreview;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView checkedIcon;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView nameText;

  public ItemAstroSpikeOptionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardPreview, @NonNull LinearLayout container,
      @NonNull ImageView checkedIcon, @NonNull ImageView previewImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.cardPreview = cardPreview;
    this.container = container;
    this.checkedIcon = checkedIcon;
    this.previewImage = previewImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAstroSpikeOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.card_preview;
      MaterialCardView cardPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreview == null) {
        break missingId;
      }

      // The root serves as the container, so no lookup is done. If card_preview was found, a root
      // that is not a LinearLayout throws ClassCastException here before iv_checked is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.iv_checked;
      ImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedIcon == null) {
        break missingId;
      }

      id = ResourceIds.iv_preview;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast again, giving the same object already held in container.
      return new ItemAstroSpikeOptionBinding((LinearLayout) rootView, cardPreview, container,
          checkedIcon, previewImage, nameText);
    }
    // If only tv_name is missing, the three earlier lookups succeed and the message names tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
