/*
 * Abstract data-binding holder for the mega-stack picker item layout. It exposes the layout's five
 * views as final fields and holds one MediaItemInfo variable. Its static bind methods hand a view
 * to the library, which returns the concrete subclass registered for this layout.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo;

public abstract class ItemMegaStackPickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ConstraintLayout itemContent;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the bound item; the subclass setter only stores it here.
   */
  public MediaItemInfo mMediaItemInfo;

  public ItemMegaStackPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout itemContent, ImageView checkImage,
      ImageView thumbImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.itemContent = itemContent;
    this.checkImage = checkImage;
    this.thumbImage = thumbImage;
    this.titleText = titleText;
  }

  public static ItemMegaStackPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMegaStackPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the library builds the binding registered for that layout, then
    // narrows the library's general result to this type.
    return (ItemMegaStackPickerBinding)bind(component, view, unnamed.LayoutResourceIds.item_mega_stack_picker);
  }
}
