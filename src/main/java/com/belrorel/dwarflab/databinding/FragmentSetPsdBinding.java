/*
 * Provides typed fields for the fragment_set_psd layout: a ConstraintLayout, a PasswordEditText, a
 * back image and four text views. Static inflate overloads build the layout, and bind overloads
 * wrap a view that is already inflated; overloads without a component use DataBindingUtil's
 * default. getRoot is narrowed to ConstraintLayout so callers can use the root without a cast of
 * their own. The protected constructor assigns every field once.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.edittext.PasswordEditText;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_set_psd. FragmentSetPsdBindingImpl supplies the views from
 * its bindings array.
 */
public abstract class FragmentSetPsdBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Typed as the app's PasswordEditText, so the layout's view at this id must be that class for
   * the subclass's cast to succeed.
   */
  @NonNull
  public final PasswordEditText etPsd;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvConfirm, tvHead, tvHint and tvTitle are all TextViews, so their order here must match the
   * subclass's super call exactly. A swap would still compile but wire the wrong view.
   */
  protected FragmentSetPsdBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ConstraintLayout rootLayout,
      PasswordEditText etPsd,
      AppCompatImageView ivBack,
      TextView tvConfirm,
      TextView tvHead,
      TextView tvHint,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.etPsd = etPsd;
    this.ivBack = ivBack;
    this.tvConfirm = tvConfirm;
    this.tvHead = tvHead;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  /**
   * The root is a ConstraintLayout, and callers use it as one.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Throws ClassCastException if the layout's root is ever changed to a different view class.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static FragmentSetPsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSetPsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters for the inflated root view even when attachToRoot
    // is false.
    return ViewDataBinding.<FragmentSetPsdBinding>inflateInternal(inflater, LayoutResourceIds.fragment_set_psd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSetPsdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSetPsdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching to one.
    return ViewDataBinding.<FragmentSetPsdBinding>inflateInternal(inflater, LayoutResourceIds.fragment_set_psd, null, false, component);
  }

  public static FragmentSetPsdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSetPsdBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id to the base lookup, and the cast assumes the view came from
    // fragment_set_psd.
    return (FragmentSetPsdBinding) bind(component, view, LayoutResourceIds.fragment_set_psd);
  }
}
