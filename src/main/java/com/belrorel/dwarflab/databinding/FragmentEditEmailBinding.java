/*
 * Exposes eight views of the fragment_edit_email layout as final fields, among them the email
 * input and the confirm and back buttons, and provides the static inflate and bind entry points.
 * Inflate overloads without a component pass DataBindingUtil's default component on. Every inflate
 * path calls inflateInternal with the fragment_edit_email layout id, so the library builds the
 * matching binding. The bind overloads wrap a view already inflated from this layout.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_edit_email. FragmentEditEmailBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class FragmentEditEmailBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout cltDate;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final LinearLayout itemTopBar;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are assigned to the fields of the same names in order. The Button, EditText,
   * LinearLayout and ConstraintLayout arguments each have a distinct type, but the three TextViews
   * can be swapped by a caller without a compile error.
   */
  protected FragmentEditEmailBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button confirmButton,
      ConstraintLayout cltDate,
      EditText emailInput,
      LinearLayout itemTopBar,
      AppCompatImageView backButton,
      TextView tvDate,
      TextView tvTip,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cltDate = cltDate;
    this.emailInput = emailInput;
    this.itemTopBar = itemTopBar;
    this.backButton = backButton;
    this.tvDate = tvDate;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only lends its layout params to the inflated root. If true,
    // the root view is also added to it.
    return ViewDataBinding.<FragmentEditEmailBinding>inflateInternal(inflater, LayoutResourceIds.fragment_edit_email, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: there is no parent, so no layout params come from one.
    return ViewDataBinding.<FragmentEditEmailBinding>inflateInternal(inflater, LayoutResourceIds.fragment_edit_email, null, false, component);
  }

  public static FragmentEditEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEditEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_edit_email.
    return (FragmentEditEmailBinding) bind(component, view, LayoutResourceIds.fragment_edit_email);
  }
}
