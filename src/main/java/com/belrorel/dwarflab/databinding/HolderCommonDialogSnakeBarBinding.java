/*
 * Holds typed references to the snack-bar dialog row: a LinearLayout root with two action texts,
 * an icon, a divider line and a content text. inflate creates the layout and passes it to bind.
 * bind looks up each child by ID in a fixed order and stops at the first one that is absent. The
 * id variable always holds the ID being looked up, so the failure message names exactly the view
 * that could not be found.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class HolderCommonDialogSnakeBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final TextView btnSubAction;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final View line;

  /**
   * Same object as rootView: bind passes the cast root in both places.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvContent;

  public HolderCommonDialogSnakeBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAction, @NonNull TextView btnSubAction,
      @NonNull AppCompatImageView ivIcon, @NonNull View line, @NonNull LinearLayout root,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnSubAction = btnSubAction;
    this.ivIcon = ivIcon;
    this.line = line;
    this.root = root;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderCommonDialogSnakeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params
    // without adding the view. The explicit addView below does the attaching, and it needs a
    // non-null parent.
    View root = inflater.inflate(LayoutResourceIds.holder_common_dialog_snake_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderCommonDialogSnakeBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: any break jumps past the return to the error path,
    // with id left at the lookup that failed.
    missingId: {
      id = ResourceIds.btnAction;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = ResourceIds.btnSubAction;
      TextView btnSubAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSubAction == null) {
        break missingId;
      }

      id = ResourceIds.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ResourceIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // This cast runs before tvContent is looked up. A root that is not a LinearLayout therefore
      // throws ClassCastException even when tvContent is also absent.
      LinearLayout root = (LinearLayout) rootView;

      id = ResourceIds.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new HolderCommonDialogSnakeBarBinding((LinearLayout) rootView, btnAction, btnSubAction,
          ivIcon, line, root, tvContent);
    }
    // getResourceName turns the numeric ID into a name of the form package:type/entry. For
    // example, if btnSubAction is the first absent child, the message ends with its id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
