/*
 * Binds a calendar section layout to typed view fields. inflate builds the view tree and hands its
 * root to bind, which finds the two arrow images, the calendar and the month label among the
 * root's descendants and stores them with the root in final fields. bind throws a
 * NullPointerException naming the first required id it cannot find, so callers get either every
 * field filled or no binding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kizitonwose.calendar.view.CalendarView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ViewCalendarSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final AppCompatImageView btnPrev;

  /**
   * Not a separate child: bind fills this with the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final AppCompatTextView tvMonth;

  public ViewCalendarSectionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnNext, @NonNull AppCompatImageView btnPrev,
      @NonNull LinearLayout contentLayout, @NonNull CalendarView calendarView,
      @NonNull AppCompatTextView tvMonth) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.contentLayout = contentLayout;
    this.calendarView = calendarView;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout's params resolve against it. Attaching stays false
    // here and is done by hand below, so bind always receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(LayoutResourceIds.view_calendar_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.btnNext;
      AppCompatImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ResourceIds.btnPrev;
      AppCompatImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      // This cast runs before the calendar and month lookups. A root that is not a LinearLayout
      // therefore fails with ClassCastException even when those children exist, and no id is
      // recorded for it.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = ResourceIds.tvMonth;
      AppCompatTextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      return new ViewCalendarSectionBinding((LinearLayout) rootView, btnNext, btnPrev,
          contentLayout, calendarView, tvMonth);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // btnNext and btnPrev are found but calendarView is not, the message names calendarView's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
