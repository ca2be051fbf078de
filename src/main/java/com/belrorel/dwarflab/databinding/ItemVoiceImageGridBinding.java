/*
 * Abstract data binding for item_voice_image_grid that holds six image and text views as typed
 * final fields. Its constructor hands the component, root and observable field count to
 * ViewDataBinding and then only stores views a subclass has already resolved. The static inflate
 * overloads pass this layout's id to ViewDataBinding.inflateInternal, and the bind overloads pass
 * it to the inherited static bind. Callers therefore get a binding of this type without naming the
 * subclass.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout item_voice_image_grid. ItemVoiceImageGridBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class ItemVoiceImageGridBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView checkedImage;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final TextView rawChipText;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final AppCompatImageView typeImage;

  @NonNull
  public final AppCompatImageView unselectedImage;

  /**
   * Views arrive in this parameter order. ItemVoiceImageGridBindingImpl passes them from slots 1,
   * 2, 4, 5, 6 and 3, so reordering these parameters means reordering that call too.
   */
  protected ItemVoiceImageGridBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView checkedImage,
      AppCompatImageView ivPhoto,
      TextView rawChipText,
      TextView targetText,
      AppCompatImageView typeImage,
      AppCompatImageView unselectedImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedImage = checkedImage;
    this.ivPhoto = ivPhoto;
    this.rawChipText = rawChipText;
    this.targetText = targetText;
    this.typeImage = typeImage;
    this.unselectedImage = unselectedImage;
  }

  @NonNull
  public static ItemVoiceImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVoiceImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the result always binds item_voice_image_grid.
    return ViewDataBinding.<ItemVoiceImageGridBinding>inflateInternal(inflater, LayoutResourceIds.item_voice_image_grid, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVoiceImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVoiceImageGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent the root gets no container layout params and stays detached.
    return ViewDataBinding.<ItemVoiceImageGridBinding>inflateInternal(inflater, LayoutResourceIds.item_voice_image_grid, null, false, component);
  }

  public static ItemVoiceImageGridBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVoiceImageGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated item_voice_image_grid.
    return (ItemVoiceImageGridBinding) bind(component, view, LayoutResourceIds.item_voice_image_grid);
  }
}
