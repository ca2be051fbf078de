/*
 * Abstract data-binding base for fragment_astro_process that exposes twelve of its views as public
 * final fields, among them two recycler lists, a photo view, the resubmit tip row and several
 * icons and texts. Callers get an instance only through inflate or bind. Each inflate overload
 * hands this layout id to ViewDataBinding.inflateInternal, and each bind overload hands it to
 * ViewDataBinding.bind, using DataBindingUtil's default component when none is given. The subclass
 * decides which inflated view fills each field.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.ui.widget.photoview.PhotoView;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_astro_process. FragmentAstroProcessBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class FragmentAstroProcessBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView itemEnterTasks;

  @NonNull
  public final LinearLayout itemResubmitTips;

  @NonNull
  public final LinearLayout itemResultsPicker;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCloseResubmitTips;

  @NonNull
  public final AppCompatImageView ivCreateAlbum;

  @NonNull
  public final PhotoView pvFragmentPhoto;

  @NonNull
  public final RecyclerView rvPostProcess;

  @NonNull
  public final RecyclerView rvTaskResults;

  @NonNull
  public final TextView tvCreateAlbum;

  @NonNull
  public final AppCompatTextView tvEnterTasksTip;

  @NonNull
  public final TextView tvResubmit;

  /**
   * Stores each view argument unchanged in the field of the same name. _localFieldCount passes
   * straight through to ViewDataBinding.
   */
  protected FragmentAstroProcessBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      MaterialCardView itemEnterTasks,
      LinearLayout itemResubmitTips,
      LinearLayout itemResultsPicker,
      AppCompatImageView ivBack,
      AppCompatImageView ivCloseResubmitTips,
      AppCompatImageView ivCreateAlbum,
      PhotoView pvFragmentPhoto,
      RecyclerView rvPostProcess,
      RecyclerView rvTaskResults,
      TextView tvCreateAlbum,
      AppCompatTextView tvEnterTasksTip,
      TextView tvResubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemEnterTasks = itemEnterTasks;
    this.itemResubmitTips = itemResubmitTips;
    this.itemResultsPicker = itemResultsPicker;
    this.ivBack = ivBack;
    this.ivCloseResubmitTips = ivCloseResubmitTips;
    this.ivCreateAlbum = ivCreateAlbum;
    this.pvFragmentPhoto = pvFragmentPhoto;
    this.rvPostProcess = rvPostProcess;
    this.rvTaskResults = rvTaskResults;
    this.tvCreateAlbum = tvCreateAlbum;
    this.tvEnterTasksTip = tvEnterTasksTip;
    this.tvResubmit = tvResubmit;
  }

  @NonNull
  public static FragmentAstroProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAstroProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root. The binding still wraps the layout's own root,
    // not root.
    return ViewDataBinding.<FragmentAstroProcessBinding>inflateInternal(inflater, LayoutResourceIds.fragment_astro_process, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAstroProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached, and the caller adds getRoot() to its container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAstroProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Because the parent is null, the root's XML layout params are not resolved against any
    // container.
    return ViewDataBinding.<FragmentAstroProcessBinding>inflateInternal(inflater, LayoutResourceIds.fragment_astro_process, null, false, component);
  }

  public static FragmentAstroProcessBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate shortcuts do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAstroProcessBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for the given layout id, so this cast holds only for
    // a view inflated from fragment_astro_process.
    return (FragmentAstroProcessBinding) bind(component, view, LayoutResourceIds.fragment_astro_process);
  }
}
