/*
 * Gives the fragment_schedule_detail layout typed, final fields for its twenty-four views with
 * ids, so screen code can reach them without id lookups or casts. The static inflate overloads
 * build the view tree from the layout. The bind overloads wrap a tree that is already inflated,
 * and the overloads without a component fall back to DataBindingUtil's default component. The
 * protected constructor assigns each field once, from views the subclass takes out of its bindings
 * array.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.belrorel.dwarflab.ui.widget.ScheduleTimelineView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_schedule_detail. FragmentScheduleDetailBindingImpl supplies
 * the views from its bindings array.
 */
public abstract class FragmentScheduleDetailBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 of the subclass's bindings array, while ivBack comes from slot 1, so the
   * field order here does not follow slot order.
   */
  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final View line1;

  /**
   * Typed as the app's ScheduleTimelineView, so the view at this id must be that class or the
   * subclass's cast fails when the binding is built.
   */
  @NonNull
  public final ScheduleTimelineView rlytTimeAxis;

  @NonNull
  public final TextView scheduleNameText;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final AppCompatTextView tvMode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTextView tvParams;

  @NonNull
  public final AppCompatTextView tvParamsValue;

  @NonNull
  public final TextView tvPolarDay;

  @NonNull
  public final TextView tvRegion;

  /**
   * A FrameLayout rather than a TextView, as is tvTimeLine, so TextView calls do not apply to
   * either.
   */
  @NonNull
  public final FrameLayout tvRegionLine;

  @NonNull
  public final AppCompatTextView tvState;

  @NonNull
  public final AppCompatTextView tvTaskCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final FrameLayout tvTimeLine;

  @NonNull
  public final TextView tvValidate;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final View viewMask;

  /**
   * Views arrive in field order after the component, the root and the count of observed local
   * fields. Many of them share a type, so two swapped arguments would still compile but wire the
   * wrong view, and the subclass's super call must keep this exact order.
   */
  protected FragmentScheduleDetailBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView ivAdd,
      AppCompatImageView ivBack,
      AppCompatImageView ivLock,
      AppCompatImageView ivMore,
      LinearLayout layoutContent,
      View line1,
      ScheduleTimelineView rlytTimeAxis,
      TextView scheduleNameText,
      TextView tvDate,
      TextView tvEdit,
      AppCompatTextView tvMode,
      TextView tvName,
      AppCompatTextView tvParams,
      AppCompatTextView tvParamsValue,
      TextView tvPolarDay,
      TextView tvRegion,
      FrameLayout tvRegionLine,
      AppCompatTextView tvState,
      AppCompatTextView tvTaskCount,
      TextView tvTime,
      FrameLayout tvTimeLine,
      TextView tvValidate,
      TextView tvWeek,
      View viewMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivLock = ivLock;
    this.ivMore = ivMore;
    this.layoutContent = layoutContent;
    this.line1 = line1;
    this.rlytTimeAxis = rlytTimeAxis;
    this.scheduleNameText = scheduleNameText;
    this.tvDate = tvDate;
    this.tvEdit = tvEdit;
    this.tvMode = tvMode;
    this.tvName = tvName;
    this.tvParams = tvParams;
    this.tvParamsValue = tvParamsValue;
    this.tvPolarDay = tvPolarDay;
    this.tvRegion = tvRegion;
    this.tvRegionLine = tvRegionLine;
    this.tvState = tvState;
    this.tvTaskCount = tvTaskCount;
    this.tvTime = tvTime;
    this.tvTimeLine = tvTimeLine;
    this.tvValidate = tvValidate;
    this.tvWeek = tvWeek;
    this.viewMask = viewMask;
  }

  /**
   * Same as the four-argument form, using DataBindingUtil's default component.
   */
  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates by this layout's id through ViewDataBinding.inflateInternal. A non-null root also
   * supplies layout parameters for the new root view even when attachToRoot is false.
   */
  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentScheduleDetailBinding>inflateInternal(inflater, LayoutResourceIds.fragment_schedule_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the returned root has no layout parameters
   * from a parent until it is added to a container.
   */
  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScheduleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentScheduleDetailBinding>inflateInternal(inflater, LayoutResourceIds.fragment_schedule_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_schedule_detail, using the default component.
   */
  public static FragmentScheduleDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes this layout's id so the lookup builds the binding for this layout, and the cast assumes
   * the view really came from it.
   */
  public static FragmentScheduleDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentScheduleDetailBinding) bind(component, view, LayoutResourceIds.fragment_schedule_detail);
  }
}
