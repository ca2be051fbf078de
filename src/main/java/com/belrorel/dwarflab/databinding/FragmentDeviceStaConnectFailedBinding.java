/*
 * Exposes the close button, connect-again text and error text of
 * fragment_device_sta_connect_failed and provides the static ways to obtain the binding. Inflate
 * overloads without a component fill in DataBindingUtil's default component. Every inflate path
 * ends in inflateInternal with this layout id, and the bind overloads wrap a view already inflated
 * from it. The protected constructor stores, in argument order, the views that the implementation
 * casts from its bindings array.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_device_sta_connect_failed.
 * FragmentDeviceStaConnectFailedBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentDeviceStaConnectFailedBinding extends ViewDataBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final AppCompatTextView connectAgainText;

  @NonNull
  public final TextView errorText;

  /**
   * The three views come from slots 1 to 3 of the implementation. _localFieldCount is 0 there,
   * since nothing is observed.
   */
  protected FragmentDeviceStaConnectFailedBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button closeButton,
      AppCompatTextView connectAgainText,
      TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.connectAgainText = connectAgainText;
    this.errorText = errorText;
  }

  @NonNull
  public static FragmentDeviceStaConnectFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceStaConnectFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentDeviceStaConnectFailedBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_sta_connect_failed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceStaConnectFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceStaConnectFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: the parent is null and attachToRoot is false.
    return ViewDataBinding.<FragmentDeviceStaConnectFailedBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_sta_connect_failed, null, false, component);
  }

  public static FragmentDeviceStaConnectFailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceStaConnectFailedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is fragment_device_sta_connect_failed.
    return (FragmentDeviceStaConnectFailedBinding) bind(component, view, LayoutResourceIds.fragment_device_sta_connect_failed);
  }
}
