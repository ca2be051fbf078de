/*
 * Abstract data-binding holder for a section row with a check image, a title and a nested
 * RecyclerView, plus a MediaSectionInfo variable. The two bind overloads route a view to the
 * library using this layout's id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.data.bean.album.MediaSectionInfo;

public abstract class ItemNestedSectionRvBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  public MediaSectionInfo mMediaSectionInfo;

  public ItemNestedSectionRvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkImage, RecyclerView recyclerView, TextView titleText) {
    // The root LinearLayoutCompat is not a field here; the subclass keeps it as mboundView0.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImage = checkImage;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  public static ItemNestedSectionRvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemNestedSectionRvBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's general result; the concrete type is whichever binding the
    // library builds for this layout id.
    return (ItemNestedSectionRvBinding)bind(component, view, unnamed.LayoutResourceIds.item_nested_section_rv);
  }
}
