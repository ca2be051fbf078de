/*
 * Keeps final references to the three views of layout fragment_schedule: an ImageButton, a
 * RecyclerView and a TextView. It also offers static inflate and bind methods. Inflation runs
 * through ViewDataBinding.inflateInternal with the fragment_schedule id, and binding an existing
 * view runs through ViewDataBinding.bind. The component falls back to
 * DataBindingUtil.getDefaultComponent(). FragmentScheduleBindingImpl finds the views and passes
 * them to the protected constructor, which only stores them.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_schedule. FragmentScheduleBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class FragmentScheduleBinding extends ViewDataBinding {
  /**
   * The three fields have unrelated types, so a wrong slot index in the subclass fails its cast as
   * soon as the binding is built.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RecyclerView rvSchedule;

  @NonNull
  public final TextView tvBatchOperate;

  /**
   * Field-name order (btnBack, rvSchedule, tvBatchOperate) matches slot order 1 to 3 for this
   * layout.
   */
  protected FragmentScheduleBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageButton btnBack,
      RecyclerView rvSchedule,
      TextView tvBatchOperate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.rvSchedule = rvSchedule;
    this.tvBatchOperate = tvBatchOperate;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root joins root; when false, root only lends layout
    // parameters.
    return ViewDataBinding.<FragmentScheduleBinding>inflateInternal(inflater, LayoutResourceIds.fragment_schedule, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the root is left detached for the caller to add.
    return ViewDataBinding.<FragmentScheduleBinding>inflateInternal(inflater, LayoutResourceIds.fragment_schedule, null, false, component);
  }

  public static FragmentScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_schedule layout.
    return (FragmentScheduleBinding) bind(component, view, LayoutResourceIds.fragment_schedule);
  }
}
