/*
 * Binds the holder_text_stream_right layout, a FrameLayout root holding one required text view,
 * reached through inflate or directly through bind. bind looks up that single child and either
 * returns a binding holding both views or throws with the child's resource name.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.voiceassistant.ui.view.VoiceSteamText;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class HolderTextStreamRightBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VoiceSteamText text;

  public HolderTextStreamRightBinding(@NonNull FrameLayout rootView, @NonNull VoiceSteamText text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderTextStreamRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it still gets layout params from
    // parent. It is added afterwards only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(LayoutResourceIds.holder_text_stream_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderTextStreamRightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.text;
      VoiceSteamText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a FrameLayout; otherwise
      // ClassCastException is thrown here.
      return new HolderTextStreamRightBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
