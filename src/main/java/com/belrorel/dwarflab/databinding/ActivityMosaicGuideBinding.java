/*
 * Holds typed references to the views of the mosaic guide layout and offers static entry points
 * that inflate that layout or attach to one already inflated. Every inflate and bind overload ends
 * in a ViewDataBinding helper with the layout id. The overloads without a component pass the app's
 * default binding component.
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
 * Data binding base for layout activity_mosaic_guide. ActivityMosaicGuideBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class ActivityMosaicGuideBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so a binding always points at
   * the views of the one layout instance it was made for.
   */
  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final LottieAnimationView ivGuide1;

  @NonNull
  public final MaterialCardView rlytGuide1;

  @NonNull
  public final MaterialCardView rlytGuide2;

  @NonNull
  public final MaterialCardView rlytGuide4;

  @NonNull
  public final MaterialCardView rlytGuide5;

  @NonNull
  public final MaterialCardView rlytGuide6;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvContent4;

  @NonNull
  public final TextView tvContentOrder1;

  @NonNull
  public final TextView tvContentOrder2;

  @NonNull
  public final TextView tvContentOrder3;

  @NonNull
  public final TextView tvContentOrder4;

  @NonNull
  public final TextView tvQuestion1Content;

  @NonNull
  public final TextView tvQuestion1Content2;

  @NonNull
  public final TextView tvQuestion1Title;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Views arrive in the same order as the fields are declared, after the component, root and field
   * count.
   */
  protected ActivityMosaicGuideBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView ivLeft,
      LottieAnimationView ivGuide1,
      MaterialCardView rlytGuide1,
      MaterialCardView rlytGuide2,
      MaterialCardView rlytGuide4,
      MaterialCardView rlytGuide5,
      MaterialCardView rlytGuide6,
      TextView tvContent,
      TextView tvContent1,
      TextView tvContent2,
      TextView tvContent3,
      TextView tvContent4,
      TextView tvContentOrder1,
      TextView tvContentOrder2,
      TextView tvContentOrder3,
      TextView tvContentOrder4,
      TextView tvQuestion1Content,
      TextView tvQuestion1Content2,
      TextView tvQuestion1Title,
      TextView tvTitle,
      TextView tvTitle2) {
    // The base keeps the component and the root. _localFieldCount is how many observable fields
    // the layout watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivGuide1 = ivGuide1;
    this.rlytGuide1 = rlytGuide1;
    this.rlytGuide2 = rlytGuide2;
    this.rlytGuide4 = rlytGuide4;
    this.rlytGuide5 = rlytGuide5;
    this.rlytGuide6 = rlytGuide6;
    this.tvContent = tvContent;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvContentOrder1 = tvContentOrder1;
    this.tvContentOrder2 = tvContentOrder2;
    this.tvContentOrder3 = tvContentOrder3;
    this.tvContentOrder4 = tvContentOrder4;
    this.tvQuestion1Content = tvQuestion1Content;
    this.tvQuestion1Content2 = tvQuestion1Content2;
    this.tvQuestion1Title = tvQuestion1Title;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
  }

  @NonNull
  public static ActivityMosaicGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever was set with DataBindingUtil.setDefaultComponent, which
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMosaicGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns the binding for the new views.
    return ViewDataBinding.<ActivityMosaicGuideBinding>inflateInternal(inflater, LayoutResourceIds.activity_mosaic_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMosaicGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form, with the same default-component fallback as the overloads above.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMosaicGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the XML root's layout_ attributes get no layout params. The caller must
    // add the returned root to a hierarchy itself.
    return ViewDataBinding.<ActivityMosaicGuideBinding>inflateInternal(inflater, LayoutResourceIds.activity_mosaic_guide, null, false, component);
  }

  public static ActivityMosaicGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMosaicGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an already inflated activity_mosaic_guide layout. The cast
    // narrows the generic binding to this type.
    return (ActivityMosaicGuideBinding) bind(component, view, LayoutResourceIds.activity_mosaic_guide);
  }
}
