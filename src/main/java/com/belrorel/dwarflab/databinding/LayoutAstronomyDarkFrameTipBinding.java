/*
 * Holds typed references to the views of the dark-frame tip layout. inflate builds the view tree
 * from LayoutIds.layout_astronomy_dark_frame_tip and passes its root to bind, which looks up five
 * required descendants by id. bind then either returns a binding holding all of them or throws
 * naming the first one it could not find. The root is cast to ConstraintLayout, so the layout's
 * top element must be of that type.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutAstronomyDarkFrameTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView imgAstroDarkInstruction;

  @NonNull
  public final ImageView imgAstroDarkParameter;

  @NonNull
  public final ConstraintLayout itemDwarf3Dark;

  @NonNull
  public final ScrollView svLayoutDarkFrameTip;

  @NonNull
  public final TextView tvLayoutAstronomyDarkFrameTip;

  /**
   * Takes the root first and then the children in field order; bind is the normal way to get an
   * instance because it checks each argument before calling this.
   */
  public LayoutAstronomyDarkFrameTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView imgAstroDarkInstruction,
      @NonNull ImageView imgAstroDarkParameter, @NonNull ConstraintLayout itemDwarf3Dark,
      @NonNull ScrollView svLayoutDarkFrameTip, @NonNull TextView tvLayoutAstronomyDarkFrameTip) {
    this.rootView = rootView;
    this.imgAstroDarkInstruction = imgAstroDarkInstruction;
    this.imgAstroDarkParameter = imgAstroDarkParameter;
    this.itemDwarf3Dark = itemDwarf3Dark;
    this.svLayoutDarkFrameTip = svLayoutDarkFrameTip;
    this.tvLayoutAstronomyDarkFrameTip = tvLayoutAstronomyDarkFrameTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAstronomyDarkFrameTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use it to build layout params without adding the
    // view; the add happens below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layout_astronomy_dark_frame_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAstronomyDarkFrameTipBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block past the return, with id still holding the id that
    // failed. Lookups run in field order, so if both the Lottie view and the scroll view are
    // absent, the error names img_astro_dark_instruction.
    missingId: {
      id = ViewIds.img_astro_dark_instruction;
      LottieAnimationView imgAstroDarkInstruction = ViewBindings.findChildViewById(rootView, id);
      if (imgAstroDarkInstruction == null) {
        break missingId;
      }

      id = ViewIds.img_astro_dark_parameter;
      ImageView imgAstroDarkParameter = ViewBindings.findChildViewById(rootView, id);
      if (imgAstroDarkParameter == null) {
        break missingId;
      }

      id = ViewIds.item_dwarf3_dark;
      ConstraintLayout itemDwarf3Dark = ViewBindings.findChildViewById(rootView, id);
      if (itemDwarf3Dark == null) {
        break missingId;
      }

      id = ViewIds.sv_layout_dark_frame_tip;
      ScrollView svLayoutDarkFrameTip = ViewBindings.findChildViewById(rootView, id);
      if (svLayoutDarkFrameTip == null) {
        break missingId;
      }

      id = ViewIds.tv_layout_astronomy_dark_frame_tip;
      TextView tvLayoutAstronomyDarkFrameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutAstronomyDarkFrameTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if the layout's root is
      // not a ConstraintLayout.
      return new LayoutAstronomyDarkFrameTipBinding((ConstraintLayout) rootView,
          imgAstroDarkInstruction, imgAstroDarkParameter, itemDwarf3Dark, svLayoutDarkFrameTip,
          tvLayoutAstronomyDarkFrameTip);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
