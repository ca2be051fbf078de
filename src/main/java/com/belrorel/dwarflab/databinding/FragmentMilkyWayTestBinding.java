/*
 * Holds five views of a layout as final fields on top of ViewDataBinding; a subclass supplies the
 * found views through the constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMilkyWayTestBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout galaxyContainer;

  @NonNull
  public final RelativeLayout itemTopBar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvTitle;

  public FragmentMilkyWayTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout galaxyContainer, RelativeLayout itemTopBar, AppCompatImageView ivBack,
      ConstraintLayout rootLayout, TextView tvTitle) {
    // The binding component, the root and the count of observed local fields go to ViewDataBinding
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.galaxyContainer = galaxyContainer;
    this.itemTopBar = itemTopBar;
    this.ivBack = ivBack;
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
  }
}
