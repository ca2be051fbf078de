/*
 * Wraps an inflated settings row whose root is a LinearLayout, exposing its text, image and
 * divider children as final fields. inflate builds the view tree from the layout resource and
 * passes it to bind. bind looks up each required child by resource id in a fixed order and hands
 * them all to the constructor. If a lookup fails, bind stops at that id and throws with the id's
 * resource name, so it never returns a binding with a missing view.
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

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemSettingsIconContentArrowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btAccount;

  @NonNull
  public final TextView btPhotonPhotonVerse;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final View lineView;

  @NonNull
  public final View lineViewAccount;

  /**
   * Holds the same LinearLayout instance as rootView. bind obtains it by casting the root, not by
   * an id lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUid;

  public ItemSettingsIconContentArrowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btAccount, @NonNull TextView btPhotonPhotonVerse,
      @NonNull AppCompatImageView ivArrow, @NonNull ImageView ivAvatar, @NonNull View lineView,
      @NonNull View lineViewAccount, @NonNull LinearLayout rootLayout, @NonNull TextView tvTitle,
      @NonNull TextView tvUid) {
    this.rootView = rootView;
    this.btAccount = btAccount;
    this.btPhotonPhotonVerse = btPhotonPhotonVerse;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.lineView = lineView;
    this.lineViewAccount = lineViewAccount;
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsIconContentArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without adding
    // the view. The add happens below only when requested, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.item_settings_icon_content_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsIconContentArrowBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the id that was not
    // found, so the code after the block can name exactly which view is absent. Success returns
    // from inside the block.
    missingId: {
      id = ResourceIds.btAccount;
      // findChildViewById searches only the root's descendants, so an id placed on the root itself
      // would not be found here.
      TextView btAccount = ViewBindings.findChildViewById(rootView, id);
      if (btAccount == null) {
        break missingId;
      }

      id = ResourceIds.btPhotonPhotonVerse;
      TextView btPhotonPhotonVerse = ViewBindings.findChildViewById(rootView, id);
      if (btPhotonPhotonVerse == null) {
        break missingId;
      }

      id = ResourceIds.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ResourceIds.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ResourceIds.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = ResourceIds.lineViewAccount;
      View lineViewAccount = ViewBindings.findChildViewById(rootView, id);
      if (lineViewAccount == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-view message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.tvUid;
      TextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      return new ItemSettingsIconContentArrowBinding((LinearLayout) rootView, btAccount,
          btPhotonPhotonVerse, ivArrow, ivAvatar, lineView, lineViewAccount, rootLayout, tvTitle,
          tvUid);
    }
    // getResourceName turns the failing id into its package-qualified resource name, so the
    // message identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
