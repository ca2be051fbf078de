/*
 * Gives typed fields for the twenty-three views with ids in the fragment_star_search_filter
 * layout. These include three RangSeekBar sliders, an AzimuthView and a CompassLayout from the
 * app's atlas widgets, several image and text views, a NestedScrollView and a ConstraintLayout
 * Group. Static inflate overloads build the layout, and bind overloads wrap a view tree that is
 * already inflated; overloads without a component use DataBindingUtil's default. The protected
 * constructor sets each field once.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.atlas.AzimuthView;
import com.belrorel.dwarflab.ui.widget.atlas.CompassLayout;
import com.belrorel.dwarflab.ui.widget.atlas.RangSeekBar;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_star_search_filter. FragmentStarSearchFilterBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class FragmentStarSearchFilterBinding extends ViewDataBinding {
  /**
   * angleSeekBar, brightnessSeekBar and timeSeekBar share the RangSeekBar type, so only parameter
   * order tells them apart.
   */
  @NonNull
  public final RangSeekBar angleSeekBar;

  /**
   * Typed as the app's AzimuthView, and compassView as CompassLayout. The layout's views at those
   * ids must be those classes.
   */
  @NonNull
  public final AzimuthView azimuthView;

  @NonNull
  public final RangSeekBar brightnessSeekBar;

  @NonNull
  public final CompassLayout compassView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnPreviousDay;

  @NonNull
  public final ImageView btnNextDay;

  @NonNull
  public final ImageView ivSunDown;

  @NonNull
  public final ImageView ivSunUp;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A ConstraintLayout Group, so setting its visibility changes the visibility of every view it
   * references at once.
   */
  @NonNull
  public final Group timeGroup;

  @NonNull
  public final RangSeekBar timeSeekBar;

  /**
   * Several btn fields are TextViews rather than buttons, so listeners go on a plain TextView.
   */
  @NonNull
  public final TextView btnSkyLightTip;

  @NonNull
  public final TextView tvFilterName;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView tvSunDown;

  @NonNull
  public final TextView tvSunUp;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeType;

  @NonNull
  public final TextView btnSavedFilters;

  @NonNull
  public final TextView tvNow;

  /**
   * Thirteen of the views passed in are TextViews, and the subclass must pass them in exactly this
   * order. A swap between two of them would compile but put the wrong view in a field, for example
   * btnApply where btnReset belongs.
   */
  protected FragmentStarSearchFilterBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      RangSeekBar angleSeekBar,
      AzimuthView azimuthView,
      RangSeekBar brightnessSeekBar,
      CompassLayout compassView,
      ImageView btnClose,
      ImageView btnPreviousDay,
      ImageView btnNextDay,
      ImageView ivSunDown,
      ImageView ivSunUp,
      NestedScrollView scrollView,
      Group timeGroup,
      RangSeekBar timeSeekBar,
      TextView btnSkyLightTip,
      TextView tvFilterName,
      TextView btnApply,
      TextView btnReset,
      TextView btnSave,
      TextView tvSunDown,
      TextView tvSunUp,
      TextView tvTime,
      TextView tvTimeType,
      TextView btnSavedFilters,
      TextView tvNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.angleSeekBar = angleSeekBar;
    this.azimuthView = azimuthView;
    this.brightnessSeekBar = brightnessSeekBar;
    this.compassView = compassView;
    this.btnClose = btnClose;
    this.btnPreviousDay = btnPreviousDay;
    this.btnNextDay = btnNextDay;
    this.ivSunDown = ivSunDown;
    this.ivSunUp = ivSunUp;
    this.scrollView = scrollView;
    this.timeGroup = timeGroup;
    this.timeSeekBar = timeSeekBar;
    this.btnSkyLightTip = btnSkyLightTip;
    this.tvFilterName = tvFilterName;
    this.btnApply = btnApply;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.tvSunDown = tvSunDown;
    this.tvSunUp = tvSunUp;
    this.tvTime = tvTime;
    this.tvTimeType = tvTimeType;
    this.btnSavedFilters = btnSavedFilters;
    this.tvNow = tvNow;
  }

  @NonNull
  public static FragmentStarSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStarSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters for the inflated root view even when attachToRoot
    // is false.
    return ViewDataBinding.<FragmentStarSearchFilterBinding>inflateInternal(inflater, LayoutResourceIds.fragment_star_search_filter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStarSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStarSearchFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the root view gets layout parameters only once it is added to a
    // container.
    return ViewDataBinding.<FragmentStarSearchFilterBinding>inflateInternal(inflater, LayoutResourceIds.fragment_star_search_filter, null, false, component);
  }

  public static FragmentStarSearchFilterBinding bind(@NonNull View view) {
    // Wraps an already inflated fragment_star_search_filter view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStarSearchFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the base lookup builds the matching binding, and the cast assumes
    // the view came from that layout.
    return (FragmentStarSearchFilterBinding) bind(component, view, LayoutResourceIds.fragment_star_search_filter);
  }
}
