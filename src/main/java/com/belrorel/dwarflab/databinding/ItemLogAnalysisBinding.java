/*
 * Holds the views of an item_log_analysis row whose root is a LinearLayout: a plain View named
 * badge, an arrow image, and fault-content, status and time texts. inflate builds the layout and
 * attaches it if asked, then bind resolves all five children by id. bind stops at the first absent
 * child with a NullPointerException naming it. Once constructed, the fields stay fixed for the
 * binding's life.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemLogAnalysisBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View badge;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvFaultContent;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  public ItemLogAnalysisBinding(@NonNull LinearLayout rootView, @NonNull View badge,
      @NonNull ImageView ivArrow, @NonNull TextView tvFaultContent, @NonNull TextView tvStatus,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.badge = badge;
    this.ivArrow = ivArrow;
    this.tvFaultContent = tvFaultContent;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so layout parameters come from the parent without adding the view.
    // The addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.item_log_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is badge, iv_arrow, tv_fault_content, tv_status, tv_time. badge is typed as
    // View, so any view type satisfies it; the others must be assignable to their declared types.
    missingId: {
      id = ResourceIds.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ResourceIds.tv_fault_content;
      TextView tvFaultContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = ResourceIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemLogAnalysisBinding((LinearLayout) rootView, badge, ivArrow, tvFaultContent,
          tvStatus, tvTime);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
