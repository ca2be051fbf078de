/*
 * Exposes the single ViewPager2 of layout fragment_photon_verse_public_local as a typed, non-null
 * field and offers static factories that inflate the layout or bind an already inflated root.
 * Every factory ends in a ViewDataBinding helper keyed by the same layout resource id, so changing
 * that id changes every path. Overloads without a component pass DataBindingUtil's default one.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_photon_verse_public_local.
 * FragmentPhotonVersePublicLocalBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentPhotonVersePublicLocalBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only subclasses build an instance, after they have located the view to hand over; the local
   * field count is passed straight to ViewDataBinding.
   */
  protected FragmentPhotonVersePublicLocalBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentPhotonVersePublicLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotonVersePublicLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotonVersePublicLocalBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photon_verse_public_local, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotonVersePublicLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotonVersePublicLocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflater cannot resolve the root's layout parameters against a
    // container, and the view comes back unattached.
    return ViewDataBinding.<FragmentPhotonVersePublicLocalBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photon_verse_public_local, null, false, component);
  }

  public static FragmentPhotonVersePublicLocalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPhotonVersePublicLocalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only while the binder registered for this layout id produces a subclass of
    // this type.
    return (FragmentPhotonVersePublicLocalBinding) bind(component, view, LayoutResourceIds.fragment_photon_verse_public_local);
  }
}
