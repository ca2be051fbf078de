/*
 * Declares the view fields of the water-mask V2 layout, among them a MaterialToolbar, a
 * WaterMaskPreviewView and a WaterMaskText, and the static factories that build its binding. The
 * inflate overloads end in ViewDataBinding.inflateInternal and the bind overloads in
 * ViewDataBinding.bind, each with this layout's id. They use DataBindingUtil.getDefaultComponent()
 * when no component is passed. The subclass supplies the views to the protected constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.fragment.watermask.WaterMaskPreviewView;
import com.belrorel.dwarflab.ui.widget.watermask.WaterMaskText;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_water_mask_v2. FragmentWaterMaskV2BindingImpl supplies the
 * views from its bindings array.
 */
public abstract class FragmentWaterMaskV2Binding extends ViewDataBinding {
  @NonNull
  public final TextView cropText;

  @NonNull
  public final TextView exportText;

  @NonNull
  public final WaterMaskPreviewView previewView;

  @NonNull
  public final MaterialToolbar topBar;

  @NonNull
  public final WaterMaskText waterMaskText;

  /**
   * Each view goes once into a public final field; topBar is the fourth parameter, though the
   * subclass finds it in slot 1.
   */
  protected FragmentWaterMaskV2Binding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      TextView cropText,
      TextView exportText,
      WaterMaskPreviewView previewView,
      MaterialToolbar topBar,
      WaterMaskText waterMaskText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropText = cropText;
    this.exportText = exportText;
    this.previewView = previewView;
    this.topBar = topBar;
    this.waterMaskText = waterMaskText;
  }

  @NonNull
  public static FragmentWaterMaskV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaterMaskV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<FragmentWaterMaskV2Binding>inflateInternal(inflater, LayoutResourceIds.fragment_water_mask_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaterMaskV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaterMaskV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach: the tree comes back detached, without layout params from a parent.
    return ViewDataBinding.<FragmentWaterMaskV2Binding>inflateInternal(inflater, LayoutResourceIds.fragment_water_mask_v2, null, false, component);
  }

  public static FragmentWaterMaskV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWaterMaskV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from this layout; the binding found for it is cast to this
    // type.
    return (FragmentWaterMaskV2Binding) bind(component, view, LayoutResourceIds.fragment_water_mask_v2);
  }
}
