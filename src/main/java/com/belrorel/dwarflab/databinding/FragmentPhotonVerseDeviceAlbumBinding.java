/*
 * Gives typed access to the single RecyclerView of layout fragment_photon_verse_device_album. It
 * also provides overloads that inflate the layout or attach a binding to a view already inflated
 * from it. Each overload routes to ViewDataBinding with
 * LayoutResourceIds.fragment_photon_verse_device_album and defaults the component to
 * DataBindingUtil.getDefaultComponent(). The subclass finds the view and passes it through the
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
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_photon_verse_device_album.
 * FragmentPhotonVerseDeviceAlbumBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentPhotonVerseDeviceAlbumBinding extends ViewDataBinding {
  /**
   * Set once from the view the subclass maps, and never reassigned.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called only by a subclass. The field count goes straight to ViewDataBinding, and the view is
   * stored as given.
   */
  protected FragmentPhotonVerseDeviceAlbumBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentPhotonVerseDeviceAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotonVerseDeviceAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated root to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentPhotonVerseDeviceAlbumBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photon_verse_device_album, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotonVerseDeviceAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhotonVerseDeviceAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attach false leaves the root detached and without parent layout params.
    return ViewDataBinding.<FragmentPhotonVerseDeviceAlbumBinding>inflateInternal(inflater, LayoutResourceIds.fragment_photon_verse_device_album, null, false, component);
  }

  public static FragmentPhotonVerseDeviceAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPhotonVerseDeviceAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the library pick the binding type. The cast assumes the view came
    // from this layout.
    return (FragmentPhotonVerseDeviceAlbumBinding) bind(component, view, LayoutResourceIds.fragment_photon_verse_device_album);
  }
}
