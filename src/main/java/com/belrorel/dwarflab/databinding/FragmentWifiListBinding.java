/*
 * Holds typed references to the Wi-Fi list screen's views: a top bar with a back icon, a title and
 * a subtitle, a StateLayout and a RecyclerView. A subclass finds these views and passes them in
 * once through the constructor. No bound variables are declared.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;

public abstract class FragmentWifiListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  public FragmentWifiListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout topBar, AppCompatImageView backIcon, RecyclerView recyclerView,
      StateLayout stateLayout, TextView subtitleView, TextView titleView) {
    // The superclass is built first, from the component, the root view and the observed-field
    // count.
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.backIcon = backIcon;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

}
