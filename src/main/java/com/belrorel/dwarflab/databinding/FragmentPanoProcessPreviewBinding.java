/*
 * Holds typed references to the views of the fragment_pano_process_preview layout, among them a
 * WebView, a zoomable photo view with its wrapper, top and bottom bars and a curve container. The
 * layout has no binding variable, so the class carries only view fields. Static factories either
 * inflate the layout or wrap a view already inflated from it, each ending in the androidx data
 * binding library, which creates the concrete subclass and passes the views to the protected
 * constructor. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.photoview.PhotoView;
import com.belrorel.dwarflab.ui.widget.photoview.PhotoViewWrapper;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_pano_process_preview. FragmentPanoProcessPreviewBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class FragmentPanoProcessPreviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCopyTip;

  @NonNull
  public final Button btnEnterTaskLists;

  /**
   * Typed as TextView despite the btn prefix, so click handling goes through
   * View.setOnClickListener.
   */
  @NonNull
  public final TextView btnExport;

  @NonNull
  public final TextView btnResetAllCurves;

  /**
   * A FrameLayout with no fixed content here, so callers can add child views to it at run time.
   */
  @NonNull
  public final FrameLayout curveContainer;

  /**
   * A WebView despite the fl prefix; loading content and configuring its settings are left to the
   * caller.
   */
  @NonNull
  public final WebView flWeb;

  @NonNull
  public final LinearLayout itemBottomBar;

  /**
   * A MaterialCardView, so card properties such as corner radius and stroke can be changed through
   * the Material API.
   */
  @NonNull
  public final MaterialCardView itemEnterTasks;

  @NonNull
  public final RelativeLayout itemTopBar;

  @NonNull
  public final LinearLayout itemWeb;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCopyUrl;

  @NonNull
  public final AppCompatImageView ivCurves;

  /**
   * A LinearLayout despite the iv prefix, so it groups child views rather than showing an image.
   */
  @NonNull
  public final LinearLayout ivCurvesLayout;

  @NonNull
  public final AppCompatImageView ivShareConfig;

  @NonNull
  public final AppCompatImageView ivShowOriginImage;

  @NonNull
  public final AppCompatImageView ivUploadPanorama;

  @NonNull
  public final LinearLayout llPreviewUrl;

  @NonNull
  public final ProgressBar pbWeb;

  /**
   * The wrapper and pvFragmentPhoto are two separate fields; the binding records no link between
   * them.
   */
  @NonNull
  public final PhotoViewWrapper photoViewWrapper;

  @NonNull
  public final PhotoView pvFragmentPhoto;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvEnterTasks;

  @NonNull
  public final TextView tvPreviewUrl;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so just the generic View API is available through this field.
   */
  @NonNull
  public final View viewBorder;

  /**
   * The 26 view arguments are copied by position; passing, for example, tvPreviewUrl and tvTitle
   * swapped would compile and bind each field to the wrong view.
   */
  protected FragmentPanoProcessPreviewBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      TextView tvCopyTip,
      Button btnEnterTaskLists,
      TextView btnExport,
      TextView btnResetAllCurves,
      FrameLayout curveContainer,
      WebView flWeb,
      LinearLayout itemBottomBar,
      MaterialCardView itemEnterTasks,
      RelativeLayout itemTopBar,
      LinearLayout itemWeb,
      AppCompatImageView ivBack,
      AppCompatImageView ivCopyUrl,
      AppCompatImageView ivCurves,
      LinearLayout ivCurvesLayout,
      AppCompatImageView ivShareConfig,
      AppCompatImageView ivShowOriginImage,
      AppCompatImageView ivUploadPanorama,
      LinearLayout llPreviewUrl,
      ProgressBar pbWeb,
      PhotoViewWrapper photoViewWrapper,
      PhotoView pvFragmentPhoto,
      ConstraintLayout rootLayout,
      TextView tvEnterTasks,
      TextView tvPreviewUrl,
      TextView tvTitle,
      View viewBorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCopyTip = tvCopyTip;
    this.btnEnterTaskLists = btnEnterTaskLists;
    this.btnExport = btnExport;
    this.btnResetAllCurves = btnResetAllCurves;
    this.curveContainer = curveContainer;
    this.flWeb = flWeb;
    this.itemBottomBar = itemBottomBar;
    this.itemEnterTasks = itemEnterTasks;
    this.itemTopBar = itemTopBar;
    this.itemWeb = itemWeb;
    this.ivBack = ivBack;
    this.ivCopyUrl = ivCopyUrl;
    this.ivCurves = ivCurves;
    this.ivCurvesLayout = ivCurvesLayout;
    this.ivShareConfig = ivShareConfig;
    this.ivShowOriginImage = ivShowOriginImage;
    this.ivUploadPanorama = ivUploadPanorama;
    this.llPreviewUrl = llPreviewUrl;
    this.pbWeb = pbWeb;
    this.photoViewWrapper = photoViewWrapper;
    this.pvFragmentPhoto = pvFragmentPhoto;
    this.rootLayout = rootLayout;
    this.tvEnterTasks = tvEnterTasks;
    this.tvPreviewUrl = tvPreviewUrl;
    this.tvTitle = tvTitle;
    this.viewBorder = viewBorder;
  }

  @NonNull
  public static FragmentPanoProcessPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPanoProcessPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The data binding library inflates the layout and builds the concrete subclass; attachToRoot
    // decides whether the view is added to root.
    return ViewDataBinding.<FragmentPanoProcessPreviewBinding>inflateInternal(inflater, LayoutResourceIds.fragment_pano_process_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPanoProcessPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPanoProcessPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent, so the top view has no parent layout parameters until the caller
    // attaches it.
    return ViewDataBinding.<FragmentPanoProcessPreviewBinding>inflateInternal(inflater, LayoutResourceIds.fragment_pano_process_preview, null, false, component);
  }

  public static FragmentPanoProcessPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPanoProcessPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_pano_process_preview inflation, since the
    // library picks the binding class from the layout id.
    return (FragmentPanoProcessPreviewBinding) bind(component, view, LayoutResourceIds.fragment_pano_process_preview);
  }
}
