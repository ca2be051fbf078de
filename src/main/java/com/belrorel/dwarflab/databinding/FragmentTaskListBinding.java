/*
 * Exposes the task list screen's seven views through final fields: a root ConstraintLayout, a
 * SwipeRefreshLayout, a RecyclerView, a FrameLayout footer, an ImageView, a LinearLayout and a
 * TextView. Static inflate overloads build the hierarchy from
 * LayoutResourceIds.fragment_task_list, and bind overloads attach to one already built. Every path
 * ends in ViewDataBinding, with DataBindingUtil.getDefaultComponent() used when no component is
 * passed.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_task_list. FragmentTaskListBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class FragmentTaskListBinding extends ViewDataBinding {
  /**
   * The fields are final and assigned once in the constructor from the views found in the layout,
   * so reassigning a view later is not possible through this class.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout footerLoading;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llytTaskListEmpty;

  @NonNull
  public final RecyclerView rvTaskList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView emptyText;

  /**
   * Every parameter here has a different view type, so a caller that puts two views in the wrong
   * positions fails to compile instead of wiring the wrong view to a field.
   */
  protected FragmentTaskListBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ConstraintLayout rootLayout,
      FrameLayout footerLoading,
      ImageView ivLoading,
      LinearLayout llytTaskListEmpty,
      RecyclerView rvTaskList,
      SwipeRefreshLayout swipeRefresh,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.footerLoading = footerLoading;
    this.ivLoading = ivLoading;
    this.llytTaskListEmpty = llytTaskListEmpty;
    this.rvTaskList = rvTaskList;
    this.swipeRefresh = swipeRefresh;
    this.emptyText = emptyText;
  }

  /**
   * In a fragment's onCreateView, pass the container as root with attachToRoot false. The fragment
   * manager adds the returned view itself, and with true the view would already have a parent when
   * it tries.
   */
  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskListBinding>inflateInternal(inflater, LayoutResourceIds.fragment_task_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent, so the root view has no layout parameters from a container until it is
    // attached later.
    return ViewDataBinding.<FragmentTaskListBinding>inflateInternal(inflater, LayoutResourceIds.fragment_task_list, null, false, component);
  }

  public static FragmentTaskListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTaskListBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated fragment_task_list hierarchy; the general binding
    // returned by ViewDataBinding.bind is cast to this type.
    return (FragmentTaskListBinding) bind(component, view, LayoutResourceIds.fragment_task_list);
  }
}
