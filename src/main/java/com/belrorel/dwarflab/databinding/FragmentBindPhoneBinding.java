/*
 * Abstract data-binding base for fragment_bind_phone that exposes the verify-code button, the
 * clearable text field and two text views as public final fields. Each inflate overload hands this
 * layout id to ViewDataBinding.inflateInternal, and each bind overload hands it to
 * ViewDataBinding.bind. DataBindingUtil's default component is filled in when the caller gives
 * none. The protected constructor takes the four views once, and the fields are never reassigned.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.edittext.ClearEditText;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_bind_phone. FragmentBindPhoneBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class FragmentBindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final Button btnVerifyCode;

  @NonNull
  public final ClearEditText etSearch;

  @NonNull
  public final TextView tvBindAccount;

  @NonNull
  public final TextView tvPhoneRegion;

  /**
   * The four views are kept in argument order, and _localFieldCount reaches ViewDataBinding
   * untouched.
   */
  protected FragmentBindPhoneBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button btnVerifyCode,
      ClearEditText etSearch,
      TextView tvBindAccount,
      TextView tvPhoneRegion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVerifyCode = btnVerifyCode;
    this.etSearch = etSearch;
    this.tvBindAccount = tvBindAccount;
    this.tvPhoneRegion = tvPhoneRegion;
  }

  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root. The binding wraps the layout
    // root either way.
    return ViewDataBinding.<FragmentBindPhoneBinding>inflateInternal(inflater, LayoutResourceIds.fragment_bind_phone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, leaving the caller to attach getRoot().
    return ViewDataBinding.<FragmentBindPhoneBinding>inflateInternal(inflater, LayoutResourceIds.fragment_bind_phone, null, false, component);
  }

  public static FragmentBindPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_bind_phone, since ViewDataBinding.bind
    // builds the binding for that layout id.
    return (FragmentBindPhoneBinding) bind(component, view, LayoutResourceIds.fragment_bind_phone);
  }
}
