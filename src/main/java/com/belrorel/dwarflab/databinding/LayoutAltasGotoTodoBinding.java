/*
 * Binds the layout_altas_goto_todo layout, whose root is a MaterialCardView, to three text views
 * found by id. inflate creates the tree and passes it to bind. bind resolves tv_calibration,
 * tv_content and tv_start_track in that order, and throws naming the first one that is absent.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutAltasGotoTodoBinding implements ViewBinding {
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final TextView tvCalibration;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStartTrack;

  /**
   * All three text view parameters share one type, so bind must pass them in this exact order; a
   * swap would compile and mislabel the views.
   */
  public LayoutAltasGotoTodoBinding(@NonNull MaterialCardView root,
      @NonNull TextView tvCalibration, @NonNull TextView tvContent,
      @NonNull TextView tvStartTrack) {
    this.root = root;
    this.tvCalibration = tvCalibration;
    this.tvContent = tvContent;
    this.tvStartTrack = tvStartTrack;
  }

  @NonNull
  public static LayoutAltasGotoTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params while the root stays detached; with attachToParent true,
    // parent must be non-null for addView below.
    View root = inflater.inflate(LayoutIds.layout_altas_goto_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAltasGotoTodoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // If tv_calibration and tv_start_track are both missing, the error names tv_calibration, the
      // first lookup.
      id = ViewIds.tv_calibration;
      TextView tvCalibration = ViewBindings.findChildViewById(rootView, id);
      if (tvCalibration == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_start_track;
      TextView tvStartTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTrack == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a MaterialCardView.
      return new LayoutAltasGotoTodoBinding((MaterialCardView) rootView, tvCalibration, tvContent,
          tvStartTrack);
    }
    // Reached only through a break; id holds the failed lookup, and getResourceName turns it into
    // package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
