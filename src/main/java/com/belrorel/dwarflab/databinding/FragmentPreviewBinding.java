/*
 * Holds forty-one non-null view references from layout fragment_preview: seventeen TextViews,
 * twenty-three plain Views and one ViewPager2. It also offers the same static inflate and bind
 * factories as the other bindings in this package. The protected constructor assigns the fields
 * once, in its parameter order, from views a subclass has already resolved. Every factory routes
 * to a ViewDataBinding helper keyed by the fragment_preview layout id, with DataBindingUtil's
 * default component used when none is passed.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_preview. FragmentPreviewBindingImpl supplies the views from
 * its bindings array.
 */
public abstract class FragmentPreviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView A;

  @NonNull
  public final TextView B;

  @NonNull
  public final TextView D;

  @NonNull
  public final TextView F;

  @NonNull
  public final TextView H;

  @NonNull
  public final TextView I;

  @NonNull
  public final TextView L;

  @NonNull
  public final TextView M;

  /**
   * Typed as a plain View, so code reaching it gets only View methods unless it casts.
   */
  @NonNull
  public final View O;

  @NonNull
  public final View S;

  /**
   * This is the only ViewPager2 among the fields; the subclass fills it from slot 11.
   */
  @NonNull
  public final ViewPager2 W;

  @NonNull
  public final View a;

  @NonNull
  public final View c;

  @NonNull
  public final View d;

  @NonNull
  public final View e;

  @NonNull
  public final View f;

  @NonNull
  public final View g;

  @NonNull
  public final View h;

  @NonNull
  public final View i;

  @NonNull
  public final View j;

  @NonNull
  public final View k;

  @NonNull
  public final View l;

  @NonNull
  public final View m;

  @NonNull
  public final View n;

  @NonNull
  public final View q;

  @NonNull
  public final View r;

  @NonNull
  public final TextView t;

  @NonNull
  public final View u;

  @NonNull
  public final View v;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView x;

  @NonNull
  public final TextView y;

  @NonNull
  public final View z;

  @NonNull
  public final TextView C;

  @NonNull
  public final TextView E;

  @NonNull
  public final TextView J;

  @NonNull
  public final TextView N;

  @NonNull
  public final TextView b;

  @NonNull
  public final View G;

  @NonNull
  public final View K;

  @NonNull
  public final View P;

  /**
   * Forty-one view arguments follow the three framework ones. Neighbouring parameters share a
   * type, so a swapped pair in the subclass call would still compile; that call has to be kept
   * aligned with this list by hand.
   */
  protected FragmentPreviewBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      TextView A,
      TextView B,
      TextView D,
      TextView F,
      TextView H,
      TextView I,
      TextView L,
      TextView M,
      View O,
      View S,
      ViewPager2 W,
      View a,
      View c,
      View d,
      View e,
      View f,
      View g,
      View h,
      View i,
      View j,
      View k,
      View l,
      View m,
      View n,
      View q,
      View r,
      TextView t,
      View u,
      View v,
      TextView w,
      TextView x,
      TextView y,
      View z,
      TextView C,
      TextView E,
      TextView J,
      TextView N,
      TextView b,
      View G,
      View K,
      View P) {
    // The assignments mirror the parameter list one to one. Adding a view needs a field, a
    // parameter and an assignment here, plus a slot in the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.A = A;
    this.B = B;
    this.D = D;
    this.F = F;
    this.H = H;
    this.I = I;
    this.L = L;
    this.M = M;
    this.O = O;
    this.S = S;
    this.W = W;
    this.a = a;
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
    this.q = q;
    this.r = r;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
    this.y = y;
    this.z = z;
    this.C = C;
    this.E = E;
    this.J = J;
    this.N = N;
    this.b = b;
    this.G = G;
    this.K = K;
    this.P = P;
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by the fragment_preview layout id and returns the binding the library creates for
    // the new root.
    return ViewDataBinding.<FragmentPreviewBinding>inflateInternal(inflater, LayoutResourceIds.fragment_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attaching, the root's layout parameters are not resolved against
    // any container.
    return ViewDataBinding.<FragmentPreviewBinding>inflateInternal(inflater, LayoutResourceIds.fragment_preview, null, false, component);
  }

  public static FragmentPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binder registered for this layout id returning a subclass of this
    // type.
    return (FragmentPreviewBinding) bind(component, view, LayoutResourceIds.fragment_preview);
  }
}
