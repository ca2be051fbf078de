/*
 * Gives typed access to the two views of the fragment_schedule_error_reason layout, a back image
 * and a RecyclerView. The static inflate overloads create the layout, and the bind overloads wrap
 * a view that is already inflated. Overloads without a component use DataBindingUtil's default
 * component. Both fields are final and are set once by the protected constructor, from views the
 * subclass maps.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_schedule_error_reason.
 * FragmentScheduleErrorReasonBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentScheduleErrorReasonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backImage;

  /**
   * Filled from slot 2 of the subclass's bindings array, while backImage comes from slot 1.
   */
  @NonNull
  public final RecyclerView reasonRecyclerView;

  /**
   * The argument order after _localFieldCount must match the subclass's super call: backImage
   * first, then reasonRecyclerView.
   */
  protected FragmentScheduleErrorReasonBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView backImage,
      RecyclerView reasonRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.reasonRecyclerView = reasonRecyclerView;
  }

  @NonNull
  public static FragmentScheduleErrorReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScheduleErrorReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters for the inflated root view even when attachToRoot
    // is false.
    return ViewDataBinding.<FragmentScheduleErrorReasonBinding>inflateInternal(inflater, LayoutResourceIds.fragment_schedule_error_reason, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScheduleErrorReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScheduleErrorReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root view gets its layout parameters only once it is added
    // to a container.
    return ViewDataBinding.<FragmentScheduleErrorReasonBinding>inflateInternal(inflater, LayoutResourceIds.fragment_schedule_error_reason, null, false, component);
  }

  public static FragmentScheduleErrorReasonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentScheduleErrorReasonBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the lookup builds this layout's binding, and the cast assumes the
    // view came from that layout.
    return (FragmentScheduleErrorReasonBinding) bind(component, view, LayoutResourceIds.fragment_schedule_error_reason);
  }
}
