/*
 * Exposes the five views of the fragment_schedule_shoot_control layout as final fields: two
 * buttons, a card and two switches. The static inflate overloads create the layout, and the bind
 * overloads attach to a view that is already inflated. Overloads without a component use
 * DataBindingUtil's default component. The protected constructor sets each field exactly once,
 * from views the subclass casts out of its bindings array.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_schedule_shoot_control.
 * FragmentScheduleShootControlBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentScheduleShootControlBinding extends ViewDataBinding {
  @NonNull
  public final Button bannerCloseButton;

  /**
   * Second in the constructor but taken from slot 5 of the subclass's array, the last slot in
   * layout order.
   */
  @NonNull
  public final Button cancelButton;

  /**
   * Filled from slot 2, between the close button in slot 1 and the switches in slots 3 and 4.
   */
  @NonNull
  public final MaterialCardView cardBanner;

  @NonNull
  public final SwitchCompat swFixedFocus;

  @NonNull
  public final SwitchCompat swSkipCalibration;

  /**
   * bannerCloseButton and cancelButton are both Buttons, as are the two SwitchCompat arguments, so
   * swapping either pair would compile yet bind the wrong view. The subclass's super call must
   * keep this order.
   */
  protected FragmentScheduleShootControlBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button bannerCloseButton,
      Button cancelButton,
      MaterialCardView cardBanner,
      SwitchCompat swFixedFocus,
      SwitchCompat swSkipCalibration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerCloseButton = bannerCloseButton;
    this.cancelButton = cancelButton;
    this.cardBanner = cardBanner;
    this.swFixedFocus = swFixedFocus;
    this.swSkipCalibration = swSkipCalibration;
  }

  @NonNull
  public static FragmentScheduleShootControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScheduleShootControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters for the inflated root view even when attachToRoot
    // is false.
    return ViewDataBinding.<FragmentScheduleShootControlBinding>inflateInternal(inflater, LayoutResourceIds.fragment_schedule_shoot_control, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScheduleShootControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScheduleShootControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching to one.
    return ViewDataBinding.<FragmentScheduleShootControlBinding>inflateInternal(inflater, LayoutResourceIds.fragment_schedule_shoot_control, null, false, component);
  }

  public static FragmentScheduleShootControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentScheduleShootControlBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id to the base lookup, and the cast assumes the view was inflated from
    // this layout.
    return (FragmentScheduleShootControlBinding) bind(component, view, LayoutResourceIds.fragment_schedule_shoot_control);
  }
}
