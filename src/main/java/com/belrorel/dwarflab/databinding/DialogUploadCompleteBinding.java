/*
 * Holds typed references to the views of an upload-complete dialog whose root is a
 * MaterialCardView. inflate builds the layout detached, optionally adds it to the parent, and
 * passes the root to bind. bind looks up five child ids in order and either builds the binding or
 * throws with the name of the first one it could not find.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogUploadCompleteBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnContact;

  @NonNull
  public final MaterialButton btnGotIt;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public DialogUploadCompleteBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnContact, @NonNull MaterialButton btnGotIt,
      @NonNull NestedScrollView svContent, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContact = btnContact;
    this.btnGotIt = btnGotIt;
    this.svContent = svContent;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the dialog's own root, which bind casts; an
    // attachToParent of true with a null parent throws in addView.
    View root = inflater.inflate(LayoutResourceIds.dialog_upload_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadCompleteBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, so reaching the return means all five
    // views were found.
    missingId: {
      id = ResourceIds.btnContact;
      MaterialButton btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = ResourceIds.btnGotIt;
      MaterialButton btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = ResourceIds.svContent;
      // ViewBindings.findChildViewById searches the root's children and their descendants, so a
      // view nested inside the scroll view is found the same way as a direct child; the root
      // itself is never matched.
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = ResourceIds.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException rather
      // than the missing-view error.
      return new DialogUploadCompleteBinding((MaterialCardView) rootView, btnContact, btnGotIt,
          svContent, tvContent, tvTitle);
    }
    // id holds the id that failed; if tvTitle is absent, for example, id is ResourceIds.tvTitle
    // and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
