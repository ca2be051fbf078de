/*
 * Holds typed references to the views of the dialog_penal_set layout so callers can reach them
 * without repeated lookups. inflate creates the view tree and hands it to bind. bind finds each
 * required child by resource id in a fixed order and either builds the holder or throws with the
 * name of the first id it could not find. The constructor only copies references, and getRoot
 * returns the ConstraintLayout that bind received. A holder stays tied to the one view tree it was
 * bound from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.camera.function.OptionsPickerDarkLayout;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogPenalSetBinding implements ViewBinding {
  /**
   * Set from the view passed to bind and cast to ConstraintLayout, so bind throws
   * ClassCastException if that view is another type, even after every lookup has succeeded.
   */
  public final ConstraintLayout rootView;

  /**
   * When the holder comes from bind, this field and every field below it is non-null, because bind
   * throws before construction if any of its lookups returns null.
   */
  public final OptionsPickerDarkLayout itemDecOptionsPickerLayout;

  public final OptionsPickerDarkLayout itemRaOptionsPickerLayout;

  public final LinearLayout llytContent;

  public final LinearLayout llytDecContent;

  public final LinearLayout llytDes;

  public final LinearLayout llytRa;

  public final LinearLayout llytRaContent;

  public final RelativeLayout pickerView;

  public final TextView tvDecContent1;

  public final TextView tvDecContent2;

  public final TextView tvDecContent3;

  public final TextView tvDecSymbol;

  public final TextView tvDecUnit1;

  public final TextView tvDecUnit2;

  public final TextView tvDecUnit3;

  public final TextView tvDesTitle;

  public final TextView tvMainAction;

  public final TextView tvRaContent1;

  public final TextView tvRaContent2;

  public final TextView tvRaContent3;

  public final TextView tvRaTitle;

  public final TextView tvRaUnit1;

  public final TextView tvRaUnit2;

  public final TextView tvRaUnit3;

  public final TextView tvSecondaryAction;

  /**
   * Performs no checks and stores whatever references it receives, so an instance built directly
   * here has none of the non-null guarantee that bind gives.
   */
  public DialogPenalSetBinding(ConstraintLayout rootView,
      OptionsPickerDarkLayout itemDecOptionsPickerLayout,
      OptionsPickerDarkLayout itemRaOptionsPickerLayout, LinearLayout llytContent,
      LinearLayout llytDecContent, LinearLayout llytDes, LinearLayout llytRa,
      LinearLayout llytRaContent, RelativeLayout pickerView, TextView tvDecContent1,
      TextView tvDecContent2, TextView tvDecContent3, TextView tvDecSymbol, TextView tvDecUnit1,
      TextView tvDecUnit2, TextView tvDecUnit3, TextView tvDesTitle, TextView tvMainAction,
      TextView tvRaContent1, TextView tvRaContent2, TextView tvRaContent3, TextView tvRaTitle,
      TextView tvRaUnit1, TextView tvRaUnit2, TextView tvRaUnit3, TextView tvSecondaryAction) {
    this.rootView = rootView;
    this.itemDecOptionsPickerLayout = itemDecOptionsPickerLayout;
    this.itemRaOptionsPickerLayout = itemRaOptionsPickerLayout;
    this.llytContent = llytContent;
    this.llytDecContent = llytDecContent;
    this.llytDes = llytDes;
    this.llytRa = llytRa;
    this.llytRaContent = llytRaContent;
    this.pickerView = pickerView;
    this.tvDecContent1 = tvDecContent1;
    this.tvDecContent2 = tvDecContent2;
    this.tvDecContent3 = tvDecContent3;
    this.tvDecSymbol = tvDecSymbol;
    this.tvDecUnit1 = tvDecUnit1;
    this.tvDecUnit2 = tvDecUnit2;
    this.tvDecUnit3 = tvDecUnit3;
    this.tvDesTitle = tvDesTitle;
    this.tvMainAction = tvMainAction;
    this.tvRaContent1 = tvRaContent1;
    this.tvRaContent2 = tvRaContent2;
    this.tvRaContent3 = tvRaContent3;
    this.tvRaTitle = tvRaTitle;
    this.tvRaUnit1 = tvRaUnit1;
    this.tvRaUnit2 = tvRaUnit2;
    this.tvRaUnit3 = tvRaUnit3;
    this.tvSecondaryAction = tvSecondaryAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout instance on every call, the one bind was given.
    return rootView;
  }

  @NonNull
  public static DialogPenalSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed to false so the parent only supplies layout parameters.
    // Attaching is then done explicitly below, which keeps root, not the parent, as the view
    // handed to bind.
    View root = inflater.inflate(LayoutResourceIds.dialog_penal_set, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run against the freshly inflated tree, so a layout lacking any required id fails
    // here with the exception thrown by bind.
    return bind(root);
  }

  @NonNull
  public static DialogPenalSetBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each step sets id first, searches below rootView with findChildViewById and breaks out on
    // null. A break skips construction and lands on the error path after the block. Order matters
    // for reporting: if both tv_dec_unit_1 and tv_ra_title are absent, id ends as tv_dec_unit_1
    // because that lookup comes first.
    missingId: {
      id = ResourceIds.item_dec_options_picker_layout;
      // A rootView that is not a ViewGroup, or that has no matching descendant, yields null, so
      // such a root fails at this first lookup and the message names
      // item_dec_options_picker_layout.
      OptionsPickerDarkLayout itemDecOptionsPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDecOptionsPickerLayout == null) {
        break missingId;
      }

      id = ResourceIds.item_ra_options_picker_layout;
      OptionsPickerDarkLayout itemRaOptionsPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRaOptionsPickerLayout == null) {
        break missingId;
      }

      id = ResourceIds.llyt_content;
      LinearLayout llytContent = ViewBindings.findChildViewById(rootView, id);
      if (llytContent == null) {
        break missingId;
      }

      id = ResourceIds.llyt_dec_content;
      LinearLayout llytDecContent = ViewBindings.findChildViewById(rootView, id);
      if (llytDecContent == null) {
        break missingId;
      }

      id = ResourceIds.llyt_des;
      LinearLayout llytDes = ViewBindings.findChildViewById(rootView, id);
      if (llytDes == null) {
        break missingId;
      }

      id = ResourceIds.llyt_ra;
      LinearLayout llytRa = ViewBindings.findChildViewById(rootView, id);
      if (llytRa == null) {
        break missingId;
      }

      id = ResourceIds.llyt_ra_content;
      LinearLayout llytRaContent = ViewBindings.findChildViewById(rootView, id);
      if (llytRaContent == null) {
        break missingId;
      }

      id = ResourceIds.picker_view;
      // The generic result is cast to the declared local type, so a view with this id but a
      // different class throws ClassCastException instead of taking the break.
      RelativeLayout pickerView = ViewBindings.findChildViewById(rootView, id);
      if (pickerView == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_content_1;
      TextView tvDecContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDecContent1 == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_content_2;
      TextView tvDecContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDecContent2 == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_content_3;
      TextView tvDecContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDecContent3 == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_symbol;
      TextView tvDecSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvDecSymbol == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_unit_1;
      TextView tvDecUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDecUnit1 == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_unit_2;
      TextView tvDecUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDecUnit2 == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_unit_3;
      TextView tvDecUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDecUnit3 == null) {
        break missingId;
      }

      id = ResourceIds.tv_des_title;
      TextView tvDesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDesTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_main_action;
      TextView tvMainAction = ViewBindings.findChildViewById(rootView, id);
      if (tvMainAction == null) {
        break missingId;
      }

      id = ResourceIds.tv_ra_content_1;
      TextView tvRaContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRaContent1 == null) {
        break missingId;
      }

      id = ResourceIds.tv_ra_content_2;
      TextView tvRaContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRaContent2 == null) {
        break missingId;
      }

      id = ResourceIds.tv_ra_content_3;
      TextView tvRaContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRaContent3 == null) {
        break missingId;
      }

      id = ResourceIds.tv_ra_title;
      TextView tvRaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRaTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_ra_unit_1;
      TextView tvRaUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRaUnit1 == null) {
        break missingId;
      }

      id = ResourceIds.tv_ra_unit_2;
      TextView tvRaUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRaUnit2 == null) {
        break missingId;
      }

      id = ResourceIds.tv_ra_unit_3;
      TextView tvRaUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRaUnit3 == null) {
        break missingId;
      }

      id = ResourceIds.tv_secondary_action;
      TextView tvSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryAction == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The arguments are positional and must stay in
      // the constructor's parameter order, since swapping two TextViews still compiles but binds
      // the wrong view to a field.
      return new DialogPenalSetBinding((ConstraintLayout) rootView, itemDecOptionsPickerLayout,
          itemRaOptionsPickerLayout, llytContent, llytDecContent, llytDes, llytRa, llytRaContent,
          pickerView, tvDecContent1, tvDecContent2, tvDecContent3, tvDecSymbol, tvDecUnit1,
          tvDecUnit2, tvDecUnit3, tvDesTitle, tvMainAction, tvRaContent1, tvRaContent2,
          tvRaContent3, tvRaTitle, tvRaUnit1, tvRaUnit2, tvRaUnit3, tvSecondaryAction);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // in package:type/entry form, so the message shows which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a missing required view, so callers never receive a partly
    // filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
