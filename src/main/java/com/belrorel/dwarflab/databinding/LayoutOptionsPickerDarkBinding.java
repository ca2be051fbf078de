/*
 * Wraps an inflated layout whose root is a MaterialCardView and exposes that root and its child
 * views as final fields: several TextViews, two container layouts, a plain View and four
 * SWheelView instances. Callers use inflate, which builds the view tree from the layout resource
 * and hands its root to bind, or they pass an existing root straight to bind. bind looks up each
 * required child by ID in a fixed order and builds the binding only when every lookup succeeds.
 * The first missing child stops the lookups with an exception that names its ID.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.wheel.SWheelView;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutOptionsPickerDarkBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child, so changes made through either field affect one view.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final RelativeLayout layoutTopOperate;

  @NonNull
  public final TextView textOption1;

  @NonNull
  public final TextView textOption2;

  @NonNull
  public final TextView textOption3;

  @NonNull
  public final TextView textOption4;

  @NonNull
  public final View viewSelectBg;

  @NonNull
  public final SWheelView wheelOption1;

  @NonNull
  public final SWheelView wheelOption2;

  @NonNull
  public final SWheelView wheelOption3;

  @NonNull
  public final SWheelView wheelOption4;

  /**
   * Stores the references without checking them; only bind guarantees that each view is non-null
   * and comes from the same root.
   */
  public LayoutOptionsPickerDarkBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull MaterialCardView card,
      @NonNull LinearLayout layoutTop, @NonNull RelativeLayout layoutTopOperate,
      @NonNull TextView textOption1, @NonNull TextView textOption2, @NonNull TextView textOption3,
      @NonNull TextView textOption4, @NonNull View viewSelectBg,
      @NonNull SWheelView wheelOption1, @NonNull SWheelView wheelOption2,
      @NonNull SWheelView wheelOption3, @NonNull SWheelView wheelOption4) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.card = card;
    this.layoutTop = layoutTop;
    this.layoutTopOperate = layoutTopOperate;
    this.textOption1 = textOption1;
    this.textOption2 = textOption2;
    this.textOption3 = textOption3;
    this.textOption4 = textOption4;
    this.viewSelectBg = viewSelectBg;
    this.wheelOption1 = wheelOption1;
    this.wheelOption2 = wheelOption2;
    this.wheelOption3 = wheelOption3;
    this.wheelOption4 = wheelOption4;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionsPickerDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters; attachToParent true
    // requires a non-null parent, since the root is added to it explicitly below.
    View root = inflater.inflate(LayoutResourceIds.layout_options_picker_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws even though the root already
    // sits inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutOptionsPickerDarkBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the ID of the
    // lookup that failed.
    int id;
    missingId: {
      id = ResourceIds.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ResourceIds.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a MaterialCardView raises
      // ClassCastException here, after both button lookups have already succeeded.
      MaterialCardView card = (MaterialCardView) rootView;

      id = ResourceIds.llyt_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = ResourceIds.rlyt_top_operate;
      RelativeLayout layoutTopOperate = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopOperate == null) {
        break missingId;
      }

      id = ResourceIds.tv1;
      TextView textOption1 = ViewBindings.findChildViewById(rootView, id);
      if (textOption1 == null) {
        break missingId;
      }

      id = ResourceIds.tv2;
      TextView textOption2 = ViewBindings.findChildViewById(rootView, id);
      if (textOption2 == null) {
        break missingId;
      }

      id = ResourceIds.tv3;
      TextView textOption3 = ViewBindings.findChildViewById(rootView, id);
      if (textOption3 == null) {
        break missingId;
      }

      id = ResourceIds.tv4;
      TextView textOption4 = ViewBindings.findChildViewById(rootView, id);
      if (textOption4 == null) {
        break missingId;
      }

      id = ResourceIds.view_select_bg;
      View viewSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectBg == null) {
        break missingId;
      }

      id = ResourceIds.wv_option1;
      SWheelView wheelOption1 = ViewBindings.findChildViewById(rootView, id);
      if (wheelOption1 == null) {
        break missingId;
      }

      id = ResourceIds.wv_option2;
      SWheelView wheelOption2 = ViewBindings.findChildViewById(rootView, id);
      if (wheelOption2 == null) {
        break missingId;
      }

      id = ResourceIds.wv_option3;
      SWheelView wheelOption3 = ViewBindings.findChildViewById(rootView, id);
      if (wheelOption3 == null) {
        break missingId;
      }

      id = ResourceIds.wv_option4;
      SWheelView wheelOption4 = ViewBindings.findChildViewById(rootView, id);
      if (wheelOption4 == null) {
        break missingId;
      }

      return new LayoutOptionsPickerDarkBinding((MaterialCardView) rootView, btnCancel, btnConfirm,
          card, layoutTop, layoutTopOperate, textOption1, textOption2, textOption3, textOption4,
          viewSelectBg, wheelOption1, wheelOption2, wheelOption3, wheelOption4);
    }
    // Converts the failed numeric ID into its package:type/entry resource name; for example, if
    // btn_confirm is absent, id still equals ResourceIds.btn_confirm and that entry's name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
