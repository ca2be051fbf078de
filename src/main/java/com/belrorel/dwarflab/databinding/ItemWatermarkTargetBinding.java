/*
 * Abstract data binding for item_watermark_target that exposes an image, a text view and a second
 * image as typed final fields. Its constructor forwards the component, root and observable field
 * count to ViewDataBinding and then stores the resolved views. The inflate overloads pass this
 * layout's id to ViewDataBinding.inflateInternal, and the bind overloads pass it to the inherited
 * static bind. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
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

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout item_watermark_target. ItemWatermarkTargetBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class ItemWatermarkTargetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView itemImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView selectImage;

  /**
   * ItemWatermarkTargetBindingImpl passes itemImage, nameText and selectImage from slots 1, 2 and
   * 3, matching this parameter order.
   */
  protected ItemWatermarkTargetBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView itemImage,
      AppCompatTextView nameText,
      AppCompatImageView selectImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.nameText = nameText;
    this.selectImage = selectImage;
  }

  @NonNull
  public static ItemWatermarkTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWatermarkTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id means the result always binds item_watermark_target.
    return ViewDataBinding.<ItemWatermarkTargetBinding>inflateInternal(inflater, LayoutResourceIds.item_watermark_target, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWatermarkTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWatermarkTargetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root gets no container layout params and stays detached.
    return ViewDataBinding.<ItemWatermarkTargetBinding>inflateInternal(inflater, LayoutResourceIds.item_watermark_target, null, false, component);
  }

  public static ItemWatermarkTargetBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemWatermarkTargetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated item_watermark_target.
    return (ItemWatermarkTargetBinding) bind(component, view, LayoutResourceIds.item_watermark_target);
  }
}
