/*
 * Typed view references for the star search screen, reached through static inflate and bind
 * methods that all hand the layout id activity_star_search to ViewDataBinding. The parentless
 * inflate overloads leave the result detached. Overloads that lack a component fall back to
 * DataBindingUtil's default one.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrorel.dwarflab.ui.activity.atlas.StarFilterView;
import com.belrorel.dwarflab.ui.widget.edittext.ClearEditText;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout activity_star_search. ActivityStarSearchBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class ActivityStarSearchBinding extends ViewDataBinding {
  /**
   * Fields carry concrete widget types, custom ones included, so callers reach them without casts
   * or lookups.
   */
  @NonNull
  public final ClearEditText etSearch;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final AppCompatImageView ivPenalSet;

  @NonNull
  public final AppCompatImageView ivRefresh;

  @NonNull
  public final StarFilterView llFilter;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final LinearLayout llytRefreshTime;

  @NonNull
  public final LinearLayout llytSearch;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView tvNoResult;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameter order mirrors the field order, and each view is stored once and never replaced.
   */
  protected ActivityStarSearchBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ClearEditText etSearch,
      AppCompatImageView ivBack,
      ImageView ivFilter,
      AppCompatImageView ivPenalSet,
      AppCompatImageView ivRefresh,
      StarFilterView llFilter,
      LinearLayout llTab,
      LinearLayout llytRefreshTime,
      LinearLayout llytSearch,
      SmartRefreshLayout refreshView,
      RecyclerView rvList,
      TabLayout tablayout,
      TextView tvNoResult,
      AppCompatTextView tvTime,
      ViewPager viewPager) {
    // _localFieldCount tells the base class how many observable variables it must track for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivFilter = ivFilter;
    this.ivPenalSet = ivPenalSet;
    this.ivRefresh = ivRefresh;
    this.llFilter = llFilter;
    this.llTab = llTab;
    this.llytRefreshTime = llytRefreshTime;
    this.llytSearch = llytSearch;
    this.refreshView = refreshView;
    this.rvList = rvList;
    this.tablayout = tablayout;
    this.tvNoResult = tvNoResult;
    this.tvTime = tvTime;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityStarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Works like the four-argument form with the default component, which can be null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root serves as the parent for layout params, and the new tree joins it only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityStarSearchBinding>inflateInternal(inflater, LayoutResourceIds.activity_star_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root is unattached and its layout params are
    // left to the caller.
    return ViewDataBinding.<ActivityStarSearchBinding>inflateInternal(inflater, LayoutResourceIds.activity_star_search, null, false, component);
  }

  public static ActivityStarSearchBinding bind(@NonNull View view) {
    // For a view that was inflated without this class, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityStarSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the view to be the root of an inflated activity_star_search layout. The result is
    // cast from the generic binding.
    return (ActivityStarSearchBinding) bind(component, view, LayoutResourceIds.activity_star_search);
  }
}
