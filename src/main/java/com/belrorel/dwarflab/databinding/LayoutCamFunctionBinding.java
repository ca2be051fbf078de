/*
 * Binds a panel whose LinearLayout root holds eight feature views: the astronomy, burst, sentry,
 * panorama, parameter, regular, record and TL layouts. inflate creates the tree from a layout
 * resource and hands it to bind. bind resolves every feature view by id and then builds the
 * binding, which exposes the root both as rootView and as functionLayout. Lookup order, field
 * order and constructor parameter order all differ. When editing any of the three, check the other
 * two.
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

import com.belrorel.dwarflab.ui.widget.camera.function.AstronomyFeatureLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.BurstFeatureLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.PanoramaFeatureLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.ParameterLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.RecordFeatureLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.RegularFeatureLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.SentryFeatureLayout;
import com.belrorel.dwarflab.ui.widget.camera.function.TLFeatureLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutCamFunctionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AstronomyFeatureLayout astronomyFeatureLayout;

  @NonNull
  public final BurstFeatureLayout burstFeatureLayout;

  @NonNull
  public final LinearLayout functionLayout;

  @NonNull
  public final PanoramaFeatureLayout panoramaFeatureLayout;

  @NonNull
  public final ParameterLayout parameterLayout;

  @NonNull
  public final RecordFeatureLayout recordFeatureLayout;

  @NonNull
  public final RegularFeatureLayout regularFeatureLayout;

  @NonNull
  public final SentryFeatureLayout sentryFeatureLayout;

  @NonNull
  public final TLFeatureLayout tlFeatureLayout;

  /**
   * The parameters are ordered root, astronomy, burst, functionLayout, sentry, panorama,
   * parameter, regular, record, TL. This is neither the field order nor the lookup order.
   */
  public LayoutCamFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull AstronomyFeatureLayout astronomyFeatureLayout,
      @NonNull BurstFeatureLayout burstFeatureLayout, @NonNull LinearLayout functionLayout,
      @NonNull SentryFeatureLayout sentryFeatureLayout,
      @NonNull PanoramaFeatureLayout panoramaFeatureLayout,
      @NonNull ParameterLayout parameterLayout,
      @NonNull RegularFeatureLayout regularFeatureLayout,
      @NonNull RecordFeatureLayout recordFeatureLayout, @NonNull TLFeatureLayout tlFeatureLayout) {
    this.rootView = rootView;
    this.astronomyFeatureLayout = astronomyFeatureLayout;
    this.burstFeatureLayout = burstFeatureLayout;
    this.functionLayout = functionLayout;
    this.panoramaFeatureLayout = panoramaFeatureLayout;
    this.parameterLayout = parameterLayout;
    this.recordFeatureLayout = recordFeatureLayout;
    this.regularFeatureLayout = regularFeatureLayout;
    this.sentryFeatureLayout = sentryFeatureLayout;
    this.tlFeatureLayout = tlFeatureLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCamFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because it receives addView directly
    // after inflation.
    View root = inflater.inflate(LayoutIds.layout_cam_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCamFunctionBinding bind(@NonNull View rootView) {
    // 'id' holds the last looked-up id so a missing view can be reported by name.
    int id;
    // Eight lookups run inside this block, and any null result breaks out with id holding the
    // failing id. Only when all eight succeed does control reach the return.
    missingId: {
      id = ViewIds.item_astronomy_feature_layout_cam_function;
      AstronomyFeatureLayout astronomyFeatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (astronomyFeatureLayout == null) {
        break missingId;
      }

      id = ViewIds.item_burst_feature_layout_cam_function;
      BurstFeatureLayout burstFeatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (burstFeatureLayout == null) {
        break missingId;
      }

      // The alias is taken between the burst and sentry lookups. A root of the wrong type
      // therefore throws ClassCastException before the remaining six lookups run, even if later
      // ids are also missing.
      LinearLayout functionLayout = (LinearLayout) rootView;

      id = ViewIds.item_feature_sentry_layout;
      SentryFeatureLayout sentryFeatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (sentryFeatureLayout == null) {
        break missingId;
      }

      id = ViewIds.item_panorama_feature_layout_cam_function;
      PanoramaFeatureLayout panoramaFeatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (panoramaFeatureLayout == null) {
        break missingId;
      }

      id = ViewIds.item_parameter;
      ParameterLayout parameterLayout = ViewBindings.findChildViewById(rootView, id);
      if (parameterLayout == null) {
        break missingId;
      }

      // The view with id item_photo_feature_layout_cam_function is bound as a RegularFeatureLayout
      // into regularFeatureLayout. The id and the field have different names, so search by the id
      // when tracing this view in the layout.
      id = ViewIds.item_photo_feature_layout_cam_function;
      RegularFeatureLayout regularFeatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (regularFeatureLayout == null) {
        break missingId;
      }

      id = ViewIds.item_record_feature_layout_cam_function;
      RecordFeatureLayout recordFeatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordFeatureLayout == null) {
        break missingId;
      }

      id = ViewIds.item_tl_feature_layout_cam_function;
      TLFeatureLayout tlFeatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (tlFeatureLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, so sentryFeatureLayout comes fifth here
      // although it was the third feature view looked up.
      return new LayoutCamFunctionBinding((LinearLayout) rootView, astronomyFeatureLayout,
          burstFeatureLayout, functionLayout, sentryFeatureLayout, panoramaFeatureLayout,
          parameterLayout, regularFeatureLayout, recordFeatureLayout, tlFeatureLayout);
    }
    // The message reports one id only; any other missing views go unreported until this one is
    // present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
