/*
 * Fills an ExCamExpansionAct's dependencies by taking one value from each of five Providers and
 * writing it into the matching field. The constructor or create stores the providers, and
 * injectMembers later runs on an already built activity, calling each provider and passing its
 * result to a static setter. The static setters can also be called on their own to set a single
 * field without any Provider.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import com.belrorel.cvgccamera.sdk.wifi.entity.WifiCameraSP;
import com.belrorel.dwarflab.camera.excam.ExCamSP;
import com.belrorel.dwarflab.manager.ActivityIntentManager;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.mvp.fun.excamExpansion.CamExpansionContract;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the five injected members of ExCamExpansionAct directly, so those fields cannot be
 * private.
 */
public final class ExCamExpansionAct_MembersInjector implements MembersInjector<ExCamExpansionAct> {
  /**
   * Each Provider is stored instead of its value, so get runs again on every injectMembers call.
   * Whether the same object comes back each time depends on how that provider is scoped.
   */
  private final Provider<CamExpansionContract.Presenter> camExpansionPresenterProvider;

  private final Provider<DialogManager> dialogManagerProvider;

  private final Provider<ActivityIntentManager> intentManagerProvider;

  private final Provider<ExCamSP.Editor> exCamSPEditorProvider;

  private final Provider<WifiCameraSP.Editor> wifiSPEditorProvider;

  public ExCamExpansionAct_MembersInjector(
      Provider<CamExpansionContract.Presenter> camExpansionPresenterProvider,
      Provider<DialogManager> dialogManagerProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<ExCamSP.Editor> exCamSPEditorProvider,
      Provider<WifiCameraSP.Editor> wifiSPEditorProvider) {
    this.camExpansionPresenterProvider = camExpansionPresenterProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.exCamSPEditorProvider = exCamSPEditorProvider;
    this.wifiSPEditorProvider = wifiSPEditorProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type, so callers do
   * not depend on this concrete class.
   */
  public static MembersInjector<ExCamExpansionAct> create(
      Provider<CamExpansionContract.Presenter> camExpansionPresenterProvider,
      Provider<DialogManager> dialogManagerProvider,
      Provider<ActivityIntentManager> intentManagerProvider,
      Provider<ExCamSP.Editor> exCamSPEditorProvider,
      Provider<WifiCameraSP.Editor> wifiSPEditorProvider) {
    return new ExCamExpansionAct_MembersInjector(camExpansionPresenterProvider, dialogManagerProvider,
        intentManagerProvider, exCamSPEditorProvider, wifiSPEditorProvider);
  }

  @Override
  public void injectMembers(ExCamExpansionAct instance) {
    // Fields are set in a fixed order, from the presenter to the wifi editor, and each get runs
    // just before its own assignment. If one get throws, the fields before it stay set and the
    // ones after it stay untouched.
    injectCamExpansionPresenter(instance, camExpansionPresenterProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
    injectIntentManager(instance, intentManagerProvider.get());
    injectExCamSPEditor(instance, exCamSPEditorProvider.get());
    injectWifiSPEditor(instance, wifiSPEditorProvider.get());
  }

  /**
   * Each static setter overwrites the field with no null check, so passing null clears it.
   */
  public static void injectCamExpansionPresenter(ExCamExpansionAct instance,
      CamExpansionContract.Presenter camExpansionPresenter) {
    instance.camExpansionPresenter = camExpansionPresenter;
  }

  public static void injectDialogManager(ExCamExpansionAct instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }

  public static void injectIntentManager(ExCamExpansionAct instance,
      ActivityIntentManager intentManager) {
    instance.intentManager = intentManager;
  }

  public static void injectExCamSPEditor(ExCamExpansionAct instance, ExCamSP.Editor exCamSPEditor) {
    instance.exCamSPEditor = exCamSPEditor;
  }

  public static void injectWifiSPEditor(ExCamExpansionAct instance, WifiCameraSP.Editor wifiSPEditor) {
    instance.wifiSPEditor = wifiSPEditor;
  }
}
