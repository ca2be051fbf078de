/*
 * Holds typed references to the LinearLayout root and four child views of the
 * layout_dark_frame_list tree, so callers avoid repeated ID lookups. A caller either uses inflate,
 * which builds the tree and hands it to bind, or calls bind directly on a tree that is already
 * inflated. bind looks up each child by ID and calls the constructor only when every lookup
 * succeeds; otherwise it throws. All references are final and set once in the constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutDarkFrameListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final RelativeLayout itemAction;

  @NonNull
  public final ImageView ivExitChecking;

  @NonNull
  public final RecyclerView rv;

  public LayoutDarkFrameListBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull RelativeLayout itemAction, @NonNull ImageView ivExitChecking,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.itemAction = itemAction;
    this.ivExitChecking = ivExitChecking;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDarkFrameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated layout root rather than the parent, while
    // the parent still supplies layout parameters; attaching happens separately below.
    View root = inflater.inflate(LayoutIds.layout_dark_frame_list, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDarkFrameListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found;
    // the block's only normal exit is the return.
    missingId: {
      id = ViewIds.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = ViewIds.item_action;
      RelativeLayout itemAction = ViewBindings.findChildViewById(rootView, id);
      if (itemAction == null) {
        break missingId;
      }

      id = ViewIds.iv_exit_checking;
      ImageView ivExitChecking = ViewBindings.findChildViewById(rootView, id);
      if (ivExitChecking == null) {
        break missingId;
      }

      id = ViewIds.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; a root of another type raises
      // ClassCastException.
      return new LayoutDarkFrameListBinding((LinearLayout) rootView, btnDelete, itemAction,
          ivExitChecking, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
