/*
 * Provides the typed handle and static factories for the fragment_image_correction_helper layout,
 * which exposes no views as fields. The inflate overloads without a component fetch
 * DataBindingUtil's default component and forward, and those with one call inflateInternal with
 * this layout id. The one-argument forms use a null parent and attachToRoot false. The bind
 * overloads wrap an already inflated view under the same layout id and cast the result to this
 * type.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_image_correction_helper.
 * FragmentImageCorrectionHelperBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentImageCorrectionHelperBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; with no view fields there is nothing else to store.
   */
  protected FragmentImageCorrectionHelperBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentImageCorrectionHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false only uses root for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImageCorrectionHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImageCorrectionHelperBinding>inflateInternal(inflater, LayoutResourceIds.fragment_image_correction_helper, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImageCorrectionHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImageCorrectionHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the tree unattached for the caller to place.
    return ViewDataBinding.<FragmentImageCorrectionHelperBinding>inflateInternal(inflater, LayoutResourceIds.fragment_image_correction_helper, null, false, component);
  }

  public static FragmentImageCorrectionHelperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentImageCorrectionHelperBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_image_correction_helper.
    return (FragmentImageCorrectionHelperBinding) bind(component, view, LayoutResourceIds.fragment_image_correction_helper);
  }
}
