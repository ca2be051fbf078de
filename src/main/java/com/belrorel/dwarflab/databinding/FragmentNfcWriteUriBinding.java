/*
 * Holds six views of a layout as final fields on top of ViewDataBinding; a subclass fills them
 * through the constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNfcWriteUriBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView secondaryText;

  public FragmentNfcWriteUriBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, ImageView imageView,
      TextView primaryText, TextView secondaryText, AppCompatTextView appCompatTextView) {
    // The parameters follow a different order from the field declarations, starting with
    // relativeLayout, so a subclass must pass views in this constructor's order.
    super(_bindingComponent, _root, _localFieldCount);
    this.relativeLayout = relativeLayout;
    this.appCompatImageView = appCompatImageView;
    this.imageView = imageView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.appCompatTextView = appCompatTextView;
  }
}
