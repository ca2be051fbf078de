/*
 * Declares the data-binding base for the item_media layout: eight final view references plus the
 * MediaItemInfo variable mMediaItemInfo. The constructor stores views supplied by its subclass.
 * The static bind methods route an existing view through the data-binding library, keyed by the
 * item_media layout id. The constructor takes its parameters in a different order from the field
 * declarations.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo;

import unnamed.LayoutResourceIds;

public abstract class ItemMediaBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView checkItem;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final AppCompatImageView tagIcon;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final ConstraintLayout itemContent;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  public MediaItemInfo mMediaItemInfo;

  public ItemMediaBinding(Object _bindingComponent, View _view, int _localFieldCount,
      ConstraintLayout _root, ConstraintLayout _itemContent, AppCompatImageView _checkItem,
      ImageView _stateIcon, AppCompatImageView _tagIcon, ImageView _thumb, ImageView _typeIcon,
      TextView _title) {
    // _localFieldCount goes to the base class, which tracks that many observable local fields.
    super(_bindingComponent, _view, _localFieldCount);
    this.root = _root;
    this.itemContent = _itemContent;
    this.checkItem = _checkItem;
    this.stateIcon = _stateIcon;
    this.tagIcon = _tagIcon;
    this.thumb = _thumb;
    this.typeIcon = _typeIcon;
    this.title = _title;
  }

  public static ItemMediaBinding bind(View view) {
    // Uses the library's default component when the caller supplies none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMediaBinding bind(View view, Object component) {
    // The layout id tells the library which generated binding to build for this view.
    return (ItemMediaBinding) bind(component, view, LayoutResourceIds.item_media);
  }
}
