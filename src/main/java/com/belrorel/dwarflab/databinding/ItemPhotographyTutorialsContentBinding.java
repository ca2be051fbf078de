/*
 * Binds a caller-inflated tutorial content item: a LinearLayout root exposed as rootView and ll,
 * plus a RecyclerView of images and content and subtitle text views. There is no inflate method.
 * bind casts the root, then checks each of the three required children in turn and throws at the
 * first one missing. Each check throws on the spot rather than sharing one exit, but uses the same
 * message format.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.ResourceIds;

public final class ItemPhotographyTutorialsContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSubtitle;

  public ItemPhotographyTutorialsContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ll, @NonNull RecyclerView rvImages, @NonNull TextView tvContent,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ll = ll;
    this.rvImages = rvImages;
    this.tvContent = tvContent;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotographyTutorialsContentBinding bind(@NonNull View rootView) {
    // The cast precedes all lookups, so a root that is not a LinearLayout throws
    // ClassCastException before any child is searched.
    LinearLayout ll = (LinearLayout) rootView;
    int id = ResourceIds.rvImages;
    RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
    if (rvImages == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // id is reused for each lookup. Because every check throws immediately, the message always
    // names the view just searched, for example tvContent when rvImages exists but tvContent does
    // not.
    id = ResourceIds.tvContent;
    TextView tvContent = ViewBindings.findChildViewById(rootView, id);
    if (tvContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = ResourceIds.tvSubtitle;
    TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
    if (tvSubtitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemPhotographyTutorialsContentBinding((LinearLayout) rootView, ll, rvImages,
        tvContent, tvSubtitle);
  }
}
