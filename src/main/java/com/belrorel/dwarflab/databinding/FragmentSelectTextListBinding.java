/*
 * Holds typed references to the views of a list-picking layout: a close icon, a root LinearLayout,
 * a RecyclerView and a title text. A subclass casts them out of the inflated tree and passes them
 * to the constructor once.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentSelectTextListBinding extends ViewDataBinding {
  public final AppCompatImageView closeButton;

  public final LinearLayout rootLayout;

  public final RecyclerView recyclerView;

  public final AppCompatTextView titleView;

  public FragmentSelectTextListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeButton, LinearLayout rootLayout, RecyclerView recyclerView,
      AppCompatTextView titleView) {
    // The local field count sizes the base binding's observable slots, and
    // FragmentSelectTextListBindingImpl passes 0 because it watches nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }
}
