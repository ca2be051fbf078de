/*
 * Holds the typed views of the stellar download dialog: a close icon, a title and a RecyclerView
 * of formats. The abstract class stores the views and inflates the layout through
 * ViewDataBinding.inflateInternal, which returns the concrete subclass registered for that layout
 * id. The two-argument-plus-flag overload uses the default binding component, while the other
 * accepts one explicitly.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

public abstract class DialogStellarDownloadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvFormat;

  @NonNull
  public final TextView tvTitle;

  /**
   * The local field count is passed straight to the base class; the implementing class passes 0,
   * since this layout observes nothing.
   */
  public DialogStellarDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, RecyclerView rvFormat, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvFormat = rvFormat;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the process-wide default component, which is null unless one was installed.
   */
  @NonNull
  public static DialogStellarDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStellarDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root, which then must be non-null.
    return ViewDataBinding.<DialogStellarDownloadBinding>inflateInternal(inflater, LayoutResourceIds.dialog_stellar_download, root, attachToRoot, component);
  }
}
