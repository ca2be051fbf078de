/*
 * Binds layout_cali_frame_progress, whose LinearLayout root contains a card, a text view used as
 * the main button, and title and content texts. bind resolves four children by id and takes
 * container to be the root itself, so rootView and container always name the same LinearLayout.
 * inflate creates the tree and defers to bind. A missing child stops binding and raises an
 * exception that names it.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutCaliFrameProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnMain;

  @NonNull
  public final MaterialCardView itemMainAction;

  /**
   * Same object as rootView; bind sets both from the one root view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public LayoutCaliFrameProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView btnMain,
      @NonNull MaterialCardView itemMainAction, @NonNull LinearLayout container,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMain = btnMain;
    this.itemMainAction = itemMainAction;
    this.container = container;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCaliFrameProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so passing parent here only supplies layout
    // parameters. A true attachToParent with a null parent fails on that call.
    View root = inflater.inflate(LayoutResourceIds.layout_cali_frame_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCaliFrameProgressBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.btn_main;
      TextView btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      id = ResourceIds.item_main_action;
      MaterialCardView itemMainAction = ViewBindings.findChildViewById(rootView, id);
      if (itemMainAction == null) {
        break missingId;
      }

      // container is the root cast directly, so no id is checked for it. A root that is not a
      // LinearLayout throws ClassCastException here, before the remaining lookups run.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast of the same root repeats the one above, so it cannot fail once that one has
      // passed.
      return new LayoutCaliFrameProgressBinding((LinearLayout) rootView, btnMain, itemMainAction,
          container, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
