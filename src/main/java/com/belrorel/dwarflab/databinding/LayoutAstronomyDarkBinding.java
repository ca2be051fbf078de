/*
 * Collects the ten child views of the layout_astronomy_dark layout, plus its LinearLayout root,
 * into one immutable binding. inflate builds the tree from that layout and hands it to bind. bind
 * resolves every child by id in a fixed order and stops at the first one not found. In that case
 * it throws with that id's resource name; otherwise it passes all eleven views to the constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutAstronomyDarkBinding implements ViewBinding {
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button btnMainLayoutAstroDark;

  @NonNull
  public final Button btnOtherMainLayoutAstroDark;

  /**
   * Typed as TextView, not Button, so the layout may use any TextView subclass under this id.
   */
  @NonNull
  public final TextView btnReshootLayoutAstroDark;

  @NonNull
  public final LinearLayout itemDwarf2;

  @NonNull
  public final LinearLayout itemOther;

  @NonNull
  public final ImageView ivAstroDarkFrameStatus;

  @NonNull
  public final ProgressBar pbDarkFrame;

  @NonNull
  public final TextView tvAstoDarkFrameContent;

  @NonNull
  public final TextView tvAstroDarkFrameStatus;

  @NonNull
  public final TextView tvCurrentDarkFramePercent;

  /**
   * Eleven positional parameters, with four TextView and two Button and two LinearLayout pairs,
   * mean a misordered call can still compile. bind's call must keep this exact order.
   */
  public LayoutAstronomyDarkBinding(@NonNull LinearLayout root,
      @NonNull Button btnMainLayoutAstroDark, @NonNull Button btnOtherMainLayoutAstroDark,
      @NonNull TextView btnReshootLayoutAstroDark, @NonNull LinearLayout itemDwarf2,
      @NonNull LinearLayout itemOther, @NonNull ImageView ivAstroDarkFrameStatus,
      @NonNull ProgressBar pbDarkFrame, @NonNull TextView tvAstoDarkFrameContent,
      @NonNull TextView tvAstroDarkFrameStatus, @NonNull TextView tvCurrentDarkFramePercent) {
    this.root = root;
    this.btnMainLayoutAstroDark = btnMainLayoutAstroDark;
    this.btnOtherMainLayoutAstroDark = btnOtherMainLayoutAstroDark;
    this.btnReshootLayoutAstroDark = btnReshootLayoutAstroDark;
    this.itemDwarf2 = itemDwarf2;
    this.itemOther = itemOther;
    this.ivAstroDarkFrameStatus = ivAstroDarkFrameStatus;
    this.pbDarkFrame = pbDarkFrame;
    this.tvAstoDarkFrameContent = tvAstoDarkFrameContent;
    this.tvAstroDarkFrameStatus = tvAstroDarkFrameStatus;
    this.tvCurrentDarkFramePercent = tvCurrentDarkFramePercent;
  }

  @NonNull
  public static LayoutAstronomyDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params. When
    // attachToParent is true, parent must be non-null for the explicit addView.
    View root = inflater.inflate(LayoutIds.layout_astronomy_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a throw from it can leave the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutAstronomyDarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // With ten lookups, the error always names the earliest missing one in this order. For
      // example, if item_other and pb_dark_frame are both absent, item_other is reported.
      id = ViewIds.btn_main_layout_astro_dark;
      Button btnMainLayoutAstroDark = ViewBindings.findChildViewById(rootView, id);
      if (btnMainLayoutAstroDark == null) {
        break missingId;
      }

      id = ViewIds.btn_other_main_layout_astro_dark;
      Button btnOtherMainLayoutAstroDark = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherMainLayoutAstroDark == null) {
        break missingId;
      }

      id = ViewIds.btn_reshoot_layout_astro_dark;
      // Looked up as a TextView, so a Button under this id is also accepted, since Button extends
      // TextView.
      TextView btnReshootLayoutAstroDark = ViewBindings.findChildViewById(rootView, id);
      if (btnReshootLayoutAstroDark == null) {
        break missingId;
      }

      id = ViewIds.item_dwarf2;
      LinearLayout itemDwarf2 = ViewBindings.findChildViewById(rootView, id);
      if (itemDwarf2 == null) {
        break missingId;
      }

      id = ViewIds.item_other;
      LinearLayout itemOther = ViewBindings.findChildViewById(rootView, id);
      if (itemOther == null) {
        break missingId;
      }

      id = ViewIds.iv_astro_dark_frame_status;
      ImageView ivAstroDarkFrameStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAstroDarkFrameStatus == null) {
        break missingId;
      }

      id = ViewIds.pb_dark_frame;
      // The generic result is cast to ProgressBar; a view of another class under this id throws
      // ClassCastException instead of reaching the missing-view error.
      ProgressBar pbDarkFrame = ViewBindings.findChildViewById(rootView, id);
      if (pbDarkFrame == null) {
        break missingId;
      }

      id = ViewIds.tv_asto_dark_frame_content;
      TextView tvAstoDarkFrameContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAstoDarkFrameContent == null) {
        break missingId;
      }

      id = ViewIds.tv_astro_dark_frame_status;
      TextView tvAstroDarkFrameStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAstroDarkFrameStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_current_dark_frame_percent;
      TextView tvCurrentDarkFramePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDarkFramePercent == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout for the root field; any other root type throws
      // ClassCastException.
      return new LayoutAstronomyDarkBinding((LinearLayout) rootView, btnMainLayoutAstroDark,
          btnOtherMainLayoutAstroDark, btnReshootLayoutAstroDark, itemDwarf2, itemOther,
          ivAstroDarkFrameStatus, pbDarkFrame, tvAstoDarkFrameContent, tvAstroDarkFrameStatus,
          tvCurrentDarkFramePercent);
    }
    // Only reachable through a break; id then names the lookup that returned null, and
    // getResourceName formats it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
