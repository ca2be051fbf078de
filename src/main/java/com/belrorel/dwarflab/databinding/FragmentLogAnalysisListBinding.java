/*
 * Holds final references to the views of one list layout and offers static bind methods that
 * attach an existing view to the fragment_log_analysis_list layout. The views are a top bar, a
 * container, back and customer-service images, an error row, a PageRefreshLayout, a progress bar,
 * a RecyclerView and two texts. Both bind methods end in ViewDataBinding.bind with that layout id,
 * and the one-argument form first fetches DataBindingUtil's default component.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;

public abstract class FragmentLogAnalysisListBinding extends ViewDataBinding {
  public final LinearLayout llTopBar;

  public final FrameLayout flContainer;

  public final AppCompatImageView ivBack;

  public final AppCompatImageView ivCustomerService;

  public final LinearLayout llError;

  public final PageRefreshLayout refreshLayout;

  public final ProgressBar progressBar;

  public final RecyclerView rvThumbnails;

  public final TextView tvTitle;

  public final TextView tvMessage;

  /**
   * Each field is assigned once from its argument, with no null check, and the first three
   * arguments go to ViewDataBinding.
   */
  public FragmentLogAnalysisListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llTopBar, FrameLayout flContainer,
      AppCompatImageView ivBack, AppCompatImageView ivCustomerService, LinearLayout llError,
      PageRefreshLayout refreshLayout, ProgressBar progressBar, RecyclerView rvThumbnails,
      TextView tvTitle, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTopBar = llTopBar;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.ivCustomerService = ivCustomerService;
    this.llError = llError;
    this.refreshLayout = refreshLayout;
    this.progressBar = progressBar;
    this.rvThumbnails = rvThumbnails;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
  }

  public static FragmentLogAnalysisListBinding bind(View view) {
    // DataBindingUtil.getDefaultComponent returns null when no default component has been set, and
    // that null is passed on unchanged.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLogAnalysisListBinding bind(View view, Object component) {
    // The layout id tells ViewDataBinding which binding to create for the view, and the result is
    // cast to this abstract type.
    return (FragmentLogAnalysisListBinding)ViewDataBinding.bind(component, view, unnamed.LayoutResourceIds.fragment_log_analysis_list);
  }
}
