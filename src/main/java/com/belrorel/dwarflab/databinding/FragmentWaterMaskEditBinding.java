/*
 * Declares the view fields for the water-mask edit layout and the static entry points that create
 * a binding for it. The four inflate overloads all reach ViewDataBinding.inflateInternal with this
 * layout's id, and the two bind overloads reach ViewDataBinding.bind. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). The subclass passes each found view
 * into the protected constructor, which stores it once in a public final field.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.ui.fragment.watermask.WaterMaskPreviewView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_water_mask_edit. FragmentWaterMaskEditBindingImpl supplies
 * the views from its bindings array.
 */
public abstract class FragmentWaterMaskEditBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout interceptTouchFrameLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final WaterMaskPreviewView preview;

  @NonNull
  public final RecyclerView rcvStyle;

  /**
   * A CoordinatorLayout held apart from the root view that the constructor hands to super.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final LinearLayout sheet;

  /**
   * Takes the views in a fixed parameter order that callers must match, and passes
   * _localFieldCount, the count of observable fields, on to ViewDataBinding; two swapped arguments
   * of the same type still compile but bind the wrong views.
   */
  protected FragmentWaterMaskEditBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LinearLayout buttons,
      Button clearButton,
      LinearLayout contentLayout,
      FrameLayout interceptTouchFrameLayout,
      ImageView ivClose,
      WaterMaskPreviewView preview,
      RecyclerView rcvStyle,
      CoordinatorLayout rootLayout,
      Button saveButton,
      LinearLayout sheet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.clearButton = clearButton;
    this.contentLayout = contentLayout;
    this.interceptTouchFrameLayout = interceptTouchFrameLayout;
    this.ivClose = ivClose;
    this.preview = preview;
    this.rcvStyle = rcvStyle;
    this.rootLayout = rootLayout;
    this.saveButton = saveButton;
    this.sheet = sheet;
  }

  @NonNull
  public static FragmentWaterMaskEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaterMaskEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWaterMaskEditBinding>inflateInternal(inflater, LayoutResourceIds.fragment_water_mask_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaterMaskEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaterMaskEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated tree is left unattached and, by
    // LayoutInflater's rules, its root gets no layout params from a parent.
    return ViewDataBinding.<FragmentWaterMaskEditBinding>inflateInternal(inflater, LayoutResourceIds.fragment_water_mask_edit, null, false, component);
  }

  public static FragmentWaterMaskEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWaterMaskEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from this layout; the binding found for it is cast to this
    // type.
    return (FragmentWaterMaskEditBinding) bind(component, view, LayoutResourceIds.fragment_water_mask_edit);
  }
}
