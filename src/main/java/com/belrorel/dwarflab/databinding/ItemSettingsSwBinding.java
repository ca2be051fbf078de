/*
 * Binds a settings row holding a divider, a SwitchButton and a title on a ConstraintLayout root.
 * inflate inflates the layout unattached, optionally adds it to the parent, then calls bind. bind
 * resolves the three children by id in the order divider, switch, title. The first missing one
 * ends the lookup, and its resource name goes into a NullPointerException.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.button.SwitchButton;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemSettingsSwBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final SwitchButton swItemSettingsSw;

  @NonNull
  public final TextView tvTitle;

  public ItemSettingsSwBinding(@NonNull ConstraintLayout rootView, @NonNull View lineView,
      @NonNull SwitchButton swItemSettingsSw, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.swItemSettingsSw = swItemSettingsSw;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsSwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.item_settings_sw, parent, false);
    // Only this branch touches parent, so parent may be null when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsSwBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = ResourceIds.sw_item_settings_sw;
      // The lookup is generic, so a view with this id but another type fails with
      // ClassCastException at this assignment, not with the missing-view message.
      SwitchButton swItemSettingsSw = ViewBindings.findChildViewById(rootView, id);
      if (swItemSettingsSw == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSettingsSwBinding((ConstraintLayout) rootView, lineView, swItemSettingsSw,
          tvTitle);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
