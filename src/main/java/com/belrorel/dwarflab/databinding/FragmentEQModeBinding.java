/*
 * Binds the views of the fragment_e_q_mode layout to typed final fields so callers can reach them
 * without their own findViewById calls. inflate builds the view tree from that layout, optionally
 * adds it to a parent, and hands the root to bind. bind looks up every required child by resource
 * id in a fixed order, then passes the root and all the children to the constructor, which only
 * stores them. A missing child stops bind with a NullPointerException naming the first absent id,
 * so a binding object exists only when every field is set. getRoot returns the card at the top of
 * the tree.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belrorel.dwarflab.ui.widget.eq.DracoEqAzimuthDialView;
import com.belrorel.dwarflab.ui.widget.eq.DracoEqPitchDialView;
import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * Implements ViewBinding, so code written against that interface can take this object and call
 * getRoot without knowing the field set.
 */
public final class FragmentEQModeBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to MaterialCardView, so a root of
   * any other class fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final Button btnActionMain;

  @NonNull
  public final Button btnActionSecondary;

  @NonNull
  public final WebView flWeb;

  @NonNull
  public final RelativeLayout itemAction;

  @NonNull
  public final LinearLayout itemCarefullySetUp;

  @NonNull
  public final LinearLayout itemDracoEqContainer;

  @NonNull
  public final LinearLayout itemDracoEqFineTune;

  @NonNull
  public final LinearLayout itemEQModeContentGetReady;

  @NonNull
  public final ConstraintLayout itemEQModeContentRoughGetReady;

  @NonNull
  public final LinearLayout itemEQModeRoughGetReady;

  @NonNull
  public final FrameLayout itemWebView;

  @NonNull
  public final ImageView ivEQDeviceAndTripod;

  @NonNull
  public final ImageView ivEQModeMain;

  @NonNull
  public final ImageView ivEQModeRoughDevice;

  @NonNull
  public final ImageView ivWebProcess;

  @NonNull
  public final LottieAnimationView lavEQModeRoughGetReady;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * A second MaterialCardView inside the tree, separate from rootView. bind finds it by its own id
   * among the root's descendants.
   */
  @NonNull
  public final MaterialCardView rlGuideEQModeRoughGetReady;

  /**
   * NestedScrollView from androidx core, while scrollView2 and scrollViewDracoEq are platform
   * HorizontalScrollViews. Each field type must match the class the layout declares under that id,
   * or bind fails at the cast.
   */
  @NonNull
  public final NestedScrollView scrollView1;

  @NonNull
  public final HorizontalScrollView scrollView2;

  @NonNull
  public final LinearLayout scrollView2Content;

  @NonNull
  public final HorizontalScrollView scrollViewDracoEq;

  @NonNull
  public final TextView tvCarefullySetUpContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDracoEqAziAction;

  @NonNull
  public final TextView tvDracoEqAziStatus;

  @NonNull
  public final TextView tvDracoEqAziTargetValue;

  @NonNull
  public final TextView tvDracoEqAziTitle;

  @NonNull
  public final TextView tvDracoEqAziValue;

  @NonNull
  public final TextView tvDracoEqPitchAction;

  @NonNull
  public final TextView tvDracoEqPitchStatus;

  @NonNull
  public final TextView tvDracoEqPitchTargetValue;

  @NonNull
  public final TextView tvDracoEqPitchTitle;

  @NonNull
  public final TextView tvDracoEqPitchValue;

  @NonNull
  public final TextView tvEQModeLatitude;

  @NonNull
  public final TextView tvEQModeLocation;

  @NonNull
  public final TextView tvEQModeLongitude;

  @NonNull
  public final TextView tvEQModeManualLocation;

  @NonNull
  public final TextView tvHemisphere;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed with the app's own azimuth dial class; the view the layout declares under
   * v_draco_eq_azi_gauge must be this class or a subclass for bind to succeed.
   */
  @NonNull
  public final DracoEqAzimuthDialView vDracoEqAziGauge;

  @NonNull
  public final DracoEqPitchDialView vDracoEqPitchGauge;

  public FragmentEQModeBinding(@NonNull MaterialCardView rootView, @NonNull Button btnActionMain,
      @NonNull Button btnActionSecondary, @NonNull WebView flWeb,
      @NonNull RelativeLayout itemAction, @NonNull LinearLayout itemCarefullySetUp,
      @NonNull LinearLayout itemDracoEqContainer, @NonNull LinearLayout itemDracoEqFineTune,
      @NonNull LinearLayout itemEQModeContentGetReady,
      @NonNull ConstraintLayout itemEQModeContentRoughGetReady,
      @NonNull LinearLayout itemEQModeRoughGetReady, @NonNull FrameLayout itemWebView,
      @NonNull ImageView ivEQDeviceAndTripod, @NonNull ImageView ivEQModeMain,
      @NonNull ImageView ivEQModeRoughDevice, @NonNull ImageView ivWebProcess,
      @NonNull LottieAnimationView lavEQModeRoughGetReady, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlContent, @NonNull MaterialCardView rlGuideEQModeRoughGetReady,
      @NonNull NestedScrollView scrollView1, @NonNull HorizontalScrollView scrollView2,
      @NonNull LinearLayout scrollView2Content, @NonNull HorizontalScrollView scrollViewDracoEq,
      @NonNull TextView tvCarefullySetUpContent, @NonNull TextView tvContent,
      @NonNull TextView tvDracoEqAziAction, @NonNull TextView tvDracoEqAziStatus,
      @NonNull TextView tvDracoEqAziTargetValue, @NonNull TextView tvDracoEqAziTitle,
      @NonNull TextView tvDracoEqAziValue, @NonNull TextView tvDracoEqPitchAction,
      @NonNull TextView tvDracoEqPitchStatus, @NonNull TextView tvDracoEqPitchTargetValue,
      @NonNull TextView tvDracoEqPitchTitle, @NonNull TextView tvDracoEqPitchValue,
      @NonNull TextView tvEQModeLatitude, @NonNull TextView tvEQModeLocation,
      @NonNull TextView tvEQModeLongitude, @NonNull TextView tvEQModeManualLocation,
      @NonNull TextView tvHemisphere, @NonNull TextView tvTitle,
      @NonNull DracoEqAzimuthDialView vDracoEqAziGauge,
      @NonNull DracoEqPitchDialView vDracoEqPitchGauge) {
    // Because every field is final, each one must be assigned exactly once here. The order of
    // these stores does not matter, but each must take the parameter of the same name.
    this.rootView = rootView;
    this.btnActionMain = btnActionMain;
    this.btnActionSecondary = btnActionSecondary;
    this.flWeb = flWeb;
    this.itemAction = itemAction;
    this.itemCarefullySetUp = itemCarefullySetUp;
    this.itemDracoEqContainer = itemDracoEqContainer;
    this.itemDracoEqFineTune = itemDracoEqFineTune;
    this.itemEQModeContentGetReady = itemEQModeContentGetReady;
    this.itemEQModeContentRoughGetReady = itemEQModeContentRoughGetReady;
    this.itemEQModeRoughGetReady = itemEQModeRoughGetReady;
    this.itemWebView = itemWebView;
    this.ivEQDeviceAndTripod = ivEQDeviceAndTripod;
    this.ivEQModeMain = ivEQModeMain;
    this.ivEQModeRoughDevice = ivEQModeRoughDevice;
    this.ivWebProcess = ivWebProcess;
    this.lavEQModeRoughGetReady = lavEQModeRoughGetReady;
    this.llContent = llContent;
    this.rlContent = rlContent;
    this.rlGuideEQModeRoughGetReady = rlGuideEQModeRoughGetReady;
    this.scrollView1 = scrollView1;
    this.scrollView2 = scrollView2;
    this.scrollView2Content = scrollView2Content;
    this.scrollViewDracoEq = scrollViewDracoEq;
    this.tvCarefullySetUpContent = tvCarefullySetUpContent;
    this.tvContent = tvContent;
    this.tvDracoEqAziAction = tvDracoEqAziAction;
    this.tvDracoEqAziStatus = tvDracoEqAziStatus;
    this.tvDracoEqAziTargetValue = tvDracoEqAziTargetValue;
    this.tvDracoEqAziTitle = tvDracoEqAziTitle;
    this.tvDracoEqAziValue = tvDracoEqAziValue;
    this.tvDracoEqPitchAction = tvDracoEqPitchAction;
    this.tvDracoEqPitchStatus = tvDracoEqPitchStatus;
    this.tvDracoEqPitchTargetValue = tvDracoEqPitchTargetValue;
    this.tvDracoEqPitchTitle = tvDracoEqPitchTitle;
    this.tvDracoEqPitchValue = tvDracoEqPitchValue;
    this.tvEQModeLatitude = tvEQModeLatitude;
    this.tvEQModeLocation = tvEQModeLocation;
    this.tvEQModeLongitude = tvEQModeLongitude;
    this.tvEQModeManualLocation = tvEQModeManualLocation;
    this.tvHemisphere = tvHemisphere;
    this.tvTitle = tvTitle;
    this.vDracoEqAziGauge = vDracoEqAziGauge;
    this.vDracoEqPitchGauge = vDracoEqPitchGauge;
  }

  /**
   * Narrows ViewBinding's View return type to MaterialCardView, so callers get the card without a
   * cast. It returns the same object on every call.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used for addView. With
   * false, parent may be null, and a non-null parent is used only while inflating.
   */
  @NonNull
  public static FragmentEQModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot, so the inflater returns the layout's own root rather
    // than the parent, which is the view bind needs. A non-null parent still gives the root layout
    // params built from its layout attributes.
    View root = inflater.inflate(LayoutResourceIds.fragment_e_q_mode, parent, false);
    // Attaching is done by hand after inflation so the same root can be both added to the parent
    // and bound.
    if (attachToParent) {
      // addView(View) places the root after any existing children and keeps the layout params it
      // received during inflation.
      parent.addView(root);
    }
    // bind performs all child lookups; a tree lacking any required id throws from this call.
    return bind(root);
  }

  /**
   * Works on any view whose tree came from this layout, not only one produced by inflate. rootView
   * must be a MaterialCardView, and every child is searched for beneath it.
   */
  @NonNull
  public static FragmentEQModeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id so it can be reported.
    int id;
    // id is declared outside the labeled block so its last value survives the break. The block
    // ends normally only through the return, so falling out of it always means a view was missing.
    missingId: {
      // Example: if btn_action_main is absent, the very first check breaks with id still equal to
      // ResourceIds.btn_action_main, and none of the later ids are looked up.
      id = ResourceIds.btn_action_main;
      // findChildViewById is generic, so the result is cast to Button on this assignment. A view
      // with this id but of another class throws ClassCastException here instead of taking the
      // missing-id path. The search covers only views below rootView, so an id on the root itself
      // does not match.
      Button btnActionMain = ViewBindings.findChildViewById(rootView, id);
      if (btnActionMain == null) {
        break missingId;
      }

      id = ResourceIds.btn_action_secondary;
      Button btnActionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionSecondary == null) {
        break missingId;
      }

      id = ResourceIds.fl_web;
      WebView flWeb = ViewBindings.findChildViewById(rootView, id);
      if (flWeb == null) {
        break missingId;
      }

      id = ResourceIds.item_action;
      RelativeLayout itemAction = ViewBindings.findChildViewById(rootView, id);
      if (itemAction == null) {
        break missingId;
      }

      id = ResourceIds.item_carefully_set_up;
      LinearLayout itemCarefullySetUp = ViewBindings.findChildViewById(rootView, id);
      if (itemCarefullySetUp == null) {
        break missingId;
      }

      id = ResourceIds.item_draco_eq_container;
      LinearLayout itemDracoEqContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDracoEqContainer == null) {
        break missingId;
      }

      id = ResourceIds.item_draco_eq_fine_tune;
      LinearLayout itemDracoEqFineTune = ViewBindings.findChildViewById(rootView, id);
      if (itemDracoEqFineTune == null) {
        break missingId;
      }

      id = ResourceIds.item_e_q_mode_content_get_ready;
      LinearLayout itemEQModeContentGetReady = ViewBindings.findChildViewById(rootView, id);
      if (itemEQModeContentGetReady == null) {
        break missingId;
      }

      id = ResourceIds.item_e_q_mode_content_rough_get_ready;
      // Typed as ConstraintLayout, unlike the LinearLayout lookups around it. Changing the
      // container class in the layout requires changing this local, the field and the constructor
      // parameter together.
      ConstraintLayout itemEQModeContentRoughGetReady = ViewBindings.findChildViewById(rootView, id);
      if (itemEQModeContentRoughGetReady == null) {
        break missingId;
      }

      id = ResourceIds.item_e_q_mode_rough_get_ready;
      LinearLayout itemEQModeRoughGetReady = ViewBindings.findChildViewById(rootView, id);
      if (itemEQModeRoughGetReady == null) {
        break missingId;
      }

      id = ResourceIds.item_web_view;
      FrameLayout itemWebView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebView == null) {
        break missingId;
      }

      id = ResourceIds.iv_e_q_device_and_tripod;
      ImageView ivEQDeviceAndTripod = ViewBindings.findChildViewById(rootView, id);
      if (ivEQDeviceAndTripod == null) {
        break missingId;
      }

      id = ResourceIds.iv_e_q_mode_main;
      ImageView ivEQModeMain = ViewBindings.findChildViewById(rootView, id);
      if (ivEQModeMain == null) {
        break missingId;
      }

      id = ResourceIds.iv_e_q_mode_rough_device;
      ImageView ivEQModeRoughDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivEQModeRoughDevice == null) {
        break missingId;
      }

      id = ResourceIds.iv_web_process;
      ImageView ivWebProcess = ViewBindings.findChildViewById(rootView, id);
      if (ivWebProcess == null) {
        break missingId;
      }

      id = ResourceIds.lav_e_q_mode_rough_get_ready;
      // LottieAnimationView is a library view class, and the same generic lookup applies: the
      // layout must declare this id with that class or a subclass.
      LottieAnimationView lavEQModeRoughGetReady = ViewBindings.findChildViewById(rootView, id);
      if (lavEQModeRoughGetReady == null) {
        break missingId;
      }

      id = ResourceIds.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = ResourceIds.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = ResourceIds.rl_guide_e_q_mode_rough_get_ready;
      MaterialCardView rlGuideEQModeRoughGetReady = ViewBindings.findChildViewById(rootView, id);
      if (rlGuideEQModeRoughGetReady == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view_1;
      NestedScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view_2;
      HorizontalScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view_2_content;
      LinearLayout scrollView2Content = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2Content == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view_draco_eq;
      HorizontalScrollView scrollViewDracoEq = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDracoEq == null) {
        break missingId;
      }

      id = ResourceIds.tv_carefully_set_up_content;
      TextView tvCarefullySetUpContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCarefullySetUpContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.tv_draco_eq_azi_action;
      TextView tvDracoEqAziAction = ViewBindings.findChildViewById(rootView, id);
      if (tvDracoEqAziAction == null) {
        break missingId;
      }

      id = ResourceIds.tv_draco_eq_azi_status;
      TextView tvDracoEqAziStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDracoEqAziStatus == null) {
        break missingId;
      }

      id = ResourceIds.tv_draco_eq_azi_target_value;
      TextView tvDracoEqAziTargetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDracoEqAziTargetValue == null) {
        break missingId;
      }

      id = ResourceIds.tv_draco_eq_azi_title;
      TextView tvDracoEqAziTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDracoEqAziTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_draco_eq_azi_value;
      TextView tvDracoEqAziValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDracoEqAziValue == null) {
        break missingId;
      }

      id = ResourceIds.tv_draco_eq_pitch_action;
      TextView tvDracoEqPitchAction = ViewBindings.findChildViewById(rootView, id);
      if (tvDracoEqPitchAction == null) {
        break missingId;
      }

      id = ResourceIds.tv_draco_eq_pitch_status;
      TextView tvDracoEqPitchStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDracoEqPitchStatus == null) {
        break missingId;
      }

      id = ResourceIds.tv_draco_eq_pitch_target_value;
      TextView tvDracoEqPitchTargetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDracoEqPitchTargetValue == null) {
        break missingId;
      }

      id = ResourceIds.tv_draco_eq_pitch_title;
      TextView tvDracoEqPitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDracoEqPitchTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_draco_eq_pitch_value;
      TextView tvDracoEqPitchValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDracoEqPitchValue == null) {
        break missingId;
      }

      id = ResourceIds.tv_e_q_mode_latitude;
      TextView tvEQModeLatitude = ViewBindings.findChildViewById(rootView, id);
      if (tvEQModeLatitude == null) {
        break missingId;
      }

      id = ResourceIds.tv_e_q_mode_location;
      TextView tvEQModeLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEQModeLocation == null) {
        break missingId;
      }

      id = ResourceIds.tv_e_q_mode_longitude;
      TextView tvEQModeLongitude = ViewBindings.findChildViewById(rootView, id);
      if (tvEQModeLongitude == null) {
        break missingId;
      }

      id = ResourceIds.tv_e_q_mode_manual_location;
      TextView tvEQModeManualLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEQModeManualLocation == null) {
        break missingId;
      }

      id = ResourceIds.tv_hemisphere;
      TextView tvHemisphere = ViewBindings.findChildViewById(rootView, id);
      if (tvHemisphere == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ResourceIds.v_draco_eq_azi_gauge;
      // The two gauges use the app's own dial view classes. They are looked up last, so a missing
      // gauge is reported only when every earlier id was found.
      DracoEqAzimuthDialView vDracoEqAziGauge = ViewBindings.findChildViewById(rootView, id);
      if (vDracoEqAziGauge == null) {
        break missingId;
      }

      id = ResourceIds.v_draco_eq_pitch_gauge;
      DracoEqPitchDialView vDracoEqPitchGauge = ViewBindings.findChildViewById(rootView, id);
      if (vDracoEqPitchGauge == null) {
        break missingId;
      }

      // Reached only when all 43 lookups returned non-null. The arguments follow the constructor's
      // parameter order, and the root cast can still throw if rootView is not a MaterialCardView.
      return new FragmentEQModeBinding((MaterialCardView) rootView, btnActionMain,
          btnActionSecondary, flWeb, itemAction, itemCarefullySetUp, itemDracoEqContainer,
          itemDracoEqFineTune, itemEQModeContentGetReady, itemEQModeContentRoughGetReady,
          itemEQModeRoughGetReady, itemWebView, ivEQDeviceAndTripod, ivEQModeMain,
          ivEQModeRoughDevice, ivWebProcess, lavEQModeRoughGetReady, llContent, rlContent,
          rlGuideEQModeRoughGetReady, scrollView1, scrollView2, scrollView2Content,
          scrollViewDracoEq, tvCarefullySetUpContent, tvContent, tvDracoEqAziAction,
          tvDracoEqAziStatus, tvDracoEqAziTargetValue, tvDracoEqAziTitle, tvDracoEqAziValue,
          tvDracoEqPitchAction, tvDracoEqPitchStatus, tvDracoEqPitchTargetValue,
          tvDracoEqPitchTitle, tvDracoEqPitchValue, tvEQModeLatitude, tvEQModeLocation,
          tvEQModeLongitude, tvEQModeManualLocation, tvHemisphere, tvTitle, vDracoEqAziGauge,
          vDracoEqPitchGauge);
    }
    // Turns the numeric id into its resource name, in the form <package>:id/tv_title, so the
    // message names the view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller that catches this sees a message such as "Missing required view with ID:
    // <package>:id/tv_title", naming only the first view that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
