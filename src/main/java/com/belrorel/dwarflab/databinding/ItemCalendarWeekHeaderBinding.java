/*
 * Holds direct references to a week-header row made of a LinearLayout root and seven
 * AppCompatTextView cells, tvW1 through tvW7. The static bind method looks up each cell under a
 * given root view in a fixed order. It stops at the first cell that is absent and throws with that
 * view's resource name. When all seven are found, it casts the root and builds the holder, and
 * getRoot hands that same root back to callers.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.ResourceIds;

public final class ItemCalendarWeekHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The seven cells are filled by position from the constructor, so tvW1 is always the first
   * argument after the root; swapping two arguments would silently swap those cells.
   */
  @NonNull
  public final AppCompatTextView tvW1;

  @NonNull
  public final AppCompatTextView tvW2;

  @NonNull
  public final AppCompatTextView tvW3;

  @NonNull
  public final AppCompatTextView tvW4;

  @NonNull
  public final AppCompatTextView tvW5;

  @NonNull
  public final AppCompatTextView tvW6;

  @NonNull
  public final AppCompatTextView tvW7;

  public ItemCalendarWeekHeaderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvW1,
      @NonNull AppCompatTextView tvW2, @NonNull AppCompatTextView tvW3,
      @NonNull AppCompatTextView tvW4, @NonNull AppCompatTextView tvW5,
      @NonNull AppCompatTextView tvW6, @NonNull AppCompatTextView tvW7) {
    this.rootView = rootView;
    this.tvW1 = tvW1;
    this.tvW2 = tvW2;
    this.tvW3 = tvW3;
    this.tvW4 = tvW4;
    this.tvW5 = tvW5;
    this.tvW6 = tvW6;
    this.tvW7 = tvW7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarWeekHeaderBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup, so after a break it names exactly the view
    // that was not found; for example, if tvW1 and tvW2 resolve but tvW3 does not, the exception
    // message carries the resource name of tvW3.
    int id;
    missingId: {
      id = ResourceIds.tvW1;
      AppCompatTextView tvW1 = ViewBindings.findChildViewById(rootView, id);
      if (tvW1 == null) {
        break missingId;
      }

      id = ResourceIds.tvW2;
      AppCompatTextView tvW2 = ViewBindings.findChildViewById(rootView, id);
      if (tvW2 == null) {
        break missingId;
      }

      id = ResourceIds.tvW3;
      AppCompatTextView tvW3 = ViewBindings.findChildViewById(rootView, id);
      if (tvW3 == null) {
        break missingId;
      }

      id = ResourceIds.tvW4;
      AppCompatTextView tvW4 = ViewBindings.findChildViewById(rootView, id);
      if (tvW4 == null) {
        break missingId;
      }

      id = ResourceIds.tvW5;
      AppCompatTextView tvW5 = ViewBindings.findChildViewById(rootView, id);
      if (tvW5 == null) {
        break missingId;
      }

      id = ResourceIds.tvW6;
      AppCompatTextView tvW6 = ViewBindings.findChildViewById(rootView, id);
      if (tvW6 == null) {
        break missingId;
      }

      id = ResourceIds.tvW7;
      AppCompatTextView tvW7 = ViewBindings.findChildViewById(rootView, id);
      if (tvW7 == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout; any other view type throws
      // ClassCastException here, after all seven lookups have already succeeded.
      return new ItemCalendarWeekHeaderBinding((LinearLayout) rootView, tvW1, tvW2, tvW3, tvW4,
          tvW5, tvW6, tvW7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
