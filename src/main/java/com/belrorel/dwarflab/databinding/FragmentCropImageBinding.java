/*
 * Gives factory entry points for the fragment_crop_image data binding. Each inflate and bind
 * overload resolves to ViewDataBinding's inflateInternal or bind with this layout's id, and casts
 * the result to this type. When the caller passes no component, DataBindingUtil's default
 * component is filled in. The class holds no views itself: its constructor only forwards the
 * component, the root and the observed-field count to ViewDataBinding.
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
 * Data binding base for layout fragment_crop_image. FragmentCropImageBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class FragmentCropImageBinding extends ViewDataBinding {
  protected FragmentCropImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form is the same as the four-argument overload with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCropImageBinding>inflateInternal(inflater, LayoutResourceIds.fragment_crop_image, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCropImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller places the returned
    // root itself.
    return ViewDataBinding.<FragmentCropImageBinding>inflateInternal(inflater, LayoutResourceIds.fragment_crop_image, null, false, component);
  }

  public static FragmentCropImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCropImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated fragment_crop_image tree, and the cast assumes the
    // binding made for this layout id is of this type.
    return (FragmentCropImageBinding) bind(component, view, LayoutResourceIds.fragment_crop_image);
  }
}
