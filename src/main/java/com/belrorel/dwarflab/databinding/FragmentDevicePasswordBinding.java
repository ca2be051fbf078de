/*
 * Holds the fragment_device_password views that callers use: three password edit texts, three
 * TextInputLayouts, a save button, a back icon and a reset text. The nine fields are final and set
 * once by the constructor, after ViewDataBinding's constructor takes the component, the root and
 * the observed-field count. Each static inflate and bind overload resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and casts the
 * result to this type. When none is passed, DataBindingUtil's default component is used.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_device_password. FragmentDevicePasswordBindingImpl supplies
 * the views from its bindings array.
 */
public abstract class FragmentDevicePasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextInputLayout confirmInputLayout;

  @NonNull
  public final AppCompatEditText etConfirmPassword;

  @NonNull
  public final AppCompatEditText etNewPassword2;

  @NonNull
  public final AppCompatEditText etPasswordOld;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextInputLayout newPasswordInputLayout;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView tvReset;

  protected FragmentDevicePasswordBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button btnSave,
      TextInputLayout confirmInputLayout,
      AppCompatEditText etConfirmPassword,
      AppCompatEditText etNewPassword2,
      AppCompatEditText etPasswordOld,
      AppCompatImageView ivBack,
      TextInputLayout newPasswordInputLayout,
      TextInputLayout passwordInputLayout,
      TextView tvReset) {
    // Parameters arrive in alphabetical field order, so FragmentDevicePasswordBindingImpl must
    // pass its mapped views in that order and not in slot order.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.confirmInputLayout = confirmInputLayout;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword2 = etNewPassword2;
    this.etPasswordOld = etPasswordOld;
    this.ivBack = ivBack;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.tvReset = tvReset;
  }

  @NonNull
  public static FragmentDevicePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDevicePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater.inflate meaning, and the created binding
    // receives component.
    return ViewDataBinding.<FragmentDevicePasswordBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDevicePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDevicePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the caller attaches getRoot() itself.
    return ViewDataBinding.<FragmentDevicePasswordBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_password, null, false, component);
  }

  public static FragmentDevicePasswordBinding bind(@NonNull View view) {
    // Same as the two-argument bind with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDevicePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated fragment_device_password tree, and the cast assumes the
    // binding made for this layout id is of this type.
    return (FragmentDevicePasswordBinding) bind(component, view, LayoutResourceIds.fragment_device_password);
  }
}
