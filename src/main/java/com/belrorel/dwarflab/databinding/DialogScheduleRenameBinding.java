/*
 * Binds the schedule rename dialog layout, a ConstraintLayout root holding a clearable text input,
 * its icon and container, cancel and save texts, a title and a tv_num text. inflate creates the
 * tree and delegates to bind. bind looks up the seven children in field order and calls the
 * constructor only when none is null. On the first null it throws, naming that id, so later
 * missing views go unreported.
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

public final class DialogScheduleRenameBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ClearEditText etName;

  public final AppCompatImageView ivName;

  public final LinearLayout llytEtName;

  public final TextView tvCancel;

  public final TextView tvNum;

  public final TextView tvSave;

  public final TextView tvTitle;

  /**
   * Assigns the references without checking them, so passing nulls directly here yields a binding
   * that bind would have refused.
   */
  public DialogScheduleRenameBinding(ConstraintLayout rootView,
      ClearEditText etName, AppCompatImageView ivName,
      LinearLayout llytEtName, TextView tvCancel, TextView tvNum,
      TextView tvSave, TextView tvTitle) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivName = ivName;
    this.llytEtName = llytEtName;
    this.tvCancel = tvCancel;
    this.tvNum = tvNum;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent supplies layout parameters during inflation; the root is attached by addView, not by
   * the inflater, and only when attachToParent is true.
   */
  public static DialogScheduleRenameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.dialog_schedule_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from et_name to tv_title. Each one first sets id so the code after the labeled
   * block knows which lookup failed.
   */
  public static DialogScheduleRenameBinding bind(View rootView) {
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

      id = ResourceIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root type is not checked by the lookups, so a layout whose top element is not a
      // ConstraintLayout fails at this cast.
      return new DialogScheduleRenameBinding((ConstraintLayout) rootView, etName, ivName,
          llytEtName, tvCancel, tvNum, tvSave, tvTitle);
    }
    // getResourceName maps the failing id to its resource name; an id with no resource entry would
    // instead throw Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
