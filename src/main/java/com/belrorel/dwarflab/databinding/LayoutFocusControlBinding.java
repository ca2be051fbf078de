/*
 * Binds the focus-control card, a MaterialCardView holding a focus bar, an auto-focus switch, four
 * icons and a focus-position label. inflate creates the hierarchy and hands it to bind. bind
 * resolves seven child ids one after another and stops at the first missing one, throwing
 * NullPointerException with that id's resource name. A successful bind returns a binding whose
 * final fields all reference views inside the same root.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutFocusControlBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView autoLayoutIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final AppCompatImageView autoFocusSwitch;

  @NonNull
  public final LinearLayout layoutFocusBar;

  @NonNull
  public final ImageView frontIcon;

  @NonNull
  public final ImageView infinityAutoIcon;

  @NonNull
  public final TextView focusPositionText;

  public LayoutFocusControlBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout layoutFocusBar, @NonNull AppCompatImageView autoFocusSwitch,
      @NonNull ImageView autoLayoutIcon, @NonNull ImageView backIcon,
      @NonNull ImageView frontIcon, @NonNull ImageView infinityAutoIcon,
      @NonNull TextView focusPositionText) {
    this.rootView = rootView;
    this.autoLayoutIcon = autoLayoutIcon;
    this.backIcon = backIcon;
    this.autoFocusSwitch = autoFocusSwitch;
    this.layoutFocusBar = layoutFocusBar;
    this.frontIcon = frontIcon;
    this.infinityAutoIcon = infinityAutoIcon;
    this.focusPositionText = focusPositionText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFocusControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while still using parent for layout params;
    // addView below performs the attach, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.layout_focus_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFocusControlBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order. If, for example, backIcon and frontIcon were both absent, the
    // break after the backIcon lookup leaves id at iv_back_layout_focus_control, so only that view
    // is reported.
    missingId: {
      id = ResourceIds.item_f_b_layout_focus_control;
      LinearLayout layoutFocusBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFocusBar == null) {
        break missingId;
      }

      id = ResourceIds.ivAutoFocusSwitch;
      // This cast needs the view at ivAutoFocusSwitch to be an AppCompatImageView, which is
      // stricter than the plain ImageView casts used for the icons; a view of another class at
      // that id raises ClassCastException.
      AppCompatImageView autoFocusSwitch =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (autoFocusSwitch == null) {
        break missingId;
      }

      id = ResourceIds.iv_auto_layout_focus_control;
      ImageView autoLayoutIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (autoLayoutIcon == null) {
        break missingId;
      }

      id = ResourceIds.iv_back_layout_focus_control;
      ImageView backIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = ResourceIds.iv_front_layout_focus_control;
      ImageView frontIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (frontIcon == null) {
        break missingId;
      }

      id = ResourceIds.iv_infinity_auto_layout_focus_control;
      ImageView infinityAutoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infinityAutoIcon == null) {
        break missingId;
      }

      id = ResourceIds.tv_focus_position;
      TextView focusPositionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (focusPositionText == null) {
        break missingId;
      }

      // Arguments follow lookup order, not field declaration order; the constructor assigns each
      // one to its field by name.
      return new LayoutFocusControlBinding((MaterialCardView) rootView, layoutFocusBar,
          autoFocusSwitch, autoLayoutIcon, backIcon, frontIcon, infinityAutoIcon,
          focusPositionText);
    }
    // getResourceName turns the numeric id into its package:type/name form, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
