/*
 * Base binding for item_popup_media_type. It exposes three views as final fields, holds a
 * MediaCount with a getter and setter, and offers static inflate and bind factories. Every factory
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * LayoutResourceIds.item_popup_media_type. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The views are fixed once in the constructor, while
 * mMediaCount stays null until a caller sets it.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.data.bean.album.MediaCount;
import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout item_popup_media_type. ItemPopupMediaTypeBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class ItemPopupMediaTypeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCheckItemMediaType;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvTitleItemMediaType;

  /**
   * Subclasses pass the views in the order image, list, title. ItemPopupMediaTypeBindingImpl reads
   * them from slots 2, 3 and 1, so argument order and slot order differ.
   */
  protected ItemPopupMediaTypeBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView ivCheckItemMediaType,
      RecyclerView recyclerView,
      AppCompatTextView tvTitleItemMediaType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheckItemMediaType = ivCheckItemMediaType;
    this.recyclerView = recyclerView;
    this.tvTitleItemMediaType = tvTitleItemMediaType;
  }

  @NonNull
  public static ItemPopupMediaTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated row is added to root; the binding
    // is returned either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPopupMediaTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPopupMediaTypeBinding>inflateInternal(inflater, LayoutResourceIds.item_popup_media_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPopupMediaTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPopupMediaTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflate with no parent and no attaching; only the component differs from the
    // one-argument overload.
    return ViewDataBinding.<ItemPopupMediaTypeBinding>inflateInternal(inflater, LayoutResourceIds.item_popup_media_type, null, false, component);
  }

  public static ItemPopupMediaTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of this layout carrying its data binding tag. The cast holds because the
   * lookup is keyed by this layout id.
   */
  public static ItemPopupMediaTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPopupMediaTypeBinding) bind(component, view, LayoutResourceIds.item_popup_media_type);
  }

  /** The count this row shows; the layout binds no expression to it. */
  public MediaCount mMediaCount;

  public MediaCount getMediaCount() {
    return mMediaCount;
  }

  /**
   * Only stores the reference and schedules no rebind. Null is accepted and clears the value.
   */
  public void setMediaCount(@Nullable MediaCount mediaCount) {
    mMediaCount = mediaCount;
  }
}
