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
 * Binds the dialog that lists sky-finder node targets: a MaterialCardView root with a close icon,
 * a title, a LinearLayout and a RecyclerView of targets. inflate inflates without attaching,
 * optionally adds the root to parent, and calls bind. bind looks up the four children by id in a
 * fixed order, throwing with the name of the first id that is missing. rootCard is not looked up;
 * it is the root itself.
 */
public final class DialogSkyFinderNodeTargetsBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Refers to the same object as root, so changes through either field affect the same card.
   */
  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvTargets;

  @NonNull
  public final AppCompatTextView tvTitle;

  public DialogSkyFinderNodeTargetsBinding(@NonNull MaterialCardView root,
      @NonNull AppCompatImageView ivClose, @NonNull MaterialCardView rootCard,
      @NonNull LinearLayout rootLayout, @NonNull RecyclerView rvTargets,
      @NonNull AppCompatTextView tvTitle) {
    this.root = root;
    this.ivClose = ivClose;
    this.rootCard = rootCard;
    this.rootLayout = rootLayout;
    this.rvTargets = rvTargets;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it without a
   * check.
   */
  @NonNull
  public static DialogSkyFinderNodeTargetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.dialog_sky_finder_node_targets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order; the first null breaks out of the labelled block, with id still
   * holding the id that failed.
   */
  @NonNull
  public static DialogSkyFinderNodeTargetsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root is reused instead of searched for, so this step cannot fail for a missing id,
      // only with ClassCastException if the root is not a MaterialCardView.
      MaterialCardView rootCard = (MaterialCardView) rootView;

      id = ResourceIds.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ResourceIds.rv_targets;
      RecyclerView rvTargets = ViewBindings.findChildViewById(rootView, id);
      if (rvTargets == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSkyFinderNodeTargetsBinding((MaterialCardView) rootView, ivClose, rootCard,
          rootLayout, rvTargets, tvTitle);
    }
    // Reached only through a break, so id always names a view that was actually looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
