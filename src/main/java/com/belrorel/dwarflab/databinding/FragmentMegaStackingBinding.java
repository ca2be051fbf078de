/*
 * Holds typed references to the views of the fragment_mega_stacking layout and a MegaStackingVM
 * layout variable, and provides static factories that produce an instance either by inflating that
 * layout or by wrapping a view already inflated from it. Every factory ends in the androidx data
 * binding library, which builds the concrete subclass and hands the views to the protected
 * constructor. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The public view fields are final, so each one keeps the
 * view it was given at construction.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.fragment.megastack.vm.MegaStackingVM;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_mega_stacking. FragmentMegaStackingBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class FragmentMegaStackingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivPre;

  /**
   * Typed as SeekBar rather than ProgressBar, so callers can attach a change listener and react to
   * the user dragging it, not only display a value.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvAllTip;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSkipped;

  @NonNull
  public final TextView tvSkippedTip1;

  @NonNull
  public final TextView tvStacked;

  @NonNull
  public final TextView tvStackedTip;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTargetTip;

  @NonNull
  public final TextView tvStartStack;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final AppCompatTextView tvGuide;

  @Bindable
  protected MegaStackingVM mViewModel;

  /**
   * Views are matched to fields purely by position, so swapping two TextView arguments, say tvAll
   * and tvAllTip, would compile and silently bind each field to the other view; _localFieldCount
   * tells the base class how many observable objects the subclass will track.
   */
  protected FragmentMegaStackingBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView ivBack,
      ImageView ivPre,
      SeekBar progressBar,
      TextView tvAll,
      TextView tvAllTip,
      TextView tvCancel,
      TextView tvProgress,
      TextView tvSkipped,
      TextView tvSkippedTip1,
      TextView tvStacked,
      TextView tvStackedTip,
      TextView tvTarget,
      TextView tvTargetTip,
      TextView tvStartStack,
      TextView tvRemainingTime,
      AppCompatTextView tvGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivPre = ivPre;
    this.progressBar = progressBar;
    this.tvAll = tvAll;
    this.tvAllTip = tvAllTip;
    this.tvCancel = tvCancel;
    this.tvProgress = tvProgress;
    this.tvSkipped = tvSkipped;
    this.tvSkippedTip1 = tvSkippedTip1;
    this.tvStacked = tvStacked;
    this.tvStackedTip = tvStackedTip;
    this.tvTarget = tvTarget;
    this.tvTargetTip = tvTargetTip;
    this.tvStartStack = tvStartStack;
    this.tvRemainingTime = tvRemainingTime;
    this.tvGuide = tvGuide;
  }

  @NonNull
  public static FragmentMegaStackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the four-argument overload with the default component, so both paths inflate
    // identically.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMegaStackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root, if not null,
    // only supplies layout parameters for the layout's top view.
    return ViewDataBinding.<FragmentMegaStackingBinding>inflateInternal(inflater, LayoutResourceIds.fragment_mega_stacking, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMegaStackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMegaStackingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and false means the top view receives no layout parameters from a
    // parent, so whoever attaches it must size it.
    return ViewDataBinding.<FragmentMegaStackingBinding>inflateInternal(inflater, LayoutResourceIds.fragment_mega_stacking, null, false, component);
  }

  public static FragmentMegaStackingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMegaStackingBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from the layout id, and the cast assumes view is the
    // root of a fragment_mega_stacking inflation.
    return (FragmentMegaStackingBinding) bind(component, view, LayoutResourceIds.fragment_mega_stacking);
  }
}
