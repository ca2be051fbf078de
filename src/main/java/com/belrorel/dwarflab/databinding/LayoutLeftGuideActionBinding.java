/*
 * Binds the layout_left_guide_action tree to a ConstraintLayout root plus three LinearLayouts, two
 * ImageViews and three TextViews, all held in final fields. Control runs from inflate, which
 * inflates the tree detached and attaches it on request, into bind, which performs eight ID
 * lookups in sequence. The constructor is called only when all eight succeed, so every field of a
 * returned instance is non-null. If a lookup fails, bind instead throws a NullPointerException
 * that names the missing resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutLeftGuideActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout itemExitLayout;

  @NonNull
  public final LinearLayout itemGuideLayout;

  @NonNull
  public final LinearLayout itemListLayout;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivList;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvList;

  public LayoutLeftGuideActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout itemExitLayout, @NonNull LinearLayout itemGuideLayout,
      @NonNull LinearLayout itemListLayout, @NonNull ImageView ivGuide, @NonNull ImageView ivList,
      @NonNull TextView tvCount, @NonNull TextView tvGuide, @NonNull TextView tvList) {
    this.rootView = rootView;
    this.itemExitLayout = itemExitLayout;
    this.itemGuideLayout = itemGuideLayout;
    this.itemListLayout = itemListLayout;
    this.ivGuide = ivGuide;
    this.ivList = ivList;
    this.tvCount = tvCount;
    this.tvGuide = tvGuide;
    this.tvList = tvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLeftGuideActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root, which is what bind must receive.
    View root = inflater.inflate(LayoutIds.layout_left_guide_action, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLeftGuideActionBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it identifies exactly the lookup that
    // returned null.
    missingId: {
      // Lookups search the descendants of rootView, so a child nested at any depth under the root
      // is found.
      id = ViewIds.item_exit_layout_left_guide_action;
      LinearLayout itemExitLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemExitLayout == null) {
        break missingId;
      }

      id = ViewIds.item_guide_layout_left_guide_action;
      LinearLayout itemGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemGuideLayout == null) {
        break missingId;
      }

      id = ViewIds.item_list_layout_left_guide_action;
      LinearLayout itemListLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemListLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_guide_layout_left_guide_action;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = ViewIds.iv_list_layout_left_guide_action;
      ImageView ivList = ViewBindings.findChildViewById(rootView, id);
      if (ivList == null) {
        break missingId;
      }

      id = ViewIds.tv_count_layout_left_guide_action;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = ViewIds.tv_guide_layout_left_guide_action;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = ViewIds.tv_list_layout_left_guide_action;
      TextView tvList = ViewBindings.findChildViewById(rootView, id);
      if (tvList == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a ConstraintLayout; binding a view of another
      // type throws ClassCastException.
      return new LayoutLeftGuideActionBinding((ConstraintLayout) rootView, itemExitLayout,
          itemGuideLayout, itemListLayout, ivGuide, ivList, tvCount, tvGuide, tvList);
    }
    // Reached only through a break, with id naming the missing view. For example, if only tv_count
    // is absent, the five earlier lookups succeed and the message ends with
    // id/tv_count_layout_left_guide_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
