/*
 * Declares the typed views of layout fragment_login_register, a @Bindable vm slot of type
 * LoginRegisterVM, and the static factories that produce the binding. Inflate overloads reach
 * ViewDataBinding.inflateInternal and bind overloads reach ViewDataBinding.bind, keyed by
 * LayoutResourceIds.fragment_login_register. The concrete subclass built by the library passes the
 * found views to the constructor. The vm field is left for that subclass to assign. The
 * constructor does not touch it, so it holds null until it is set.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.fragment.user.vm.LoginRegisterVM;
import com.belrorel.dwarflab.ui.widget.edittext.ClearEditText;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_login_register. FragmentLoginRegisterBindingImpl supplies
 * the views from its bindings array.
 */
public abstract class FragmentLoginRegisterBinding extends ViewDataBinding {
  /**
   * Typed as the app's ClearEditText, so its own members are reachable without a cast.
   */
  @NonNull
  public final ClearEditText etSearch;

  /**
   * An ImageView, so any checked state has to be tracked outside it.
   */
  @NonNull
  public final ImageView agreementCheck;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final LinearLayout llytInput;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView phoneCodeText;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView loginTypeButton;

  @Bindable
  protected LoginRegisterVM vm;

  /**
   * Nine views in field order, five of them TextView. Swapping two TextView arguments compiles but
   * binds the wrong views.
   */
  protected FragmentLoginRegisterBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ClearEditText etSearch,
      ImageView agreementCheck,
      AppCompatImageView backButton,
      LinearLayout llytInput,
      TextView agreementText,
      TextView phoneCodeText,
      TextView tvHint,
      TextView submitButton,
      TextView loginTypeButton) {
    // The watched-field count is passed through to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.agreementCheck = agreementCheck;
    this.backButton = backButton;
    this.llytInput = llytInput;
    this.agreementText = agreementText;
    this.phoneCodeText = phoneCodeText;
    this.tvHint = tvHint;
    this.submitButton = submitButton;
    this.loginTypeButton = loginTypeButton;
  }

  @NonNull
  public static FragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the caller adds the returned root to its parent.
    return ViewDataBinding.<FragmentLoginRegisterBinding>inflateInternal(inflater, LayoutResourceIds.fragment_login_register, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the root gets no parent layout params until it is attached.
    return ViewDataBinding.<FragmentLoginRegisterBinding>inflateInternal(inflater, LayoutResourceIds.fragment_login_register, null, false, component);
  }

  public static FragmentLoginRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoginRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires a view inflated from fragment_login_register. Otherwise the library's result does
    // not match the cast.
    return (FragmentLoginRegisterBinding) bind(component, view, LayoutResourceIds.fragment_login_register);
  }
}
