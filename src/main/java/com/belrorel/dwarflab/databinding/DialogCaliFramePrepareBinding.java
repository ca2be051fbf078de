/*
 * Binds six required views of the dialog_cali_frame_prepare layout under a ConstraintLayout root.
 * The one-argument inflate forwards to the three-argument one, which creates the tree and passes
 * its root to bind. bind looks up each view by ID in a fixed order, then builds the binding or
 * throws naming the first missing ID.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogCaliFramePrepareBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatTextView btn;

    public final LinearLayout flPrepare;

    public final LottieAnimationView ivAnim;

    public final AppCompatImageView tvCancel;

    public final AppCompatTextView tvContent;

    public final AppCompatTextView tvTitle;

    public DialogCaliFramePrepareBinding(ConstraintLayout root,
        AppCompatTextView btn, LinearLayout flPrepare,
        LottieAnimationView ivAnim, AppCompatImageView tvCancel,
        AppCompatTextView tvContent, AppCompatTextView tvTitle) {
      this.root = root;
      this.btn = btn;
      this.flPrepare = flPrepare;
      this.ivAnim = ivAnim;
      this.tvCancel = tvCancel;
      this.tvContent = tvContent;
      this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
      return root;
    }

    /**
     * With a null parent the inflated root gets no layout params from a parent, and attachToParent
     * false keeps addView from being called on null.
     */
    public static DialogCaliFramePrepareBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    public static DialogCaliFramePrepareBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
      // Inflating without attaching makes the call return the layout root itself, which bind then
      // casts.
      View root = inflater.inflate(LayoutResourceIds.dialog_cali_frame_prepare, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout holding all six IDs; an absent view raises
     * NullPointerException, and a view of another class raises ClassCastException at its lookup.
     */
    public static DialogCaliFramePrepareBinding bind(View rootView) {
      // Each lookup leaves its ID in id, so the first missing view can be reported.
      int id;
      missingId: {
        id = ResourceIds.btn;
        AppCompatTextView btn = ViewBindings.findChildViewById(rootView, id);
        if (btn == null) {
          break missingId;
        }

        id = ResourceIds.flPrepare;
        LinearLayout flPrepare = ViewBindings.findChildViewById(rootView, id);
        if (flPrepare == null) {
          break missingId;
        }

        id = ResourceIds.ivAnim;
        LottieAnimationView ivAnim = ViewBindings.findChildViewById(rootView, id);
        if (ivAnim == null) {
          break missingId;
        }

        id = ResourceIds.tvCancel;
        // tvCancel is read as an AppCompatImageView, so the view with this ID must be one or the
        // lookup throws ClassCastException.
        AppCompatImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
          break missingId;
        }

        id = ResourceIds.tvContent;
        AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
          break missingId;
        }

        id = ResourceIds.tvTitle;
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        return new DialogCaliFramePrepareBinding((ConstraintLayout) rootView, btn, flPrepare,
            ivAnim, tvCancel, tvContent, tvTitle);
      }
      // Runs only after a break; id still holds the first ID whose lookup returned null, and its
      // resource name goes into the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
