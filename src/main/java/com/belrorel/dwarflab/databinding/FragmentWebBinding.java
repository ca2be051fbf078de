/*
 * Holds typed references to the web fragment's top bar, back icon, root layout, title and web
 * container. A subclass finds these views and passes them in once through the constructor,
 * together with the count of observed fields that is forwarded to ViewDataBinding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentWebBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout webContainer;

  public FragmentWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout topBar, AppCompatImageView backIcon, LinearLayout rootLayout,
      TextView titleView, FrameLayout webContainer) {
    // The superclass must be built before the fields are set; it takes the component, the root
    // view and the observed-field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.topBar = topBar;
    this.backIcon = backIcon;
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.webContainer = webContainer;
  }

}
