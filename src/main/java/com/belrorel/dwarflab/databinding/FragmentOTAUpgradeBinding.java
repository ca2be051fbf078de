/*
 * Holds typed references to the views of the fragment_o_t_a_upgrade layout, including the binding
 * of an included title bar, plus an OTAUpgradeViewModel layout variable. Static factories either
 * inflate the layout or wrap an existing view, and every one ends in the androidx data binding
 * library, which constructs the concrete subclass and passes the views to the protected
 * constructor in a fixed order. Callers read the final public fields afterwards; the overloads
 * without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.fragment.upgrade.OTAUpgradeViewModel;
import com.belrorel.dwarflab.ui.widget.progressbar.TextProgressBar;
import com.belrorel.dwarflab.ui.widget.stepview.StepView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_o_t_a_upgrade. FragmentOTAUpgradeBindingImpl supplies the
 * views from its bindings array.
 */
public abstract class FragmentOTAUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnAction;

  /**
   * A LinearLayout, so this is a container whose children callers can show, hide or reorder as a
   * group.
   */
  @NonNull
  public final LinearLayout itemDownloadAction;

  @NonNull
  public final ConstraintLayout itemDownloadState;

  @NonNull
  public final LinearLayout layoutFirmwareVersionInfo;

  @NonNull
  public final ConstraintLayout itemNormalLayout;

  @NonNull
  public final LinearLayout layoutTopIndicator;

  @NonNull
  public final LinearLayout itemVersionUpToDate;

  @NonNull
  public final AppCompatImageView ivTopConnectState;

  /**
   * An app widget rather than a framework ProgressBar; its API is whatever TextProgressBar
   * defines.
   */
  @NonNull
  public final TextProgressBar progressBar;

  @NonNull
  public final StepView stepBar;

  /**
   * A nested binding for an included layout rather than a view, so the title bar's own views are
   * reached through this object, for example layoutTitleBar.getRoot() for its top view.
   */
  @NonNull
  public final LayoutToolbarBackTitleBinding layoutTitleBar;

  @NonNull
  public final TextView tvUpToDateContent;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvStep;

  /**
   * Despite the layout prefix this is a TextView, so it displays text and has no children of its
   * own.
   */
  @NonNull
  public final TextView layoutSearchState;

  @NonNull
  public final TextView layoutSearchSubtitle;

  @NonNull
  public final TextView tvNewVersionContent;

  /**
   * Typed as TextView, not Button, so only TextView and View methods such as setOnClickListener
   * are available on it.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView tvStepDone;

  @NonNull
  public final TextView tvUpToDateVersion;

  @Bindable
  protected OTAUpgradeViewModel mViewModel;

  /**
   * All 21 view arguments are copied by position, so the subclass must pass them in exactly this
   * order; two TextViews given in the wrong order would compile and bind each field to the other's
   * view.
   */
  protected FragmentOTAUpgradeBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button btnPrimary,
      Button btnAction,
      LinearLayout itemDownloadAction,
      ConstraintLayout itemDownloadState,
      LinearLayout layoutFirmwareVersionInfo,
      ConstraintLayout itemNormalLayout,
      LinearLayout layoutTopIndicator,
      LinearLayout itemVersionUpToDate,
      AppCompatImageView ivTopConnectState,
      TextProgressBar progressBar,
      StepView stepBar,
      LayoutToolbarBackTitleBinding layoutTitleBar,
      TextView tvUpToDateContent,
      TextView tvNewVersion,
      TextView tvStep,
      TextView layoutSearchState,
      TextView layoutSearchSubtitle,
      TextView tvNewVersionContent,
      TextView btnClose,
      TextView tvStepDone,
      TextView tvUpToDateVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPrimary = btnPrimary;
    this.btnAction = btnAction;
    this.itemDownloadAction = itemDownloadAction;
    this.itemDownloadState = itemDownloadState;
    this.layoutFirmwareVersionInfo = layoutFirmwareVersionInfo;
    this.itemNormalLayout = itemNormalLayout;
    this.layoutTopIndicator = layoutTopIndicator;
    this.itemVersionUpToDate = itemVersionUpToDate;
    this.ivTopConnectState = ivTopConnectState;
    this.progressBar = progressBar;
    this.stepBar = stepBar;
    this.layoutTitleBar = layoutTitleBar;
    this.tvUpToDateContent = tvUpToDateContent;
    this.tvNewVersion = tvNewVersion;
    this.tvStep = tvStep;
    this.layoutSearchState = layoutSearchState;
    this.layoutSearchSubtitle = layoutSearchSubtitle;
    this.tvNewVersionContent = tvNewVersionContent;
    this.btnClose = btnClose;
    this.tvStepDone = tvStepDone;
    this.tvUpToDateVersion = tvUpToDateVersion;
  }

  @NonNull
  public static FragmentOTAUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOTAUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the data binding library so the concrete subclass is created; attachToRoot
    // decides whether the result is added to root or only measured against it.
    return ViewDataBinding.<FragmentOTAUpgradeBinding>inflateInternal(inflater, LayoutResourceIds.fragment_o_t_a_upgrade, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOTAUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOTAUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the top view gets no parent layout parameters until the caller
    // attaches it.
    return ViewDataBinding.<FragmentOTAUpgradeBinding>inflateInternal(inflater, LayoutResourceIds.fragment_o_t_a_upgrade, null, false, component);
  }

  public static FragmentOTAUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOTAUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library choosing the binding class from the layout id, so view must
    // be the root of this layout.
    return (FragmentOTAUpgradeBinding) bind(component, view, LayoutResourceIds.fragment_o_t_a_upgrade);
  }
}
