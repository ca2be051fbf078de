/*
 * Declares nineteen view references for layout_view_location_set: a card, two EditTexts, two
 * SwitchButtons, two LinearLayout sections, a NestedScrollView and a set of text views, on top of
 * ViewDataBinding. A subclass supplies every view through the protected constructor. The inflate
 * and bind overloads without a component use DataBindingUtil's default component. All paths reach
 * ViewDataBinding.inflateInternal or the base bind with the layout id, then cast to this type.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.button.SwitchButton;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout view_location_set. ViewLocationSetBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class ViewLocationSetBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardLocationTag;

  @NonNull
  public final EditText etLatitude;

  @NonNull
  public final EditText etLongitude;

  @NonNull
  public final TextView hintLocationTag;

  @NonNull
  public final LinearLayout itemLocationInfo;

  @NonNull
  public final LinearLayout itemLocationManually;

  /**
   * SwitchButton is the project's own widget from ui.widget.button; both switch fields use it.
   */
  @NonNull
  public final SwitchButton switchAutoLocation;

  @NonNull
  public final SwitchButton swLocationTag;

  @NonNull
  public final TextView tvLatitudeInfo;

  @NonNull
  public final TextView tvLatitudeTip;

  @NonNull
  public final TextView tvLatitudeSign;

  @NonNull
  public final TextView tvLocationAddress;

  /**
   * Declared as TextView, so callers can use only the TextView API on it.
   */
  @NonNull
  public final TextView btnHelp;

  @NonNull
  public final TextView tvLongitudeInfo;

  @NonNull
  public final TextView tvLongitudeTip;

  @NonNull
  public final TextView tvLongitudeSign;

  @NonNull
  public final TextView tvLatitudeLabel;

  @NonNull
  public final TextView tvLongitudeLabel;

  /**
   * Final like the other fields; the subclass passes this scroll view as the last constructor
   * argument.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The parameter order must match the subclass's call. Thirteen of these parameters are
   * TextViews, so two swapped arguments still compile but wire the wrong fields.
   */
  protected ViewLocationSetBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      MaterialCardView cardLocationTag,
      EditText etLatitude,
      EditText etLongitude,
      TextView hintLocationTag,
      LinearLayout itemLocationInfo,
      LinearLayout itemLocationManually,
      SwitchButton switchAutoLocation,
      SwitchButton swLocationTag,
      TextView tvLatitudeInfo,
      TextView tvLatitudeTip,
      TextView tvLatitudeSign,
      TextView tvLocationAddress,
      TextView btnHelp,
      TextView tvLongitudeInfo,
      TextView tvLongitudeTip,
      TextView tvLongitudeSign,
      TextView tvLatitudeLabel,
      TextView tvLongitudeLabel,
      NestedScrollView scrollView) {
    // _localFieldCount is the number of observable fields the base class tracks; the super call
    // must come before the assignments below.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLocationTag = cardLocationTag;
    this.etLatitude = etLatitude;
    this.etLongitude = etLongitude;
    this.hintLocationTag = hintLocationTag;
    this.itemLocationInfo = itemLocationInfo;
    this.itemLocationManually = itemLocationManually;
    this.switchAutoLocation = switchAutoLocation;
    this.swLocationTag = swLocationTag;
    this.tvLatitudeInfo = tvLatitudeInfo;
    this.tvLatitudeTip = tvLatitudeTip;
    this.tvLatitudeSign = tvLatitudeSign;
    this.tvLocationAddress = tvLocationAddress;
    this.btnHelp = btnHelp;
    this.tvLongitudeInfo = tvLongitudeInfo;
    this.tvLongitudeTip = tvLongitudeTip;
    this.tvLongitudeSign = tvLongitudeSign;
    this.tvLatitudeLabel = tvLatitudeLabel;
    this.tvLongitudeLabel = tvLongitudeLabel;
    this.scrollView = scrollView;
  }

  @NonNull
  public static ViewLocationSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLocationSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated layout to root; the component goes to the binding the
    // base class creates.
    return ViewDataBinding.<ViewLocationSetBinding>inflateInternal(inflater, LayoutResourceIds.view_location_set, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLocationSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLocationSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with a null parent and no attaching, so the root carries no parent layout params.
    return ViewDataBinding.<ViewLocationSetBinding>inflateInternal(inflater, LayoutResourceIds.view_location_set, null, false, component);
  }

  public static ViewLocationSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewLocationSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to have been inflated from view_location_set; the base bind
    // returns a plain ViewDataBinding.
    return (ViewLocationSetBinding) bind(component, view, LayoutResourceIds.view_location_set);
  }
}
