/*
 * Binds a stepper-style camera parameter holder: a LinearLayout root with a count area, minus and
 * plus image buttons, a title group and a RangeColorSlider. bind resolves five children in a fixed
 * order, countView, ivMinus, ivPlus, llTitle, rangeColorSlider, and stores them under field names
 * that differ from their IDs. The title view is wrapped in its own
 * GroupViewCommonCameraParamsBinding, and inflate hands a detached root to bind. Any absent child
 * stops the chain and is named in a NullPointerException.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.picker.RangeColorSlider;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class HolderCommonCameraParamsSeekBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout countLayout;

  @NonNull
  public final AppCompatImageView minusButton;

  @NonNull
  public final AppCompatImageView plusButton;

  @NonNull
  public final GroupViewCommonCameraParamsBinding titleBinding;

  @NonNull
  public final RangeColorSlider rangeSlider;

  public HolderCommonCameraParamsSeekBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout countLayout, @NonNull AppCompatImageView minusButton,
      @NonNull AppCompatImageView plusButton,
      @NonNull GroupViewCommonCameraParamsBinding titleBinding,
      @NonNull RangeColorSlider rangeSlider) {
    this.rootView = rootView;
    this.countLayout = countLayout;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.titleBinding = titleBinding;
    this.rangeSlider = rangeSlider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonCameraParamsSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout itself as the returned root; it joins
    // parent afterwards only when asked, which needs parent to be non-null.
    View root = inflater.inflate(LayoutResourceIds.holder_common_camera_params_seek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonCameraParamsSeekBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The order of the lookups decides which ID is reported: if both ivPlus and rangeColorSlider
    // are absent, the block breaks at ivPlus and only that one is named.
    missingId: {
      id = ResourceIds.countView;
      ConstraintLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = ResourceIds.ivMinus;
      AppCompatImageView minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = ResourceIds.ivPlus;
      AppCompatImageView plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = ResourceIds.llTitle;
      View titleBinding = ViewBindings.findChildViewById(rootView, id);
      if (titleBinding == null) {
        break missingId;
      }
      // Only the title is wrapped in a nested binding; the other four children are stored as
      // found.
      GroupViewCommonCameraParamsBinding binding_titleBinding = GroupViewCommonCameraParamsBinding.bind(titleBinding);

      id = ResourceIds.rangeColorSlider;
      RangeColorSlider rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      return new HolderCommonCameraParamsSeekBinding((LinearLayout) rootView, countLayout, minusButton,
          plusButton, binding_titleBinding, rangeSlider);
    }
    // id holds the ID assigned just before the failing lookup, and getResourceName turns it into
    // readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
