/*
 * Abstract data-binding base holding one ImageView and two TextViews as final fields, set once by
 * a subclass, with everything else left to ViewDataBinding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentGuidePreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvContent comes before tvTitle, so callers must pass the two TextViews in this order.
   */
  public FragmentGuidePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGuide, TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGuide = ivGuide;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }
}
