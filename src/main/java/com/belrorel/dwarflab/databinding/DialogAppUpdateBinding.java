/*
 * Wraps an update dialog layout rooted at a LinearLayout. It holds a header ConstraintLayout, a
 * guideline, a height-limited scroll view, and five text views for title, version, content, cancel
 * and update. inflate builds the root detached, attaches it to the parent only when asked, then
 * delegates to bind. bind resolves the eight children by id in declaration order. It either
 * returns a binding holding all of them or throws a NullPointerException naming the first id that
 * was not found.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.MaxHeightScrollView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clytHead;

  /**
   * The guideline is looked up like any other child, so bind throws if the layout lacks a view
   * with this id.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaxHeightScrollView scrollView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersion;

  public DialogAppUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clytHead, @NonNull Guideline guideline,
      @NonNull MaxHeightScrollView scrollView, @NonNull TextView tvCancel,
      @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull TextView tvUpdate,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.clytHead = clytHead;
    this.guideline = guideline;
    this.scrollView = scrollView;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the dialog's own LinearLayout
    // rather than the parent; bind relies on this for its cast.
    View root = inflater.inflate(LayoutResourceIds.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that returned
    // null.
    int id;
    missingId: {
      id = ResourceIds.clyt_head;
      ConstraintLayout clytHead = ViewBindings.findChildViewById(rootView, id);
      if (clytHead == null) {
        break missingId;
      }

      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      // The generic lookup returns the type declared on the left, so a view with this id of
      // another type fails with a cast error rather than a null.
      MaxHeightScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResourceIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = ResourceIds.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, where all nine values are
      // assigned to final fields.
      return new DialogAppUpdateBinding((LinearLayout) rootView, clytHead, guideline, scrollView,
          tvCancel, tvContent, tvTitle, tvUpdate, tvVersion);
    }
    // Reached only through a break. For example, when tv_update returns null, id still holds
    // ResourceIds.tv_update and that resource's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
