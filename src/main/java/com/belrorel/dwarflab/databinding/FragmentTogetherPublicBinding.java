/*
 * Collects twenty views of the fragment_together_public layout into final fields. Among them are
 * an AppCompatEditText, an AppCompatSeekBar with text views named for its value, minimum and
 * maximum, a HorizontalScrollView and a CommonCameraParamsLayout. A subclass passes the located
 * views to the protected constructor, and callers get an instance through the static inflate and
 * bind factories. These forward to ViewDataBinding with the layout id and a component that
 * defaults to DataBindingUtil.getDefaultComponent().
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.atlas.CommonCameraParamsLayout;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_together_public. FragmentTogetherPublicBindingImpl supplies
 * the views from its bindings array.
 */
public abstract class FragmentTogetherPublicBinding extends ViewDataBinding {
  /**
   * Typed as an AppCompatTextView rather than a button class, so clicks are attached with
   * View.setOnClickListener and only TextView methods are reachable through this field.
   */
  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatEditText etName;

  /**
   * Also not a button type: an AppCompatImageView, which extends ImageView.
   */
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final LinearLayout llNumber;

  @NonNull
  public final LinearLayout llSeekbarNumber;

  @NonNull
  public final LinearLayout llSelectNumber;

  /**
   * Despite the ll prefix this is a HorizontalScrollView. Such a view may host only one direct
   * child, so content views belong inside that child, not directly in this field.
   */
  @NonNull
  public final HorizontalScrollView llSelectNumberScroll;

  /**
   * Despite the tv prefix this is a LinearLayout, so text methods are not available on it;
   * tvEndTimeText is the AppCompatTextView field.
   */
  @NonNull
  public final LinearLayout tvEndTime;

  @NonNull
  public final CommonCameraParamsLayout cameraParamsLayout;

  /**
   * The bar's own range is set on the bar itself, for example with setMax; writing text into
   * tvSeekMin or tvSeekMax does not change that range.
   */
  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatTextView tvCameraType;

  @NonNull
  public final AppCompatTextView tvSeekbarValue;

  @NonNull
  public final AppCompatTextView tvDeviceType;

  @NonNull
  public final AppCompatTextView tvEqHint;

  @NonNull
  public final AppCompatTextView tvNameCount;

  @NonNull
  public final AppCompatTextView tvSeekMax;

  @NonNull
  public final AppCompatTextView tvSeekMin;

  @NonNull
  public final AppCompatTextView tvEndTimeText;

  @NonNull
  public final AppCompatTextView tvPanelType;

  @NonNull
  public final AppCompatTextView tvTotalCount;

  /**
   * Eleven parameters are AppCompatTextView and four are LinearLayout, so swapped arguments of
   * those types still compile and land on the wrong fields. Keep the order identical to the field
   * list.
   */
  protected FragmentTogetherPublicBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatTextView btnNext,
      AppCompatEditText etName,
      AppCompatImageView btnBack,
      LinearLayout llNumber,
      LinearLayout llSeekbarNumber,
      LinearLayout llSelectNumber,
      HorizontalScrollView llSelectNumberScroll,
      LinearLayout tvEndTime,
      CommonCameraParamsLayout cameraParamsLayout,
      AppCompatSeekBar seekBar,
      AppCompatTextView tvCameraType,
      AppCompatTextView tvSeekbarValue,
      AppCompatTextView tvDeviceType,
      AppCompatTextView tvEqHint,
      AppCompatTextView tvNameCount,
      AppCompatTextView tvSeekMax,
      AppCompatTextView tvSeekMin,
      AppCompatTextView tvEndTimeText,
      AppCompatTextView tvPanelType,
      AppCompatTextView tvTotalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.etName = etName;
    this.btnBack = btnBack;
    this.llNumber = llNumber;
    this.llSeekbarNumber = llSeekbarNumber;
    this.llSelectNumber = llSelectNumber;
    this.llSelectNumberScroll = llSelectNumberScroll;
    this.tvEndTime = tvEndTime;
    this.cameraParamsLayout = cameraParamsLayout;
    this.seekBar = seekBar;
    this.tvCameraType = tvCameraType;
    this.tvSeekbarValue = tvSeekbarValue;
    this.tvDeviceType = tvDeviceType;
    this.tvEqHint = tvEqHint;
    this.tvNameCount = tvNameCount;
    this.tvSeekMax = tvSeekMax;
    this.tvSeekMin = tvSeekMin;
    this.tvEndTimeText = tvEndTimeText;
    this.tvPanelType = tvPanelType;
    this.tvTotalCount = tvTotalCount;
  }

  /**
   * With attachToRoot true the hierarchy is added under root; with false, root, if not null, only
   * supplies layout parameters.
   */
  @NonNull
  public static FragmentTogetherPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTogetherPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTogetherPublicBinding>inflateInternal(inflater, LayoutResourceIds.fragment_together_public, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTogetherPublicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTogetherPublicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root view is detached and has no container layout
    // parameters.
    return ViewDataBinding.<FragmentTogetherPublicBinding>inflateInternal(inflater, LayoutResourceIds.fragment_together_public, null, false, component);
  }

  public static FragmentTogetherPublicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTogetherPublicBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_together_public hierarchy; the general
    // binding from ViewDataBinding.bind is cast down to this type.
    return (FragmentTogetherPublicBinding) bind(component, view, LayoutResourceIds.fragment_together_public);
  }
}
