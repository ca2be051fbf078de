/*
 * Binds the holder_welcome layout, a LinearLayout root with a card and a text view inside it.
 * inflate creates the tree and passes it to bind. bind finds bubbleCard and then text and throws
 * with the name of the first missing id, so a binding returned by bind has no null field.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class HolderWelcomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCardView bubbleCard;

  @NonNull
  public final TextView text;

  public HolderWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView bubbleCard, @NonNull TextView text) {
    this.rootView = rootView;
    this.bubbleCard = bubbleCard;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for layout params; it is attached below when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(LayoutResourceIds.holder_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderWelcomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.bubbleCard;
      MaterialCardView bubbleCard = ViewBindings.findChildViewById(rootView, id);
      if (bubbleCard == null) {
        break missingId;
      }

      id = ResourceIds.text;
      // The found view is assigned to a TextView, so a view under id text that is not a TextView
      // fails with ClassCastException at this assignment.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new HolderWelcomeBinding((LinearLayout) rootView, bubbleCard, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
