/*
 * Binds the star search filter dialog, whose ConstraintLayout root hosts two
 * FragmentContainerViews, one for a filter list and one for a search filter. inflate always
 * inflates without attaching, adds the root to parent when asked, and hands it to bind. bind finds
 * both containers by id and throws, naming the first missing id, if either is absent. The
 * containers are returned as views only; which fragments they host is not decided here.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogStarSearchFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView filterListFragment;

  @NonNull
  public final FragmentContainerView searchFilterFragment;

  public DialogStarSearchFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView filterListFragment,
      @NonNull FragmentContainerView searchFilterFragment) {
    this.rootView = rootView;
    this.filterListFragment = filterListFragment;
    this.searchFilterFragment = searchFilterFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent set to true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static DialogStarSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.dialog_star_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both containers must be present; the check order means a layout lacking both reports
   * filterListFragment.
   */
  @NonNull
  public static DialogStarSearchFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.filterListFragment;
      FragmentContainerView filterListFragment = ViewBindings.findChildViewById(rootView, id);
      if (filterListFragment == null) {
        break missingId;
      }

      id = ResourceIds.searchFilterFragment;
      FragmentContainerView searchFilterFragment = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterFragment == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException after both lookups have succeeded.
      return new DialogStarSearchFilterBinding((ConstraintLayout) rootView, filterListFragment,
          searchFilterFragment);
    }
    // The id left from the failed lookup is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
