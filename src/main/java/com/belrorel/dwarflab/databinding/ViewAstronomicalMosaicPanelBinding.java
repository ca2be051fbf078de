/*
 * Binds the view_astronomical_mosaic_panel layout, a LinearLayout whose children include close and
 * help buttons, four text-view actions (horizontal, vertical, rotate, reset), a
 * MosaicScalePickerView, title and time containers, and four text views. Callers use inflate to
 * build the tree from the layout resource, or bind to wrap a tree already inflated; inflate always
 * ends in bind. bind checks fourteen ids in a fixed order and constructs the binding only when
 * every one resolves, so a binding returned by bind holds a found view in every field. The first
 * id that resolves to nothing aborts with an exception naming it.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.atlas.MosaicScalePickerView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ViewAstronomicalMosaicPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final FrameLayout btnHelp;

  @NonNull
  public final AppCompatTextView btnHorizontal;

  @NonNull
  public final AppCompatTextView btnReset;

  @NonNull
  public final AppCompatTextView btnRotate;

  @NonNull
  public final AppCompatTextView btnVertical;

  @NonNull
  public final LinearLayout functionContainer;

  @NonNull
  public final MosaicScalePickerView mosaicScalePicker;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnsupportedHint;

  /**
   * The public constructor assigns its arguments as given, with no lookups or checks; bind is the
   * path that first confirms each view exists.
   */
  public ViewAstronomicalMosaicPanelBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnClose, @NonNull FrameLayout btnHelp,
      @NonNull AppCompatTextView btnHorizontal, @NonNull AppCompatTextView btnReset,
      @NonNull AppCompatTextView btnRotate, @NonNull AppCompatTextView btnVertical,
      @NonNull LinearLayout functionContainer, @NonNull MosaicScalePickerView mosaicScalePicker,
      @NonNull LinearLayout timeContainer, @NonNull ConstraintLayout titleContainer,
      @NonNull TextView tvDuration, @NonNull TextView tvTimeTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvUnsupportedHint) {
    this.root = rootView;
    this.btnClose = btnClose;
    this.btnHelp = btnHelp;
    this.btnHorizontal = btnHorizontal;
    this.btnReset = btnReset;
    this.btnRotate = btnRotate;
    this.btnVertical = btnVertical;
    this.functionContainer = functionContainer;
    this.mosaicScalePicker = mosaicScalePicker;
    this.timeContainer = timeContainer;
    this.titleContainer = titleContainer;
    this.tvDuration = tvDuration;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTitle = tvTitle;
    this.tvUnsupportedHint = tvUnsupportedHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAstronomicalMosaicPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. attachToRoot stays false
    // and the optional attach follows, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutResourceIds.view_astronomical_mosaic_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAstronomicalMosaicPanelBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after the block can still read which
    // lookup failed.
    int id;
    missingId: {
      id = ResourceIds.btn_close;
      // ViewBindings.findChildViewById searches the views below the root for the id and yields
      // null when none match, which triggers the break.
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ResourceIds.btn_help;
      FrameLayout btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = ResourceIds.btn_horizontal;
      AppCompatTextView btnHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (btnHorizontal == null) {
        break missingId;
      }

      id = ResourceIds.btn_reset;
      AppCompatTextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = ResourceIds.btn_rotate;
      AppCompatTextView btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = ResourceIds.btn_vertical;
      AppCompatTextView btnVertical = ViewBindings.findChildViewById(rootView, id);
      if (btnVertical == null) {
        break missingId;
      }

      id = ResourceIds.function_container;
      LinearLayout functionContainer = ViewBindings.findChildViewById(rootView, id);
      if (functionContainer == null) {
        break missingId;
      }

      // The lookup is generic, so the custom picker type is inferred from the variable. A view
      // with this id but of another class fails with ClassCastException rather than returning
      // null.
      id = ResourceIds.mosaic_scale_picker;
      MosaicScalePickerView mosaicScalePicker = ViewBindings.findChildViewById(rootView, id);
      if (mosaicScalePicker == null) {
        break missingId;
      }

      id = ResourceIds.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = ResourceIds.title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ResourceIds.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = ResourceIds.tv_time_title;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tv_unsupported_hint is checked last, so it is named only when every earlier view was
      // present.
      id = ResourceIds.tv_unsupported_hint;
      TextView tvUnsupportedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsupportedHint == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The root cast to LinearLayout throws
      // ClassCastException if the layout root is another type.
      return new ViewAstronomicalMosaicPanelBinding((LinearLayout) rootView, btnClose, btnHelp,
          btnHorizontal, btnReset, btnRotate, btnVertical, functionContainer, mosaicScalePicker,
          timeContainer, titleContainer, tvDuration, tvTimeTitle, tvTitle, tvUnsupportedHint);
    }
    // Example: if all views through time_container are found but title_container is not, id still
    // holds title_container and the exception names it. getResourceName gives the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
