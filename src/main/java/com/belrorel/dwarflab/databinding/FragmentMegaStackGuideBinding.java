/*
 * Declares typed references for layout fragment_mega_stack_guide, including two
 * LottieAnimationView and two MaterialCardView fields, and the static factories that produce the
 * binding. Inflate overloads reach ViewDataBinding.inflateInternal and bind overloads reach
 * ViewDataBinding.bind, both keyed by LayoutResourceIds.fragment_mega_stack_guide. The library
 * then creates the concrete subclass, which passes all found views to the constructor once. The
 * class has no bindable variables, so content and animation control stay with the caller.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_mega_stack_guide. FragmentMegaStackGuideBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class FragmentMegaStackGuideBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  /**
   * ivGuide1 and ivGuide2 are LottieAnimationView instances. This class only holds the references
   * and starts no playback.
   */
  @NonNull
  public final LottieAnimationView ivGuide1;

  @NonNull
  public final LottieAnimationView ivGuide2;

  /**
   * rlytGuide1 and rlytGuide2 are typed MaterialCardView, so card members such as stroke and
   * elevation setters are available directly.
   */
  @NonNull
  public final MaterialCardView rlytGuide1;

  @NonNull
  public final MaterialCardView rlytGuide2;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvContent4;

  @NonNull
  public final TextView tvContentOrder;

  @NonNull
  public final TextView tvContentOrder2;

  @NonNull
  public final TextView tvContentOrder3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleChild;

  /**
   * Fourteen views in field order, nine of them TextView. Swapping two of those arguments compiles
   * but binds the wrong text views.
   */
  protected FragmentMegaStackGuideBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView backButton,
      LottieAnimationView ivGuide1,
      LottieAnimationView ivGuide2,
      MaterialCardView rlytGuide1,
      MaterialCardView rlytGuide2,
      TextView tvContent,
      TextView tvContent2,
      TextView tvContent3,
      TextView tvContent4,
      TextView tvContentOrder,
      TextView tvContentOrder2,
      TextView tvContentOrder3,
      TextView tvTitle,
      TextView tvTitleChild) {
    // The watched-field count passes unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.ivGuide1 = ivGuide1;
    this.ivGuide2 = ivGuide2;
    this.rlytGuide1 = rlytGuide1;
    this.rlytGuide2 = rlytGuide2;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvContentOrder = tvContentOrder;
    this.tvContentOrder2 = tvContentOrder2;
    this.tvContentOrder3 = tvContentOrder3;
    this.tvTitle = tvTitle;
    this.tvTitleChild = tvTitleChild;
  }

  @NonNull
  public static FragmentMegaStackGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Reads the default component at call time and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMegaStackGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree joins root. Otherwise root only supplies layout
    // params.
    return ViewDataBinding.<FragmentMegaStackGuideBinding>inflateInternal(inflater, LayoutResourceIds.fragment_mega_stack_guide, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMegaStackGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMegaStackGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so the caller attaches the returned root.
    return ViewDataBinding.<FragmentMegaStackGuideBinding>inflateInternal(inflater, LayoutResourceIds.fragment_mega_stack_guide, null, false, component);
  }

  public static FragmentMegaStackGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMegaStackGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires a view inflated from fragment_mega_stack_guide for the cast to hold.
    return (FragmentMegaStackGuideBinding) bind(component, view, LayoutResourceIds.fragment_mega_stack_guide);
  }
}
