/*
 * Exposes thirty views of layout fragment_watermark as final public fields and offers static
 * factories that either inflate that layout or bind a view that is already inflated. Every factory
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * LayoutResourceIds.fragment_watermark, and the data binding library builds the instance for that
 * layout id. Overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 * The fields are set once in the constructor and never reassigned, so callers can keep them for
 * the life of the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.ui.widget.FixedFontTextView;
import com.belrorel.dwarflab.ui.widget.watermask.WaterMaskInfoView;
import com.belrorel.dwarflab.ui.widget.watermask.WaterMaskSmartEditView;
import com.belrorel.dwarflab.ui.widget.watermask.WaterMaskText;
import com.google.android.material.tabs.TabLayout;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_watermark. FragmentWatermarkBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class FragmentWatermarkBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout a;

  @NonNull
  public final ConstraintLayout b;

  @NonNull
  public final ConstraintLayout c;

  @NonNull
  public final ConstraintLayout d;

  @NonNull
  public final LinearLayout e;

  @NonNull
  public final ConstraintLayout f;

  @NonNull
  public final AppCompatImageView g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final View i;

  @NonNull
  public final RecyclerView j;

  @NonNull
  public final NestedScrollView k;

  @NonNull
  public final TabLayout l;

  @NonNull
  public final FixedFontTextView m;

  @NonNull
  public final FixedFontTextView n;

  @NonNull
  public final FixedFontTextView o;

  @NonNull
  public final FixedFontTextView p;

  @NonNull
  public final FixedFontTextView q;

  @NonNull
  public final FixedFontTextView r;

  @NonNull
  public final FixedFontTextView s;

  @NonNull
  public final FixedFontTextView t;

  @NonNull
  public final FixedFontTextView u;

  @NonNull
  public final TextView v;

  @NonNull
  public final AppCompatTextView w;

  @NonNull
  public final TextView x;

  @NonNull
  public final FixedFontTextView y;

  @NonNull
  public final WaterMaskInfoView z;

  @NonNull
  public final View A;

  @NonNull
  public final WaterMaskSmartEditView B;

  @NonNull
  public final View C;

  @NonNull
  public final WaterMaskText D;

  /**
   * Only subclasses call this. They must pass the thirty views in the order the fields are
   * declared, because each one is stored into the field of the same name with no check beyond its
   * declared type.
   */
  protected FragmentWatermarkBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ConstraintLayout a,
      ConstraintLayout b,
      ConstraintLayout c,
      ConstraintLayout d,
      LinearLayout e,
      ConstraintLayout f,
      AppCompatImageView g,
      ImageView h,
      View i,
      RecyclerView j,
      NestedScrollView k,
      TabLayout l,
      FixedFontTextView m,
      FixedFontTextView n,
      FixedFontTextView o,
      FixedFontTextView p,
      FixedFontTextView q,
      FixedFontTextView r,
      FixedFontTextView s,
      FixedFontTextView t,
      FixedFontTextView u,
      TextView v,
      AppCompatTextView w,
      TextView x,
      FixedFontTextView y,
      WaterMaskInfoView z,
      View A,
      WaterMaskSmartEditView B,
      View C,
      WaterMaskText D) {
    // ViewDataBinding keeps the component and the root and sizes its array of observed fields from
    // _localFieldCount. This call must come before the field assignments, as Java also requires.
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
    this.A = A;
    this.B = B;
    this.C = C;
    this.D = D;
  }

  /**
   * When root is given it supplies layout parameters, and with attachToRoot true the inflated
   * views are also added to it. The result is still this binding, never root itself.
   */
  @NonNull
  public static FragmentWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends in one of the two inflateInternal calls, which differ only in
   * whether a parent and an attach flag are passed.
   */
  @NonNull
  public static FragmentWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWatermarkBinding>inflateInternal(inflater, LayoutResourceIds.fragment_watermark, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root tag are not turned
   * into layout parameters. The root takes default parameters from whichever parent it is later
   * added to.
   */
  @NonNull
  public static FragmentWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWatermarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentWatermarkBinding>inflateInternal(inflater, LayoutResourceIds.fragment_watermark, null, false, component);
  }

  /**
   * For a view already inflated from fragment_watermark, using the default component.
   */
  public static FragmentWatermarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the library picks the binding class from the layout id given here.
   */
  public static FragmentWatermarkBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWatermarkBinding) bind(component, view, LayoutResourceIds.fragment_watermark);
  }
}
