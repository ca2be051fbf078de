/*
 * Holds the typed view fields for layout fragment_input_psd and the static factories that produce
 * its binding. Every inflate overload ends in ViewDataBinding.inflateInternal and every bind
 * overload ends in ViewDataBinding.bind, both keyed by LayoutResourceIds.fragment_input_psd. The
 * library then builds the concrete subclass, which passes the views it found to the protected
 * constructor. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.edittext.PasswordEditText;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_input_psd. FragmentInputPsdBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class FragmentInputPsdBinding extends ViewDataBinding {
  @NonNull
  public final PasswordEditText etPsd;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvForgetPsd;

  @NonNull
  public final TextView tvLogin;

  /**
   * The views arrive in field order, not slot order. FragmentInputPsdBindingImpl passes slots 2,
   * 1, 3 and 4 in that sequence, so its casts must stay aligned with this parameter list.
   */
  protected FragmentInputPsdBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      PasswordEditText etPsd,
      AppCompatImageView ivBack,
      TextView tvForgetPsd,
      TextView tvLogin) {
    // _localFieldCount sets how many observable fields the library will watch for this binding.
    // The Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.etPsd = etPsd;
    this.ivBack = ivBack;
    this.tvForgetPsd = tvForgetPsd;
    this.tvLogin = tvLogin;
  }

  @NonNull
  public static FragmentInputPsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read at call time, so a component set later through DataBindingUtil
    // affects only later calls.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInputPsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout params, and the caller adds the view itself.
    return ViewDataBinding.<FragmentInputPsdBinding>inflateInternal(inflater, LayoutResourceIds.fragment_input_psd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInputPsdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInputPsdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and no attach, so the root view gets no layout params from a
    // parent until the caller attaches it.
    return ViewDataBinding.<FragmentInputPsdBinding>inflateInternal(inflater, LayoutResourceIds.fragment_input_psd, null, false, component);
  }

  public static FragmentInputPsdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentInputPsdBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from fragment_input_psd. The cast relies on the
    // library returning the binding registered for that layout id.
    return (FragmentInputPsdBinding) bind(component, view, LayoutResourceIds.fragment_input_psd);
  }
}
