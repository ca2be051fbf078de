/*
 * Wraps the layout LayoutResourceIds.fragment_task_manage in a binding with thirteen final view
 * fields, each set once by the protected constructor. Static factories create it: the inflate
 * overloads build the view hierarchy, and the bind overloads attach to one already built.
 * Overloads lacking a component pass DataBindingUtil.getDefaultComponent() on to the ones that
 * take it, and those call into ViewDataBinding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_task_manage. FragmentTaskManageBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class FragmentTaskManageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView a;

  @NonNull
  public final AppCompatImageView b;

  @NonNull
  public final AppCompatImageView c;

  @NonNull
  public final RelativeLayout d;

  @NonNull
  public final LinearLayout e;

  @NonNull
  public final TabLayout f;

  @NonNull
  public final TextView g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final ImageView k;

  @NonNull
  public final TextView l;

  @NonNull
  public final ViewPager2 m;

  /**
   * Views are copied in parameter order onto the fields of the same letter. Types repeat: three
   * ImageView, two AppCompatImageView and four TextView parameters, and AppCompatImageView extends
   * ImageView, so all five image views fit an ImageView parameter. Same-typed arguments given out
   * of order therefore still compile and end up on each other's fields.
   */
  protected FragmentTaskManageBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ImageView a,
      AppCompatImageView b,
      AppCompatImageView c,
      RelativeLayout d,
      LinearLayout e,
      TabLayout f,
      TextView g,
      ImageView h,
      TextView i,
      TextView j,
      ImageView k,
      TextView l,
      ViewPager2 m) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
  }

  /**
   * With attachToRoot true the hierarchy is added under root; with false it stays detached but
   * still takes layout parameters from root when root is not null.
   */
  @NonNull
  public static FragmentTaskManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTaskManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskManageBinding>inflateInternal(inflater, LayoutResourceIds.fragment_task_manage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTaskManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attachment: the returned root view has no container layout parameters
    // until it is added somewhere.
    return ViewDataBinding.<FragmentTaskManageBinding>inflateInternal(inflater, LayoutResourceIds.fragment_task_manage, null, false, component);
  }

  public static FragmentTaskManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTaskManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_task_manage hierarchy; the general result
    // of ViewDataBinding.bind is cast to this type.
    return (FragmentTaskManageBinding) bind(component, view, LayoutResourceIds.fragment_task_manage);
  }
}
