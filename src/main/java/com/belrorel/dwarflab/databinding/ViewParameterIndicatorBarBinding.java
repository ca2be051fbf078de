/*
 * Abstract data-binding base for the parameter indicator bar layout. It holds six final view
 * references: two icons, a separator and title, value and unit text views. The generated
 * implementation supplies these views through the constructor. The static inflate overloads
 * inflate the layout and cast the result to this type, and the shorter overload fills in the
 * default binding component.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

public abstract class ViewParameterIndicatorBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  /**
   * The local field count is passed through to ViewDataBinding, which sizes its observable-field
   * tracking from it.
   */
  public ViewParameterIndicatorBarBinding(@Nullable Object component, @NonNull
      View root, int localFieldCount, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull View separator, @NonNull TextView titleText, @NonNull TextView valueText,
      @NonNull TextView unitText) {
    super(component, root, localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.separator = separator;
    this.titleText = titleText;
    this.valueText = valueText;
    this.unitText = unitText;
  }

  /**
   * Uses the default component from DataBindingUtil, which can be null if none has been set.
   */
  @NonNull
  public static ViewParameterIndicatorBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewParameterIndicatorBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal picks the binding class registered for this layout id, and the cast depends
    // on that class being a subclass of this one.
    return (ViewParameterIndicatorBarBinding)inflateInternal(inflater, LayoutResourceIds.view_parameter_indicator_bar, root, attachToRoot, component);
  }
}
