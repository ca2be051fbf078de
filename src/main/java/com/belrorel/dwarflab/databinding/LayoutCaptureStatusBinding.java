/*
 * Binds layout_capture_status, a ConstraintLayout root with text views, two cards, two
 * LinearLayout rows, several icons and a divider view. inflate builds the tree and passes its root
 * to bind, which resolves thirteen children by id in a fixed order and only then constructs the
 * holder with all of them. The first id that cannot be found ends the lookups and is named in a
 * NullPointerException. So a call reports at most one missing view, even if several are absent.
 * Each field is final and set once, so the holder's references stay fixed for its lifetime.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutCaptureStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dotsProgress;

  @NonNull
  public final MaterialCardView itemGoLive;

  @NonNull
  public final LinearLayout itemRunningLayoutStopProgress;

  @NonNull
  public final MaterialCardView itemSentry;

  @NonNull
  public final LinearLayout itemSentryObjectSelect;

  @NonNull
  public final AppCompatImageView ivDownArrow;

  @NonNull
  public final AppCompatImageView ivGoLive;

  /**
   * ivState is a plain ImageView while the other icons are AppCompatImageView. The declared type
   * must match the view in the layout, or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final ImageView ivState;

  @NonNull
  public final AppCompatImageView ivStop;

  @NonNull
  public final View lineLayoutAstronomyGoLive;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStellarCreation;

  @NonNull
  public final TextView tvTitleGoLive;

  /**
   * Stores each argument as given, with no checks; bind passes them in the same order as it finds
   * them, after the root.
   */
  public LayoutCaptureStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dotsProgress, @NonNull MaterialCardView itemGoLive,
      @NonNull LinearLayout itemRunningLayoutStopProgress, @NonNull MaterialCardView itemSentry,
      @NonNull LinearLayout itemSentryObjectSelect, @NonNull AppCompatImageView ivDownArrow,
      @NonNull AppCompatImageView ivGoLive, @NonNull ImageView ivState,
      @NonNull AppCompatImageView ivStop, @NonNull View lineLayoutAstronomyGoLive,
      @NonNull TextView tvContent, @NonNull TextView tvStellarCreation,
      @NonNull TextView tvTitleGoLive) {
    this.rootView = rootView;
    this.dotsProgress = dotsProgress;
    this.itemGoLive = itemGoLive;
    this.itemRunningLayoutStopProgress = itemRunningLayoutStopProgress;
    this.itemSentry = itemSentry;
    this.itemSentryObjectSelect = itemSentryObjectSelect;
    this.ivDownArrow = ivDownArrow;
    this.ivGoLive = ivGoLive;
    this.ivState = ivState;
    this.ivStop = ivStop;
    this.lineLayoutAstronomyGoLive = lineLayoutAstronomyGoLive;
    this.tvContent = tvContent;
    this.tvStellarCreation = tvStellarCreation;
    this.tvTitleGoLive = tvTitleGoLive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCaptureStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false only supplies layout parameters; the addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.layout_capture_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCaptureStatusBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // Example: if the first five views exist but iv_down_arrow does not, id holds iv_down_arrow
    // when the break leaves the block. The message then names that id, and the seven later lookups
    // never run.
    missingId: {
      id = ResourceIds.dots_progress;
      TextView dotsProgress = ViewBindings.findChildViewById(rootView, id);
      if (dotsProgress == null) {
        break missingId;
      }

      id = ResourceIds.item_go_live;
      MaterialCardView itemGoLive = ViewBindings.findChildViewById(rootView, id);
      if (itemGoLive == null) {
        break missingId;
      }

      id = ResourceIds.item_running_layout_stop_progress;
      LinearLayout itemRunningLayoutStopProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemRunningLayoutStopProgress == null) {
        break missingId;
      }

      id = ResourceIds.item_sentry;
      MaterialCardView itemSentry = ViewBindings.findChildViewById(rootView, id);
      if (itemSentry == null) {
        break missingId;
      }

      id = ResourceIds.item_sentry_object_select;
      LinearLayout itemSentryObjectSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemSentryObjectSelect == null) {
        break missingId;
      }

      id = ResourceIds.iv_down_arrow;
      AppCompatImageView ivDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDownArrow == null) {
        break missingId;
      }

      id = ResourceIds.iv_go_live;
      AppCompatImageView ivGoLive = ViewBindings.findChildViewById(rootView, id);
      if (ivGoLive == null) {
        break missingId;
      }

      id = ResourceIds.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = ResourceIds.iv_stop;
      AppCompatImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = ResourceIds.line_layout_astronomy_go_live;
      View lineLayoutAstronomyGoLive = ViewBindings.findChildViewById(rootView, id);
      if (lineLayoutAstronomyGoLive == null) {
        break missingId;
      }

      // tv_content is also looked up by LayoutCaliFrameProgressBinding. Lookups are scoped to this
      // root, so the same id in another layout does not clash.
      id = ResourceIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_stellar_creation;
      TextView tvStellarCreation = ViewBindings.findChildViewById(rootView, id);
      if (tvStellarCreation == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_go_live;
      TextView tvTitleGoLive = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGoLive == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null. The root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutCaptureStatusBinding((ConstraintLayout) rootView, dotsProgress, itemGoLive,
          itemRunningLayoutStopProgress, itemSentry, itemSentryObjectSelect, ivDownArrow, ivGoLive,
          ivState, ivStop, lineLayoutAstronomyGoLive, tvContent, tvStellarCreation, tvTitleGoLive);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
