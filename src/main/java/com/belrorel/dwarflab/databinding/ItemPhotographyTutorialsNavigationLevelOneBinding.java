/*
 * Wraps the ConstraintLayout root of item_photography_tutorials_navigation_level_one together with
 * a title AppCompatTextView and a RecyclerView, both found by id under it. bind checks the two
 * views in a fixed order and stops at the first one missing. Both inflate overloads pass their new
 * root through bind. The root is exposed twice: through getRoot and through the public rootLayout
 * field.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * View binding for layout item_photography_tutorials_navigation_level_one: the root and the views
 * its users read.
 */
public final class ItemPhotographyTutorialsNavigationLevelOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitleTutorialsLevelOne;

  @NonNull
  public final RecyclerView rvTutorialsLevelTwo;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ItemPhotographyTutorialsNavigationLevelOneBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvTitleTutorialsLevelOne,
      @NonNull RecyclerView rvTutorialsLevelTwo,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.tvTitleTutorialsLevelOne = tvTitleTutorialsLevelOne;
    this.rvTutorialsLevelTwo = rvTutorialsLevelTwo;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotographyTutorialsNavigationLevelOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotographyTutorialsNavigationLevelOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the item root. Attaching to parent, which
    // must then be non-null, happens next.
    View root = inflater.inflate(LayoutResourceIds.item_photography_tutorials_navigation_level_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotographyTutorialsNavigationLevelOneBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    // Lookups run title first, then list. If the title is found but the list is not, id still
    // holds rv_tutorials_level_two when the block is left, so the message names the list.
    missingId: {
      id = ResourceIds.tv_title_tutorials_level_one;
      AppCompatTextView tvTitleTutorialsLevelOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTutorialsLevelOne == null) {
        break missingId;
      }

      id = ResourceIds.rv_tutorials_level_two;
      RecyclerView rvTutorialsLevelTwo = ViewBindings.findChildViewById(rootView, id);
      if (rvTutorialsLevelTwo == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root itself; the same object is passed in as
      // rootView.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Reached only when both lookups succeeded. A root that is not a ConstraintLayout fails the
      // casts with ClassCastException.
      return new ItemPhotographyTutorialsNavigationLevelOneBinding(
          (ConstraintLayout) rootView,
          tvTitleTutorialsLevelOne,
          rvTutorialsLevelTwo,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
