/*
 * Binds the layout_record_feature tree: a LinearLayout root, a settings LinearLayout, four
 * TapGearPickerLayout2 children, a RecyclerView and a NestedScrollView, all kept in final fields.
 * inflate inflates the layout detached, attaches it to the parent only when attachToParent is
 * true, and passes the root to bind. bind looks up the seven children in a fixed order and builds
 * the instance when every one is found. Otherwise it throws a NullPointerException naming the
 * first ID that failed.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.camera.function.TapGearPickerLayout2;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class LayoutRecordFeatureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemSettingsLayout;

  @NonNull
  public final TapGearPickerLayout2 itemTeleFpsPickerLayout;

  @NonNull
  public final TapGearPickerLayout2 itemTeleResolutionPickerLayout;

  @NonNull
  public final TapGearPickerLayout2 itemWideFpsPickerLayout;

  @NonNull
  public final TapGearPickerLayout2 itemWideResolutionPickerLayout;

  @NonNull
  public final RecyclerView rvLayoutTlFeature;

  @NonNull
  public final NestedScrollView scrollViewLayoutRecordFeature;

  public LayoutRecordFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemSettingsLayout,
      @NonNull TapGearPickerLayout2 itemTeleFpsPickerLayout,
      @NonNull TapGearPickerLayout2 itemTeleResolutionPickerLayout,
      @NonNull TapGearPickerLayout2 itemWideFpsPickerLayout,
      @NonNull TapGearPickerLayout2 itemWideResolutionPickerLayout,
      @NonNull RecyclerView rvLayoutTlFeature,
      @NonNull NestedScrollView scrollViewLayoutRecordFeature) {
    this.rootView = rootView;
    this.itemSettingsLayout = itemSettingsLayout;
    this.itemTeleFpsPickerLayout = itemTeleFpsPickerLayout;
    this.itemTeleResolutionPickerLayout = itemTeleResolutionPickerLayout;
    this.itemWideFpsPickerLayout = itemWideFpsPickerLayout;
    this.itemWideResolutionPickerLayout = itemWideResolutionPickerLayout;
    this.rvLayoutTlFeature = rvLayoutTlFeature;
    this.scrollViewLayoutRecordFeature = scrollViewLayoutRecordFeature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root instead of the parent, so bind receives the
    // right view; the parent still shapes the root's layout parameters.
    View root = inflater.inflate(LayoutIds.layout_record_feature, parent, false);
    if (attachToParent) {
      // This calls addView on parent, so parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordFeatureBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    // id is assigned before every lookup so that, after a break, it points at the failed lookup
    // for the error message below.
    missingId: {
      id = ViewIds.item_settings_layout_record;
      LinearLayout itemSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingsLayout == null) {
        break missingId;
      }

      id = ViewIds.item_tele_fps_picker_layout;
      // The four TapGearPickerLayout2 lookups run in the order item_tele_fps_picker_layout,
      // item_tele_resolution_picker_layout, item_wide_fps_picker_layout,
      // item_wide_resolution_picker_layout; that order decides which one is reported when several
      // are missing.
      TapGearPickerLayout2 itemTeleFpsPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTeleFpsPickerLayout == null) {
        break missingId;
      }

      id = ViewIds.item_tele_resolution_picker_layout;
      TapGearPickerLayout2 itemTeleResolutionPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTeleResolutionPickerLayout == null) {
        break missingId;
      }

      id = ViewIds.item_wide_fps_picker_layout;
      TapGearPickerLayout2 itemWideFpsPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemWideFpsPickerLayout == null) {
        break missingId;
      }

      id = ViewIds.item_wide_resolution_picker_layout;
      TapGearPickerLayout2 itemWideResolutionPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemWideResolutionPickerLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_layout_tl_feature;
      RecyclerView rvLayoutTlFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvLayoutTlFeature == null) {
        break missingId;
      }

      id = ViewIds.scrollView_layout_record_feature;
      // This is the final lookup; reaching the return below means all seven children are non-null.
      NestedScrollView scrollViewLayoutRecordFeature = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewLayoutRecordFeature == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with a different root type throws
      // ClassCastException.
      return new LayoutRecordFeatureBinding((LinearLayout) rootView, itemSettingsLayout,
          itemTeleFpsPickerLayout, itemTeleResolutionPickerLayout, itemWideFpsPickerLayout,
          itemWideResolutionPickerLayout, rvLayoutTlFeature, scrollViewLayoutRecordFeature);
    }
    // For example, if only item_wide_fps_picker_layout is missing, the first three lookups succeed
    // and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
