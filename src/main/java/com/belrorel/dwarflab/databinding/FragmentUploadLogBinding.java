/*
 * Holds twenty-six final view fields for the layout fragment_upload_log, among them an EditText, a
 * RecyclerView and a TextProgressBar. It also has a protected viewModel slot of type
 * UploadLogViewModel marked @Bindable. The static inflate and bind factories create the binding
 * through ViewDataBinding with LayoutResourceIds.fragment_upload_log. Those called without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.ui.fragment.settings.UploadLogViewModel;
import com.belrorel.dwarflab.ui.widget.progressbar.TextProgressBar;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_upload_log. FragmentUploadLogBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class FragmentUploadLogBinding extends ViewDataBinding {
  @NonNull
  public final TextView a;

  @NonNull
  public final ConstraintLayout b;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final ConstraintLayout d;

  @NonNull
  public final ConstraintLayout e;

  @NonNull
  public final ConstraintLayout f;

  @NonNull
  public final ConstraintLayout g;

  @NonNull
  public final EditText h;

  @NonNull
  public final LinearLayout i;

  @NonNull
  public final AppCompatImageView j;

  @NonNull
  public final View k;

  @NonNull
  public final View l;

  @NonNull
  public final RelativeLayout m;

  @NonNull
  public final RecyclerView n;

  @NonNull
  public final AppCompatTextView o;

  @NonNull
  public final TextView p;

  @NonNull
  public final AppCompatTextView q;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView t;

  @NonNull
  public final TextView u;

  @NonNull
  public final TextView v;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView x;

  @NonNull
  public final AppCompatTextView y;

  @NonNull
  public final TextProgressBar z;

  @Bindable
  protected UploadLogViewModel viewModel;

  /**
   * Argument types give little protection here. Nine parameters are TextView, and TextView also
   * accepts its subclasses EditText and AppCompatTextView. The two View parameters accept any view
   * at all, so a misplaced argument often compiles. Keep the order exactly as the fields are
   * declared.
   */
  protected FragmentUploadLogBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      TextView a,
      ConstraintLayout b,
      LinearLayout c,
      ConstraintLayout d,
      ConstraintLayout e,
      ConstraintLayout f,
      ConstraintLayout g,
      EditText h,
      LinearLayout i,
      AppCompatImageView j,
      View k,
      View l,
      RelativeLayout m,
      RecyclerView n,
      AppCompatTextView o,
      TextView p,
      AppCompatTextView q,
      TextView r,
      TextView s,
      TextView t,
      TextView u,
      TextView v,
      TextView w,
      TextView x,
      AppCompatTextView y,
      TextProgressBar z) {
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
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /**
   * With attachToRoot true the hierarchy is added under root; with false it stays detached and
   * only borrows layout parameters from a non-null root.
   */
  @NonNull
  public static FragmentUploadLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUploadLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUploadLogBinding>inflateInternal(inflater, LayoutResourceIds.fragment_upload_log, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUploadLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUploadLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and attachToRoot false: the returned root view has no container layout
    // parameters until it is added somewhere.
    return ViewDataBinding.<FragmentUploadLogBinding>inflateInternal(inflater, LayoutResourceIds.fragment_upload_log, null, false, component);
  }

  public static FragmentUploadLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentUploadLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_upload_log hierarchy; the general result
    // of ViewDataBinding.bind is cast to this type.
    return (FragmentUploadLogBinding) bind(component, view, LayoutResourceIds.fragment_upload_log);
  }
}
