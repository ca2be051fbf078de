/*
 * Binds an already inflated two-button row: a LinearLayout root holding a left and a right text
 * button. Only bind is offered, so the caller supplies the view. bind finds btnLeft, then
 * btnRight, below it and throws with the resource name of the first one that is absent.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.ResourceIds;

public final class HolderCommonDialogTwoButtonAdaptiveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnLeft;

  @NonNull
  public final AppCompatTextView btnRight;

  public HolderCommonDialogTwoButtonAdaptiveBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnLeft, @NonNull AppCompatTextView btnRight) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonDialogTwoButtonAdaptiveBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls through to the error path with id still set to the failed
    // lookup.
    missingId: {
      id = ResourceIds.btnLeft;
      AppCompatTextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = ResourceIds.btnRight;
      AppCompatTextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      return new HolderCommonDialogTwoButtonAdaptiveBinding((LinearLayout) rootView, btnLeft,
          btnRight);
    }
    // getResourceName maps the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
