/*
 * Exposes the thirty-eight views of the fragment_home layout as final fields and supplies the
 * static inflate and bind entry points that create the binding. Each field is set once in the
 * protected constructor from arguments a subclass supplies in a fixed order, so callers reach the
 * views as fields instead of looking them up. Inflate overloads without a component fill in
 * DataBindingUtil's default component. Every inflate path ends in inflateInternal with the
 * fragment_home layout id, and the bind overloads wrap a view already inflated from that layout.
 * Besides platform views, the fields include a LottieAnimationView, two SwitchButtons, a
 * RecyclerView and a CameraEventsView.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrorel.dwarflab.ui.fragment.home.CameraEventsView;
import com.belrorel.dwarflab.ui.widget.button.SwitchButton;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_home. FragmentHomeBindingImpl supplies the views from its
 * bindings array.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout batClyt;

  @NonNull
  public final LinearLayout itemBatteryIndicator;

  @NonNull
  public final LinearLayout itemHostNodeFragmentHome;

  @NonNull
  public final LinearLayout itemMicroSdCardFragmentHome;

  @NonNull
  public final LinearLayout itemRingIndicator;

  @NonNull
  public final RelativeLayout itemTopBar;

  @NonNull
  public final AppCompatImageView ivBattery;

  @NonNull
  public final AppCompatImageView ivBatteryIndicator;

  @NonNull
  public final AppCompatImageView ivConnectedDevice;

  @NonNull
  public final ImageView ivHostExplainExpand;

  @NonNull
  public final AppCompatImageView ivHostNode;

  @NonNull
  public final ImageView ivMicroSdCard;

  @NonNull
  public final AppCompatImageView ivRingIndicator;

  @NonNull
  public final AppCompatImageView ivSwitchDevice;

  @NonNull
  public final AppCompatImageView ivTaskCenterArrow;

  @NonNull
  public final AppCompatImageView ivWifiSignal;

  @NonNull
  public final LottieAnimationView lavDevice;

  @NonNull
  public final LinearLayout llConnectionError;

  @NonNull
  public final LinearLayout llEnterCapture;

  @NonNull
  public final LinearLayout llTask;

  @NonNull
  public final RelativeLayout rlytScheduleEnter;

  /**
   * A RecyclerView shows no rows until an adapter is attached, and nothing in this binding sets
   * one.
   */
  @NonNull
  public final RecyclerView rvSchedule;

  @NonNull
  public final SwitchButton swBatteryIndicator;

  @NonNull
  public final SwitchButton swRingIndicator;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final AppCompatTextView tvConnectionError;

  @NonNull
  public final AppCompatTextView tvEnterCapture;

  @NonNull
  public final TextView tvHelpCenter;

  @NonNull
  public final AppCompatTextView tvHostNodeFragmentHome;

  @NonNull
  public final TextView tvMicroSdCard;

  @NonNull
  public final AppCompatTextView tvTask;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWifiConnectStatus;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Typed as the app's CameraEventsView, so its own methods can be called through this field
   * without a cast.
   */
  @NonNull
  public final CameraEventsView cameraEvents;

  @NonNull
  public final LinearLayout itemConnectedFragmentDevice;

  /**
   * itemDisconnectedFragmentDevice is a TextView while itemConnectedFragmentDevice is a
   * LinearLayout. The two can only be handled together through the View type.
   */
  @NonNull
  public final TextView itemDisconnectedFragmentDevice;

  @NonNull
  public final LinearLayout llytLightSetting;

  /**
   * Takes thirty-eight view arguments, assigned to the fields of the same names in the same order.
   * Many share the LinearLayout, AppCompatImageView or TextView types, so a subclass that passes
   * two of the same type in swapped order still compiles but binds the wrong views.
   */
  protected FragmentHomeBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LinearLayout batClyt,
      LinearLayout itemBatteryIndicator,
      LinearLayout itemHostNodeFragmentHome,
      LinearLayout itemMicroSdCardFragmentHome,
      LinearLayout itemRingIndicator,
      RelativeLayout itemTopBar,
      AppCompatImageView ivBattery,
      AppCompatImageView ivBatteryIndicator,
      AppCompatImageView ivConnectedDevice,
      ImageView ivHostExplainExpand,
      AppCompatImageView ivHostNode,
      ImageView ivMicroSdCard,
      AppCompatImageView ivRingIndicator,
      AppCompatImageView ivSwitchDevice,
      AppCompatImageView ivTaskCenterArrow,
      AppCompatImageView ivWifiSignal,
      LottieAnimationView lavDevice,
      LinearLayout llConnectionError,
      LinearLayout llEnterCapture,
      LinearLayout llTask,
      RelativeLayout rlytScheduleEnter,
      RecyclerView rvSchedule,
      SwitchButton swBatteryIndicator,
      SwitchButton swRingIndicator,
      TextView tvBattery,
      AppCompatTextView tvConnectionError,
      AppCompatTextView tvEnterCapture,
      TextView tvHelpCenter,
      AppCompatTextView tvHostNodeFragmentHome,
      TextView tvMicroSdCard,
      AppCompatTextView tvTask,
      TextView tvTitle,
      TextView tvWifiConnectStatus,
      View viewLine,
      CameraEventsView cameraEvents,
      LinearLayout itemConnectedFragmentDevice,
      TextView itemDisconnectedFragmentDevice,
      LinearLayout llytLightSetting) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track. The views below
    // are only stored, not observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.batClyt = batClyt;
    this.itemBatteryIndicator = itemBatteryIndicator;
    this.itemHostNodeFragmentHome = itemHostNodeFragmentHome;
    this.itemMicroSdCardFragmentHome = itemMicroSdCardFragmentHome;
    this.itemRingIndicator = itemRingIndicator;
    this.itemTopBar = itemTopBar;
    this.ivBattery = ivBattery;
    this.ivBatteryIndicator = ivBatteryIndicator;
    this.ivConnectedDevice = ivConnectedDevice;
    this.ivHostExplainExpand = ivHostExplainExpand;
    this.ivHostNode = ivHostNode;
    this.ivMicroSdCard = ivMicroSdCard;
    this.ivRingIndicator = ivRingIndicator;
    this.ivSwitchDevice = ivSwitchDevice;
    this.ivTaskCenterArrow = ivTaskCenterArrow;
    this.ivWifiSignal = ivWifiSignal;
    this.lavDevice = lavDevice;
    this.llConnectionError = llConnectionError;
    this.llEnterCapture = llEnterCapture;
    this.llTask = llTask;
    this.rlytScheduleEnter = rlytScheduleEnter;
    this.rvSchedule = rvSchedule;
    this.swBatteryIndicator = swBatteryIndicator;
    this.swRingIndicator = swRingIndicator;
    this.tvBattery = tvBattery;
    this.tvConnectionError = tvConnectionError;
    this.tvEnterCapture = tvEnterCapture;
    this.tvHelpCenter = tvHelpCenter;
    this.tvHostNodeFragmentHome = tvHostNodeFragmentHome;
    this.tvMicroSdCard = tvMicroSdCard;
    this.tvTask = tvTask;
    this.tvTitle = tvTitle;
    this.tvWifiConnectStatus = tvWifiConnectStatus;
    this.viewLine = viewLine;
    this.cameraEvents = cameraEvents;
    this.itemConnectedFragmentDevice = itemConnectedFragmentDevice;
    this.itemDisconnectedFragmentDevice = itemDisconnectedFragmentDevice;
    this.llytLightSetting = llytLightSetting;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), so a default component set for the
    // whole app applies here too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_home through the data binding library, which returns the
    // binding made for that layout. When attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, LayoutResourceIds.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload above, but without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: the parent is null and attachToRoot is false, so the caller must add the
    // returned root view itself.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, LayoutResourceIds.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_home. The cast assumes the view came from that
    // layout.
    return (FragmentHomeBinding) bind(component, view, LayoutResourceIds.fragment_home);
  }
}
