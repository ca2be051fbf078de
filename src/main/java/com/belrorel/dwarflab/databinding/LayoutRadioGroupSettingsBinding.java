/*
 * Binds a layout whose ConstraintLayout root contains two RadioButtons. bind looks up each button
 * by id under the root and, when both exist, wraps them with the root in a new binding whose
 * getRoot returns that root.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.R;

public final class LayoutRadioGroupSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  public LayoutRadioGroupSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio) {
    this.rootView = rootView;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRadioGroupSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so breaking out leaves id naming the missing view:
    // if the second button is absent, the exception message carries the resource name of
    // R.id.second_radio.
    missingId: {
      id = R.id.first_radio;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.second_radio;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, even if both
      // buttons were found.
      return new LayoutRadioGroupSettingsBinding((ConstraintLayout) rootView, firstRadio, secondRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
