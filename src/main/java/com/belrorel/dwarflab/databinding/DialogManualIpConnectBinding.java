/*
 * Declares typed references to 21 views of the dialog_manual_ip_connect layout, on top of the data
 * binding base class ViewDataBinding. The class is abstract. Its static inflate methods hand the
 * layout id to ViewDataBinding.inflateInternal, which creates the concrete binding for that
 * layout. DialogManualIpConnectBindingImpl is such a subclass, and it fills these fields from the
 * views that the data binding library finds.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.loadingview.GravityLoadingView;

import unnamed.LayoutResourceIds;

/**
 * Holds only final view references. Rebinding, dirty tracking and variables are left to
 * subclasses.
 */
public abstract class DialogManualIpConnectBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final AppCompatEditText etIpAddress;

  @NonNull
  public final LinearLayout groupConnecting;

  @NonNull
  public final LinearLayout groupFailed;

  @NonNull
  public final LinearLayout groupFailedActions;

  @NonNull
  public final ScrollView groupFailedScroll;

  @NonNull
  public final ScrollView groupInput;

  @NonNull
  public final LinearLayout groupSuccess;

  @NonNull
  public final ConstraintLayout inputBox;

  @NonNull
  public final AppCompatImageView ivClearIp;

  @NonNull
  public final AppCompatImageView ivCloseDialog;

  @NonNull
  public final AppCompatImageView ivQuestionMark;

  @NonNull
  public final GravityLoadingView loadingView;

  @NonNull
  public final ConstraintLayout sheetHeader;

  @NonNull
  public final TextView tvEditIp;

  @NonNull
  public final TextView tvFailureDetail;

  @NonNull
  public final TextView tvInputDescription;

  @NonNull
  public final TextView tvInputError;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view arguments come in a fixed order that subclasses must follow when passing views.
   * _localFieldCount tells the base class how many observable fields the binding tracks, and the
   * Impl passes 0.
   */
  public DialogManualIpConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConnect, Button btnRetry, LinearLayout contentContainer,
      AppCompatEditText etIpAddress, LinearLayout groupConnecting, LinearLayout groupFailed,
      LinearLayout groupFailedActions, ScrollView groupFailedScroll, ScrollView groupInput,
      LinearLayout groupSuccess, ConstraintLayout inputBox, AppCompatImageView ivClearIp,
      AppCompatImageView ivCloseDialog, AppCompatImageView ivQuestionMark,
      GravityLoadingView loadingView, ConstraintLayout sheetHeader, TextView tvEditIp,
      TextView tvFailureDetail, TextView tvInputDescription, TextView tvInputError,
      TextView tvTitle) {
    // The base class is given the component and root before any field is assigned, as Java
    // requires of a super call.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnect = btnConnect;
    this.btnRetry = btnRetry;
    this.contentContainer = contentContainer;
    this.etIpAddress = etIpAddress;
    this.groupConnecting = groupConnecting;
    this.groupFailed = groupFailed;
    this.groupFailedActions = groupFailedActions;
    this.groupFailedScroll = groupFailedScroll;
    this.groupInput = groupInput;
    this.groupSuccess = groupSuccess;
    this.inputBox = inputBox;
    this.ivClearIp = ivClearIp;
    this.ivCloseDialog = ivCloseDialog;
    this.ivQuestionMark = ivQuestionMark;
    this.loadingView = loadingView;
    this.sheetHeader = sheetHeader;
    this.tvEditIp = tvEditIp;
    this.tvFailureDetail = tvFailureDetail;
    this.tvInputDescription = tvInputDescription;
    this.tvInputError = tvInputError;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the process-wide default DataBindingComponent, which is null unless the app has set one
   * through DataBindingUtil.
   */
  @NonNull
  public static DialogManualIpConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogManualIpConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only casts the result. With attachToRoot true, root must be a non-null
    // ViewGroup for the inflated view to be added to it.
    return ViewDataBinding.<DialogManualIpConnectBinding>inflateInternal(inflater, LayoutResourceIds.dialog_manual_ip_connect, root, attachToRoot, component);
  }
}
