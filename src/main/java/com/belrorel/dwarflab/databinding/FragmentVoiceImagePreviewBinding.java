/*
 * Abstract data binding base for the image preview layout, holding ten view references that a
 * subclass supplies through the constructor. Both static inflate methods end in
 * ViewDataBinding.inflateInternal with that layout's id and cast the result to this type. The
 * three-argument form fills in DataBindingUtil's default component. These fields carry no non-null
 * annotations, unlike the other bindings' fields.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.photoview.PhotoView;
import com.belrorel.dwarflab.ui.widget.photoview.PhotoViewWrapper;

import unnamed.LayoutResourceIds;

public abstract class FragmentVoiceImagePreviewBinding extends ViewDataBinding {

  public final PhotoViewWrapper photoViewWrapper;

  public final LinearLayout layoutInfo;

  public final AppCompatImageView ivClose;

  public final LinearLayout layoutActions;

  public final FrameLayout frameContent;

  public final PhotoView photoView;

  public final TextView tvTitle;

  public final TextView tvSubtitle;

  public final TextView tvIndex;

  public final TextView tvCount;

  public FragmentVoiceImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoViewWrapper photoViewWrapper, LinearLayout layoutInfo, AppCompatImageView ivClose,
      LinearLayout layoutActions, FrameLayout frameContent, PhotoView photoView, TextView tvTitle,
      TextView tvSubtitle, TextView tvIndex, TextView tvCount) {
    // The base class keeps the component, root and observable field count; the fields below just
    // store the views they are given.
    super(_bindingComponent, _root, _localFieldCount);
    this.photoViewWrapper = photoViewWrapper;
    this.layoutInfo = layoutInfo;
    this.ivClose = ivClose;
    this.layoutActions = layoutActions;
    this.frameContent = frameContent;
    this.photoView = photoView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvIndex = tvIndex;
    this.tvCount = tvCount;
  }

  @NonNull
  public static FragmentVoiceImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component is set on DataBindingUtil, which may be null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVoiceImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here; root and attachToRoot go straight to inflation, so attaching is
    // left to the inflater rather than done by hand.
    return (FragmentVoiceImagePreviewBinding)ViewDataBinding.inflateInternal(inflater, LayoutResourceIds.fragment_voice_image_preview, root, attachToRoot, component);
  }
}
