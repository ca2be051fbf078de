/*
 * Binds the schedule lock dialog layout, whose text input is a PasswordEditText instead of the
 * ClearEditText used by the create and rename bindings. inflate produces the view tree and passes
 * it to bind. bind checks five child ids in order, from et_name to tv_save, and builds the binding
 * only when all are present. Otherwise it throws, naming the first missing id.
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

import com.belrorel.dwarflab.ui.widget.edittext.PasswordEditText;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogScheduleLockBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * The id matches et_name in the other dialog bindings but is typed as PasswordEditText here. The
   * generic lookup result is cast on assignment, so a layout element of another class fails with a
   * ClassCastException.
   */
  public final PasswordEditText etName;

  public final AppCompatImageView ivName;

  public final LinearLayout llytEtName;

  public final TextView tvCancel;

  public final TextView tvSave;

  public DialogScheduleLockBinding(ConstraintLayout rootView,
      PasswordEditText etName, AppCompatImageView ivName,
      LinearLayout llytEtName, TextView tvCancel, TextView tvSave) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivName = ivName;
    this.llytEtName = llytEtName;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent for layout parameters only. addView attaches the root afterwards when
   * attachToParent is true, which then needs a non-null parent.
   */
  public static DialogScheduleLockBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.dialog_schedule_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogScheduleLockBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = ResourceIds.et_name;
      PasswordEditText etName = ViewBindings.findChildViewById(rootView, id);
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

      id = ResourceIds.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new DialogScheduleLockBinding((ConstraintLayout) rootView, etName, ivName, llytEtName,
          tvCancel, tvSave);
    }
    // Example: with iv_name absent, et_name is found, id becomes ResourceIds.iv_name, and the
    // break skips the constructor, so this line resolves that id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
