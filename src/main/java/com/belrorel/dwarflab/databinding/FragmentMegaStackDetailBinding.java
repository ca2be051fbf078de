/*
 * Declares typed references for layout fragment_mega_stack_detail, a @Bindable vm slot of type
 * MegaStackDetailVM, and the static factories that produce the binding. Both inflate paths end in
 * ViewDataBinding.inflateInternal and both bind paths end in ViewDataBinding.bind with
 * LayoutResourceIds.fragment_mega_stack_detail. The library's concrete subclass then calls the
 * protected constructor with every found view. vm is not set by the constructor, so it stays null
 * until that subclass stores a variable.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belrorel.dwarflab.ui.fragment.megastack.vm.MegaStackDetailVM;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_mega_stack_detail. FragmentMegaStackDetailBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class FragmentMegaStackDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clytDetail;

  @NonNull
  public final RelativeLayout itemBottomBar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivSelect;

  /**
   * line3 and line4 are plain TextView fields like the tv fields.
   */
  @NonNull
  public final TextView line3;

  @NonNull
  public final TextView line4;

  @NonNull
  public final LinearLayout llytLocation;

  @NonNull
  public final LinearLayout llytParams;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvDark;

  @NonNull
  public final TextView tvDarkTip;

  /**
   * btnDetail and tvSingleManage are AppCompatTextView, a TextView subclass. A plain TextView
   * argument cannot fill these two slots, while they could be passed into TextView slots, so order
   * still matters.
   */
  @NonNull
  public final AppCompatTextView btnDetail;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvGain;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLongitude;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final AppCompatTextView tvSingleManage;

  @NonNull
  public final TextView tvStacked;

  @NonNull
  public final TextView tvStackedTip;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvDate;

  /**
   * viewExp, viewFilter and viewGain are typed as plain View, so only View members are available
   * without a cast.
   */
  @NonNull
  public final View viewExp;

  @NonNull
  public final View viewFilter;

  @NonNull
  public final View viewGain;

  /**
   * Shows nothing until an adapter is attached. This class attaches none.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected MegaStackDetailVM vm;

  /**
   * Twenty-eight views in field order, most of them TextView. Swapping two arguments of the same
   * type compiles but binds the wrong views, so the subclass must follow this list.
   */
  protected FragmentMegaStackDetailBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      ConstraintLayout clytDetail,
      RelativeLayout itemBottomBar,
      AppCompatImageView ivBack,
      ImageView ivSelect,
      TextView line3,
      TextView line4,
      LinearLayout llytLocation,
      LinearLayout llytParams,
      TextView tvLocation,
      TextView tvDark,
      TextView tvDarkTip,
      AppCompatTextView btnDetail,
      TextView tvExp,
      TextView tvFilter,
      TextView tvGain,
      TextView tvLatitude,
      TextView tvLongitude,
      TextView tvPath,
      TextView tvResolution,
      AppCompatTextView tvSingleManage,
      TextView tvStacked,
      TextView tvStackedTip,
      TextView tvTarget,
      TextView tvDate,
      View viewExp,
      View viewFilter,
      View viewGain,
      ViewPager2 viewPager) {
    // The watched-field count passes straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.clytDetail = clytDetail;
    this.itemBottomBar = itemBottomBar;
    this.ivBack = ivBack;
    this.ivSelect = ivSelect;
    this.line3 = line3;
    this.line4 = line4;
    this.llytLocation = llytLocation;
    this.llytParams = llytParams;
    this.tvLocation = tvLocation;
    this.tvDark = tvDark;
    this.tvDarkTip = tvDarkTip;
    this.btnDetail = btnDetail;
    this.tvExp = tvExp;
    this.tvFilter = tvFilter;
    this.tvGain = tvGain;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
    this.tvPath = tvPath;
    this.tvResolution = tvResolution;
    this.tvSingleManage = tvSingleManage;
    this.tvStacked = tvStacked;
    this.tvStackedTip = tvStackedTip;
    this.tvTarget = tvTarget;
    this.tvDate = tvDate;
    this.viewExp = viewExp;
    this.viewFilter = viewFilter;
    this.viewGain = viewGain;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentMegaStackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks up the default component at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMegaStackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<FragmentMegaStackDetailBinding>inflateInternal(inflater, LayoutResourceIds.fragment_mega_stack_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMegaStackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMegaStackDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach, so the caller must place the root view.
    return ViewDataBinding.<FragmentMegaStackDetailBinding>inflateInternal(inflater, LayoutResourceIds.fragment_mega_stack_detail, null, false, component);
  }

  public static FragmentMegaStackDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMegaStackDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_mega_stack_detail.
    return (FragmentMegaStackDetailBinding) bind(component, view, LayoutResourceIds.fragment_mega_stack_detail);
  }
}
