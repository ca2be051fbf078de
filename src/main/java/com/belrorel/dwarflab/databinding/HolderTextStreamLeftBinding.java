/*
 * Wraps the inflated holder_text_stream_left layout in an object that holds direct typed
 * references to its root LinearLayout and seven descendant views, so callers avoid repeated
 * lookups. There are two ways to create one. inflate builds the view tree and hands it to bind,
 * while bind alone works on a tree that already exists. bind looks each child up by id in a fixed
 * order and fails fast with the resource name of the first one absent, so a binding it returns has
 * every field set.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.voiceassistant.ui.view.VoiceSteamText;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class HolderTextStreamLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionsRow;

  @NonNull
  public final ImageView btnCopy;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final ImageView btnSpeak;

  @NonNull
  public final MaterialCardView bubbleCard;

  @NonNull
  public final LinearLayout markdownContainer;

  @NonNull
  public final VoiceSteamText text;

  /**
   * Stores the given views without checking them, so any caller other than bind must supply views
   * that really come from one holder_text_stream_left tree.
   */
  public HolderTextStreamLeftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionsRow, @NonNull ImageView btnCopy, @NonNull ImageView btnRefresh,
      @NonNull ImageView btnSpeak, @NonNull MaterialCardView bubbleCard,
      @NonNull LinearLayout markdownContainer, @NonNull VoiceSteamText text) {
    this.rootView = rootView;
    this.actionsRow = actionsRow;
    this.btnCopy = btnCopy;
    this.btnRefresh = btnRefresh;
    this.btnSpeak = btnSpeak;
    this.bubbleCard = bubbleCard;
    this.markdownContainer = markdownContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderTextStreamLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params from parent without
    // attaching it. Attaching happens once, below, and only when asked. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutResourceIds.holder_text_stream_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout lacking any required id fails
    // here as well.
    return bind(root);
  }

  @NonNull
  public static HolderTextStreamLeftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.actionsRow;
      // findChildViewById searches the root's descendants for the id and yields null when none has
      // it, which is what each check in this block tests.
      LinearLayout actionsRow = ViewBindings.findChildViewById(rootView, id);
      if (actionsRow == null) {
        break missingId;
      }

      id = ResourceIds.btnCopy;
      ImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = ResourceIds.btnRefresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = ResourceIds.btnSpeak;
      ImageView btnSpeak = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = ResourceIds.bubbleCard;
      MaterialCardView bubbleCard = ViewBindings.findChildViewById(rootView, id);
      if (bubbleCard == null) {
        break missingId;
      }

      id = ResourceIds.markdownContainer;
      LinearLayout markdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (markdownContainer == null) {
        break missingId;
      }

      id = ResourceIds.text;
      VoiceSteamText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A layout whose top element is not a LinearLayout
      // fails here with ClassCastException instead of the missing-view error.
      return new HolderTextStreamLeftBinding((LinearLayout) rootView, actionsRow, btnCopy,
          btnRefresh, btnSpeak, bubbleCard, markdownContainer, text);
    }
    // This is reached only through a break, so id still holds the last id tried, and
    // getResourceName turns it into the readable package:type/entry form. For example, if btnCopy
    // is absent, the lookup of actionsRow succeeds, the next one breaks, and btnCopy's name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
