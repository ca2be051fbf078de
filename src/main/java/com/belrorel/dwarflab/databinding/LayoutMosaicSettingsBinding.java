/*
 * Binds the mosaic settings card, a MaterialCardView root holding two LinearLayouts, a
 * RelativeLayout, three AppCompatTextViews (camTypeViewFrameText, fovHText, fovVText) and four
 * TextViews for close, tele, reset and title. inflate creates the tree and passes it to bind. bind
 * resolves ten child ids in a fixed order and throws NullPointerException naming the first missing
 * one. A returned binding has every final field set, each to a view inside the same root.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutMosaicSettingsBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView camTypeViewFrameText;

  @NonNull
  public final AppCompatTextView fovHText;

  @NonNull
  public final AppCompatTextView fovVText;

  @NonNull
  public final LinearLayout previewFrameSettingsLayout;

  @NonNull
  public final LinearLayout previewFrameTypeLayout;

  @NonNull
  public final RelativeLayout previewFrameTypeRelative;

  @NonNull
  public final TextView resetPreviewFrameText;

  @NonNull
  public final TextView titleViewFrameText;

  @NonNull
  public final TextView typeCloseText;

  @NonNull
  public final TextView typeTeleText;

  public LayoutMosaicSettingsBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout previewFrameTypeLayout,
      @NonNull LinearLayout previewFrameSettingsLayout,
      @NonNull RelativeLayout previewFrameTypeRelative,
      @NonNull AppCompatTextView camTypeViewFrameText, @NonNull AppCompatTextView fovHText,
      @NonNull AppCompatTextView fovVText, @NonNull TextView typeCloseText,
      @NonNull TextView typeTeleText, @NonNull TextView resetPreviewFrameText,
      @NonNull TextView titleViewFrameText) {
    this.rootView = rootView;
    this.camTypeViewFrameText = camTypeViewFrameText;
    this.fovHText = fovHText;
    this.fovVText = fovVText;
    this.previewFrameSettingsLayout = previewFrameSettingsLayout;
    this.previewFrameTypeLayout = previewFrameTypeLayout;
    this.previewFrameTypeRelative = previewFrameTypeRelative;
    this.resetPreviewFrameText = resetPreviewFrameText;
    this.titleViewFrameText = titleViewFrameText;
    this.typeCloseText = typeCloseText;
    this.typeTeleText = typeTeleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMosaicSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the view stays unattached until addView runs, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.layout_mosaic_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMosaicSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The layouts are looked up first, then the AppCompatTextViews, then the TextViews. For
    // example, if tv_preview_frame_fov_v is absent, the first five lookups succeed and the sixth
    // breaks with id holding tv_preview_frame_fov_v, so later ids such as tv_reset_preview_frame
    // are never checked.
    missingId: {
      id = ResourceIds.ll_preview_frame_setting_type;
      LinearLayout previewFrameTypeLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewFrameTypeLayout == null) {
        break missingId;
      }

      id = ResourceIds.ll_preview_frame_settings;
      LinearLayout previewFrameSettingsLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewFrameSettingsLayout == null) {
        break missingId;
      }

      id = ResourceIds.rl_preview_frame_type;
      RelativeLayout previewFrameTypeRelative =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewFrameTypeRelative == null) {
        break missingId;
      }

      id = ResourceIds.tv_cam_type_view_frame;
      // These three views must be AppCompatTextView instances; a view of another class at any of
      // these ids throws ClassCastException at the cast, before the null check is reached.
      AppCompatTextView camTypeViewFrameText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (camTypeViewFrameText == null) {
        break missingId;
      }

      id = ResourceIds.tv_preview_frame_fov_h;
      AppCompatTextView fovHText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fovHText == null) {
        break missingId;
      }

      id = ResourceIds.tv_preview_frame_fov_v;
      AppCompatTextView fovVText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fovVText == null) {
        break missingId;
      }

      id = ResourceIds.tv_preview_frame_type_close;
      // From here the casts are to TextView, which also accepts AppCompatTextView and other
      // subclasses.
      TextView typeCloseText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeCloseText == null) {
        break missingId;
      }

      id = ResourceIds.tv_preview_frame_type_tele;
      TextView typeTeleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeTeleText == null) {
        break missingId;
      }

      id = ResourceIds.tv_reset_preview_frame;
      TextView resetPreviewFrameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resetPreviewFrameText == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_view_frame;
      TextView titleViewFrameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleViewFrameText == null) {
        break missingId;
      }

      // The arguments follow lookup order, which differs from field declaration order, and each
      // one is assigned to its same-named field; adding a view means extending the lookups, the
      // constructor parameters and the field list together.
      return new LayoutMosaicSettingsBinding((MaterialCardView) rootView, previewFrameTypeLayout,
          previewFrameSettingsLayout, previewFrameTypeRelative, camTypeViewFrameText, fovHText,
          fovVText, typeCloseText, typeTeleText, resetPreviewFrameText, titleViewFrameText);
    }
    // id holds the value of the last assignment before the break, so the message always names the
    // lookup that failed and never a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
