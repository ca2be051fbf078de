/*
 * Declares the data-binding base for the device-assets download row and exposes its name text view
 * as tvName. Both inflate overloads end in ViewDataBinding.inflateInternal with this layout's
 * resource ID, which builds the concrete binding. The short overload supplies the default binding
 * component from DataBindingUtil.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

public abstract class HolderDeviceAssetsDownloadBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvName;

  /**
   * The concrete subclass passes in tvName from the views it mapped. _localFieldCount is the
   * number of observable fields that subclass tracks, forwarded to ViewDataBinding.
   */
  public HolderDeviceAssetsDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  @NonNull
  public static HolderDeviceAssetsDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HolderDeviceAssetsDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @NonNull Object bindingComponent) {
    return ViewDataBinding.<HolderDeviceAssetsDownloadBinding>inflateInternal(inflater, LayoutResourceIds.holder_device_assets_download, parent, attachToParent, bindingComponent);
  }
}
