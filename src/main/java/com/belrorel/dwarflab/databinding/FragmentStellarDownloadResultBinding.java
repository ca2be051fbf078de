/*
 * Binds the fragment_stellar_download_result layout to nine final view fields, assigned once by
 * the protected constructor. The static inflate overloads create the layout, and the bind
 * overloads wrap a view that is already inflated from it. Overloads that take no component use
 * DataBindingUtil's default component.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_stellar_download_result.
 * FragmentStellarDownloadResultBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentStellarDownloadResultBinding extends ViewDataBinding {
  @NonNull
  public final Guideline a;

  @NonNull
  public final AppCompatImageView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final LinearLayout e;

  @NonNull
  public final LinearLayout f;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  /**
   * Stores the nine views in parameter order from a to i. d, e and f share the LinearLayout type
   * and g, h and i share TextView, so a caller that swaps two of them still compiles but fills the
   * wrong field.
   */
  protected FragmentStellarDownloadResultBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Guideline a,
      AppCompatImageView b,
      ImageView c,
      LinearLayout d,
      LinearLayout e,
      LinearLayout f,
      TextView g,
      TextView h,
      TextView i) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
  }

  @NonNull
  public static FragmentStellarDownloadResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStellarDownloadResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters for the inflated root view even when attachToRoot
    // is false.
    return ViewDataBinding.<FragmentStellarDownloadResultBinding>inflateInternal(inflater, LayoutResourceIds.fragment_stellar_download_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStellarDownloadResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStellarDownloadResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching to one.
    return ViewDataBinding.<FragmentStellarDownloadResultBinding>inflateInternal(inflater, LayoutResourceIds.fragment_stellar_download_result, null, false, component);
  }

  public static FragmentStellarDownloadResultBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStellarDownloadResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id to the base lookup, and the cast assumes the view was inflated from
    // fragment_stellar_download_result.
    return (FragmentStellarDownloadResultBinding) bind(component, view, LayoutResourceIds.fragment_stellar_download_result);
  }
}
