/*
 * Gives typed access to fragment_device_connecting, whose LinearLayout root holds a confirm
 * button, a content text, a GravityLoadingView, the item_sta_wi_fi layout and a searching icon.
 * inflate creates the view tree and passes its root to bind. bind looks up the five views in a
 * fixed order, then either builds the immutable holder or throws a NullPointerException naming the
 * first id it could not find. A binding is therefore only produced when all five views are
 * present.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.loadingview.GravityLoadingView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * View binding for layout fragment_device_connecting: the root and the views its users read.
 */
public final class FragmentDeviceConnectingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final GravityLoadingView glv;

  @NonNull
  public final LinearLayout itemStaWiFi;

  @NonNull
  public final AppCompatImageView searchingIcon;

  private FragmentDeviceConnectingBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button btnConfirm,
      @NonNull AppCompatTextView contentText,
      @NonNull GravityLoadingView glv,
      @NonNull LinearLayout itemStaWiFi,
      @NonNull AppCompatImageView searchingIcon) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.contentText = contentText;
    this.glv = glv;
    this.itemStaWiFi = itemStaWiFi;
    this.searchingIcon = searchingIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attaching is requested, so bind gets the layout's own root
    // and not parent. addView then attaches the root, which needs a non-null parent.
    View root = inflater.inflate(LayoutResourceIds.fragment_device_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceConnectingBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    missingId: {
      id = ResourceIds.btn_confirm;
      // findChildViewById searches the descendants of the root and not the root itself. Because
      // lookups run in this order, when several views are absent only the first one, here
      // btn_confirm before content_text, is named.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ViewIds.content_text;
      AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ResourceIds.glv;
      GravityLoadingView glv = ViewBindings.findChildViewById(rootView, id);
      if (glv == null) {
        break missingId;
      }

      id = ResourceIds.item_sta_wi_fi;
      LinearLayout itemStaWiFi = ViewBindings.findChildViewById(rootView, id);
      if (itemStaWiFi == null) {
        break missingId;
      }

      id = ViewIds.searching_icon;
      AppCompatImageView searchingIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchingIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new FragmentDeviceConnectingBinding(
          (LinearLayout) rootView,
          btnConfirm,
          contentText,
          glv,
          itemStaWiFi,
          searchingIcon);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
