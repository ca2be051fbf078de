/*
 * Abstract data-binding base for dialog_schedule_calendar that exposes the calendar section, the
 * sunset container, two divider views, the cancel and confirm buttons, and the sunrise and sunset
 * texts as public final fields. Every inflate overload passes this layout id to
 * ViewDataBinding.inflateInternal, and every bind overload passes it to ViewDataBinding.bind. The
 * overloads that take no component fill in DataBindingUtil's default one. The fields are set once
 * in the protected constructor and never reassigned.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.calendar.CalendarSectionView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout dialog_schedule_calendar. DialogScheduleCalendarBindingImpl supplies
 * the views from its bindings array.
 */
public abstract class DialogScheduleCalendarBinding extends ViewDataBinding {
  @NonNull
  public final CalendarSectionView calendarSectionView;

  @NonNull
  public final ConstraintLayout clytCalendarSunset;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvSunriseDate;

  @NonNull
  public final TextView tvSunriseTime;

  @NonNull
  public final TextView tvSunsetDate;

  @NonNull
  public final TextView tvSunsetTime;

  @NonNull
  public final TextView tvSunsetTip;

  @NonNull
  public final View viewLine;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged, and it tells the base class how many
   * observable fields the subclass watches. The view arguments are stored as given, in the same
   * order the fields are declared.
   */
  protected DialogScheduleCalendarBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      CalendarSectionView calendarSectionView,
      ConstraintLayout clytCalendarSunset,
      View lineView,
      TextView btnCancel,
      TextView btnConfirm,
      TextView tvSunriseDate,
      TextView tvSunriseTime,
      TextView tvSunsetDate,
      TextView tvSunsetTime,
      TextView tvSunsetTip,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarSectionView = calendarSectionView;
    this.clytCalendarSunset = clytCalendarSunset;
    this.lineView = lineView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvSunriseDate = tvSunriseDate;
    this.tvSunriseTime = tvSunriseTime;
    this.tvSunsetDate = tvSunsetDate;
    this.tvSunsetTime = tvSunsetTime;
    this.tvSunsetTip = tvSunsetTip;
    this.viewLine = viewLine;
  }

  @NonNull
  public static DialogScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in whatever component DataBindingUtil currently holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root. In both cases the returned binding
    // wraps the layout's own root view.
    return ViewDataBinding.<DialogScheduleCalendarBinding>inflateInternal(inflater, LayoutResourceIds.dialog_schedule_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static DialogScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut that also uses the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the caller must add getRoot() to a container itself.
    return ViewDataBinding.<DialogScheduleCalendarBinding>inflateInternal(inflater, LayoutResourceIds.dialog_schedule_calendar, null, false, component);
  }

  public static DialogScheduleCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogScheduleCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind builds the binding for this layout id over the given view.
    // The cast assumes the view was inflated from dialog_schedule_calendar.
    return (DialogScheduleCalendarBinding) bind(component, view, LayoutResourceIds.dialog_schedule_calendar);
  }
}
