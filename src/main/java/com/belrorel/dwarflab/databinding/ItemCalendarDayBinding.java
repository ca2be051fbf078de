/*
 * Binds a calendar day cell, a FrameLayout root with one AppCompatTextView found under id tvDay.
 * The caller must inflate the root first, since only bind is offered.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.ResourceIds;

public final class ItemCalendarDayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView dayText;

  public ItemCalendarDayBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView dayText) {
    this.rootView = rootView;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarDayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.tvDay;
      // Returns null when no descendant has id tvDay, which leads to the exception naming tvDay.
      AppCompatTextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      // The cast assumes the cell's top element is a FrameLayout; otherwise ClassCastException is
      // thrown.
      return new ItemCalendarDayBinding((FrameLayout) rootView, dayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
