/*
 * Gives typed access to every child view of the dialog_image_correction_add layout, so callers
 * don't have to look views up by id. Callers get an instance from one of the two inflate methods,
 * or from bind on a view they already inflated, and each path ends in bind. bind looks up each of
 * the 27 children in a fixed order and throws as soon as one is missing. Only when all are found
 * does it pass them, with the root, to the constructor. After construction the fields are final,
 * so the object only holds references and keeps no other state.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belrorel.dwarflab.ui.widget.picker.RangeColorSlider;
import com.belrorel.dwarflab.ui.widget.picker.RulerView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * All fields are non-null after bind returns, because bind builds an instance only when every
 * lookup has succeeded.
 */
public final class DialogImageCorrectionAddBinding implements ViewBinding {
  /**
   * The layout's top view, the same object bind received as rootView, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView btn;

  @NonNull
  public final ConstraintLayout countView;

  @NonNull
  public final LinearLayout flPrepare;

  @NonNull
  public final LinearLayout flSetting;

  @NonNull
  public final RulerView gainView;

  @NonNull
  public final LottieAnimationView ivAnim;

  @NonNull
  public final AppCompatImageView ivMinus;

  @NonNull
  public final AppCompatImageView ivPlus;

  @NonNull
  public final LinearLayout llBurst;

  @NonNull
  public final LinearLayout llResolution;

  @NonNull
  public final LinearLayout llShutter;

  @NonNull
  public final LinearLayout lllGain;

  @NonNull
  public final RangeColorSlider rangeColorSlider;

  @NonNull
  public final RecyclerView resolutionView;

  @NonNull
  public final RulerView shutterView;

  @NonNull
  public final AppCompatTextView tvBurst;

  @NonNull
  public final AppCompatTextView tvBurstValue;

  @NonNull
  public final AppCompatImageView tvCancel;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvGain;

  @NonNull
  public final AppCompatTextView tvGainValue;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvResolution;

  @NonNull
  public final AppCompatTextView tvResolutionValue;

  @NonNull
  public final AppCompatTextView tvShutter;

  @NonNull
  public final AppCompatTextView tvShutterValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the references as given and checks nothing, so a caller other than bind must itself
   * keep the non-null contract the annotations declare.
   */
  public DialogImageCorrectionAddBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView btn, @NonNull ConstraintLayout countView,
      @NonNull LinearLayout flPrepare, @NonNull LinearLayout flSetting, @NonNull RulerView gainView,
      @NonNull LottieAnimationView ivAnim, @NonNull AppCompatImageView ivMinus,
      @NonNull AppCompatImageView ivPlus, @NonNull LinearLayout llBurst,
      @NonNull LinearLayout llResolution, @NonNull LinearLayout llShutter,
      @NonNull LinearLayout lllGain, @NonNull RangeColorSlider rangeColorSlider,
      @NonNull RecyclerView resolutionView, @NonNull RulerView shutterView,
      @NonNull AppCompatTextView tvBurst, @NonNull AppCompatTextView tvBurstValue,
      @NonNull AppCompatImageView tvCancel, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvGain, @NonNull AppCompatTextView tvGainValue,
      @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvResolution,
      @NonNull AppCompatTextView tvResolutionValue, @NonNull AppCompatTextView tvShutter,
      @NonNull AppCompatTextView tvShutterValue, @NonNull AppCompatTextView tvTitle) {
    // The fields are assigned one to one from the parameters of the same name, so the parameter
    // order must match the argument order in bind.
    this.root = root;
    this.btn = btn;
    this.countView = countView;
    this.flPrepare = flPrepare;
    this.flSetting = flSetting;
    this.gainView = gainView;
    this.ivAnim = ivAnim;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.llBurst = llBurst;
    this.llResolution = llResolution;
    this.llShutter = llShutter;
    this.lllGain = lllGain;
    this.rangeColorSlider = rangeColorSlider;
    this.resolutionView = resolutionView;
    this.shutterView = shutterView;
    this.tvBurst = tvBurst;
    this.tvBurstValue = tvBurstValue;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvGain = tvGain;
    this.tvGainValue = tvGainValue;
    this.tvHint = tvHint;
    this.tvResolution = tvResolution;
    this.tvResolutionValue = tvResolutionValue;
    this.tvShutter = tvShutter;
    this.tvShutterValue = tvShutterValue;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the stored root, which is the inflated view that callers place in a dialog or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and no attaching. With a null parent, LayoutInflater doesn't turn
   * the root's layout_* attributes into LayoutParams.
   */
  @NonNull
  public static DialogImageCorrectionAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for its LayoutParams even when attachToParent is false.
   */
  @NonNull
  public static DialogImageCorrectionAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here matters: with true, LayoutInflater returns the parent rather than the
    // inflated view, and bind would then search the wrong tree.
    View root = inflater.inflate(LayoutResourceIds.dialog_image_correction_add, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths funnel into bind, so a layout missing a required view fails here with the
    // error built below.
    return bind(root);
  }

  /**
   * rootView must be the layout's top view, since it is cast to ConstraintLayout at the end. The
   * lookups use ViewBindings.findChildViewById, which searches the descendants of rootView rather
   * than rootView itself.
   */
  @NonNull
  public static DialogImageCorrectionAddBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Each break leaves this labeled block and falls through to the error code after it. The only
    // normal exit is the return at its end.
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found. For example, if btn and countView are found but flPrepare is not, id holds the
      // flPrepare id and none of the later views are looked up.
      id = ResourceIds.btn;
      // The lookup is generic, so if the view with this id is of another class, the assignment
      // fails with ClassCastException rather than the missing-view error.
      AppCompatTextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = ResourceIds.countView;
      ConstraintLayout countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = ResourceIds.flPrepare;
      LinearLayout flPrepare = ViewBindings.findChildViewById(rootView, id);
      if (flPrepare == null) {
        break missingId;
      }

      id = ResourceIds.flSetting;
      LinearLayout flSetting = ViewBindings.findChildViewById(rootView, id);
      if (flSetting == null) {
        break missingId;
      }

      id = ResourceIds.gainView;
      RulerView gainView = ViewBindings.findChildViewById(rootView, id);
      if (gainView == null) {
        break missingId;
      }

      id = ResourceIds.ivAnim;
      LottieAnimationView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = ResourceIds.ivMinus;
      AppCompatImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus == null) {
        break missingId;
      }

      id = ResourceIds.ivPlus;
      AppCompatImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = ResourceIds.llBurst;
      LinearLayout llBurst = ViewBindings.findChildViewById(rootView, id);
      if (llBurst == null) {
        break missingId;
      }

      id = ResourceIds.llResolution;
      LinearLayout llResolution = ViewBindings.findChildViewById(rootView, id);
      if (llResolution == null) {
        break missingId;
      }

      id = ResourceIds.llShutter;
      LinearLayout llShutter = ViewBindings.findChildViewById(rootView, id);
      if (llShutter == null) {
        break missingId;
      }

      id = ResourceIds.lllGain;
      LinearLayout lllGain = ViewBindings.findChildViewById(rootView, id);
      if (lllGain == null) {
        break missingId;
      }

      id = ResourceIds.rangeColorSlider;
      RangeColorSlider rangeColorSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeColorSlider == null) {
        break missingId;
      }

      id = ResourceIds.resolutionView;
      RecyclerView resolutionView = ViewBindings.findChildViewById(rootView, id);
      if (resolutionView == null) {
        break missingId;
      }

      id = ResourceIds.shutterView;
      RulerView shutterView = ViewBindings.findChildViewById(rootView, id);
      if (shutterView == null) {
        break missingId;
      }

      id = ResourceIds.tvBurst;
      AppCompatTextView tvBurst = ViewBindings.findChildViewById(rootView, id);
      if (tvBurst == null) {
        break missingId;
      }

      id = ResourceIds.tvBurstValue;
      AppCompatTextView tvBurstValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBurstValue == null) {
        break missingId;
      }

      id = ResourceIds.tvCancel;
      // Declared as AppCompatImageView, so the layout's view with this id must be an image view,
      // whatever the tv prefix suggests.
      AppCompatImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResourceIds.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.tvGain;
      AppCompatTextView tvGain = ViewBindings.findChildViewById(rootView, id);
      if (tvGain == null) {
        break missingId;
      }

      id = ResourceIds.tvGainValue;
      AppCompatTextView tvGainValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGainValue == null) {
        break missingId;
      }

      id = ResourceIds.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ResourceIds.tvResolution;
      AppCompatTextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = ResourceIds.tvResolutionValue;
      AppCompatTextView tvResolutionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionValue == null) {
        break missingId;
      }

      id = ResourceIds.tvShutter;
      AppCompatTextView tvShutter = ViewBindings.findChildViewById(rootView, id);
      if (tvShutter == null) {
        break missingId;
      }

      id = ResourceIds.tvShutterValue;
      AppCompatTextView tvShutterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShutterValue == null) {
        break missingId;
      }

      id = ResourceIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null. If the root is not a ConstraintLayout,
      // this cast throws ClassCastException.
      return new DialogImageCorrectionAddBinding((ConstraintLayout) rootView, btn, countView,
          flPrepare, flSetting, gainView, ivAnim, ivMinus, ivPlus, llBurst, llResolution, llShutter,
          lllGain, rangeColorSlider, resolutionView, shutterView, tvBurst, tvBurstValue, tvCancel,
          tvContent, tvGain, tvGainValue, tvHint, tvResolution, tvResolutionValue, tvShutter,
          tvShutterValue, tvTitle);
    }
    // getResourceName returns the full name, in the form package:id/entry, so the message names
    // the exact missing view. For example, a missing title ends the message with ":id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
