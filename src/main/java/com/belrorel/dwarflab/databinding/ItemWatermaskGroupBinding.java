/*
 * Gives typed access to the text view of the item_watermask_group layout and the static entry
 * points that create that access. Each inflate overload without a component argument forwards to
 * one that passes DataBindingUtil.getDefaultComponent(). The component-taking overloads hand the
 * layout id to ViewDataBinding.inflateInternal. The bind overloads pass the same id to the base
 * class bind and cast the result to this type.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout item_watermask_group. ItemWatermaskGroupBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class ItemWatermaskGroupBinding extends ViewDataBinding {
  /**
   * Filled once by the constructor from slot 1 of the Impl's bindings array; being final, it keeps
   * pointing at that view whatever later happens to the view tree.
   */
  @NonNull
  public final AppCompatTextView groupText;

  protected ItemWatermaskGroupBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatTextView groupText) {
    // _localFieldCount is the number of observable fields the base class tracks for change
    // callbacks; ItemWatermaskGroupBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupText = groupText;
  }

  @NonNull
  public static ItemWatermaskGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWatermaskGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWatermaskGroupBinding>inflateInternal(inflater, LayoutResourceIds.item_watermask_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWatermaskGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWatermaskGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the root comes back detached and without layout params
    // from any parent.
    return ViewDataBinding.<ItemWatermaskGroupBinding>inflateInternal(inflater, LayoutResourceIds.item_watermask_group, null, false, component);
  }

  public static ItemWatermaskGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemWatermaskGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding; the cast assumes the view was inflated from
    // item_watermask_group.
    return (ItemWatermaskGroupBinding) bind(component, view, LayoutResourceIds.item_watermask_group);
  }
}
