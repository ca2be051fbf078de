/*
 * Declares the abstract binding type for the dialog_reservation_curve data-binding layout. It
 * exposes only inflate factories and a constructor that forwards to ViewDataBinding. Both inflate
 * overloads end in inflateInternal with the same layout id, and the shorter one supplies
 * DataBindingUtil's default component.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

public abstract class DialogReservationCurveBinding extends ViewDataBinding {
  public static DialogReservationCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static DialogReservationCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The component is passed through unchanged and may be null, and attachToParent behaves as in
    // LayoutInflater.inflate.
    return inflateInternal(inflater, LayoutResourceIds.dialog_reservation_curve, parent, attachToParent, component);
  }

  /**
   * _localFieldCount is the number of observable local fields the subclass tracks, and it is
   * forwarded untouched.
   */
  public DialogReservationCurveBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
