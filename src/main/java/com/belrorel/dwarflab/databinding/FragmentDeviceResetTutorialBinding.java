/*
 * Holds the tip text and tutorial image of the fragment_device_reset_tutorial layout and offers
 * the static ways to create the binding. Each inflate overload without a component fills in
 * DataBindingUtil's default component and delegates to the overload that takes one. Those
 * overloads call inflateInternal with the layout id, so the data binding library builds the tree
 * and its matching binding. The bind overloads wrap a view that is already inflated, and their
 * cast holds only if that view came from fragment_device_reset_tutorial.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_device_reset_tutorial.
 * FragmentDeviceResetTutorialBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentDeviceResetTutorialBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final AppCompatImageView tutorialImage;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and the
   * implementation passes 0. The two views arrive in slot order 1 and 2.
   */
  protected FragmentDeviceResetTutorialBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatTextView tipText,
      AppCompatImageView tutorialImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipText = tipText;
    this.tutorialImage = tutorialImage;
  }

  @NonNull
  public static FragmentDeviceResetTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceResetTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout params for the new root view.
    return ViewDataBinding.<FragmentDeviceResetTutorialBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_reset_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceResetTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceResetTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached: no parent is given and attachToRoot is false, so the caller must add the
    // returned root view itself.
    return ViewDataBinding.<FragmentDeviceResetTutorialBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_reset_tutorial, null, false, component);
  }

  public static FragmentDeviceResetTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceResetTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDeviceResetTutorialBinding) bind(component, view, LayoutResourceIds.fragment_device_reset_tutorial);
  }
}
