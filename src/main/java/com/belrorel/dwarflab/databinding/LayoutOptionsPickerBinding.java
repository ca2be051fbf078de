/*
 * Holds the views of layout_options_picker: two buttons, a card, a top RelativeLayout, four text
 * views, a plain selection view and four WheelView columns. inflate inflates the layout
 * unattached, attaches it to the parent only on request, then always runs bind on the root. bind
 * fetches all thirteen child views by id in a fixed order and stops at the first one missing,
 * throwing a NullPointerException that names its resource. Otherwise it builds the binding, whose
 * fields never change afterwards.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ando.widget.wheelview.WheelView;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * View binding for layout layout_options_picker: the root and the views its users read.
 */
public final class LayoutOptionsPickerBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so this layout must keep that root class or binding
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RelativeLayout rlytTopOperate;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  /**
   * Declared as plain View, so the lookup in bind accepts any view class carrying view_select_bg.
   */
  @NonNull
  public final View viewSelectBg;

  /**
   * The four wheel columns are separate fields of the same type; callers tell them apart only by
   * field name.
   */
  @NonNull
  public final WheelView wvOption1;

  @NonNull
  public final WheelView wvOption2;

  @NonNull
  public final WheelView wvOption3;

  @NonNull
  public final WheelView wvOption4;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private LayoutOptionsPickerBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel,
      @NonNull Button btnConfirm,
      @NonNull MaterialCardView cardView,
      @NonNull RelativeLayout rlytTopOperate,
      @NonNull TextView tv1,
      @NonNull TextView tv2,
      @NonNull TextView tv3,
      @NonNull TextView tv4,
      @NonNull View viewSelectBg,
      @NonNull WheelView wvOption1,
      @NonNull WheelView wvOption2,
      @NonNull WheelView wvOption3,
      @NonNull WheelView wvOption4) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cardView = cardView;
    this.rlytTopOperate = rlytTopOperate;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.viewSelectBg = viewSelectBg;
    this.wvOption1 = wvOption1;
    this.wvOption2 = wvOption2;
    this.wvOption3 = wvOption3;
    this.wvOption4 = wvOption4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionsPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOptionsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.layout_options_picker, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes addView throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOptionsPickerBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    // Each step records id before its lookup, so at a break id names the view that was missing.
    // Example: if tv3 is absent, the btn_cancel through tv2 views already found are discarded, the
    // message names tv3, and the wheels after it are never looked up.
    missingId: {
      id = ResourceIds.btn_cancel;
      // findChildViewById's return type is inferred from this variable, so a view of the wrong
      // class under this id fails with a ClassCastException here rather than with the missing-view
      // message.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ResourceIds.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ResourceIds.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.rlyt_top_operate;
      RelativeLayout rlytTopOperate = ViewBindings.findChildViewById(rootView, id);
      if (rlytTopOperate == null) {
        break missingId;
      }

      id = ResourceIds.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = ResourceIds.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = ResourceIds.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = ResourceIds.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = ResourceIds.view_select_bg;
      View viewSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectBg == null) {
        break missingId;
      }

      id = ResourceIds.wv_option1;
      WheelView wvOption1 = ViewBindings.findChildViewById(rootView, id);
      if (wvOption1 == null) {
        break missingId;
      }

      id = ResourceIds.wv_option2;
      WheelView wvOption2 = ViewBindings.findChildViewById(rootView, id);
      if (wvOption2 == null) {
        break missingId;
      }

      id = ResourceIds.wv_option3;
      WheelView wvOption3 = ViewBindings.findChildViewById(rootView, id);
      if (wvOption3 == null) {
        break missingId;
      }

      id = ResourceIds.wv_option4;
      WheelView wvOption4 = ViewBindings.findChildViewById(rootView, id);
      if (wvOption4 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The four TextViews and the four
      // WheelViews share types, so swapping two of them would still compile but bind the wrong
      // views.
      return new LayoutOptionsPickerBinding(
          (ConstraintLayout) rootView,
          btnCancel,
          btnConfirm,
          cardView,
          rlytTopOperate,
          tv1,
          tv2,
          tv3,
          tv4,
          viewSelectBg,
          wvOption1,
          wvOption2,
          wvOption3,
          wvOption4);
    }
    // Reached only after a break, so id is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
