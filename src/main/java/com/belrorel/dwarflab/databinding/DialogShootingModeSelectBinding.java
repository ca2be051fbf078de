/*
 * Binds the shooting-mode selection dialog: a MaterialCardView root holding back and close icons,
 * a title, a skip label, a LinearLayout and two RecyclerViews for primary and secondary modes.
 * inflate inflates without attaching, optionally adds the root to parent, and delegates to bind.
 * bind resolves each child by id in a fixed order and builds the binding only when all seven are
 * found; otherwise it throws, naming the first id that was missing.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * All fields are final and non-null once built, because bind only calls the constructor after
 * every lookup has succeeded.
 */
public final class DialogShootingModeSelectBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvMode;

  @NonNull
  public final RecyclerView rvSecondaryMode;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final AppCompatTextView tvTitle;

  public DialogShootingModeSelectBinding(@NonNull MaterialCardView root,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayout llRoot, @NonNull RecyclerView rvMode,
      @NonNull RecyclerView rvSecondaryMode, @NonNull AppCompatTextView tvSkip,
      @NonNull AppCompatTextView tvTitle) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llRoot = llRoot;
    this.rvMode = rvMode;
    this.rvSecondaryMode = rvSecondaryMode;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  /**
   * Inflating with attachToRoot false and then calling addView gives the same tree as attaching
   * directly, while still returning the inflated root rather than parent; parent must be non-null
   * when attachToParent is true.
   */
  @NonNull
  public static DialogShootingModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.dialog_shooting_mode_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup, so when a lookup fails the exception reports exactly that
   * view. For example, if the layout lacks rv_secondary_mode, the first four lookups pass and the
   * message names rv_secondary_mode.
   */
  @NonNull
  public static DialogShootingModeSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ResourceIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ResourceIds.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = ResourceIds.rv_mode;
      RecyclerView rvMode = ViewBindings.findChildViewById(rootView, id);
      if (rvMode == null) {
        break missingId;
      }

      id = ResourceIds.rv_secondary_mode;
      RecyclerView rvSecondaryMode = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondaryMode == null) {
        break missingId;
      }

      id = ResourceIds.tv_skip;
      AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a MaterialCardView; any other type
      // throws ClassCastException rather than the missing-view error.
      return new DialogShootingModeSelectBinding((MaterialCardView) rootView, ivBack, ivClose,
          llRoot, rvMode, rvSecondaryMode, tvSkip, tvTitle);
    }
    // The resource name, not the raw integer id, is put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
