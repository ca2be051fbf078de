/*
 * Binds a layout rooted at a ConstraintLayout and exposes its children as final fields: two tip
 * containers with their hint texts and close icons, a PanoCompositionView, three MaterialCardView
 * controls, three more icons and two more texts. inflate builds the view tree from the layout
 * resource and delegates to bind, and bind can also take a tree inflated elsewhere. bind resolves
 * the children one ID at a time and constructs the binding only after it has found all of them.
 * Otherwise it throws with the resource name of the first absent ID.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.capture.PanoCompositionView;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutPanoCompositionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bannerTipLayout;

  @NonNull
  public final ConstraintLayout limitTipLayout;

  @NonNull
  public final PanoCompositionView compositionView;

  @NonNull
  public final MaterialCardView exitFullCard;

  @NonNull
  public final MaterialCardView exitShootCard;

  @NonNull
  public final MaterialCardView startShootCard;

  @NonNull
  public final AppCompatImageView bannerCloseIcon;

  @NonNull
  public final ImageView fullIcon;

  @NonNull
  public final ImageView gridLineIcon;

  @NonNull
  public final AppCompatImageView limitCloseIcon;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final AppCompatTextView bannerHintText;

  @NonNull
  public final AppCompatTextView limitHintText;

  @NonNull
  public final AppCompatTextView panoNumberText;

  @NonNull
  public final AppCompatTextView toastText;

  /**
   * Assigns references only; the checks that each view exists under the root live in bind, so
   * calling this constructor directly skips them.
   */
  public LayoutPanoCompositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerTipLayout, @NonNull ConstraintLayout limitTipLayout,
      @NonNull PanoCompositionView compositionView, @NonNull MaterialCardView exitFullCard,
      @NonNull MaterialCardView exitShootCard, @NonNull MaterialCardView startShootCard,
      @NonNull AppCompatImageView bannerCloseIcon, @NonNull ImageView fullIcon,
      @NonNull ImageView gridLineIcon, @NonNull AppCompatImageView limitCloseIcon,
      @NonNull ImageView refreshIcon, @NonNull AppCompatTextView bannerHintText,
      @NonNull AppCompatTextView limitHintText, @NonNull AppCompatTextView panoNumberText,
      @NonNull AppCompatTextView toastText) {
    this.rootView = rootView;
    this.bannerTipLayout = bannerTipLayout;
    this.limitTipLayout = limitTipLayout;
    this.compositionView = compositionView;
    this.exitFullCard = exitFullCard;
    this.exitShootCard = exitShootCard;
    this.startShootCard = startShootCard;
    this.bannerCloseIcon = bannerCloseIcon;
    this.fullIcon = fullIcon;
    this.gridLineIcon = gridLineIcon;
    this.limitCloseIcon = limitCloseIcon;
    this.refreshIcon = refreshIcon;
    this.bannerHintText = bannerHintText;
    this.limitHintText = limitHintText;
    this.panoNumberText = panoNumberText;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPanoCompositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself here; parent only contributes layout parameters, and
    // attaching is done explicitly below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.layout_pano_composition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a child is absent the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutPanoCompositionBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path after it can read the ID of whichever
    // lookup broke out.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so when several IDs are
      // missing only the earliest one in this sequence is reported.
      id = ResourceIds.clBannerTip;
      ConstraintLayout bannerTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerTipLayout == null) {
        break missingId;
      }

      id = ResourceIds.clLimitTip;
      ConstraintLayout limitTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (limitTipLayout == null) {
        break missingId;
      }

      id = ResourceIds.compositionView;
      PanoCompositionView compositionView = ViewBindings.findChildViewById(rootView, id);
      if (compositionView == null) {
        break missingId;
      }

      id = ResourceIds.flExitFull;
      MaterialCardView exitFullCard = ViewBindings.findChildViewById(rootView, id);
      if (exitFullCard == null) {
        break missingId;
      }

      id = ResourceIds.flExitShoot;
      MaterialCardView exitShootCard = ViewBindings.findChildViewById(rootView, id);
      if (exitShootCard == null) {
        break missingId;
      }

      id = ResourceIds.flStartShoot;
      MaterialCardView startShootCard = ViewBindings.findChildViewById(rootView, id);
      if (startShootCard == null) {
        break missingId;
      }

      id = ResourceIds.ivBannerClose;
      // The declared type of the local decides the cast applied to the generic lookup result, so a
      // child with this ID that is not an AppCompatImageView raises ClassCastException here
      // instead of the missing-view exception.
      AppCompatImageView bannerCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerCloseIcon == null) {
        break missingId;
      }

      id = ResourceIds.ivFull;
      // Typed as plain ImageView, unlike the close icons, so any ImageView subclass in the layout
      // is accepted for this ID.
      ImageView fullIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullIcon == null) {
        break missingId;
      }

      id = ResourceIds.ivGridLine;
      ImageView gridLineIcon = ViewBindings.findChildViewById(rootView, id);
      if (gridLineIcon == null) {
        break missingId;
      }

      id = ResourceIds.ivLimitClose;
      AppCompatImageView limitCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (limitCloseIcon == null) {
        break missingId;
      }

      id = ResourceIds.ivRefresh;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = ResourceIds.tvBannerHint;
      AppCompatTextView bannerHintText = ViewBindings.findChildViewById(rootView, id);
      if (bannerHintText == null) {
        break missingId;
      }

      id = ResourceIds.tvLimitHint;
      AppCompatTextView limitHintText = ViewBindings.findChildViewById(rootView, id);
      if (limitHintText == null) {
        break missingId;
      }

      id = ResourceIds.tvPanoNumber;
      AppCompatTextView panoNumberText = ViewBindings.findChildViewById(rootView, id);
      if (panoNumberText == null) {
        break missingId;
      }

      id = ResourceIds.tvToast;
      AppCompatTextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // The root cast runs only after all fifteen children have been found; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new LayoutPanoCompositionBinding((ConstraintLayout) rootView, bannerTipLayout,
          limitTipLayout, compositionView, exitFullCard, exitShootCard, startShootCard,
          bannerCloseIcon, fullIcon, gridLineIcon, limitCloseIcon, refreshIcon, bannerHintText,
          limitHintText, panoNumberText, toastText);
    }
    // Example: if tvToast is the only absent child, every earlier lookup succeeds, id ends equal
    // to ResourceIds.tvToast, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
