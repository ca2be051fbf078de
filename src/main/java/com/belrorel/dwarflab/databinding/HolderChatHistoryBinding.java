/*
 * Wraps a chat history item card that holds a delete button and a text view. inflate inflates the
 * holder_chat_history layout without attaching it, adds it to the parent when asked, and then
 * calls bind. bind finds both children by id and throws an exception naming the first missing one.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class HolderChatHistoryBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatTextView text;

  public HolderChatHistoryBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView btnDelete, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the item's own root rather than the parent; attaching is
    // done by hand on the next lines.
    View root = inflater.inflate(unnamed.LayoutResourceIds.holder_chat_history, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderChatHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = unnamed.ResourceIds.btnDelete;
      AppCompatTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other type fails this cast.
      return new HolderChatHistoryBinding((MaterialCardView) rootView, btnDelete, text);
    }
    // id still holds the lookup that failed, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
