/*
 * Provides the inflate and bind entry points for layout fragment_photon_verse_phone_album. Its
 * binding exposes no child views, only the root held by ViewDataBinding. Every overload ends in
 * ViewDataBinding.inflateInternal or bind with
 * LayoutResourceIds.fragment_photon_verse_phone_album, and uses
 * DataBindingUtil.getDefaultComponent() when no component is passed.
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
 * Data binding base for layout fragment_photon_verse_phone_album.
 * FragmentPhotonVersePhoneAlbumBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentPhotonVersePhoneAlbumBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because there are no fields to fill, and passes the field count
   * straight to ViewDataBinding.
   */
  protected FragmentPhotonVersePhoneAlbumBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentPhotonVersePhoneAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotonVersePhoneAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root and attaches only when attachToRoot is true.
    return ViewDataBinding.<FragmentPhotonVersePhoneAlbumBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photon_verse_phone_album, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotonVersePhoneAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotonVersePhoneAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with a null parent and attach false, so the caller must add the root
    // itself.
    return ViewDataBinding.<FragmentPhotonVersePhoneAlbumBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photon_verse_phone_album, null, false, component);
  }

  public static FragmentPhotonVersePhoneAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPhotonVersePhoneAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of this layout, which the library checks through
    // the layout id.
    return (FragmentPhotonVersePhoneAlbumBinding) bind(component, view, LayoutResourceIds.fragment_photon_verse_phone_album);
  }
}
