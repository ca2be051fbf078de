/*
 * Declares the data-binding base for the connect-failed dialog, exposing its confirm button, close
 * and question-mark images, and title and error texts as final fields. It is abstract: the inflate
 * methods go through the data-binding library, which builds the concrete binding for the layout
 * and returns it typed as this class.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

public abstract class DialogConnectFailedBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final AppCompatImageView ivCloseDialog;

  @NonNull
  public final AppCompatImageView ivQuestionMark;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are passed on to ViewDataBinding first, then the view fields are stored; the
   * concrete subclass decides which inflated view goes into which parameter.
   */
  public DialogConnectFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, AppCompatImageView ivCloseDialog, AppCompatImageView ivQuestionMark,
      TextView tvError, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.ivCloseDialog = ivCloseDialog;
    this.ivQuestionMark = ivQuestionMark;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogConnectFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogConnectFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_connect_failed and returns the binding the library creates
    // for it; attachToRoot is forwarded unchanged.
    return ViewDataBinding.<DialogConnectFailedBinding>inflateInternal(inflater, LayoutResourceIds.dialog_connect_failed, root, attachToRoot, component);
  }
}
