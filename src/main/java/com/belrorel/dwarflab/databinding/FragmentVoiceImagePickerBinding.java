/*
 * Holds twenty-eight final view fields for fragment_voice_image_picker. They include four
 * RecyclerViews, a SwipeableContentLayout, a CircularProgressIndicator, two AppCompatButtons, a
 * checkbox, a Space, and LinearLayout and TextView fields for tabs, banners, state and loading
 * areas. Callers obtain an instance through the static factories: inflate builds the hierarchy
 * from LayoutResourceIds.fragment_voice_image_picker, and bind wraps an existing root. Both
 * forward to ViewDataBinding, using DataBindingUtil.getDefaultComponent() when no component is
 * given.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.voiceassistant.image.picker.SwipeableContentLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_voice_image_picker. FragmentVoiceImagePickerBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class FragmentVoiceImagePickerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatButton btnStateAction;

  @NonNull
  public final SwipeableContentLayout contentArea;

  @NonNull
  public final LinearLayout footerLoading;

  /**
   * A Space takes up room but draws nothing, so this field affects the screen only through its
   * size and visibility.
   */
  @NonNull
  public final Space headerBottomSpace;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivStateIcon;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final CircularProgressIndicator progressLoading;

  @NonNull
  public final LinearLayout rawRow;

  @NonNull
  public final RecyclerView rvGridCloud;

  @NonNull
  public final RecyclerView rvGridDwarf;

  @NonNull
  public final RecyclerView rvGridPhone;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final LinearLayout stateOverlay;

  /**
   * Although named like a switch, this is an AppCompatCheckBox. Its state is read with isChecked
   * and changed with setChecked, both inherited from CompoundButton.
   */
  @NonNull
  public final AppCompatCheckBox swRaw;

  @NonNull
  public final TextView tabCloud;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TextView tabDwarf;

  @NonNull
  public final TextView tabPhone;

  @NonNull
  public final TextView tvErrorBanner;

  @NonNull
  public final TextView tvPartialAddMore;

  /**
   * Despite the tv prefix this is a LinearLayout, so text methods are not available on it
   * directly.
   */
  @NonNull
  public final LinearLayout tvPartialBanner;

  @NonNull
  public final TextView tvRawLabel;

  @NonNull
  public final TextView tvRawNote;

  @NonNull
  public final TextView tvStateDesc;

  @NonNull
  public final TextView tvStateTitle;

  /**
   * Types repeat heavily: nine TextView, seven LinearLayout, four RecyclerView, two
   * AppCompatButton and two AppCompatImageView parameters. AppCompatButton and AppCompatCheckBox
   * are TextView subclasses, so they also fit any TextView parameter. Arguments out of order
   * therefore often compile, so match the field order exactly.
   */
  protected FragmentVoiceImagePickerBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LinearLayout bottomBar,
      AppCompatButton btnNext,
      AppCompatButton btnStateAction,
      SwipeableContentLayout contentArea,
      LinearLayout footerLoading,
      Space headerBottomSpace,
      AppCompatImageView ivBack,
      AppCompatImageView ivStateIcon,
      LinearLayout loading,
      CircularProgressIndicator progressLoading,
      LinearLayout rawRow,
      RecyclerView rvGridCloud,
      RecyclerView rvGridDwarf,
      RecyclerView rvGridPhone,
      RecyclerView rvSelected,
      LinearLayout stateOverlay,
      AppCompatCheckBox swRaw,
      TextView tabCloud,
      LinearLayout tabContainer,
      TextView tabDwarf,
      TextView tabPhone,
      TextView tvErrorBanner,
      TextView tvPartialAddMore,
      LinearLayout tvPartialBanner,
      TextView tvRawLabel,
      TextView tvRawNote,
      TextView tvStateDesc,
      TextView tvStateTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.btnNext = btnNext;
    this.btnStateAction = btnStateAction;
    this.contentArea = contentArea;
    this.footerLoading = footerLoading;
    this.headerBottomSpace = headerBottomSpace;
    this.ivBack = ivBack;
    this.ivStateIcon = ivStateIcon;
    this.loading = loading;
    this.progressLoading = progressLoading;
    this.rawRow = rawRow;
    this.rvGridCloud = rvGridCloud;
    this.rvGridDwarf = rvGridDwarf;
    this.rvGridPhone = rvGridPhone;
    this.rvSelected = rvSelected;
    this.stateOverlay = stateOverlay;
    this.swRaw = swRaw;
    this.tabCloud = tabCloud;
    this.tabContainer = tabContainer;
    this.tabDwarf = tabDwarf;
    this.tabPhone = tabPhone;
    this.tvErrorBanner = tvErrorBanner;
    this.tvPartialAddMore = tvPartialAddMore;
    this.tvPartialBanner = tvPartialBanner;
    this.tvRawLabel = tvRawLabel;
    this.tvRawNote = tvRawNote;
    this.tvStateDesc = tvStateDesc;
    this.tvStateTitle = tvStateTitle;
  }

  /**
   * With attachToRoot true the hierarchy is added under root; with false, a non-null root only
   * lends layout parameters to the returned root view.
   */
  @NonNull
  public static FragmentVoiceImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVoiceImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVoiceImagePickerBinding>inflateInternal(inflater, LayoutResourceIds.fragment_voice_image_picker, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoiceImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVoiceImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the returned root view is detached and has no container layout parameters until
    // it is attached.
    return ViewDataBinding.<FragmentVoiceImagePickerBinding>inflateInternal(inflater, LayoutResourceIds.fragment_voice_image_picker, null, false, component);
  }

  public static FragmentVoiceImagePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVoiceImagePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_voice_image_picker hierarchy; the general
    // binding returned by ViewDataBinding.bind is cast to this type.
    return (FragmentVoiceImagePickerBinding) bind(component, view, LayoutResourceIds.fragment_voice_image_picker);
  }
}
