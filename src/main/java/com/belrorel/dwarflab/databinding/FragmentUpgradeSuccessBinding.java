/*
 * Binds the fragment_upgrade_success layout, whose root is a LinearLayout, to three TextViews used
 * as actions or text, one ImageView and two plain Views. inflate inflates the layout under an
 * optional parent and passes the root to bind. bind resolves the seven children in order and casts
 * the root only when it constructs the result. A missing child ends binding with a
 * NullPointerException that names it.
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

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class FragmentUpgradeSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnImmediatelyAction;

  @NonNull
  public final TextView btnLaterAction;

  @NonNull
  public final ImageView ivUpgradeSuccess;

  /**
   * line and viewLine are separate ids, each typed as plain View, so any view class satisfies
   * either lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * Stores the views with no lookup or validation; bind is the path that ensures they were found
   * in the layout.
   */
  public FragmentUpgradeSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnImmediatelyAction, @NonNull TextView btnLaterAction,
      @NonNull ImageView ivUpgradeSuccess, @NonNull View line, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnImmediatelyAction = btnImmediatelyAction;
    this.btnLaterAction = btnLaterAction;
    this.ivUpgradeSuccess = ivUpgradeSuccess;
    this.line = line;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params, while the false flag leaves attaching to the
    // addView below. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_upgrade_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The lookups begin before any check on the root type, so a wrong root type surfaces only at
      // the final cast.
      id = ViewIds.btn_immediately_action;
      TextView btnImmediatelyAction = ViewBindings.findChildViewById(rootView, id);
      if (btnImmediatelyAction == null) {
        break missingId;
      }

      id = ViewIds.btn_later_action;
      TextView btnLaterAction = ViewBindings.findChildViewById(rootView, id);
      if (btnLaterAction == null) {
        break missingId;
      }

      id = ViewIds.iv_upgrade_success;
      ImageView ivUpgradeSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeSuccess == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout, even when all seven
      // children were found.
      return new FragmentUpgradeSuccessBinding((LinearLayout) rootView, btnImmediatelyAction,
          btnLaterAction, ivUpgradeSuccess, line, tvContent, tvTitle, viewLine);
    }
    // id still holds the failed lookup. For example, a layout lacking only view_line passes six
    // checks, breaks at the last one and reports view_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
