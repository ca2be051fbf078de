/*
 * Binds an item_mega_stack_header view with a ConstraintLayout root and a single title text found
 * under the tv_title id. Only bind is provided, so the caller supplies an already inflated view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.ResourceIds;

public final class ItemMegaStackHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  public ItemMegaStackHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMegaStackHeaderBinding bind(@NonNull View rootView) {
    // The field is named title but the id is tv_title. A missing view throws with that resource's
    // full name.
    int id = ResourceIds.tv_title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemMegaStackHeaderBinding((ConstraintLayout) rootView, title);
  }
}
