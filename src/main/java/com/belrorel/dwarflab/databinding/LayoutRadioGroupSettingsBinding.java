package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a ConstraintLayout root and two radio buttons. Every field is set once, by the
 * constructor.
 */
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
    // Returns the root passed to the constructor, not either radio button.
    return rootView;
  }
}
