/*
 * Declares the Wi-Fi connect fragment's binding: typed references to the content container, close
 * icon, title spacer and title text, plus a public viewModel field that the implementation reads
 * when it rebinds. The three-argument inflate fills in the library's default binding component and
 * delegates to the four-argument form. That form calls inflateInternal with the
 * fragment_wifi_connect layout and returns the resulting binding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel;

import unnamed.LayoutResourceIds;

public abstract class FragmentWifiConnectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final Space titleStartSpace;

  @NonNull
  public final TextView titleText;

  /**
   * Not final and may be null. The implementation's setViewModel writes this field and also marks
   * the binding dirty, so assigning it directly stores the model without scheduling a rebind.
   */
  public DeviceConnectViewModel viewModel;

  public FragmentWifiConnectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentContainer, AppCompatImageView closeIcon,
      Space titleStartSpace, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.closeIcon = closeIcon;
    this.titleStartSpace = titleStartSpace;
    this.titleText = titleText;
  }

  @NonNull
  public static FragmentWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever the app registered with DataBindingUtil, and it may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; the returned binding is
    // cast to this type.
    return inflateInternal(inflater, LayoutResourceIds.fragment_wifi_connect, root, attachToRoot, component);
  }
}
