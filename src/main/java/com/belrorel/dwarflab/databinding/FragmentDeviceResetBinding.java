/*
 * Holds the two fragment_device_reset views that callers use, a back icon and a confirm button.
 * They are final fields set once by the constructor after ViewDataBinding's constructor runs. Each
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout id, and casts the result to this type. When none is given, DataBindingUtil's
 * default component is substituted.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_device_reset. FragmentDeviceResetBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class FragmentDeviceResetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final Button btnConfirm;

  protected FragmentDeviceResetBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView backIcon,
      Button btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static FragmentDeviceResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form is the same as the four-argument overload with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater.inflate meaning, and the binding returned is
    // for the inflated layout.
    return ViewDataBinding.<FragmentDeviceResetBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_reset, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the caller attaches getRoot() itself.
    return ViewDataBinding.<FragmentDeviceResetBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_reset, null, false, component);
  }

  public static FragmentDeviceResetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceResetBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated fragment_device_reset tree, and the cast assumes the binding
    // made for this layout id is of this type.
    return (FragmentDeviceResetBinding) bind(component, view, LayoutResourceIds.fragment_device_reset);
  }
}
