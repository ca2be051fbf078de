/*
 * Wraps a dialog layout whose root is a MaterialCardView containing a round progress bar and two
 * text views. inflate creates the root detached, adds it to the parent when asked, and delegates
 * to bind. bind resolves the children by id in a fixed order and throws, naming the first one it
 * cannot find. The root is stored twice, as rootView and as cardView.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.RoundProgressBar;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogAiEnhanceProgressBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root for both parameters.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RoundProgressBar progressBar;

  @NonNull
  public final TextView tvActionDialog;

  @NonNull
  public final TextView tvContentDialog;

  public DialogAiEnhanceProgressBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull RoundProgressBar progressBar,
      @NonNull TextView tvActionDialog, @NonNull TextView tvContentDialog) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.progressBar = progressBar;
    this.tvActionDialog = tvActionDialog;
    this.tvContentDialog = tvContentDialog;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiEnhanceProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the card itself, which bind casts directly.
    View root = inflater.inflate(LayoutResourceIds.dialog_ai_enhance_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiEnhanceProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card needs no lookup because it is the root itself; the cast fails if the layout's
      // root is another view type.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = ResourceIds.progressBar;
      RoundProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The id assigned before each search is the one the error message reports if that search
      // returns null.
      id = ResourceIds.tv_action_dialog_ai_enhance_progress;
      TextView tvActionDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDialog == null) {
        break missingId;
      }

      id = ResourceIds.tv_content_dialog_ai_enhance_progress;
      TextView tvContentDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDialog == null) {
        break missingId;
      }

      return new DialogAiEnhanceProgressBinding((MaterialCardView) rootView, cardView, progressBar,
          tvActionDialog, tvContentDialog);
    }
    // Reached only through a break. For example, if the content text lookup fails, id still holds
    // ResourceIds.tv_content_dialog_ai_enhance_progress and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
