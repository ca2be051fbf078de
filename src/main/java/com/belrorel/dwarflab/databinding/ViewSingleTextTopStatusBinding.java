/*
 * Abstract data-binding base for a single-line status layout, with a card and its status text view
 * as final fields. The generated subclass supplies both views through the constructor. The static
 * inflate overloads inflate the layout through inflateInternal and cast the result to this type,
 * and the shorter overload supplies the default binding component.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;

public abstract class ViewSingleTextTopStatusBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView statusText;

  /**
   * The local field count goes to ViewDataBinding, which sizes its observable-field tracking from
   * it.
   */
  public ViewSingleTextTopStatusBinding(@Nullable Object component, @NonNull
      View root, int localFieldCount, @NonNull MaterialCardView card, @NonNull TextView statusText) {
    super(component, root, localFieldCount);
    this.card = card;
    this.statusText = statusText;
  }

  /**
   * Uses DataBindingUtil's default component, which can be null when none has been set.
   */
  @NonNull
  public static ViewSingleTextTopStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSingleTextTopStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal chooses the binding class registered for this layout, and the cast relies on
    // that class extending this one.
    return (ViewSingleTextTopStatusBinding)inflateInternal(inflater, LayoutResourceIds.view_single_text_top_status, root, attachToRoot, component);
  }
}
