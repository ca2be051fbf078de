/*
 * Binds the four required views of the dialog_bottom_input layout, whose root must be a
 * ConstraintLayout. inflate creates the tree, optionally attaches it to the parent and passes it
 * to bind, which looks up each view by ID and throws if one is absent.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogBottomInputBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatEditText edit;

    public final AppCompatImageView ivClearText;

    public final AppCompatTextView tvOk;

    public final AppCompatTextView tvTextCount;

    public DialogBottomInputBinding(ConstraintLayout root,
        AppCompatEditText edit, AppCompatImageView ivClearText,
        AppCompatTextView tvOk, AppCompatTextView tvTextCount) {
      this.root = root;
      this.edit = edit;
      this.ivClearText = ivClearText;
      this.tvOk = tvOk;
      this.tvTextCount = tvTextCount;
    }

    @Override
    public ConstraintLayout getRoot() {
      return root;
    }

    public static DialogBottomInputBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
      // The inflater is told not to attach so it returns the layout root; the attach happens below
      // only when asked, and it needs a non-null parent.
      View root = inflater.inflate(LayoutResourceIds.dialog_bottom_input, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    public static DialogBottomInputBinding bind(View rootView) {
      // Each lookup leaves its ID in id, so the first missing view can be reported.
      int id;
      missingId: {
        // Views are checked in the order edit, ivClearText, tvOk, tvTextCount, and only the first
        // absent one is reported.
        id = ResourceIds.edit;
        AppCompatEditText edit = ViewBindings.findChildViewById(rootView, id);
        if (edit == null) {
          break missingId;
        }

        id = ResourceIds.ivClearText;
        AppCompatImageView ivClearText = ViewBindings.findChildViewById(rootView, id);
        if (ivClearText == null) {
          break missingId;
        }

        id = ResourceIds.tvOk;
        AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
        if (tvOk == null) {
          break missingId;
        }

        id = ResourceIds.tvTextCount;
        AppCompatTextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
        if (tvTextCount == null) {
          break missingId;
        }

        // The root cast happens only after all four lookups pass, so a missing view is reported
        // before a wrong root type.
        return new DialogBottomInputBinding((ConstraintLayout) rootView, edit, ivClearText, tvOk,
            tvTextCount);
      }
      // Reached only through a break, with id holding the ID of the first view not found;
      // getResourceName turns it into its package:type/entry name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
