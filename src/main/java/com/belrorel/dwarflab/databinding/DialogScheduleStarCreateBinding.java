/*
 * Binds the dialog layout for creating a star schedule entry: a LinearLayout root with a name
 * input and text views for date, location, latitude and longitude. Unlike the schedule-create
 * binding, it has no calendar section and no nested binding; every field is a direct view. inflate
 * builds the tree and passes its root to bind. bind checks fifteen child ids in order, from
 * et_name to tv_save. bind returns a binding only when all fifteen are found and otherwise throws
 * with the first missing id's name.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.edittext.ClearEditText;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogScheduleStarCreateBinding implements ViewBinding {
  /**
   * The outer LinearLayout passed to bind, distinct from parentView below.
   */
  public final LinearLayout rootView;

  public final ClearEditText etName;

  public final AppCompatImageView ivName;

  public final LinearLayout llytEtName;

  /**
   * A ConstraintLayout found by the id parent_view among the root's descendants, not the root
   * itself.
   */
  public final ConstraintLayout parentView;

  public final TextView tvCancel;

  public final TextView tvDate;

  public final TextView tvDateTitle;

  public final TextView tvInputName;

  public final TextView tvLatitude;

  public final TextView tvLocation;

  public final TextView tvLocationTitle;

  public final TextView tvLongitude;

  public final TextView tvName;

  public final TextView tvNum;

  public final TextView tvSave;

  /**
   * Copies each reference into its final field unchanged. No field is checked for null, so only
   * bind guarantees all of them are present.
   */
  public DialogScheduleStarCreateBinding(LinearLayout rootView,
      ClearEditText etName, AppCompatImageView ivName,
      LinearLayout llytEtName, ConstraintLayout parentView,
      TextView tvCancel, TextView tvDate, TextView tvDateTitle,
      TextView tvInputName, TextView tvLatitude, TextView tvLocation,
      TextView tvLocationTitle, TextView tvLongitude, TextView tvName,
      TextView tvNum, TextView tvSave) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivName = ivName;
    this.llytEtName = llytEtName;
    this.parentView = parentView;
    this.tvCancel = tvCancel;
    this.tvDate = tvDate;
    this.tvDateTitle = tvDateTitle;
    this.tvInputName = tvInputName;
    this.tvLatitude = tvLatitude;
    this.tvLocation = tvLocation;
    this.tvLocationTitle = tvLocationTitle;
    this.tvLongitude = tvLongitude;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvSave = tvSave;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with parent gives the root layout parameters that fit it, while attachToParent
   * decides separately whether addView puts the root into parent. If attachToParent is true,
   * parent must be non-null or addView throws.
   */
  public static DialogScheduleStarCreateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.dialog_schedule_star_create, parent, false);
    // Adding happens before bind, so a root that then fails the id checks is still left in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each lookup, id is set to that view's id, and a null result breaks out of the labeled
   * block. Example: if tv_latitude is missing, the eight lookups before it succeed and id holds
   * ResourceIds.tv_latitude at the break. tv_location and the rest are never searched, and the
   * exception names tv_latitude.
   */
  public static DialogScheduleStarCreateBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = ResourceIds.et_name;
      ClearEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = ResourceIds.iv_name;
      AppCompatImageView ivName = ViewBindings.findChildViewById(rootView, id);
      if (ivName == null) {
        break missingId;
      }

      id = ResourceIds.llyt_et_name;
      LinearLayout llytEtName = ViewBindings.findChildViewById(rootView, id);
      if (llytEtName == null) {
        break missingId;
      }

      id = ResourceIds.parent_view;
      // The generic lookup is cast on assignment, so if parent_view is not a ConstraintLayout,
      // bind fails with a ClassCastException rather than the missing-view exception.
      ConstraintLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = ResourceIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResourceIds.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ResourceIds.tv_date_title;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_input_name;
      TextView tvInputName = ViewBindings.findChildViewById(rootView, id);
      if (tvInputName == null) {
        break missingId;
      }

      id = ResourceIds.tv_latitude;
      TextView tvLatitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLatitude == null) {
        break missingId;
      }

      id = ResourceIds.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = ResourceIds.tv_location_title;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_longitude;
      TextView tvLongitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLongitude == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = ResourceIds.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The lookups searched only below rootView, so this cast is the first check that the root is
      // a LinearLayout.
      return new DialogScheduleStarCreateBinding((LinearLayout) rootView, etName, ivName,
          llytEtName, parentView, tvCancel, tvDate, tvDateTitle, tvInputName, tvLatitude,
          tvLocation, tvLocationTitle, tvLongitude, tvName, tvNum, tvSave);
    }
    // Reached only after a break, so id holds the first missing view's id, and its resource name
    // becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception instead of a null or partial binding whenever a required view is
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
