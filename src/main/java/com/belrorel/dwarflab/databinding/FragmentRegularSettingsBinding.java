/*
 * Provides final, typed references to the six views of layout fragment_regular_settings, together
 * with static inflate and bind methods. One of the views is a StateLayout from the
 * com.drake.statelayout library. Each inflate variant ends in ViewDataBinding.inflateInternal with
 * this layout id, and each bind variant ends in ViewDataBinding.bind. The component defaults to
 * DataBindingUtil.getDefaultComponent(). FragmentRegularSettingsBindingImpl collects the views and
 * passes them to the protected constructor, which stores them.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_regular_settings. FragmentRegularSettingsBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class FragmentRegularSettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backImage;

  /**
   * mTitleC and rightText are both TextView, so swapping their arguments compiles but binds each
   * one to the other's view.
   */
  @NonNull
  public final TextView mTitleC;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView rightText;

  /**
   * The only field whose type comes from outside the platform and AndroidX.
   */
  @NonNull
  public final StateLayout state;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameters go in field-name order, not slot order: recyclerView comes third but is slot 5, and
   * state comes fifth but is slot 4.
   */
  protected FragmentRegularSettingsBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView backImage,
      TextView mTitleC,
      RecyclerView recyclerView,
      TextView rightText,
      StateLayout state,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.mTitleC = mTitleC;
    this.recyclerView = recyclerView;
    this.rightText = rightText;
    this.state = state;
    this.titleText = titleText;
  }

  @NonNull
  public static FragmentRegularSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegularSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the root view is added to root; with false, root only provides
    // layout parameters.
    return ViewDataBinding.<FragmentRegularSettingsBinding>inflateInternal(inflater, LayoutResourceIds.fragment_regular_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegularSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegularSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the inflated root is returned detached and the caller places it.
    return ViewDataBinding.<FragmentRegularSettingsBinding>inflateInternal(inflater, LayoutResourceIds.fragment_regular_settings, null, false, component);
  }

  public static FragmentRegularSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRegularSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_regular_settings layout.
    return (FragmentRegularSettingsBinding) bind(component, view, LayoutResourceIds.fragment_regular_settings);
  }
}
