/*
 * Abstract data-binding base whose toolbar field is itself a binding object,
 * LayoutToolbarBackRightTvBinding, rather than a view, alongside a TextView and an
 * AppCompatTextView.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHelperBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBackRightTvBinding toolbar;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * Stores the three references in order; the toolbar binding must be built by the caller and
   * passed in.
   */
  public FragmentHelperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbarBackRightTvBinding toolbar, TextView label, AppCompatTextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.label = label;
    this.hintText = hintText;
  }
}
