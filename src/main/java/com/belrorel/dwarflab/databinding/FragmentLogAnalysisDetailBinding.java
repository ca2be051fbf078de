/*
 * Declares typed references for the id-bearing views of layout fragment_log_analysis_detail and
 * the static factories that produce its binding. The fields mix text views, linear containers,
 * spacers, a progress bar, a nested scroll view and a thumbnail RecyclerView. Each inflate
 * overload reaches ViewDataBinding.inflateInternal and each bind overload reaches
 * ViewDataBinding.bind, keyed by LayoutResourceIds.fragment_log_analysis_detail. The library then
 * builds the concrete subclass, which supplies all views in one constructor call. No bindable
 * variables are declared, so callers fill the views directly.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_log_analysis_detail. FragmentLogAnalysisDetailBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class FragmentLogAnalysisDetailBinding extends ViewDataBinding {
  /**
   * Typed as TextView, not Button, so only TextView members are available on it.
   */
  @NonNull
  public final TextView btnErrorRetry;

  /**
   * Both feedback entries are exposed as LinearLayout containers, so listeners and state go on the
   * container itself.
   */
  @NonNull
  public final LinearLayout btnPrimaryFeedback;

  @NonNull
  public final LinearLayout btnSecondaryFeedback;

  /**
   * Typed as plain View, so only View members are reachable without a cast.
   */
  @NonNull
  public final View dividerAttachments;

  @NonNull
  public final FrameLayout itemTopBar;

  /**
   * Declared after itemTopBar. The constructor parameters follow this same field order.
   */
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView ivCustomerService;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final LinearLayout llAnalysis;

  @NonNull
  public final LinearLayout llAttachments;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llFeedbackBar;

  @NonNull
  public final LinearLayout llFeedbackButtons;

  @NonNull
  public final LinearLayout llSuggestion;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Shows no items until an adapter is set. This class sets none.
   */
  @NonNull
  public final RecyclerView rvThumbnails;

  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * The three Space fields take room but draw nothing. Setting one to GONE removes its gap.
   */
  @NonNull
  public final Space spaceBeforeAnalysis;

  @NonNull
  public final Space spaceBeforeDevice;

  @NonNull
  public final Space spaceBeforeSuggestion;

  @NonNull
  public final TextView tvRootCause;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFaultContent;

  @NonNull
  public final TextView tvFeedbackTitle;

  @NonNull
  public final TextView tvFeedbackHint;

  @NonNull
  public final TextView tvOccurDate;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSuggestion;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvCreatedAt;

  /**
   * Thirty-five views arrive in field order. Fifteen are TextView, nine are LinearLayout and three
   * are AppCompatImageView, so two swapped arguments of the same type compile but bind the wrong
   * views. The subclass must follow this list exactly.
   */
  protected FragmentLogAnalysisDetailBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      TextView btnErrorRetry,
      LinearLayout btnPrimaryFeedback,
      LinearLayout btnSecondaryFeedback,
      View dividerAttachments,
      FrameLayout itemTopBar,
      AppCompatImageView btnBack,
      AppCompatImageView ivCustomerService,
      AppCompatImageView ivError,
      LinearLayout llAnalysis,
      LinearLayout llAttachments,
      LinearLayout llStatus,
      LinearLayout llError,
      LinearLayout llFeedbackBar,
      LinearLayout llFeedbackButtons,
      LinearLayout llSuggestion,
      ProgressBar progressBar,
      RecyclerView rvThumbnails,
      NestedScrollView scrollContent,
      Space spaceBeforeAnalysis,
      Space spaceBeforeDevice,
      Space spaceBeforeSuggestion,
      TextView tvRootCause,
      TextView tvAppVersion,
      TextView tvDeviceInfo,
      TextView tvDisclaimer,
      TextView tvError,
      TextView tvFaultContent,
      TextView tvFeedbackTitle,
      TextView tvFeedbackHint,
      TextView tvOccurDate,
      TextView tvSn,
      TextView tvStatus,
      TextView tvSuggestion,
      TextView tvSummary,
      TextView tvCreatedAt) {
    // The watched-field count goes straight to ViewDataBinding, which sizes its observer table
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnErrorRetry = btnErrorRetry;
    this.btnPrimaryFeedback = btnPrimaryFeedback;
    this.btnSecondaryFeedback = btnSecondaryFeedback;
    this.dividerAttachments = dividerAttachments;
    this.itemTopBar = itemTopBar;
    this.btnBack = btnBack;
    this.ivCustomerService = ivCustomerService;
    this.ivError = ivError;
    this.llAnalysis = llAnalysis;
    this.llAttachments = llAttachments;
    this.llStatus = llStatus;
    this.llError = llError;
    this.llFeedbackBar = llFeedbackBar;
    this.llFeedbackButtons = llFeedbackButtons;
    this.llSuggestion = llSuggestion;
    this.progressBar = progressBar;
    this.rvThumbnails = rvThumbnails;
    this.scrollContent = scrollContent;
    this.spaceBeforeAnalysis = spaceBeforeAnalysis;
    this.spaceBeforeDevice = spaceBeforeDevice;
    this.spaceBeforeSuggestion = spaceBeforeSuggestion;
    this.tvRootCause = tvRootCause;
    this.tvAppVersion = tvAppVersion;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvDisclaimer = tvDisclaimer;
    this.tvError = tvError;
    this.tvFaultContent = tvFaultContent;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.tvFeedbackHint = tvFeedbackHint;
    this.tvOccurDate = tvOccurDate;
    this.tvSn = tvSn;
    this.tvStatus = tvStatus;
    this.tvSuggestion = tvSuggestion;
    this.tvSummary = tvSummary;
    this.tvCreatedAt = tvCreatedAt;
  }

  @NonNull
  public static FragmentLogAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Looks up the default component now and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLogAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree is added to root. Otherwise root only supplies layout
    // params.
    return ViewDataBinding.<FragmentLogAnalysisDetailBinding>inflateInternal(inflater, LayoutResourceIds.fragment_log_analysis_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLogAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLogAnalysisDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent. The caller must attach the returned root.
    return ViewDataBinding.<FragmentLogAnalysisDetailBinding>inflateInternal(inflater, LayoutResourceIds.fragment_log_analysis_detail, null, false, component);
  }

  public static FragmentLogAnalysisDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLogAnalysisDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_log_analysis_detail.
    return (FragmentLogAnalysisDetailBinding) bind(component, view, LayoutResourceIds.fragment_log_analysis_detail);
  }
}
