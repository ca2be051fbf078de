/*
 * Gives the storage screen final, typed references to seven views: a top bar LinearLayout, a back
 * icon, a ProgressBar and four TextViews. It also provides static factories that either inflate
 * LayoutResourceIds.fragment_storage or wrap a view already inflated from it. Each overload
 * without a component argument fills in DataBindingUtil.getDefaultComponent() and forwards to the
 * overload that takes one, which hands off to ViewDataBinding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_storage. FragmentStorageBindingImpl supplies the views from
 * its bindings array.
 */
public abstract class FragmentStorageBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor, so a binding keeps pointing at the
   * same views for its whole life; inflating again yields a separate binding over separate views.
   */
  @NonNull
  public final LinearLayout itemTopBar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ProgressBar progressStorage;

  @NonNull
  public final TextView tvAvailable;

  @NonNull
  public final TextView tvSdCard;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvStorageUsage;

  /**
   * Only subclasses can call this. They pass views already located in the inflated hierarchy, and
   * _localFieldCount tells ViewDataBinding how many observable fields it must track for this
   * binding.
   */
  protected FragmentStorageBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LinearLayout itemTopBar,
      AppCompatImageView ivBack,
      ProgressBar progressStorage,
      TextView tvAvailable,
      TextView tvSdCard,
      TextView tvStorage,
      TextView tvStorageUsage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTopBar = itemTopBar;
    this.ivBack = ivBack;
    this.progressStorage = progressStorage;
    this.tvAvailable = tvAvailable;
    this.tvSdCard = tvSdCard;
    this.tvStorage = tvStorage;
    this.tvStorageUsage = tvStorageUsage;
  }

  /**
   * With attachToRoot true the new hierarchy is added under root; with false, root only supplies
   * layout parameters for the returned root view, and a null root supplies none.
   */
  @NonNull
  public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStorageBinding>inflateInternal(inflater, LayoutResourceIds.fragment_storage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the returned root view is detached and gets no
    // layout parameters until it is added to a container.
    return ViewDataBinding.<FragmentStorageBinding>inflateInternal(inflater, LayoutResourceIds.fragment_storage, null, false, component);
  }

  public static FragmentStorageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStorageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a hierarchy inflated from fragment_storage;
    // ViewDataBinding.bind returns the general binding type, which is cast down here.
    return (FragmentStorageBinding) bind(component, view, LayoutResourceIds.fragment_storage);
  }
}
