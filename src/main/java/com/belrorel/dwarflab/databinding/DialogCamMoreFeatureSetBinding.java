/*
 * Binds the dialog_cam_more_feature_set layout, whose ConstraintLayout root is exposed twice, as
 * root and as rootCopy, beside one required RecyclerView. inflate creates the tree, and bind
 * performs the only lookup.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogCamMoreFeatureSetBinding implements ViewBinding {
  public final ConstraintLayout root;

  /**
   * When built by bind, this is the same object as root, since bind passes one reference to both
   * parameters.
   */
  public final ConstraintLayout rootCopy;

  public final RecyclerView rvFeature;

  public DialogCamMoreFeatureSetBinding(ConstraintLayout root,
      ConstraintLayout rootCopy, RecyclerView rvFeature) {
    this.root = root;
    this.rootCopy = rootCopy;
    this.rvFeature = rvFeature;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static DialogCamMoreFeatureSetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.dialog_cam_more_feature_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCamMoreFeatureSetBinding bind(View rootView) {
    // The root layout is also exposed as a field of its own.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when rv_feature is present.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ResourceIds.rv_feature;
      RecyclerView rvFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvFeature == null) {
        break missingId;
      }

      return new DialogCamMoreFeatureSetBinding(root, root, rvFeature);
    }
    // Reached only when rv_feature is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
