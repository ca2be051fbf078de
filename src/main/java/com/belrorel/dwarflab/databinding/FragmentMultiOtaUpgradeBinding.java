/*
 * Gives typed access to the views of an inflated layout, including a nested binding for an
 * included toolbar. inflate creates the view tree and passes its root to bind. bind looks up each
 * child by resource id in a fixed order and constructs the binding only when every lookup
 * succeeds. If any view is absent, the first missing id is turned into its resource name and
 * reported in a NullPointerException. Once built, the binding holds only final references and
 * keeps no other state.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.progressbar.TextProgressBar;
import com.belrorel.dwarflab.ui.widget.stepview.StepView;
import com.google.android.material.card.MaterialCardView;

public final class FragmentMultiOtaUpgradeBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout there and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnDownloadNow;

  @NonNull
  public final Button btnMainAction;

  @NonNull
  public final MaterialCardView cardContinuousHint;

  @NonNull
  public final LinearLayout groupVersionSections;

  @NonNull
  public final LinearLayout itemDownloadAction;

  @NonNull
  public final FrameLayout itemDownloadState;

  @NonNull
  public final ConstraintLayout itemFirmwareVersionInfo;

  @NonNull
  public final ConstraintLayout itemNormalLayout;

  @NonNull
  public final LinearLayout itemTopConnectStatus;

  @NonNull
  public final LinearLayout itemVersionUpToDate;

  @NonNull
  public final AppCompatImageView ivTopConnectState;

  @NonNull
  public final NestedScrollView nsvVersionDetail;

  @NonNull
  public final TextProgressBar pbUpgradeProgress;

  @NonNull
  public final StepView stepView;

  /**
   * This holds the toolbar layout's own binding rather than a view, so that layout's views are
   * reached through it.
   */
  @NonNull
  public final LayoutMultiUpgradeToolbarBinding toolbarBinding;

  @NonNull
  public final TextView tvContentVersionUpToDate;

  @NonNull
  public final TextView tvDetailVersion;

  @NonNull
  public final TextView tvHintContent;

  @NonNull
  public final TextView tvSearchState;

  @NonNull
  public final TextView tvSearchSubtitle;

  @NonNull
  public final TextView tvUpgradeContent;

  @NonNull
  public final TextView tvUpgradeNext;

  @NonNull
  public final TextView tvUpgradeNextTime;

  @NonNull
  public final TextView tvVersionContent;

  @NonNull
  public final TextView tvVersionNext;

  @NonNull
  public final TextView tvVersionUpToDate;

  @NonNull
  public final FrameLayout upgradeActions;

  /**
   * Held as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View upgradeActionsDivider;

  public FragmentMultiOtaUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDownloadNow, @NonNull Button btnMainAction,
      @NonNull MaterialCardView cardContinuousHint, @NonNull LinearLayout groupVersionSections,
      @NonNull LinearLayout itemDownloadAction, @NonNull FrameLayout itemDownloadState,
      @NonNull ConstraintLayout itemFirmwareVersionInfo,
      @NonNull ConstraintLayout itemNormalLayout, @NonNull LinearLayout itemTopConnectStatus,
      @NonNull LinearLayout itemVersionUpToDate, @NonNull AppCompatImageView ivTopConnectState,
      @NonNull NestedScrollView nsvVersionDetail, @NonNull TextProgressBar pbUpgradeProgress,
      @NonNull StepView stepView, @NonNull LayoutMultiUpgradeToolbarBinding toolbarBinding,
      @NonNull TextView tvContentVersionUpToDate, @NonNull TextView tvDetailVersion,
      @NonNull TextView tvHintContent, @NonNull TextView tvSearchState,
      @NonNull TextView tvSearchSubtitle, @NonNull TextView tvUpgradeContent,
      @NonNull TextView tvUpgradeNext, @NonNull TextView tvUpgradeNextTime,
      @NonNull TextView tvVersionContent, @NonNull TextView tvVersionNext,
      @NonNull TextView tvVersionUpToDate, @NonNull FrameLayout upgradeActions,
      @NonNull View upgradeActionsDivider) {
    this.rootView = rootView;
    this.btnDownloadNow = btnDownloadNow;
    this.btnMainAction = btnMainAction;
    this.cardContinuousHint = cardContinuousHint;
    this.groupVersionSections = groupVersionSections;
    this.itemDownloadAction = itemDownloadAction;
    this.itemDownloadState = itemDownloadState;
    this.itemFirmwareVersionInfo = itemFirmwareVersionInfo;
    this.itemNormalLayout = itemNormalLayout;
    this.itemTopConnectStatus = itemTopConnectStatus;
    this.itemVersionUpToDate = itemVersionUpToDate;
    this.ivTopConnectState = ivTopConnectState;
    this.nsvVersionDetail = nsvVersionDetail;
    this.pbUpgradeProgress = pbUpgradeProgress;
    this.stepView = stepView;
    this.toolbarBinding = toolbarBinding;
    this.tvContentVersionUpToDate = tvContentVersionUpToDate;
    this.tvDetailVersion = tvDetailVersion;
    this.tvHintContent = tvHintContent;
    this.tvSearchState = tvSearchState;
    this.tvSearchSubtitle = tvSearchSubtitle;
    this.tvUpgradeContent = tvUpgradeContent;
    this.tvUpgradeNext = tvUpgradeNext;
    this.tvUpgradeNextTime = tvUpgradeNextTime;
    this.tvVersionContent = tvVersionContent;
    this.tvVersionNext = tvVersionNext;
    this.tvVersionUpToDate = tvVersionUpToDate;
    this.upgradeActions = upgradeActions;
    this.upgradeActionsDivider = upgradeActionsDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root held since construction, typed as ConstraintLayout rather than View.
    return rootView;
  }

  @NonNull
  public static FragmentMultiOtaUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root and not the parent. When
    // asked, it then adds that root to parent itself, so bind always receives the inflated root.
    View root = inflater.inflate(unnamed.LayoutResourceIds.fragment_multi_ota_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child view makes bind throw, so inflate fails the same way.
    return bind(root);
  }

  @NonNull
  public static FragmentMultiOtaUpgradeBinding bind(@NonNull View rootView) {
    // Holds the resource id currently being looked up. Because it is assigned before each search,
    // after a break it names the view that was not found.
    int id;
    // A labeled block: a null lookup breaks out past the return and falls through to the throw
    // after the block. Lookups run in the order below, so only the first missing view is reported.
    missingId: {
      id = unnamed.ResourceIds.btn_download_now;
      // findChildViewById is generic and the result is cast to the declared type on assignment. A
      // view with this id but of the wrong type throws ClassCastException here instead of yielding
      // null.
      Button btnDownloadNow = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadNow == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.btn_main_action;
      Button btnMainAction = ViewBindings.findChildViewById(rootView, id);
      if (btnMainAction == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.card_continuous_hint;
      MaterialCardView cardContinuousHint = ViewBindings.findChildViewById(rootView, id);
      if (cardContinuousHint == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.group_version_sections;
      LinearLayout groupVersionSections = ViewBindings.findChildViewById(rootView, id);
      if (groupVersionSections == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.item_download_action;
      LinearLayout itemDownloadAction = ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadAction == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.item_download_state;
      FrameLayout itemDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (itemDownloadState == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.item_firmware_version_info;
      ConstraintLayout itemFirmwareVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemFirmwareVersionInfo == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.item_normal_layout;
      ConstraintLayout itemNormalLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemNormalLayout == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.item_top_connect_status;
      LinearLayout itemTopConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemTopConnectStatus == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.item_version_up_to_date;
      LinearLayout itemVersionUpToDate = ViewBindings.findChildViewById(rootView, id);
      if (itemVersionUpToDate == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.iv_top_connect_state;
      AppCompatImageView ivTopConnectState = ViewBindings.findChildViewById(rootView, id);
      if (ivTopConnectState == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.nsv_version_detail;
      NestedScrollView nsvVersionDetail = ViewBindings.findChildViewById(rootView, id);
      if (nsvVersionDetail == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.pb_upgrade_progress;
      TextProgressBar pbUpgradeProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbUpgradeProgress == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.step_view;
      StepView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.tb_fragment_multi_ota_upgrade;
      // Looked up as a plain View because it is the root of the included toolbar layout.
      View tbFragmentMultiOtaUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tbFragmentMultiOtaUpgrade == null) {
        break missingId;
      }
      // The toolbar's inner views are resolved by that class's own bind, not by the lookups in
      // this method.
      LayoutMultiUpgradeToolbarBinding toolbarBinding = LayoutMultiUpgradeToolbarBinding.bind(tbFragmentMultiOtaUpgrade);

      id = unnamed.ResourceIds.tv_content_version_up_to_date;
      TextView tvContentVersionUpToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvContentVersionUpToDate == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.tv_detail_version;
      TextView tvDetailVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailVersion == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.tv_hint_content;
      TextView tvHintContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHintContent == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.tv_search_state;
      TextView tvSearchState = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchState == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.tv_search_subtitle;
      TextView tvSearchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSubtitle == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.tv_upgrade_content;
      TextView tvUpgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeContent == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.tv_upgrade_next;
      TextView tvUpgradeNext = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeNext == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.tv_upgrade_next_time;
      TextView tvUpgradeNextTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeNextTime == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.tv_version_content;
      TextView tvVersionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionContent == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.tv_version_next;
      TextView tvVersionNext = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNext == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.tv_version_up_to_date;
      TextView tvVersionUpToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionUpToDate == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.upgrade_actions;
      FrameLayout upgradeActions = ViewBindings.findChildViewById(rootView, id);
      if (upgradeActions == null) {
        break missingId;
      }

      id = unnamed.ResourceIds.upgrade_actions_divider;
      // This is the last lookup; once it passes, every view lookup in the block has found its
      // view.
      View upgradeActionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (upgradeActionsDivider == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, so a root of another type throws
      // ClassCastException even when all children are present.
      return new FragmentMultiOtaUpgradeBinding((ConstraintLayout) rootView, btnDownloadNow,
          btnMainAction, cardContinuousHint, groupVersionSections, itemDownloadAction,
          itemDownloadState, itemFirmwareVersionInfo, itemNormalLayout, itemTopConnectStatus,
          itemVersionUpToDate, ivTopConnectState, nsvVersionDetail, pbUpgradeProgress, stepView,
          toolbarBinding, tvContentVersionUpToDate, tvDetailVersion, tvHintContent, tvSearchState,
          tvSearchSubtitle, tvUpgradeContent, tvUpgradeNext, tvUpgradeNextTime, tvVersionContent,
          tvVersionNext, tvVersionUpToDate, upgradeActions, upgradeActionsDivider);
    }
    // Reached only through a break. For example, if card_continuous_hint is absent, the first two
    // lookups succeed and id is set to that entry's id. The third lookup returns null, and
    // getResourceName turns id into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
