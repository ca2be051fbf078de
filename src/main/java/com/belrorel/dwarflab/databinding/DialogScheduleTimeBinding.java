/*
 * Holds the typed view references for the schedule-time dialog layout, which combines a calendar
 * section, an options picker, a seek bar, three option labels and an included location-settings
 * layout. The abstract class only stores the views and inflates the layout. The layout is inflated
 * through ViewDataBinding.inflateInternal, which returns the concrete subclass registered for the
 * layout id. That subclass keeps mLocationViewModel and decides which of these views are visible
 * at each binding pass.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.fragment.settings.LocationViewModel;
import com.belrorel.dwarflab.ui.widget.calendar.CalendarSectionView;
import com.belrorel.dwarflab.ui.widget.camera.function.OptionsPickerDarkLayout;

import unnamed.LayoutResourceIds;

/**
 * Each final view field is assigned once in the constructor and is non-null afterwards; callers
 * reach the views through these fields instead of findViewById.
 */
public abstract class DialogScheduleTimeBinding extends ViewDataBinding {
  @NonNull
  public final CalendarSectionView calendarSectionView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivRefresh;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final OptionsPickerDarkLayout optionsPicker;

  @NonNull
  public final SeekBar timeSeekBar;

  @NonNull
  public final TextView tvOption1;

  @NonNull
  public final TextView tvOption2;

  @NonNull
  public final TextView tvOption3;

  /**
   * Left public and non-final so that the implementing class's setter can replace it; it is read
   * at every binding pass, and null hides all three option labels.
   */
  public LocationViewModel mLocationViewModel;

  /**
   * Binding of the included location-settings layout; its root view's visibility is driven by this
   * binding, while its own contents bind themselves.
   */
  @NonNull
  public final ViewLocationSetDarkBinding locationSetBinding;

  /**
   * Arguments follow the order in which the subclass pulls views out of its mapped-bindings array,
   * so a new view must be added here and at the matching slot cast there together.
   */
  public DialogScheduleTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarSectionView calendarSectionView, ConstraintLayout containerLayout,
      ViewLocationSetDarkBinding locationSetBinding, ImageView ivLeft,
      AppCompatImageView ivRefresh, ImageView ivRight, OptionsPickerDarkLayout optionsPicker,
      SeekBar timeSeekBar, TextView tvOption1, TextView tvOption2, TextView tvOption3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarSectionView = calendarSectionView;
    this.containerLayout = containerLayout;
    this.locationSetBinding = locationSetBinding;
    this.ivLeft = ivLeft;
    this.ivRefresh = ivRefresh;
    this.ivRight = ivRight;
    this.optionsPicker = optionsPicker;
    this.timeSeekBar = timeSeekBar;
    this.tvOption1 = tvOption1;
    this.tvOption2 = tvOption2;
    this.tvOption3 = tvOption3;
  }

  /**
   * Convenience overload that uses the process-wide default binding component, which is null
   * unless the app installed one.
   */
  @NonNull
  public static DialogScheduleTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogScheduleTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, so root must then be non-null;
    // the cast to this type relies on the layout being registered for data binding.
    return ViewDataBinding.<DialogScheduleTimeBinding>inflateInternal(inflater, LayoutResourceIds.dialog_schedule_time, root, attachToRoot, component);
  }
}
