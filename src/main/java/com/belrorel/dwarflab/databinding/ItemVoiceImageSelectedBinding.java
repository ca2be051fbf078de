/*
 * Abstract data binding for item_voice_image_selected that exposes two image views as typed final
 * fields. Its constructor forwards the component, root and observable field count to
 * ViewDataBinding and then stores the already resolved views. The inflate overloads pass this
 * layout's id to ViewDataBinding.inflateInternal, and the bind overloads pass it to the inherited
 * static bind. Overloads without a component use DataBindingUtil.getDefaultComponent().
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

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout item_voice_image_selected. ItemVoiceImageSelectedBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class ItemVoiceImageSelectedBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final AppCompatImageView removeImage;

  /**
   * ItemVoiceImageSelectedBindingImpl fills ivPhoto from slot 1 and removeImage from slot 2,
   * matching this parameter order.
   */
  protected ItemVoiceImageSelectedBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView ivPhoto,
      AppCompatImageView removeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
    this.removeImage = removeImage;
  }

  @NonNull
  public static ItemVoiceImageSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVoiceImageSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id means the result always binds item_voice_image_selected.
    return ViewDataBinding.<ItemVoiceImageSelectedBinding>inflateInternal(inflater, LayoutResourceIds.item_voice_image_selected, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVoiceImageSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVoiceImageSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root gets no container layout params and stays detached.
    return ViewDataBinding.<ItemVoiceImageSelectedBinding>inflateInternal(inflater, LayoutResourceIds.item_voice_image_selected, null, false, component);
  }

  public static ItemVoiceImageSelectedBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVoiceImageSelectedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated item_voice_image_selected.
    return (ItemVoiceImageSelectedBinding) bind(component, view, LayoutResourceIds.item_voice_image_selected);
  }
}
