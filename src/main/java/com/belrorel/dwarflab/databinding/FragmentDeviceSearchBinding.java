/*
 * Exposes the views of the fragment_device_search layout as final fields and supplies the static
 * inflate and bind entry points that build the binding. Every field is set once in the protected
 * constructor from arguments that FragmentDeviceSearchBindingImpl casts out of its bindings array.
 * The argument order must therefore match what the implementation passes. Inflate overloads
 * without a component fill in DataBindingUtil's default component. Every inflate path ends in
 * inflateInternal with the fragment_device_search layout id, and the bind overloads wrap a view
 * already inflated from that layout.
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
import com.belrorel.dwarflab.ui.widget.loadingview.GravityLoadingView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_device_search. FragmentDeviceSearchBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class FragmentDeviceSearchBinding extends ViewDataBinding {
  @NonNull
  public final View a;

  @NonNull
  public final View c;

  @NonNull
  public final GravityLoadingView d;

  @NonNull
  public final View g;

  @NonNull
  public final View h;

  @NonNull
  public final View i;

  @NonNull
  public final View j;

  @NonNull
  public final View k;

  @NonNull
  public final View l;

  @NonNull
  public final View m;

  @NonNull
  public final View n;

  @NonNull
  public final View o;

  @NonNull
  public final View p;

  @NonNull
  public final View r;

  @NonNull
  public final ImageView s;

  @NonNull
  public final View t;

  @NonNull
  public final RecyclerView u;

  @NonNull
  public final TextView v;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView x;

  /**
   * Parameters are positional and many share the View type. Swapping two View arguments in the
   * implementation still compiles but binds the wrong views. For example, m arrives tenth here
   * although the implementation reads it from slot 20.
   */
  protected FragmentDeviceSearchBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      View a,
      View c,
      GravityLoadingView d,
      View g,
      View h,
      View i,
      View j,
      View k,
      View l,
      View m,
      View n,
      View o,
      View p,
      View r,
      ImageView s,
      View t,
      RecyclerView u,
      TextView v,
      TextView w,
      TextView x) {
    // _localFieldCount is 0 from the implementation, since none of these views is observed for
    // changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.c = c;
    this.d = d;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
  }

  @NonNull
  public static FragmentDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false still lets the parent's layout params apply to the
    // inflated root without adding it to the parent.
    return ViewDataBinding.<FragmentDeviceSearchBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component, as the three-argument overload does.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is inflated detached and without layout params from a
    // parent.
    return ViewDataBinding.<FragmentDeviceSearchBinding>inflateInternal(inflater, LayoutResourceIds.fragment_device_search, null, false, component);
  }

  public static FragmentDeviceSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a generic binding for the view, and the cast here assumes the
    // view was inflated from fragment_device_search.
    return (FragmentDeviceSearchBinding) bind(component, view, LayoutResourceIds.fragment_device_search);
  }
}
