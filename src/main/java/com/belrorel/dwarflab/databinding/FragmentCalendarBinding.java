/*
 * Abstract data-binding base for fragment_calendar that holds the calendar section view and the
 * cancel and OK text views as public final fields. Each factory method resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The overloads
 * without a component use DataBindingUtil's default one.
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

import com.belrorel.dwarflab.ui.widget.calendar.CalendarSectionView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_calendar. FragmentCalendarBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class FragmentCalendarBinding extends ViewDataBinding {
  @NonNull
  public final CalendarSectionView calendarSection;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * Keeps the three views exactly as passed, and hands _localFieldCount to ViewDataBinding.
   */
  protected FragmentCalendarBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      CalendarSectionView calendarSection,
      TextView tvCancel,
      TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarSection = calendarSection;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and otherwise behaves like the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root. The binding wraps the layout root in both cases.
    return ViewDataBinding.<FragmentCalendarBinding>inflateInternal(inflater, LayoutResourceIds.fragment_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false: the returned view is not attached anywhere.
    return ViewDataBinding.<FragmentCalendarBinding>inflateInternal(inflater, LayoutResourceIds.fragment_calendar, null, false, component);
  }

  public static FragmentCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from fragment_calendar; any other layout's binding fails this
    // cast.
    return (FragmentCalendarBinding) bind(component, view, LayoutResourceIds.fragment_calendar);
  }
}
