/*
 * Declares the data-binding base for the item_media_type layout, holding its card root, check
 * icon, two text views and the MediaCount variable. The static bind overloads hand an existing
 * view to the library with this layout's id. They use the default component when none is given.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.data.bean.album.MediaCount;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;

public abstract class ItemMediaTypeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final TextView subtitleText;

  public MediaCount mMediaCount;

  public ItemMediaTypeBinding(Object _bindingComponent, View _view, int _localFieldCount,
      MaterialCardView _root, AppCompatImageView _checkIcon, TextView _subtitleText,
      TextView _nameText) {
    // The subclass passes 0 here, matching an onFieldChange that observes nothing.
    super(_bindingComponent, _view, _localFieldCount);
    this.root = _root;
    this.checkIcon = _checkIcon;
    this.subtitleText = _subtitleText;
    this.nameText = _nameText;
  }

  public static ItemMediaTypeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMediaTypeBinding bind(View view, Object component) {
    return (ItemMediaTypeBinding) bind(component, view, LayoutResourceIds.item_media_type);
  }
}
