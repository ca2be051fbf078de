/*
 * Wraps an inflated item_schedule layout so callers reach its seven child views through typed
 * final fields instead of repeated lookups. Both inflate overloads read the layout and hand its
 * root to bind. bind looks up each child by id in a fixed order and builds the object only when
 * every lookup succeeds. A missing child ends in a NullPointerException naming its resource.
 * Instances keep no state beyond these references, so one binding belongs to one inflated view
 * tree.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * View binding for layout item_schedule: the root and the views its users read.
 */
public final class ItemScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLockStatus;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTarget;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final FrameLayout tvTimeLine;

  private ItemScheduleBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLockStatus,
      @NonNull TextView tvDate,
      @NonNull TextView tvName,
      @NonNull TextView tvStatus,
      @NonNull AppCompatTextView tvTarget,
      @NonNull TextView tvTime,
      @NonNull FrameLayout tvTimeLine) {
    this.rootView = rootView;
    this.ivLockStatus = ivLockStatus;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTarget = tvTarget;
    this.tvTime = tvTime;
    this.tvTimeLine = tvTimeLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent; parent only supplies layout params here.
    View root = inflater.inflate(LayoutResourceIds.item_schedule, parent, false);
    // Attaching is done by hand afterwards, so parent must be non-null whenever attachToParent is
    // true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root was attached, so if a child is missing the exception comes with
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemScheduleBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    // Every null check leaves the block by break and skips the constructor call, so the code after
    // the block is reached only when a lookup failed.
    missingId: {
      id = ResourceIds.iv_lock_status;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException here.
      AppCompatImageView ivLockStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivLockStatus == null) {
        break missingId;
      }

      id = ResourceIds.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = ResourceIds.tv_target;
      AppCompatTextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = ResourceIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = ResourceIds.tv_time_line;
      FrameLayout tvTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLine == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException, even after all seven children were found.
      return new ItemScheduleBinding(
          (ConstraintLayout) rootView,
          ivLockStatus,
          tvDate,
          tvName,
          tvStatus,
          tvTarget,
          tvTime,
          tvTimeLine);
    }
    // getResourceName turns the id into a package:type/entry name. Example: if tv_name is absent,
    // id still holds ResourceIds.tv_name and that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
