/*
 * Binds the view_astronomical_together_panel layout: a LinearLayout root with three text-view
 * actions (next, overlay, puzzle), horizontal and vertical frames, two RulerView pickers, a close
 * image, a puzzle row, and hint, title, subtitle, total, horizontal and vertical texts. inflate
 * builds the tree from the layout resource and always finishes in bind, while bind also accepts a
 * tree inflated elsewhere. bind resolves fifteen ids in a fixed order and returns a binding only
 * if all are found; otherwise it throws an exception naming the first id that found nothing.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.picker.RulerView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ViewAstronomicalTogetherPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatTextView btnOverlay;

  @NonNull
  public final AppCompatTextView btnPuzzle;

  @NonNull
  public final FrameLayout flHorizontal;

  @NonNull
  public final FrameLayout flVertical;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llPuzzle;

  @NonNull
  public final RulerView mosaicScalePickerH;

  @NonNull
  public final RulerView mosaicScalePickerV;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvHorizontal;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTotal;

  @NonNull
  public final AppCompatTextView tvVertical;

  /**
   * Stores each view as given, with no checks. mosaicScalePickerH and mosaicScalePickerV share the
   * RulerView type, so swapping their arguments would compile and go unnoticed.
   */
  public ViewAstronomicalTogetherPanelBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull AppCompatTextView btnOverlay,
      @NonNull AppCompatTextView btnPuzzle, @NonNull FrameLayout flHorizontal,
      @NonNull FrameLayout flVertical, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayout llPuzzle, @NonNull RulerView mosaicScalePickerH,
      @NonNull RulerView mosaicScalePickerV, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvHorizontal, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTotal,
      @NonNull AppCompatTextView tvVertical) {
    this.root = rootView;
    this.btnNext = btnNext;
    this.btnOverlay = btnOverlay;
    this.btnPuzzle = btnPuzzle;
    this.flHorizontal = flHorizontal;
    this.flVertical = flVertical;
    this.ivClose = ivClose;
    this.llPuzzle = llPuzzle;
    this.mosaicScalePickerH = mosaicScalePickerH;
    this.mosaicScalePickerV = mosaicScalePickerV;
    this.tvHint = tvHint;
    this.tvHorizontal = tvHorizontal;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvVertical = tvVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAstronomicalTogetherPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root itself rather than the parent.
    // The flag-controlled addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.view_astronomical_together_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAstronomicalTogetherPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the remaining lookups and the
    // constructor; only a full pass reaches the return.
    missingId: {
      id = ResourceIds.btnNext;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ResourceIds.btnOverlay;
      AppCompatTextView btnOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnOverlay == null) {
        break missingId;
      }

      id = ResourceIds.btnPuzzle;
      AppCompatTextView btnPuzzle = ViewBindings.findChildViewById(rootView, id);
      if (btnPuzzle == null) {
        break missingId;
      }

      id = ResourceIds.flHorizontal;
      FrameLayout flHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (flHorizontal == null) {
        break missingId;
      }

      id = ResourceIds.flVertical;
      FrameLayout flVertical = ViewBindings.findChildViewById(rootView, id);
      if (flVertical == null) {
        break missingId;
      }

      // ivClose is an image view while the other actions are text views. If the layout declares
      // another view class under this id, ClassCastException is thrown instead of reaching the
      // break.
      id = ResourceIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ResourceIds.llPuzzle;
      LinearLayout llPuzzle = ViewBindings.findChildViewById(rootView, id);
      if (llPuzzle == null) {
        break missingId;
      }

      // The two RulerView lookups differ only by id. Exchanging them would bind the horizontal
      // id's view to mosaicScalePickerV without any error.
      id = ResourceIds.mosaic_scale_picker_h;
      RulerView mosaicScalePickerH = ViewBindings.findChildViewById(rootView, id);
      if (mosaicScalePickerH == null) {
        break missingId;
      }

      id = ResourceIds.mosaic_scale_picker_v;
      RulerView mosaicScalePickerV = ViewBindings.findChildViewById(rootView, id);
      if (mosaicScalePickerV == null) {
        break missingId;
      }

      id = ResourceIds.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ResourceIds.tvHorizontal;
      AppCompatTextView tvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontal == null) {
        break missingId;
      }

      id = ResourceIds.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = ResourceIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.tvTotal;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // tvVertical is checked last, so it appears in the message only when all fourteen earlier
      // lookups succeeded.
      id = ResourceIds.tvVertical;
      AppCompatTextView tvVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvVertical == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so changing the layout's root element type makes bind
      // fail with ClassCastException.
      return new ViewAstronomicalTogetherPanelBinding((LinearLayout) rootView, btnNext, btnOverlay,
          btnPuzzle, flHorizontal, flVertical, ivClose, llPuzzle, mosaicScalePickerH,
          mosaicScalePickerV, tvHint, tvHorizontal, tvSubTitle, tvTitle, tvTotal, tvVertical);
    }
    // Example: with btnNext through tvHint present and tvHorizontal absent, the break leaves id
    // set to tvHorizontal, and the exception message is the prefix followed by that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
