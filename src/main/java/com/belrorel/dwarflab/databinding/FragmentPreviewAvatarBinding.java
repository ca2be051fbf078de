/*
 * Gives typed, non-null access to three views of layout fragment_preview_avatar: an
 * AppCompatImageView, a TextView and a PhotoView from this app's widget package. Subclasses look
 * up the views and pass them to the protected constructor. The static inflate and bind overloads
 * route through ViewDataBinding helpers keyed by the layout id, using DataBindingUtil's default
 * component when the caller supplies none.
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

import com.belrorel.dwarflab.ui.widget.photoview.PhotoView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_preview_avatar. FragmentPreviewAvatarBindingImpl supplies
 * the views from its bindings array.
 */
public abstract class FragmentPreviewAvatarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final PhotoView photoView;

  /**
   * The parameters follow this class's field order, not the layout's slot order, so the subclass
   * passes slots 2, 3 and 1 in that sequence.
   */
  protected FragmentPreviewAvatarBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      AppCompatImageView backButton,
      TextView changeText,
      PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.changeText = changeText;
    this.photoView = photoView;
  }

  @NonNull
  public static FragmentPreviewAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPreviewAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPreviewAvatarBinding>inflateInternal(inflater, LayoutResourceIds.fragment_preview_avatar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPreviewAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPreviewAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPreviewAvatarBinding>inflateInternal(inflater, LayoutResourceIds.fragment_preview_avatar, null, false, component);
  }

  public static FragmentPreviewAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPreviewAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    // Only casts what the library lookup for this layout id returns, so view should be that
    // layout's inflated root.
    return (FragmentPreviewAvatarBinding) bind(component, view, LayoutResourceIds.fragment_preview_avatar);
  }
}
