/*
 * Provides the inflate and bind entry points for layout fragment_photon_verse_photo_param. Its
 * binding has no view fields beyond the root that ViewDataBinding keeps. Each overload ends in
 * ViewDataBinding with LayoutResourceIds.fragment_photon_verse_photo_param and uses
 * DataBindingUtil.getDefaultComponent() when the caller gives no component.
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
 * Data binding base for layout fragment_photon_verse_photo_param.
 * FragmentPhotonVersePhotoParamBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentPhotonVersePhotoParamBinding extends ViewDataBinding {
  /**
   * No view parameters, since the class declares no fields; only the field count reaches
   * ViewDataBinding.
   */
  protected FragmentPhotonVersePhotoParamBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentPhotonVersePhotoParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotonVersePhotoParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is attached only when attachToRoot is true, and the returned binding is the one the
    // library creates for this layout id.
    return ViewDataBinding.<FragmentPhotonVersePhotoParamBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photon_verse_photo_param, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotonVersePhotoParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotonVersePhotoParamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return ViewDataBinding.<FragmentPhotonVersePhotoParamBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photon_verse_photo_param, null, false, component);
  }

  public static FragmentPhotonVersePhotoParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPhotonVersePhotoParamBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is this layout's root.
    return (FragmentPhotonVersePhotoParamBinding) bind(component, view, LayoutResourceIds.fragment_photon_verse_photo_param);
  }
}
