/*
 * Binds the dialog_bot layout. inflate builds the view tree under an optional parent and hands the
 * root to bind. bind resolves four required children by id and passes them, with the root, to the
 * constructor, which stores them in final fields. The root must be a ConstraintLayout, because
 * bind casts it when constructing the result. A binding returned by inflate or bind therefore has
 * every field non-null, and callers reach the tree through getRoot.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class DialogBotBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemContent;

  @NonNull
  public final ImageView ivBot;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvContent;

  /**
   * Stores the given views as they are, with no lookup or null check; bind is the path that
   * ensures each one was actually found in the layout.
   */
  public DialogBotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemContent, @NonNull ImageView ivBot, @NonNull ImageView ivCancel,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.ivBot = ivBot;
    this.ivCancel = ivCancel;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit that parent. False
    // stops it from attaching, because attaching is done by the addView below, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_bot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBotBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = ViewIds.item_content;
      ConstraintLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = ViewIds.iv_bot;
      ImageView ivBot = ViewBindings.findChildViewById(rootView, id);
      if (ivBot == null) {
        break missingId;
      }

      id = ViewIds.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast comes only after all four lookups have passed, so a root of another type fails
      // here with a ClassCastException rather than a missing-id error.
      return new DialogBotBinding((ConstraintLayout) rootView, itemContent, ivBot, ivCancel,
          tvContent);
    }
    // This point is reached only through a break, when id still holds the lookup that failed.
    // getResourceName turns that number into a readable resource name. For example, if iv_cancel
    // and tv_content are both absent, the checks stop at iv_cancel and only its name appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
