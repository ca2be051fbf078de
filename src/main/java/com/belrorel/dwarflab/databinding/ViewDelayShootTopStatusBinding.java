/*
 * Declares the data-binding holder for the delayed-shoot status bar, with text views tvOutTime and
 * tvTotal and two inflate overloads. The three-argument inflate passes DataBindingUtil's default
 * component. The four-argument form hands the layout, parent and attach flag to inflateInternal,
 * which produces the concrete subclass.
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

import unnamed.LayoutResourceIds;

public abstract class ViewDelayShootTopStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvOutTime;

  @NonNull
  public final TextView tvTotal;

  /**
   * Both fields are set once here from views the subclass has already mapped, and being final they
   * cannot be replaced later.
   */
  public ViewDelayShootTopStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvOutTime, TextView tvTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvOutTime = tvOutTime;
    this.tvTotal = tvTotal;
  }

  @NonNull
  public static ViewDelayShootTopStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewDelayShootTopStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewDelayShootTopStatusBinding>inflateInternal(inflater, LayoutResourceIds.view_delay_shoot_top_status, parent, attachToParent, component);
  }
}
