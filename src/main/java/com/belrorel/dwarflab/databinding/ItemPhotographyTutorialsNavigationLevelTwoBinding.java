/*
 * Wraps the ConstraintLayout root of item_photography_tutorials_navigation_level_two and the title
 * TextView found by id under it. Both inflate overloads inflate the layout detached, add it to
 * parent only when asked, and hand the root to bind. bind rejects a tree without the title by
 * throwing a NullPointerException that names the resource.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * View binding for layout item_photography_tutorials_navigation_level_two: the root and the views
 * its users read.
 */
public final class ItemPhotographyTutorialsNavigationLevelTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitleTutorialsLevelTwo;

  private ItemPhotographyTutorialsNavigationLevelTwoBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitleTutorialsLevelTwo) {
    this.rootView = rootView;
    this.tvTitleTutorialsLevelTwo = tvTitleTutorialsLevelTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotographyTutorialsNavigationLevelTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotographyTutorialsNavigationLevelTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item root. With it true, inflate would
    // return parent, and bind would search parent instead of the item.
    View root = inflater.inflate(LayoutResourceIds.item_photography_tutorials_navigation_level_two, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotographyTutorialsNavigationLevelTwoBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    // There is only one lookup, so on a miss id is always tv_title_tutorials_level_two.
    missingId: {
      id = ResourceIds.tv_title_tutorials_level_two;
      TextView tvTitleTutorialsLevelTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTutorialsLevelTwo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException
      // here.
      return new ItemPhotographyTutorialsNavigationLevelTwoBinding(
          (ConstraintLayout) rootView,
          tvTitleTutorialsLevelTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
