/*
 * Declares the data-binding base for the item_astro_fits layout, with typed references to the
 * root, a media area, an alert icon, a check icon and a thumbnail. The static bind methods pass
 * the view and the layout id to ViewDataBinding.bind, which builds the concrete subclass
 * registered for that layout. The one-argument form uses the default binding component from
 * DataBindingUtil.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

public abstract class ItemAstroFitsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout mediaContent;

  @NonNull
  public final AppCompatImageView alertIcon;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView thumbImage;

  public ItemAstroFitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ConstraintLayout mediaContent, AppCompatImageView alertIcon,
      ImageView checkIcon, ImageView thumbImage) {
    // _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.mediaContent = mediaContent;
    this.alertIcon = alertIcon;
    this.checkIcon = checkIcon;
    this.thumbImage = thumbImage;
  }

  @NonNull
  public static ItemAstroFitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAstroFitsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the data-binding mapper returning an ItemAstroFitsBinding for
    // item_astro_fits, so view must be the root of that layout.
    return ((ItemAstroFitsBinding) ViewDataBinding.bind(component, view, LayoutResourceIds.item_astro_fits));
  }
}
