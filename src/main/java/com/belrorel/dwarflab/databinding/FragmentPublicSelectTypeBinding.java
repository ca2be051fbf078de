/*
 * Exposes the four views of layout fragment_public_select_type as final fields and offers static
 * inflate and bind methods for that layout. Inflation goes through
 * ViewDataBinding.inflateInternal, and binding an existing view goes through ViewDataBinding.bind.
 * DataBindingUtil.getDefaultComponent() is used when no component is passed.
 * FragmentPublicSelectTypeBindingImpl supplies the views to the protected constructor, which
 * stores them unchanged.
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

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_public_select_type. FragmentPublicSelectTypeBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class FragmentPublicSelectTypeBinding extends ViewDataBinding {
  /**
   * closeButton, localButton and serverButton are all Button, so a swap among them in the subclass
   * compiles but binds the wrong view.
   */
  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button localButton;

  @NonNull
  public final Button serverButton;

  /**
   * Typed as TextView rather than Button. The cast in the subclass accepts any TextView, including
   * a Button, since Button extends TextView.
   */
  @NonNull
  public final TextView textButton;

  /**
   * Field-name order matches slot order for this layout: closeButton, localButton, serverButton
   * and textButton are slots 1 to 4.
   */
  protected FragmentPublicSelectTypeBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button closeButton,
      Button localButton,
      Button serverButton,
      TextView textButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.localButton = localButton;
    this.serverButton = serverButton;
    this.textButton = textButton;
  }

  @NonNull
  public static FragmentPublicSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublicSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters; with true, the inflated view
    // is attached to it.
    return ViewDataBinding.<FragmentPublicSelectTypeBinding>inflateInternal(inflater, LayoutResourceIds.fragment_public_select_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPublicSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublicSelectTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false mean the caller adds binding.getRoot() to a container
    // itself.
    return ViewDataBinding.<FragmentPublicSelectTypeBinding>inflateInternal(inflater, LayoutResourceIds.fragment_public_select_type, null, false, component);
  }

  public static FragmentPublicSelectTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPublicSelectTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_public_select_type layout.
    return (FragmentPublicSelectTypeBinding) bind(component, view, LayoutResourceIds.fragment_public_select_type);
  }
}
