/*
 * Holds typed references to the ten views of the fragment_panorama_share_config layout: two
 * LinearLayout pages, a RecyclerView list, text fields and close and back images.
 * FragmentPanoramaShareConfigBindingImpl passes them in by position. Static factories inflate the
 * layout or wrap an inflated view through the androidx data binding library, and the overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_panorama_share_config.
 * FragmentPanoramaShareConfigBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentPanoramaShareConfigBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivLocationBack;

  /**
   * listPage and locationPage are separate containers; the binding itself switches neither of them
   * on or off.
   */
  @NonNull
  public final LinearLayout listPage;

  @NonNull
  public final LinearLayout locationPage;

  /**
   * The layout carries no binding expressions, so the adapter for this list has to be set from
   * code.
   */
  @NonNull
  public final RecyclerView rvConfig;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDistrict;

  /**
   * tvPageTitle and tvTips are AppCompatTextView, a subclass of TextView, so both work wherever a
   * TextView is expected.
   */
  @NonNull
  public final AppCompatTextView tvPageTitle;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * The Impl passes 0 for _localFieldCount because it observes nothing, and supplies its bindings
   * array slots in this parameter order, not in slot order.
   */
  protected FragmentPanoramaShareConfigBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageView ivClose,
      AppCompatImageView ivLocationBack,
      LinearLayout listPage,
      LinearLayout locationPage,
      RecyclerView rvConfig,
      TextView tvCity,
      TextView tvDistrict,
      AppCompatTextView tvPageTitle,
      TextView tvSave,
      AppCompatTextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivLocationBack = ivLocationBack;
    this.listPage = listPage;
    this.locationPage = locationPage;
    this.rvConfig = rvConfig;
    this.tvCity = tvCity;
    this.tvDistrict = tvDistrict;
    this.tvPageTitle = tvPageTitle;
    this.tvSave = tvSave;
    this.tvTips = tvTips;
  }

  @NonNull
  public static FragmentPanoramaShareConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPanoramaShareConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and creates FragmentPanoramaShareConfigBindingImpl; with
    // attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentPanoramaShareConfigBinding>inflateInternal(inflater, LayoutResourceIds.fragment_panorama_share_config, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPanoramaShareConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPanoramaShareConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<FragmentPanoramaShareConfigBinding>inflateInternal(inflater, LayoutResourceIds.fragment_panorama_share_config, null, false, component);
  }

  public static FragmentPanoramaShareConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPanoramaShareConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_panorama_share_config.
    return (FragmentPanoramaShareConfigBinding) bind(component, view, LayoutResourceIds.fragment_panorama_share_config);
  }
}
