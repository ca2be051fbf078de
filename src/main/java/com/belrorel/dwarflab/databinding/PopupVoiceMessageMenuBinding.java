/*
 * Binds the popup_voice_message_menu layout, exposing its LinearLayout root and two item rows,
 * itemCopy and itemSpeak, as final fields. The one-argument inflate delegates with no parent and
 * no attachment. The three-argument form inflates the layout and passes the tree to bind, which
 * resolves both rows by id or throws an exception naming the first one absent.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class PopupVoiceMessageMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout itemCopy;

  @NonNull
  public final LinearLayout itemSpeak;

  public PopupVoiceMessageMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemCopy, @NonNull LinearLayout itemSpeak) {
    this.root = rootView;
    this.itemCopy = itemCopy;
    this.itemSpeak = itemSpeak;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupVoiceMessageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVoiceMessageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.popup_voice_message_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVoiceMessageMenuBinding bind(@NonNull View rootView) {
    int id;
    // If itemCopy is missing, the lookup of itemSpeak never runs and the exception reports
    // itemCopy's resource name.
    missingId: {
      id = ResourceIds.itemCopy;
      LinearLayout itemCopy = ViewBindings.findChildViewById(rootView, id);
      if (itemCopy == null) {
        break missingId;
      }

      id = ResourceIds.itemSpeak;
      LinearLayout itemSpeak = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeak == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new PopupVoiceMessageMenuBinding((LinearLayout) rootView, itemCopy, itemSpeak);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
