/*
 * Wraps the ConstraintLayout root of item_schedule_add and five views found by id under it: three
 * TextViews and two LinearLayouts. bind checks them in a fixed order and stops at the first miss,
 * so at most one missing view is reported per call. Both inflate overloads send their new root
 * through bind.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * View binding for layout item_schedule_add: the root and the views its users read.
 */
public final class ItemScheduleAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAllTask;

  @NonNull
  public final TextView btnDeviceTask;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout llTaskItem;

  @NonNull
  public final TextView tvToday;

  private ItemScheduleAddBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView btnAllTask,
      @NonNull TextView btnDeviceTask,
      @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout llTaskItem,
      @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.btnAllTask = btnAllTask;
    this.btnDeviceTask = btnDeviceTask;
    this.emptyLayout = emptyLayout;
    this.llTaskItem = llTaskItem;
    this.tvToday = tvToday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item root that bind expects. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.item_schedule_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleAddBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    // Lookup order is btnAllTask, btnDeviceTask, emptyLayout, llTaskItem, tv_today. For example,
    // if the first three are found and llTaskItem is not, id is left at llTaskItem, the message
    // names it, and tv_today is never checked.
    missingId: {
      id = ResourceIds.btnAllTask;
      TextView btnAllTask = ViewBindings.findChildViewById(rootView, id);
      if (btnAllTask == null) {
        break missingId;
      }

      id = ResourceIds.btnDeviceTask;
      TextView btnDeviceTask = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceTask == null) {
        break missingId;
      }

      id = ResourceIds.emptyLayout;
      // The found view is not checked against the declared type. A view of another class under
      // this id fails with ClassCastException at this assignment.
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.llTaskItem;
      LinearLayout llTaskItem = ViewBindings.findChildViewById(rootView, id);
      if (llTaskItem == null) {
        break missingId;
      }

      id = ResourceIds.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ItemScheduleAddBinding(
          (ConstraintLayout) rootView,
          btnAllTask,
          btnDeviceTask,
          emptyLayout,
          llTaskItem,
          tvToday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
