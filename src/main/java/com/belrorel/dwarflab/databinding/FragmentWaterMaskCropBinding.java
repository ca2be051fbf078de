/*
 * Holds the seven views of fragment_water_mask_crop: three Buttons, a TextView named rotateButton,
 * a ConfigurableCropImageView, a RecyclerView and a RulerView. Static factories inflate
 * LayoutResourceIds.fragment_water_mask_crop or bind to an existing root, and every path ends in
 * ViewDataBinding. Overloads without a component forward with
 * DataBindingUtil.getDefaultComponent().
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.ui.widget.crop.ConfigurableCropImageView;
import com.belrorel.dwarflab.ui.widget.picker.RulerView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_water_mask_crop. FragmentWaterMaskCropBindingImpl supplies
 * the views from its bindings array.
 */
public abstract class FragmentWaterMaskCropBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConfigurableCropImageView cropView;

  @NonNull
  public final RecyclerView ratioList;

  @NonNull
  public final Button resetButton;

  /**
   * Declared as TextView, not Button, so only TextView methods are reachable through it; a Button
   * instance would still fit here because Button extends TextView.
   */
  @NonNull
  public final TextView rotateButton;

  @NonNull
  public final RulerView rulerView;

  /**
   * backButton, confirmButton and resetButton share the Button type, and any Button also fits the
   * TextView rotateButton parameter. Misordered arguments among these compile, so keep the order
   * of the parameter list.
   */
  protected FragmentWaterMaskCropBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button backButton,
      Button confirmButton,
      ConfigurableCropImageView cropView,
      RecyclerView ratioList,
      Button resetButton,
      TextView rotateButton,
      RulerView rulerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.cropView = cropView;
    this.ratioList = ratioList;
    this.resetButton = resetButton;
    this.rotateButton = rotateButton;
    this.rulerView = rulerView;
  }

  /**
   * With attachToRoot true the hierarchy is added under root; with false it stays detached and
   * only borrows layout parameters from a non-null root.
   */
  @NonNull
  public static FragmentWaterMaskCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaterMaskCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWaterMaskCropBinding>inflateInternal(inflater, LayoutResourceIds.fragment_water_mask_crop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaterMaskCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaterMaskCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root view has no container layout parameters until it is
    // attached.
    return ViewDataBinding.<FragmentWaterMaskCropBinding>inflateInternal(inflater, LayoutResourceIds.fragment_water_mask_crop, null, false, component);
  }

  public static FragmentWaterMaskCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWaterMaskCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_water_mask_crop hierarchy; the general
    // binding from ViewDataBinding.bind is cast down to this type.
    return (FragmentWaterMaskCropBinding) bind(component, view, LayoutResourceIds.fragment_water_mask_crop);
  }
}
