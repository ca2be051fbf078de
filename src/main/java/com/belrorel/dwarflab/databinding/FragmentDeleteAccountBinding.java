/*
 * Holds the fragment_delete_account views that callers use, the back image and the title and
 * content texts, as final fields set once by the constructor. Each static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id,
 * and casts the result to this type. When no component is given, DataBindingUtil's default
 * component is substituted.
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

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_delete_account. FragmentDeleteAccountBindingImpl supplies
 * the views from its bindings array.
 */
public abstract class FragmentDeleteAccountBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  protected FragmentDeleteAccountBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView ivBack,
      TextView tvContent,
      TextView tvTitle) {
    // The observed-field count reaches ViewDataBinding before the view fields are stored;
    // FragmentDeleteAccountBindingImpl passes 0 because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater.inflate meaning, and the created binding
    // receives component.
    return ViewDataBinding.<FragmentDeleteAccountBinding>inflateInternal(inflater, LayoutResourceIds.fragment_delete_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the caller adds getRoot() to a container itself.
    return ViewDataBinding.<FragmentDeleteAccountBinding>inflateInternal(inflater, LayoutResourceIds.fragment_delete_account, null, false, component);
  }

  public static FragmentDeleteAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeleteAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated fragment_delete_account tree, and the cast assumes
    // the binding found for this layout id is of this type.
    return (FragmentDeleteAccountBinding) bind(component, view, LayoutResourceIds.fragment_delete_account);
  }
}
