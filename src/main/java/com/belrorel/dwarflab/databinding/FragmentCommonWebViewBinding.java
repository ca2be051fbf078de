/*
 * Wraps an inflated fragment_common_web_view tree so callers reach its ConstraintLayout root and
 * its CommonWebView through fields instead of repeated lookups. inflate turns the layout resource
 * into views and hands the root to bind. bind finds the web view by id and builds the immutable
 * holder, or throws a NullPointerException that names the missing id, so a binding only exists
 * when the web view is present.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.webview.CommonWebView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * View binding for layout fragment_common_web_view: the root and the views its users read.
 */
public final class FragmentCommonWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonWebView webView;

  private FragmentCommonWebViewBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull CommonWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach step, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is asked for, so bind receives the layout's
    // own root and not the parent. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(LayoutResourceIds.fragment_common_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonWebViewBinding bind(@NonNull View rootView) {
    // The id of the view looked up last names the missing one in the exception below.
    int id;
    missingId: {
      id = ResourceIds.webView;
      CommonWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new FragmentCommonWebViewBinding((ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
