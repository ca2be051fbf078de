/*
 * Declares the data-binding type for a verification-code dialog, holding typed references to its
 * views. Both inflate overloads go through ViewDataBinding.inflateInternal, which picks the
 * concrete binding class for the layout and returns it. No bind method is declared here, so the
 * view fields are filled only through the constructor that a concrete subclass calls.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.webview.CommonWebView;

import unnamed.LayoutResourceIds;

public abstract class DialogVercodeCheckBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CommonWebView webView;

  @NonNull
  public final LinearLayout webViewError;

  @NonNull
  public final TextView webviewRetry;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   */
  public DialogVercodeCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tvTip, TextView tvTitle, CommonWebView webView,
      LinearLayout webViewError, TextView webviewRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.webView = webView;
    this.webViewError = webViewError;
    this.webviewRetry = webviewRetry;
  }

  @NonNull
  public static DialogVercodeCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingComponent is registered as the default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent as Object.
   */
  @NonNull
  public static DialogVercodeCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the data-binding mapper returning an instance of this type for
    // dialog_vercode_check.
    return (DialogVercodeCheckBinding) ViewDataBinding.inflateInternal(inflater, LayoutResourceIds.dialog_vercode_check, root, attachToRoot, component);
  }
}
