/*
 * Declares typed references to the views of layout fragment_level_calibration and the static
 * factories that produce its binding. Besides platform widgets, several fields use custom view
 * classes from the app's media and ui packages. The four inflate overloads end in
 * ViewDataBinding.inflateInternal and the two bind overloads end in ViewDataBinding.bind, both
 * with LayoutResourceIds.fragment_level_calibration. The library then constructs the concrete
 * subclass, which hands each found view to the protected constructor once. The class declares no
 * bindable variables, only final view fields.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.media.RtspPlayerView;
import com.belrorel.dwarflab.ui.fragment.setting.LevelCalibrationReferenceLineView;
import com.belrorel.dwarflab.ui.widget.button.SwitchButton;
import com.belrorel.dwarflab.ui.widget.camera.motion.SpeedGearSliderView;
import com.belrorel.dwarflab.ui.widget.joystick.PolarDpadJoystickView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_level_calibration. FragmentLevelCalibrationBindingImpl
 * supplies the views from its bindings array.
 */
public abstract class FragmentLevelCalibrationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout anglePanel;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnCloseHint;

  @NonNull
  public final ImageButton btnDecrease;

  @NonNull
  public final ImageButton btnIncrease;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final ImageButton btnSpeedGear;

  @NonNull
  public final LinearLayout buttonGroup;

  @NonNull
  public final FrameLayout hintBar;

  @NonNull
  public final ImageView ivPreviewLastFrame;

  @NonNull
  public final PolarDpadJoystickView joystickView;

  @NonNull
  public final ConstraintLayout previewContainer;

  /**
   * Typed as the app's RtspPlayerView, so its own members are reachable here without a cast.
   */
  @NonNull
  public final RtspPlayerView previewView;

  @NonNull
  public final LinearLayout referenceLineContainer;

  @NonNull
  public final LevelCalibrationReferenceLineView referenceLineOverlay;

  @NonNull
  public final SpeedGearSliderView speedGearSliderView;

  @NonNull
  public final SwitchButton switchReferenceLine;

  @NonNull
  public final TextView tvAngle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvReferenceLine;

  /**
   * Twenty-one views follow in field order. Five parameters are ImageButton, three are
   * LinearLayout and three are TextView, so a subclass that swaps two arguments of the same type
   * still compiles but binds the wrong view. Call sites must follow this exact list.
   */
  protected FragmentLevelCalibrationBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LinearLayout anglePanel,
      Button btnApply,
      ImageButton btnBack,
      ImageButton btnCloseHint,
      ImageButton btnDecrease,
      ImageButton btnIncrease,
      Button btnReset,
      ImageButton btnSpeedGear,
      LinearLayout buttonGroup,
      FrameLayout hintBar,
      ImageView ivPreviewLastFrame,
      PolarDpadJoystickView joystickView,
      ConstraintLayout previewContainer,
      RtspPlayerView previewView,
      LinearLayout referenceLineContainer,
      LevelCalibrationReferenceLineView referenceLineOverlay,
      SpeedGearSliderView speedGearSliderView,
      SwitchButton switchReferenceLine,
      TextView tvAngle,
      TextView tvHint,
      TextView tvReferenceLine) {
    // The watched-field count is passed through unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.anglePanel = anglePanel;
    this.btnApply = btnApply;
    this.btnBack = btnBack;
    this.btnCloseHint = btnCloseHint;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.btnReset = btnReset;
    this.btnSpeedGear = btnSpeedGear;
    this.buttonGroup = buttonGroup;
    this.hintBar = hintBar;
    this.ivPreviewLastFrame = ivPreviewLastFrame;
    this.joystickView = joystickView;
    this.previewContainer = previewContainer;
    this.previewView = previewView;
    this.referenceLineContainer = referenceLineContainer;
    this.referenceLineOverlay = referenceLineOverlay;
    this.speedGearSliderView = speedGearSliderView;
    this.switchReferenceLine = switchReferenceLine;
    this.tvAngle = tvAngle;
    this.tvHint = tvHint;
    this.tvReferenceLine = tvReferenceLine;
  }

  @NonNull
  public static FragmentLevelCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component at call time and forwards it to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLevelCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<FragmentLevelCalibrationBinding>inflateInternal(inflater, LayoutResourceIds.fragment_level_calibration, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLevelCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLevelCalibrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view's layout params are not resolved against one until
    // the caller attaches it.
    return ViewDataBinding.<FragmentLevelCalibrationBinding>inflateInternal(inflater, LayoutResourceIds.fragment_level_calibration, null, false, component);
  }

  public static FragmentLevelCalibrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLevelCalibrationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_level_calibration. The cast depends on the library
    // returning the binding built for that layout id.
    return (FragmentLevelCalibrationBinding) bind(component, view, LayoutResourceIds.fragment_level_calibration);
  }
}
