/*
 * Declares the five view fields of the water-mask share layout and the static factories that
 * create its binding. The inflate and bind overloads lead to ViewDataBinding.inflateInternal and
 * ViewDataBinding.bind with this layout's id, filling in DataBindingUtil.getDefaultComponent()
 * where no component is given. The subclass hands the found views to the protected constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_water_mask_share. FragmentWaterMaskShareBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class FragmentWaterMaskShareBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView finishText;

  @NonNull
  public final AppCompatImageView markImage;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout sharePhotoLayout;

  /**
   * Views are assigned once to public final fields in parameter order; finishText is second here,
   * though the subclass finds it in its last slot.
   */
  protected FragmentWaterMaskShareBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button backButton,
      TextView finishText,
      AppCompatImageView markImage,
      LinearLayout shareLayout,
      LinearLayout sharePhotoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.finishText = finishText;
    this.markImage = markImage;
    this.shareLayout = shareLayout;
    this.sharePhotoLayout = sharePhotoLayout;
  }

  @NonNull
  public static FragmentWaterMaskShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaterMaskShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<FragmentWaterMaskShareBinding>inflateInternal(inflater, LayoutResourceIds.fragment_water_mask_share, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaterMaskShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaterMaskShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach: the tree is returned detached, without layout params from a
    // parent.
    return ViewDataBinding.<FragmentWaterMaskShareBinding>inflateInternal(inflater, LayoutResourceIds.fragment_water_mask_share, null, false, component);
  }

  public static FragmentWaterMaskShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWaterMaskShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must belong to this layout; the binding found for it is cast to this type.
    return (FragmentWaterMaskShareBinding) bind(component, view, LayoutResourceIds.fragment_water_mask_share);
  }
}
