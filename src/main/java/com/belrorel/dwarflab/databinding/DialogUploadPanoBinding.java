/*
 * Holds typed references to the views of a panorama upload dialog, whose root must be a
 * MaterialCardView. inflate builds the layout detached, optionally adds it to the parent, and
 * passes it to bind. bind resolves each required child id in a fixed order, casts the root for
 * cardRoot, and constructs the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first id that was not found. The layout also holds a fragment
 * container; the binding keeps only that container view, not any fragment placed in it.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogUploadPanoBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView btnUpload;

  @NonNull
  public final TextView btnUploadNormal;

  @NonNull
  public final LinearLayout flUpload;

  @NonNull
  public final LinearLayout flUploadNormal;

  @NonNull
  public final LinearLayout indexPage;

  /**
   * Filled by bind with the root itself rather than a child, so it always refers to the same
   * object as rootView.
   */
  @NonNull
  public final MaterialCardView cardRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivLoadingNormal;

  @NonNull
  public final AppCompatImageView ivResolutionQuestion;

  @NonNull
  public final LinearLayout llShareConfig;

  @NonNull
  public final ProgressBar pbUsed;

  /**
   * Only the container view is kept; the fragment inside it must be obtained through a
   * FragmentManager.
   */
  @NonNull
  public final FragmentContainerView shareConfig;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final AppCompatTextView tvShareInfo;

  @NonNull
  public final AppCompatTextView tvShareState;

  @NonNull
  public final TextView tvUpload;

  /**
   * Argument order must match the call in bind. Several parameters share a type, such as btnUpload
   * and btnUploadNormal, both TextView, so swapping two of them would still compile but wire the
   * wrong views.
   */
  public DialogUploadPanoBinding(@NonNull MaterialCardView rootView, @NonNull TextView btnUpload,
      @NonNull TextView btnUploadNormal, @NonNull LinearLayout flUpload,
      @NonNull LinearLayout flUploadNormal, @NonNull LinearLayout indexPage,
      @NonNull MaterialCardView cardRoot, @NonNull ImageView ivClose, @NonNull ImageView ivLoading,
      @NonNull ImageView ivLoadingNormal, @NonNull AppCompatImageView ivResolutionQuestion,
      @NonNull LinearLayout llShareConfig, @NonNull ProgressBar pbUsed,
      @NonNull FragmentContainerView shareConfig, @NonNull TextView tvCount,
      @NonNull TextView tvError, @NonNull TextView tvFileSize, @NonNull TextView tvResolution,
      @NonNull AppCompatTextView tvShareInfo, @NonNull AppCompatTextView tvShareState,
      @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.btnUploadNormal = btnUploadNormal;
    this.flUpload = flUpload;
    this.flUploadNormal = flUploadNormal;
    this.indexPage = indexPage;
    this.cardRoot = cardRoot;
    this.ivClose = ivClose;
    this.ivLoading = ivLoading;
    this.ivLoadingNormal = ivLoadingNormal;
    this.ivResolutionQuestion = ivResolutionQuestion;
    this.llShareConfig = llShareConfig;
    this.pbUsed = pbUsed;
    this.shareConfig = shareConfig;
    this.tvCount = tvCount;
    this.tvError = tvError;
    this.tvFileSize = tvFileSize;
    this.tvResolution = tvResolution;
    this.tvShareInfo = tvShareInfo;
    this.tvShareState = tvShareState;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadPanoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the dialog's own root rather than the parent, which bind needs
    // for its cast; attaching, if requested, happens below.
    View root = inflater.inflate(LayoutResourceIds.dialog_upload_pano, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadPanoBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labeled block to the error path at its end, with id left
    // at the failing id.
    missingId: {
      id = ResourceIds.btn_upload;
      TextView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = ResourceIds.btn_upload_normal;
      TextView btnUploadNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadNormal == null) {
        break missingId;
      }

      id = ResourceIds.flUpload;
      LinearLayout flUpload = ViewBindings.findChildViewById(rootView, id);
      if (flUpload == null) {
        break missingId;
      }

      id = ResourceIds.flUploadNormal;
      LinearLayout flUploadNormal = ViewBindings.findChildViewById(rootView, id);
      if (flUploadNormal == null) {
        break missingId;
      }

      id = ResourceIds.indexPage;
      LinearLayout indexPage = ViewBindings.findChildViewById(rootView, id);
      if (indexPage == null) {
        break missingId;
      }

      // A cast of the root, not a lookup; it cannot take the missing-view path, but a root of
      // another type throws ClassCastException here.
      MaterialCardView cardRoot = (MaterialCardView) rootView;

      id = ResourceIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ResourceIds.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = ResourceIds.iv_loading_normal;
      ImageView ivLoadingNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingNormal == null) {
        break missingId;
      }

      id = ResourceIds.iv_resolution_question;
      AppCompatImageView ivResolutionQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivResolutionQuestion == null) {
        break missingId;
      }

      id = ResourceIds.llShareConfig;
      LinearLayout llShareConfig = ViewBindings.findChildViewById(rootView, id);
      if (llShareConfig == null) {
        break missingId;
      }

      id = ResourceIds.pb_used;
      ProgressBar pbUsed = ViewBindings.findChildViewById(rootView, id);
      if (pbUsed == null) {
        break missingId;
      }

      id = ResourceIds.shareConfig;
      // The container is found as an ordinary view, whether or not a fragment has been added to it
      // yet.
      FragmentContainerView shareConfig = ViewBindings.findChildViewById(rootView, id);
      if (shareConfig == null) {
        break missingId;
      }

      id = ResourceIds.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = ResourceIds.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = ResourceIds.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = ResourceIds.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = ResourceIds.tvShareInfo;
      AppCompatTextView tvShareInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShareInfo == null) {
        break missingId;
      }

      id = ResourceIds.tvShareState;
      AppCompatTextView tvShareState = ViewBindings.findChildViewById(rootView, id);
      if (tvShareState == null) {
        break missingId;
      }

      id = ResourceIds.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null. The root is passed twice, as
      // rootView and as cardRoot.
      return new DialogUploadPanoBinding((MaterialCardView) rootView, btnUpload, btnUploadNormal,
          flUpload, flUploadNormal, indexPage, cardRoot, ivClose, ivLoading, ivLoadingNormal,
          ivResolutionQuestion, llShareConfig, pbUsed, shareConfig, tvCount, tvError, tvFileSize,
          tvResolution, tvShareInfo, tvShareState, tvUpload);
    }
    // For example, if shareConfig is absent, id is ResourceIds.shareConfig when the block is left,
    // and that resource name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
