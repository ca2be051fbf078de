/*
 * Declares typed references to three views of the dialog_panorama_share layout, on top of
 * ViewDataBinding. The class is abstract. Its static inflate methods hand the layout id to
 * ViewDataBinding.inflateInternal, which creates the concrete binding for that layout, such as
 * DialogPanoramaShareBindingImpl.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

public abstract class DialogPanoramaShareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView formatList;

  @NonNull
  public final TextView title;

  /**
   * Subclasses must pass closeIcon, formatList and title in this order. _localFieldCount is the
   * number of observed fields, and the Impl passes 0.
   */
  public DialogPanoramaShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, RecyclerView formatList, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.formatList = formatList;
    this.title = title;
  }

  @NonNull
  public static DialogPanoramaShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which is null unless the app has
    // set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPanoramaShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, root must be non-null so the inflated view can be added to it.
    return ViewDataBinding.<DialogPanoramaShareBinding>inflateInternal(inflater, LayoutResourceIds.dialog_panorama_share, root, attachToRoot, component);
  }
}
