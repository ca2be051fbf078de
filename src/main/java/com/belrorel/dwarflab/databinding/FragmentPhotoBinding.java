/*
 * Gives typed access to the PhotoView of layout fragment_photo, and provides the overloads that
 * inflate that layout or attach a binding to a view already inflated from it. Each overload ends
 * in ViewDataBinding with LayoutResourceIds.fragment_photo and uses the library's default
 * component when the caller passes none. The concrete subclass finds the view and hands it to the
 * protected constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.photoview.PhotoView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_photo. FragmentPhotoBindingImpl supplies the views from its
 * bindings array.
 */
public abstract class FragmentPhotoBinding extends ViewDataBinding {
  /**
   * Final and set only in the constructor, so it refers to the same view for the binding's whole
   * life.
   */
  @NonNull
  public final PhotoView pvFragmentPhoto;

  protected FragmentPhotoBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      PhotoView pvFragmentPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pvFragmentPhoto = pvFragmentPhoto;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent() so that calls with and without a component
    // share the four-argument path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding the library creates for this layout id.
    return ViewDataBinding.<FragmentPhotoBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false leaves the root detached and without parent layout params.
    return ViewDataBinding.<FragmentPhotoBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photo, null, false, component);
  }

  public static FragmentPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The library uses the layout id to choose the binding, and the cast assumes the view is the
    // root of fragment_photo.
    return (FragmentPhotoBinding) bind(component, view, LayoutResourceIds.fragment_photo);
  }
}
