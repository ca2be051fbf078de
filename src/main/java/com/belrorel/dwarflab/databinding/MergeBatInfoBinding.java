/*
 * Holds non-null references to a BatView, an icon and a text view, plus a bindable AppViewModel
 * field. The constructor reserves three local field observer slots in ViewDataBinding, unlike the
 * zero used by the other data bindings here.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.base.AppViewModel;
import com.belrorel.dwarflab.ui.widget.BatView;

public abstract class MergeBatInfoBinding extends ViewDataBinding {
  @NonNull
  public final BatView batView;

  @NonNull
  public final ImageView batIcon;

  @NonNull
  public final TextView batText;

  @Bindable
  public AppViewModel mViewModel;

  public MergeBatInfoBinding(Object _bindingComponent, View _root, BatView batView,
      ImageView batIcon, TextView batText) {
    super(_bindingComponent, _root, 3);
    this.batView = batView;
    this.batIcon = batIcon;
    this.batText = batText;
  }
}
