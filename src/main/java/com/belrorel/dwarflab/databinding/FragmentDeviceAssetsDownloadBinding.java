/*
 * Exposes the fragment_device_assets_download views that callers use: a RecyclerView and the
 * binding of an included two-button layout. The buttons of that layout are reached through
 * includedButtons rather than as fields here. Both fields are final and set once by the
 * constructor after ViewDataBinding's constructor runs. Each static inflate and bind overload
 * resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, filling
 * in DataBindingUtil's default component when none is passed, and casts the result to this type.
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
 * Data binding base for layout fragment_device_assets_download.
 * FragmentDeviceAssetsDownloadBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentDeviceAssetsDownloadBinding extends ViewDataBinding {
  /**
   * This is the binding of an included layout, so callers reach its views through this object.
   */
  @NonNull
  public final HolderCommonDialogTwoButtonAdaptiveBinding includedButtons;

  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentDeviceAssetsDownloadBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      HolderCommonDialogTwoButtonAdaptiveBinding includedButtons,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedButtons = includedButtons;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentDeviceAssetsDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceAssetsDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater.inflate meaning, and the created binding
    // receives component.
    return ViewDataBinding.<FragmentDeviceAssetsDownloadBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_assets_download, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceAssetsDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceAssetsDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the caller attaches getRoot() itself.
    return ViewDataBinding.<FragmentDeviceAssetsDownloadBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_assets_download, null, false, component);
  }

  public static FragmentDeviceAssetsDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceAssetsDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated fragment_device_assets_download tree, and the cast assumes
    // the binding made for this layout id is of this type.
    return (FragmentDeviceAssetsDownloadBinding) bind(component, view, LayoutResourceIds.fragment_device_assets_download);
  }
}
