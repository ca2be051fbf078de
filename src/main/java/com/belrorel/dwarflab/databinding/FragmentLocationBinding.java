/*
 * Binds layout fragment_location, which nests an included layout. includedLayout is itself a
 * ViewLocationSetBinding, not a view, so its views are reached through that binding and its root
 * through getRoot(). The static factories resolve to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with LayoutResourceIds.fragment_location. The library then creates the
 * subclass, which passes the nested binding and the found views to the constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_location. FragmentLocationBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class FragmentLocationBinding extends ViewDataBinding {
  /**
   * As a separate ViewDataBinding, it keeps its own pending-binding state, which must be handled
   * through this object.
   */
  @NonNull
  public final ViewLocationSetBinding includedLayout;

  @NonNull
  public final LinearLayout itemTopBar;

  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * The nested binding comes before the two views, matching the order the fields are declared in.
   */
  protected FragmentLocationBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ViewLocationSetBinding includedLayout,
      LinearLayout itemTopBar,
      AppCompatImageView btnClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedLayout = includedLayout;
    this.itemTopBar = itemTopBar;
    this.btnClose = btnClose;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so the call matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree joins root immediately. With false, root only shapes the
    // layout params.
    return ViewDataBinding.<FragmentLocationBinding>inflateInternal(inflater, LayoutResourceIds.fragment_location, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and no attach, leaving placement to the caller.
    return ViewDataBinding.<FragmentLocationBinding>inflateInternal(inflater, LayoutResourceIds.fragment_location, null, false, component);
  }

  public static FragmentLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from fragment_location for the cast to hold.
    return (FragmentLocationBinding) bind(component, view, LayoutResourceIds.fragment_location);
  }
}
