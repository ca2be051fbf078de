/*
 * Gives typed, non-null access to five views of layout fragment_post_process_picker: an
 * ImageButton, a RelativeLayout, a PageRefreshLayout, a RecyclerView and an AppCompatTextView. The
 * protected constructor only stores what a subclass has resolved. The static inflate and bind
 * overloads all end in ViewDataBinding helpers keyed by the one layout id, and they fill in
 * DataBindingUtil's default component where none is given.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_post_process_picker. FragmentPostProcessPickerBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class FragmentPostProcessPickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RelativeLayout itemTopBar;

  @NonNull
  public final PageRefreshLayout page;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final AppCompatTextView tvSupportVersionTip;

  /**
   * Parameter order is the contract with the subclass, which passes slot 1 to btnBack through slot
   * 5 to tvSupportVersionTip. With all five types distinct here, a mismatched order fails to
   * compile.
   */
  protected FragmentPostProcessPickerBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageButton btnBack,
      RelativeLayout itemTopBar,
      PageRefreshLayout page,
      RecyclerView rvAlbum,
      AppCompatTextView tvSupportVersionTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.itemTopBar = itemTopBar;
    this.page = page;
    this.rvAlbum = rvAlbum;
    this.tvSupportVersionTip = tvSupportVersionTip;
  }

  @NonNull
  public static FragmentPostProcessPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPostProcessPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to the library helper that inflates by layout id and returns the binding created
    // for the inflated root.
    return ViewDataBinding.<FragmentPostProcessPickerBinding>inflateInternal(inflater, LayoutResourceIds.fragment_post_process_picker, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPostProcessPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPostProcessPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the root's own layout parameters are not
    // resolved against any container.
    return ViewDataBinding.<FragmentPostProcessPickerBinding>inflateInternal(inflater, LayoutResourceIds.fragment_post_process_picker, null, false, component);
  }

  public static FragmentPostProcessPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPostProcessPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of this layout; the cast depends on the binder registered for
    // the layout id.
    return (FragmentPostProcessPickerBinding) bind(component, view, LayoutResourceIds.fragment_post_process_picker);
  }
}
