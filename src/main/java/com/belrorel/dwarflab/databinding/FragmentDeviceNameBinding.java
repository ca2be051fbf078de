/*
 * Holds the fragment_device_name views that callers use: a back icon, a confirm button, the name
 * edit text, and two text views for the size limit and the tip. They are final fields set once at
 * construction, after ViewDataBinding's own setup. Each static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and casts the
 * result to this type. When the caller gives no component, DataBindingUtil's default component is
 * substituted.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_device_name. FragmentDeviceNameBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class FragmentDeviceNameBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final AppCompatEditText deviceNameEdit;

  @NonNull
  public final AppCompatTextView limitSizeText;

  @NonNull
  public final AppCompatTextView tipText;

  protected FragmentDeviceNameBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView backIcon,
      Button confirmButton,
      AppCompatEditText deviceNameEdit,
      AppCompatTextView limitSizeText,
      AppCompatTextView tipText) {
    // The observed-field count reaches ViewDataBinding first, and the mapped views are then stored
    // as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.confirmButton = confirmButton;
    this.deviceNameEdit = deviceNameEdit;
    this.limitSizeText = limitSizeText;
    this.tipText = tipText;
  }

  @NonNull
  public static FragmentDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form is the same as the four-argument overload with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater.inflate meaning, and the created binding
    // receives component.
    return ViewDataBinding.<FragmentDeviceNameBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_name, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the caller attaches getRoot() itself.
    return ViewDataBinding.<FragmentDeviceNameBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_name, null, false, component);
  }

  public static FragmentDeviceNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceNameBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated fragment_device_name tree, and the cast assumes the binding
    // made for this layout id is of this type.
    return (FragmentDeviceNameBinding) bind(component, view, LayoutResourceIds.fragment_device_name);
  }
}
