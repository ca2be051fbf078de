/*
 * Abstract data-binding base for fragment_choose_gender that exposes the back icon and one
 * RecyclerView as public final fields. The inflate overloads pass this layout id to
 * ViewDataBinding.inflateInternal, and the bind overloads pass it to ViewDataBinding.bind. When no
 * component is given, DataBindingUtil's default is used.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_choose_gender. FragmentChooseGenderBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class FragmentChooseGenderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvType;

  /**
   * Stores both views as given. _localFieldCount is forwarded to ViewDataBinding.
   */
  protected FragmentChooseGenderBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView ivBack,
      RecyclerView rvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvType = rvType;
  }

  @NonNull
  public static FragmentChooseGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChooseGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root. The result always wraps the layout's own root.
    return ViewDataBinding.<FragmentChooseGenderBinding>inflateInternal(inflater, LayoutResourceIds.fragment_choose_gender, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChooseGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChooseGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the caller attaches getRoot() itself.
    return ViewDataBinding.<FragmentChooseGenderBinding>inflateInternal(inflater, LayoutResourceIds.fragment_choose_gender, null, false, component);
  }

  public static FragmentChooseGenderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentChooseGenderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_choose_gender.
    return (FragmentChooseGenderBinding) bind(component, view, LayoutResourceIds.fragment_choose_gender);
  }
}
