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

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout view_location_set_dark. ViewLocationSetDarkBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class ViewLocationSetDarkBinding extends ViewDataBinding {
  @NonNull
  public final EditText etLatitudeLocationFragmentLocation;

  @NonNull
  public final EditText etLongitudeLocationFragmentLocation;

  @NonNull
  public final LinearLayout itemLocationInfo;

  @NonNull
  public final LinearLayout itemLocationManually;

  @NonNull
  public final SwitchButton swAutoLocationFragmentLocation;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLatitudeEnterTip;

  @NonNull
  public final TextView tvLatitudeSign;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationHelper;

  @NonNull
  public final TextView tvLongitude;

  @NonNull
  public final TextView tvLongitudeEnterTip;

  @NonNull
  public final TextView tvLongitudeSign;

  @NonNull
  public final TextView tvUnitLatitude;

  @NonNull
  public final TextView tvUnitLongitude;

  @NonNull
  public final NestedScrollView scrollView;

  protected ViewLocationSetDarkBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      EditText etLatitudeLocationFragmentLocation,
      EditText etLongitudeLocationFragmentLocation,
      LinearLayout itemLocationInfo,
      LinearLayout itemLocationManually,
      SwitchButton swAutoLocationFragmentLocation,
      TextView tvLatitude,
      TextView tvLatitudeEnterTip,
      TextView tvLatitudeSign,
      TextView tvLocation,
      TextView tvLocationHelper,
      TextView tvLongitude,
      TextView tvLongitudeEnterTip,
      TextView tvLongitudeSign,
      TextView tvUnitLatitude,
      TextView tvUnitLongitude,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etLatitudeLocationFragmentLocation = etLatitudeLocationFragmentLocation;
    this.etLongitudeLocationFragmentLocation = etLongitudeLocationFragmentLocation;
    this.itemLocationInfo = itemLocationInfo;
    this.itemLocationManually = itemLocationManually;
    this.swAutoLocationFragmentLocation = swAutoLocationFragmentLocation;
    this.tvLatitude = tvLatitude;
    this.tvLatitudeEnterTip = tvLatitudeEnterTip;
    this.tvLatitudeSign = tvLatitudeSign;
    this.tvLocation = tvLocation;
    this.tvLocationHelper = tvLocationHelper;
    this.tvLongitude = tvLongitude;
    this.tvLongitudeEnterTip = tvLongitudeEnterTip;
    this.tvLongitudeSign = tvLongitudeSign;
    this.tvUnitLatitude = tvUnitLatitude;
    this.tvUnitLongitude = tvUnitLongitude;
    this.scrollView = scrollView;
  }

  @NonNull
  public static ViewLocationSetDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLocationSetDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewLocationSetDarkBinding>inflateInternal(inflater, LayoutResourceIds.view_location_set_dark, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLocationSetDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewLocationSetDarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewLocationSetDarkBinding>inflateInternal(inflater, LayoutResourceIds.view_location_set_dark, null, false, component);
  }

  public static ViewLocationSetDarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewLocationSetDarkBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewLocationSetDarkBinding) bind(component, view, LayoutResourceIds.view_location_set_dark);
  }
}
