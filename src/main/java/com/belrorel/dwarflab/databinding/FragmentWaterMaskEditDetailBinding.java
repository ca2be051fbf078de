/*
 * Declares twenty-six view fields for the water-mask edit-detail layout, among them one edit text,
 * image views, text views, linear layouts, two recycler views and a plain View, plus the static
 * factories that build its binding. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout's id, and each bind overload ends in ViewDataBinding.bind. Those without a
 * component supply DataBindingUtil.getDefaultComponent(). The subclass supplies the views through
 * the protected constructor, which assigns each one once to a public final field, so the fields do
 * not change after construction.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_water_mask_edit_detail.
 * FragmentWaterMaskEditDetailBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentWaterMaskEditDetailBinding extends ViewDataBinding {
  @NonNull
  public final View deviceSpace;

  /**
   * Typed TextView, while etText is an AppCompatEditText.
   */
  @NonNull
  public final TextView etSign;

  /**
   * The only field typed as an editable text view; AppCompatEditText extends EditText.
   */
  @NonNull
  public final AppCompatEditText etText;

  @NonNull
  public final AppCompatImageView ivAiGenerate;

  @NonNull
  public final AppCompatImageView ivDeviceLogo;

  @NonNull
  public final AppCompatImageView ivDwarflabLogo;

  @NonNull
  public final AppCompatImageView ivExpandSign;

  @NonNull
  public final LinearLayout llAiGenerate;

  @NonNull
  public final LinearLayout llDeviceInfo;

  /**
   * Holds a TextView, like llTextTitle, whereas the other ll fields hold LinearLayouts.
   */
  @NonNull
  public final TextView llDeviceInfoTitle;

  @NonNull
  public final LinearLayout llDeviceName;

  @NonNull
  public final LinearLayout llExpandSign;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final LinearLayout llTargetName;

  @NonNull
  public final LinearLayout llTextContent;

  @NonNull
  public final TextView llTextTitle;

  @NonNull
  public final RecyclerView rcvRoot;

  @NonNull
  public final RecyclerView rcvSignFont;

  @NonNull
  public final AppCompatTextView tvAiGenerate;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvExpandSign;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final AppCompatTextView tvSignCount;

  @NonNull
  public final TextView tvTargetName;

  @NonNull
  public final AppCompatTextView tvTextCount;

  /**
   * The twenty-six views arrive in the order of the fields above, after the component, root and
   * observable-field count that go to ViewDataBinding; a caller that swaps two arguments of the
   * same type compiles and binds the wrong view.
   */
  protected FragmentWaterMaskEditDetailBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      View deviceSpace,
      TextView etSign,
      AppCompatEditText etText,
      AppCompatImageView ivAiGenerate,
      AppCompatImageView ivDeviceLogo,
      AppCompatImageView ivDwarflabLogo,
      AppCompatImageView ivExpandSign,
      LinearLayout llAiGenerate,
      LinearLayout llDeviceInfo,
      TextView llDeviceInfoTitle,
      LinearLayout llDeviceName,
      LinearLayout llExpandSign,
      LinearLayout llLocation,
      LinearLayout llSign,
      LinearLayout llTargetName,
      LinearLayout llTextContent,
      TextView llTextTitle,
      RecyclerView rcvRoot,
      RecyclerView rcvSignFont,
      AppCompatTextView tvAiGenerate,
      TextView tvDeviceName,
      AppCompatTextView tvExpandSign,
      TextView tvLocation,
      AppCompatTextView tvSignCount,
      TextView tvTargetName,
      AppCompatTextView tvTextCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceSpace = deviceSpace;
    this.etSign = etSign;
    this.etText = etText;
    this.ivAiGenerate = ivAiGenerate;
    this.ivDeviceLogo = ivDeviceLogo;
    this.ivDwarflabLogo = ivDwarflabLogo;
    this.ivExpandSign = ivExpandSign;
    this.llAiGenerate = llAiGenerate;
    this.llDeviceInfo = llDeviceInfo;
    this.llDeviceInfoTitle = llDeviceInfoTitle;
    this.llDeviceName = llDeviceName;
    this.llExpandSign = llExpandSign;
    this.llLocation = llLocation;
    this.llSign = llSign;
    this.llTargetName = llTargetName;
    this.llTextContent = llTextContent;
    this.llTextTitle = llTextTitle;
    this.rcvRoot = rcvRoot;
    this.rcvSignFont = rcvSignFont;
    this.tvAiGenerate = tvAiGenerate;
    this.tvDeviceName = tvDeviceName;
    this.tvExpandSign = tvExpandSign;
    this.tvLocation = tvLocation;
    this.tvSignCount = tvSignCount;
    this.tvTargetName = tvTargetName;
    this.tvTextCount = tvTextCount;
  }

  @NonNull
  public static FragmentWaterMaskEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaterMaskEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into the given parent; with attachToRoot true the inflated tree is added to it, and
    // with false the parent only supplies layout params.
    return ViewDataBinding.<FragmentWaterMaskEditDetailBinding>inflateInternal(inflater, LayoutResourceIds.fragment_water_mask_edit_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaterMaskEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWaterMaskEditDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false the tree stays unattached and its root gets no layout
    // params from a parent.
    return ViewDataBinding.<FragmentWaterMaskEditDetailBinding>inflateInternal(inflater, LayoutResourceIds.fragment_water_mask_edit_detail, null, false, component);
  }

  public static FragmentWaterMaskEditDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentWaterMaskEditDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout; the binding found for it is cast to this type.
    return (FragmentWaterMaskEditDetailBinding) bind(component, view, LayoutResourceIds.fragment_water_mask_edit_detail);
  }
}
