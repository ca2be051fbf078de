/*
 * Exposes the eight views of layout fragment_widget_test as final public fields and offers static
 * factories that either inflate the layout or attach a binding to a root that is already inflated.
 * Each factory reaches ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * LayoutResourceIds.fragment_widget_test. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The fields are assigned once in the constructor and stay
 * fixed for the life of the binding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.camera.motion.RockerView;
import com.belrorel.dwarflab.ui.widget.capture.ExposureCircleRingView;
import com.belrorel.dwarflab.ui.widget.capture.ExposureTeethRingView;
import com.belrorel.dwarflab.ui.widget.joystick.PolarDpadJoystickView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_widget_test. FragmentWidgetTestBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class FragmentWidgetTestBinding extends ViewDataBinding {
  @NonNull
  public final PolarDpadJoystickView dpadJoystick;

  @NonNull
  public final ExposureCircleRingView exposureCircleRingView;

  @NonNull
  public final ExposureTeethRingView exposureTeethRingView;

  @NonNull
  public final RelativeLayout itemTopBar;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final RockerView rockerView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass the eight views in declaration order after the three values meant for
   * ViewDataBinding, and each view lands in the field of the same name.
   */
  protected FragmentWidgetTestBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      PolarDpadJoystickView dpadJoystick,
      ExposureCircleRingView exposureCircleRingView,
      ExposureTeethRingView exposureTeethRingView,
      RelativeLayout itemTopBar,
      AppCompatImageView btnBack,
      RockerView rockerView,
      LinearLayout rootLayout,
      TextView tvTitle) {
    // Must run first: the superclass stores the component and the root and sizes its observer
    // array from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.dpadJoystick = dpadJoystick;
    this.exposureCircleRingView = exposureCircleRingView;
    this.exposureTeethRingView = exposureTeethRingView;
    this.itemTopBar = itemTopBar;
    this.btnBack = btnBack;
    this.rockerView = rockerView;
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot true and a non-null root, the inflated tree is added to root, yet the return
   * value is always this binding.
   */
  @NonNull
  public static FragmentWidgetTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWidgetTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWidgetTestBinding>inflateInternal(inflater, LayoutResourceIds.fragment_widget_test, root, attachToRoot, component);
  }

  /**
   * Detached inflate: without a parent, the layout_ attributes on the root tag are dropped, and
   * the root gets default parameters from whichever parent it is later added to.
   */
  @NonNull
  public static FragmentWidgetTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWidgetTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentWidgetTestBinding>inflateInternal(inflater, LayoutResourceIds.fragment_widget_test, null, false, component);
  }

  public static FragmentWidgetTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of this layout, inflated with its data binding tag. The cast is sound
   * because the lookup is keyed by this layout id.
   */
  public static FragmentWidgetTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWidgetTestBinding) bind(component, view, LayoutResourceIds.fragment_widget_test);
  }
}
