/*
 * Abstract data binding for item_voice_phone_add_image. It exposes no child views, only the root
 * that ViewDataBinding keeps. The static inflate overloads pass this layout's id to
 * ViewDataBinding.inflateInternal, and the bind overloads pass it to the inherited static bind.
 * The work of building the binding is left to the subclass made for the layout.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout item_voice_phone_add_image. ItemVoicePhoneAddImageBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class ItemVoicePhoneAddImageBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding, since there are no view fields to store.
   */
  protected ItemVoicePhoneAddImageBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemVoicePhoneAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVoicePhoneAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id means the result always binds item_voice_phone_add_image.
    return ViewDataBinding.<ItemVoicePhoneAddImageBinding>inflateInternal(inflater, LayoutResourceIds.item_voice_phone_add_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVoicePhoneAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVoicePhoneAddImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root gets no container layout params and stays detached.
    return ViewDataBinding.<ItemVoicePhoneAddImageBinding>inflateInternal(inflater, LayoutResourceIds.item_voice_phone_add_image, null, false, component);
  }

  public static ItemVoicePhoneAddImageBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVoicePhoneAddImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated item_voice_phone_add_image.
    return (ItemVoicePhoneAddImageBinding) bind(component, view, LayoutResourceIds.item_voice_phone_add_image);
  }
}
