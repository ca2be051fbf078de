/*
 * Wraps the layout_record_time tree, keeping its ConstraintLayout root and a single TextView in
 * final fields. inflate builds the tree detached, attaches it when attachToParent is true and
 * passes it to bind, which either returns the binding or throws when tv_record_time is absent.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutRecordTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRecordTime;

  public LayoutRecordTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this layout's root for bind; attachment happens only through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_record_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordTimeBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      // With only one lookup, reaching here means tv_record_time was found; the root must also be
      // a ConstraintLayout for the cast to succeed.
      return new LayoutRecordTimeBinding((ConstraintLayout) rootView, tvRecordTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
