/*
 * Declares the data-binding holder for the capture right panel: two plain buttons and the main
 * capture button, with construction left to the library. inflate without a component uses
 * DataBindingUtil's default one. Both overloads go through ViewDataBinding.inflateInternal, which
 * inflates the layout and returns the matching binding subclass.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.capture.MainCaptureButtonView;

import unnamed.LayoutResourceIds;

public abstract class ViewCaptureRightPanelBinding extends ViewDataBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final MainCaptureButtonView captureButton;

  /**
   * _localFieldCount goes to the base class, which sizes its observable-field tracking with it;
   * the three views arrive already found.
   */
  public ViewCaptureRightPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton, MainCaptureButtonView captureButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.captureButton = captureButton;
  }

  @NonNull
  public static ViewCaptureRightPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCaptureRightPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewCaptureRightPanelBinding>inflateInternal(inflater, LayoutResourceIds.view_capture_right_panel, parent, attachToParent, component);
  }
}
