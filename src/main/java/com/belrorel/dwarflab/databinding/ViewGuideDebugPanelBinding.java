/*
 * Declares an abstract data-binding holder for the guide debug panel: an action button, the
 * panel's ConstraintLayout, an icon, and title, subtitle and status texts. It defines no inflate
 * method, so instances come only from a subclass constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ViewGuideDebugPanelBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  /**
   * Forwards the component, root and local field count to ViewDataBinding, then stores the six
   * views in parameter order.
   */
  public ViewGuideDebugPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton actionButton, ConstraintLayout panelLayout, ImageView iconView, TextView titleText,
      TextView subtitleText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.panelLayout = panelLayout;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
  }
}
