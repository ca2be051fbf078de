/*
 * Holds typed references to the three views of the fragment_phone_code layout, a LinearLayout, a
 * back image and a RecyclerView, which FragmentPhoneCodeBindingImpl supplies from its bindings
 * array. Static factories inflate the layout or wrap an inflated view through the androidx data
 * binding library, with DataBindingUtil.getDefaultComponent() used when no component is given.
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
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_phone_code. FragmentPhoneCodeBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class FragmentPhoneCodeBinding extends ViewDataBinding {
  /**
   * A LinearLayout, so it is a container whose children can be added or changed from code.
   */
  @NonNull
  public final LinearLayout indexLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * A RecyclerView despite the lv prefix; with no binding expressions in this layout, its adapter
   * has to be set from code.
   */
  @NonNull
  public final RecyclerView lvData;

  /**
   * The Impl passes its slots in this order, indexLayout first although it occupies slot 3.
   */
  protected FragmentPhoneCodeBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LinearLayout indexLayout,
      AppCompatImageView ivBack,
      RecyclerView lvData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indexLayout = indexLayout;
    this.ivBack = ivBack;
    this.lvData = lvData;
  }

  @NonNull
  public static FragmentPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and creates the Impl; attachToRoot decides whether the view
    // is added to root.
    return ViewDataBinding.<FragmentPhoneCodeBinding>inflateInternal(inflater, LayoutResourceIds.fragment_phone_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhoneCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so the caller attaches and sizes the root.
    return ViewDataBinding.<FragmentPhoneCodeBinding>inflateInternal(inflater, LayoutResourceIds.fragment_phone_code, null, false, component);
  }

  public static FragmentPhoneCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPhoneCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_phone_code inflation.
    return (FragmentPhoneCodeBinding) bind(component, view, LayoutResourceIds.fragment_phone_code);
  }
}
